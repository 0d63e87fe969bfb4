/*
 * Binds AddCommentActivity's views. The constructor looks up each view by id, casts it and stores
 * it in the activity's field, and gives tv_post and ll_post click listeners that both call
 * onClick. unbind reverses this by nulling the fields and detaching those listeners, and it may
 * run only once per binding.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class AddCommentActivity_ViewBinding implements Unbinder {
    private AddCommentActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view7f090836;
    private View view7f0903cb;

    @UiThread
    public AddCommentActivity_ViewBinding(AddCommentActivity target) {
        // With only the activity given, its window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type, and uses the quoted description in its message.
        target.ratingBarScore = Utils.findRequiredViewAsType(source, R.id.ratingBarScore, "field 'ratingBarScore'", RatingBar.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onClick'");
        target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
        view7f090836 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap on either post control reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.ivItemImg = Utils.findRequiredViewAsType(source, R.id.ivItemImg, "field 'ivItemImg'", ImageView.class);
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tvItemTitle, "field 'tvItemTitle'", TextView.class);
        target.lledit = Utils.findRequiredViewAsType(source, R.id.lledit, "field 'lledit'", LinearLayout.class);
        target.checkboxNoname = Utils.findRequiredViewAsType(source, R.id.checkbox_noname, "field 'checkboxNoname'", CheckBox.class);
        target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rvImageList, "field 'rvImageList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_post, "field 'll_post' and method 'onClick'");
        target.ll_post = Utils.castView(view, R.id.ll_post, "field 'll_post'", LinearLayout.class);
        view7f0903cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddCommentActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ratingBarScore = null;
        target.editContent = null;
        target.tvPost = null;
        target.ivItemImg = null;
        target.tvItemTitle = null;
        target.lledit = null;
        target.checkboxNoname = null;
        target.rvImageList = null;
        target.ll_post = null;

        // Clearing the listeners drops the anonymous classes' references to the old activity.
        view7f090836.setOnClickListener(null);
        view7f090836 = null;
        view7f0903cb.setOnClickListener(null);
        view7f0903cb = null;
    }
}
