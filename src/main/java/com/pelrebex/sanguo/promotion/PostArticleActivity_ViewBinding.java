/*
 * Connects a PostArticleActivity to its views under a root view. It looks up the cover image, the
 * title field and the counter, and three views get click listeners: the edit view, the tag and
 * recommend buttons, and the confirm view. Each listener is debounced and calls the matching
 * activity method. unbind clears all the fields and listeners and throws IllegalStateException if
 * it is called again.
 */
package com.pelrebex.sanguo.promotion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.customviews.iconcontent.IconTextArrowButton;

public class PostArticleActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a later call uses that to detect bindings already cleared.
   */
  private PostArticleActivity target;

  /**
   * The four views with listeners are stored so unbind can remove their listeners.
   */
  private View view2131297986;

  private View view2131296415;

  private View view2131296397;

  private View view2131298256;

  public PostArticleActivity_ViewBinding(PostArticleActivity target) {
    // The decor view root lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  public PostArticleActivity_ViewBinding(final PostArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step for views that need no listener.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    // This id carries both a field and a click method, so it is found once, cast for the field and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onLytAddImageClicked'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    view2131297986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view; the other handlers take no argument.
        target.onLytAddImageClicked(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnTags, "field 'btnTags' and method 'onBtnTagsClicked'");
    target.btnTags = Utils.castView(view, R.id.btnTags, "field 'btnTags'", IconTextArrowButton.class);
    view2131296415 = view;
    // Debouncing lets one click through from a quick series of taps, so the tag picker does not
    // open several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTagsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecommend, "field 'btnRecommend' and method 'onBtnRecommendClicked'");
    target.btnRecommend = Utils.castView(view, R.id.btnRecommend, "field 'btnRecommend'", IconTextArrowButton.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRecommendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onTvSureClicked'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    view2131298256 = view;
    // Each tap on the confirm view starts one post attempt through the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSureClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PostArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no view references from this binding.
    target.ivCover = null;
    target.tvEdit = null;
    target.etTitle = null;
    target.tvCount = null;
    target.btnTags = null;
    target.btnRecommend = null;
    target.tvSure = null;

    // Detaching the listeners means the views no longer keep the activity reachable through the
    // anonymous handlers.
    view2131297986.setOnClickListener(null);
    view2131297986 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131298256.setOnClickListener(null);
    view2131298256 = null;
  }
}
