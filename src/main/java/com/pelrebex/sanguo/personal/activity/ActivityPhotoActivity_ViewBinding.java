/*
 * Connects ActivityPhotoActivity's bound fields to their views and releases them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each required view by id and type. unbind clears both fields and may run only once; a second
 * call throws.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

import uk.co.senab.photoview.PhotoView;

public class ActivityPhotoActivity_ViewBinding implements Unbinder {
  private ActivityPhotoActivity target;

  @UiThread
  public ActivityPhotoActivity_ViewBinding(ActivityPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPhotoActivity_ViewBinding(ActivityPhotoActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.pvImage = Utils.findRequiredViewAsType(source, R.id.pvImage, "field 'pvImage'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ActivityPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.pvImage = null;
  }
}
