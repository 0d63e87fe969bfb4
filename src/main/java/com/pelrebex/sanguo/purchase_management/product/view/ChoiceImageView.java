/*
 * An image tile with a checkbox overlay that implements Checkable by delegating all check state to
 * the inner CheckBox, so any container managing checked items can drive it directly. Images are
 * loaded by path through GlideUtil.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;

public class ChoiceImageView extends FrameLayout implements Checkable {

    private ImageView mImageView;
    private CheckBox mCheckBox;

    public ChoiceImageView(Context context) {
        super(context);

        // The layout is inflated into this view itself and must contain ivBag and cbCheck;
        // otherwise the fields below stay null.
        inflate(context, R.layout.item_goodspack_image, this);

        mImageView = (ImageView) findViewById(R.id.ivBag);
        mCheckBox = (CheckBox) findViewById(R.id.cbCheck);
    }

    public void setImageView(String path) {
        // def_item_tea_list is passed for both drawable arguments of GlideUtil.setImage.
        GlideUtil.setImage(mImageView, path, R.drawable.def_item_tea_list, R.drawable.def_item_tea_list);
    }

    @Override
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    @Override
    public void toggle() {
        mCheckBox.toggle();
    }
}
