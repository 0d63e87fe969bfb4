/*
 * Binds MyShopQrCodeActivity.ivQrCode to the ImageView with id ivQrCode and sets the field back to
 * null on unbind. Binding fails if that view is missing or is of another type.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class MyShopQrCodeActivity_ViewBinding implements Unbinder {
  private MyShopQrCodeActivity target;

  @UiThread
  public MyShopQrCodeActivity_ViewBinding(MyShopQrCodeActivity target) {
    // Uses the window's decor view as the source, so the content view must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopQrCodeActivity_ViewBinding(MyShopQrCodeActivity target, View source) {
    this.target = target;

    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyShopQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
  }
}
