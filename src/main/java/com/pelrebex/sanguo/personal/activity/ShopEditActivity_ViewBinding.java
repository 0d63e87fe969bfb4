/*
 * Wires ShopEditActivity's views: it stores eleven view fields on the activity and sends clicks on
 * ten views to the activity's single onClick, which receives the tapped view. Each clickable view
 * is also kept in a field of this binding, so unbind can still remove its listener after the
 * activity's fields are nulled. Clicks pass through DebouncingOnClickListener, which drops rapid
 * repeat clicks. Lookups throw when an id is missing or a view has the wrong type, and unbind
 * works only once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class ShopEditActivity_ViewBinding implements Unbinder {
  private ShopEditActivity target;
  /**
   * These references to the clickable views are held only so unbind can detach their listeners;
   * flShopIconView is the one with no matching activity field.
   */
  private View tvShopNameView;
  private View tvContactNameView;
  private View tvPhoneView;
  private View flShopIconView;
  private View ivShopIconView;
  private View tvWechatView;
  private View tvShopDescView;
  private View tvShopAddressView;
  private View tvShopQrCodeView;
  private View tvShopSaleView;

  public ShopEditActivity_ViewBinding(ShopEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners created below can call its onClick.
   */
  public ShopEditActivity_ViewBinding(final ShopEditActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: it is found untyped first and then cast to the
    // field's type, so one lookup serves both the field and the listener.
    View view;
    // The description names both the field and the method, so a failed lookup reports everything
    // that needed this view.
    view = Utils.findRequiredView(source, R.id.tvShopName, "field 'tvShopName' and method 'onClick'");
    target.tvShopName = Utils.castView(view, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    tvShopNameView = view;
    // All ten listeners call the same onClick with the tapped view as the argument; nothing here
    // passes which row it was.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContactName, "field 'tvContactName' and method 'onClick'");
    target.tvContactName = Utils.castView(view, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    tvContactNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvPhone, like the name and contact rows before it, is both a text field on the activity and
    // a click target.
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rvImageList is bound without a listener, so this binding keeps no reference to it and unbind
    // only nulls the activity field.
    target.rvImageList = Utils.findRequiredViewAsType(source, R.id.rvImageList, "field 'rvImageList'", RecyclerView.class);
    // flShopIcon is only a click target: no activity field receives it, so it is never cast to a
    // type.
    view = Utils.findRequiredView(source, R.id.flShopIcon, "method 'onClick'");
    flShopIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivShopIcon is cast to ImageView; every other clickable view with a field is a TextView.
    view = Utils.findRequiredView(source, R.id.ivShopIcon, "field 'ivShopIcon' and method 'onClick'");
    target.ivShopIcon = Utils.castView(view, R.id.ivShopIcon, "field 'ivShopIcon'", ImageView.class);
    ivShopIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWechat, "field 'tvWechat' and method 'onClick'");
    target.tvWechat = Utils.castView(view, R.id.tvWechat, "field 'tvWechat'", TextView.class);
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShopDesc, "field 'tvShopDesc' and method 'onClick'");
    target.tvShopDesc = Utils.castView(view, R.id.tvShopDesc, "field 'tvShopDesc'", TextView.class);
    tvShopDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShopAddress, "field 'tvShopAddress' and method 'onClick'");
    target.tvShopAddress = Utils.castView(view, R.id.tvShopAddress, "field 'tvShopAddress'", TextView.class);
    tvShopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShopQrCode, "field 'tvShopQrCode' and method 'onClick'");
    target.tvShopQrCode = Utils.castView(view, R.id.tvShopQrCode, "field 'tvShopQrCode'", TextView.class);
    tvShopQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like rvImageList, svParent has no listener and is only stored on the activity.
    target.svParent = Utils.findRequiredViewAsType(source, R.id.svParent, "field 'svParent'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvShopSale, "field 'tvShopSale' and method 'onClick'");
    target.tvShopSale = Utils.castView(view, R.id.tvShopSale, "field 'tvShopSale'", TextView.class);
    tvShopSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls the eleven activity fields first and then detaches all ten listeners; a second
   * call throws before touching anything.
   */
  @Override
  public void unbind() {
    ShopEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopName = null;
    target.tvContactName = null;
    target.tvPhone = null;
    target.rvImageList = null;
    target.ivShopIcon = null;
    target.tvWechat = null;
    target.tvShopDesc = null;
    target.tvShopAddress = null;
    target.tvShopQrCode = null;
    target.svParent = null;
    target.tvShopSale = null;

    // Setting the listener to null drops the anonymous listener from the view, and with it the
    // listener's captured reference to the activity.
    tvShopNameView.setOnClickListener(null);
    tvShopNameView = null;
    tvContactNameView.setOnClickListener(null);
    tvContactNameView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    flShopIconView.setOnClickListener(null);
    flShopIconView = null;
    ivShopIconView.setOnClickListener(null);
    ivShopIconView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
    tvShopDescView.setOnClickListener(null);
    tvShopDescView = null;
    tvShopAddressView.setOnClickListener(null);
    tvShopAddressView = null;
    tvShopQrCodeView.setOnClickListener(null);
    tvShopQrCodeView = null;
    tvShopSaleView.setOnClickListener(null);
    tvShopSaleView = null;
  }
}
