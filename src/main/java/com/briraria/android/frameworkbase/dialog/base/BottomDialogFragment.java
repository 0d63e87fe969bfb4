/*
 * Base for dialog fragments shown without a frame, in the transparent dialog style, with gravity
 * set to the bottom.
 */
package com.briraria.android.frameworkbase.dialog.base;

import android.os.Bundle;
import android.view.Gravity;

import com.briraria.android.frameworkbase.R;

public abstract class BottomDialogFragment extends BaseDialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Style is set before super.onCreate so it is in place before the dialog is built.
		setStyle(BaseDialogFragment.STYLE_NO_FRAME, R.style.MyDialog_Transparent);
		super.onCreate(savedInstanceState);
		setGravity(Gravity.BOTTOM);// 底部显示
	}
}
