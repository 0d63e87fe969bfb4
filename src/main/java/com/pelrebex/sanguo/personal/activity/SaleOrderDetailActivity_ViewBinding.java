/*
 * Binds SaleOrderDetailActivity's views. The constructor looks up each annotated field by id and
 * casts it to its declared type. It wires ivCall, ivMessage, btnSeeData and the field-less
 * btnLogistics to onViewClicked through debounced listeners. Those four views are kept so that
 * unbind, after nulling the activity's view fields, can detach their listeners; unbind may run
 * only once.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class SaleOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SaleOrderDetailActivity target;

  private View ivCallView;
  private View ivMessageView;
  private View btnSeeDataView;
  /**
   * The activity has no field for btnLogistics, so this is the only reference to it.
   */
  private View btnLogisticsView;

  public SaleOrderDetailActivity_ViewBinding(SaleOrderDetailActivity target) {
    // With no root given, lookups search the window's decor view, so the content view must be in
    // place first.
    this(target, target.getWindow().getDecorView());
  }

  public SaleOrderDetailActivity_ViewBinding(final SaleOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has a different type.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.ivBuyerIcon = Utils.findRequiredViewAsType(source, R.id.ivBuyerIcon, "field 'ivBuyerIcon'", ImageView.class);
    target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.tvBuyerName, "field 'tvBuyerName'", TextView.class);
    target.tvBuyerDate = Utils.findRequiredViewAsType(source, R.id.tvBuyerDate, "field 'tvBuyerDate'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tvReceiverName, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tvReceiverPhone, "field 'tvReceiverPhone'", TextView.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rvGoodsList, "field 'rvGoodsList'", RecyclerView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'tvFreight'", TextView.class);
    target.tvFavorable = Utils.findRequiredViewAsType(source, R.id.tvFavorable, "field 'tvFavorable'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMark, "field 'tvMark'", TextView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tvDelivery, "field 'tvDelivery'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceInfo, "field 'tvInvoiceInfo'", TextView.class);
    target.tvOrderCreateDate = Utils.findRequiredViewAsType(source, R.id.tvOrderCreateDate, "field 'tvOrderCreateDate'", TextView.class);
    target.tvOrderPayDate = Utils.findRequiredViewAsType(source, R.id.tvOrderPayDate, "field 'tvOrderPayDate'", TextView.class);
    target.tvOrderFinishDate = Utils.findRequiredViewAsType(source, R.id.tvOrderFinishDate, "field 'tvOrderFinishDate'", TextView.class);
    target.btnConnectService = Utils.findRequiredViewAsType(source, R.id.btnConnectService, "field 'btnConnectService'", LinearLayout.class);
    target.itemBottom = Utils.findRequiredViewAsType(source, R.id.itemBottom, "field 'itemBottom'", LinearLayout.class);
    // A view that is both a field and a click target is found once and cast for the field; the
    // uncast view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivCall, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.ivCall, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    // The debounced listener ignores repeat taps that follow too quickly, so one tap opens one
    // call or page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMessage, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSeeData, "field 'btnSeeData' and method 'onViewClicked'");
    target.btnSeeData = Utils.castView(view, R.id.btnSeeData, "field 'btnSeeData'", Button.class);
    btnSeeDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlReceiver = Utils.findRequiredViewAsType(source, R.id.rlReceiver, "field 'rlReceiver'", RelativeLayout.class);
    // Bound only for its click; onViewClicked tells it apart by id.
    view = Utils.findRequiredView(source, R.id.btnLogistics, "method 'onViewClicked'");
    btnLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaleOrderDetailActivity target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderStatus = null;
    target.ivBuyerIcon = null;
    target.tvBuyerName = null;
    target.tvBuyerDate = null;
    target.tvReceiverName = null;
    target.tvReceiverPhone = null;
    target.tvReceiverAddress = null;
    target.tvOrderCode = null;
    target.tvCopy = null;
    target.rvGoodsList = null;
    target.tvProductPrice = null;
    target.tvFreight = null;
    target.tvFavorable = null;
    target.tvOrderPrice = null;
    target.tvPayAmount = null;
    target.tvMark = null;
    target.tvDelivery = null;
    target.tvPayType = null;
    target.tvInvoiceInfo = null;
    target.tvOrderCreateDate = null;
    target.tvOrderPayDate = null;
    target.tvOrderFinishDate = null;
    target.btnConnectService = null;
    target.itemBottom = null;
    target.ivCall = null;
    target.ivMessage = null;
    target.btnSeeData = null;
    target.rlReceiver = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    btnSeeDataView.setOnClickListener(null);
    btnSeeDataView = null;
    btnLogisticsView.setOnClickListener(null);
    btnLogisticsView = null;
  }
}
