/*
 * Bottom-anchored alert frame. It inflates a fixed layout that holds a content area and a cancel
 * button, fills the content area with the view a subclass builds in createDialogContentView, and
 * wires the cancel button. The setCancelButton overloads only store a text and a listener that
 * onCreateView applies later, so they must be called before the view is created.
 */
package com.briraria.android.frameworkbase.dialog.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.briraria.android.frameworkbase.R;

public abstract class IOSAlertBaseFragment extends BottomDialogFragment
{

	private Button mBtnCancel;
	private View.OnClickListener mCancelBtnListener;
	private CharSequence mCancelBtnText;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with a null parent, which is why the lint warning is suppressed, so the root's
		// XML layout parameters are not resolved against a container.
		View rootView = inflater.inflate(R.layout.fragment_ios_alert_base, null);

		mBtnCancel = (Button) rootView.findViewById(R.id.btnCancel);
		LinearLayout lytContent = (LinearLayout) rootView.findViewById(R.id.lytContent);
		lytContent.addView(createDialogContentView(inflater));

		// A null or empty text keeps the button label from the layout.
		if (!TextUtils.isEmpty(mCancelBtnText))
			mBtnCancel.setText(mCancelBtnText);

		// With no listener supplied, the button dismisses the dialog; the default is stored in the
		// field, so a recreated view reuses it.
		if (mCancelBtnListener == null)
			mCancelBtnListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
				}
			};
		mBtnCancel.setOnClickListener(mCancelBtnListener);

		return rootView;
	}

	/**
	 * 创建控件显示
	 * 
	 * @param inflater
	 * @return
	 */
	public abstract View createDialogContentView(LayoutInflater inflater);

	public IOSAlertBaseFragment setCancelButton(CharSequence text, View.OnClickListener listener)
	{
		this.mCancelBtnListener = listener;
		this.mCancelBtnText = text;
		return this;
	}

	/**
	 * getString needs the fragment attached to a context, so the resource-id overloads must not be
	 * called before attachment.
	 */
	public IOSAlertBaseFragment setCancelButton(int id, View.OnClickListener listener)
	{
		return setCancelButton(getString(id), listener);
	}

	/**
	 * Passes a null listener, so the cancel button falls back to dismissing the dialog.
	 */
	public IOSAlertBaseFragment setCancelButton(int id)
	{
		return setCancelButton(getString(id), null);
	}

	public IOSAlertBaseFragment setCancelButton(CharSequence text)
	{
		return setCancelButton(text, null);
	}
}
