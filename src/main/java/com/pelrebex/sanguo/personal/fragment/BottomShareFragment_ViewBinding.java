/*
 * Binds BottomShareFragment's five share rows by id to its fields. It puts a debouncing click
 * listener on each row and on the close icon, and every listener forwards to onViewClick. The
 * views are kept in fields so that unbind can clear the fragment's fields and remove every
 * listener. Each lookup throws if its view is missing or has the wrong type.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class BottomShareFragment_ViewBinding implements Unbinder {
  private BottomShareFragment target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View weChatView;
  private View weChatCircleView;
  private View qrCodeView;
  private View messageView;
  private View linkView;
  private View closeView;

  public BottomShareFragment_ViewBinding(final BottomShareFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the exception if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.llBottomShareWeChat, "field 'mWeChat' and method 'onViewClick'");
    target.mWeChat = Utils.castView(view, R.id.llBottomShareWeChat, "field 'mWeChat'", LinearLayout.class);
    weChatView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the first click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBottomShareWeChatCircle, "field 'mWeChatCircle' and method 'onViewClick'");
    target.mWeChatCircle = Utils.castView(view, R.id.llBottomShareWeChatCircle, "field 'mWeChatCircle'", LinearLayout.class);
    weChatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBottomShareQrCode, "field 'mQrCode' and method 'onViewClick'");
    target.mQrCode = Utils.castView(view, R.id.llBottomShareQrCode, "field 'mQrCode'", LinearLayout.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBottomShareMessage, "field 'mMessage' and method 'onViewClick'");
    target.mMessage = Utils.castView(view, R.id.llBottomShareMessage, "field 'mMessage'", LinearLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBottomShareLink, "field 'mLink' and method 'onViewClick'");
    target.mLink = Utils.castView(view, R.id.llBottomShareLink, "field 'mLink'", LinearLayout.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The close icon gets only a click listener, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ivBottomShareClose, "method 'onViewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BottomShareFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeChat = null;
    target.mWeChatCircle = null;
    target.mQrCode = null;
    target.mMessage = null;
    target.mLink = null;

    // Removing the listeners stops the views from calling a fragment whose bindings were cleared.
    weChatView.setOnClickListener(null);
    weChatView = null;
    weChatCircleView.setOnClickListener(null);
    weChatCircleView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
