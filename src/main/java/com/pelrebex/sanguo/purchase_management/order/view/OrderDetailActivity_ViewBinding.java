/*
 * Binds the order-detail screen's views into OrderDetailActivity and releases them. The
 * constructor resolves each id under a root view into an activity field, some as plain View where
 * no specific class is needed. It attaches one debounced listener to each of four views, and all
 * four forward to target.onViewClicked. Those four views are also kept in private fields, so
 * unbind can strip their listeners after it has nulled every activity field. A binding can be used
 * only once: unbind succeeds on the first call and throws on any later call.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind; its null state is the only guard against a
   * repeat unbind.
   */
  private OrderDetailActivity target;

  /**
   * This field and the three below exist only for unbind, which still needs the clickable views
   * after the activity's fields are gone.
   */
  private View view7f0900a2;

  private View view7f0900a3;

  private View view7f0900a4;

  private View view7f090074;

  /**
   * Searches the whole window from the decor view, so the layout must already be set on the
   * activity; otherwise the first required lookup throws.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException with the quoted field name if the id is absent or,
   * for the typed lookups, the view has another class. Binding stops at the first failure and
   * leaves every later field unset.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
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
    // Bound as a bare View, so the layout may use any view class here and the activity can treat
    // it only as a View.
    target.itemBottom = Utils.findRequiredView(source, R.id.item_bottom, "field 'itemBottom'");
    // The ids use underscores and the fields do not; the quoted description is the text that
    // appears in a failure message.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", Button.class);
    view7f0900a2 = view;
    // All four listeners call the same onViewClicked, so the activity has to branch on the clicked
    // view. Debouncing drops quick repeat taps before doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", Button.class);
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", Button.class);
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These pre-sell containers and the two line views are plain Views, unlike the round images
    // around them, which are cast to ImageView.
    target.itemPreSellStatus = Utils.findRequiredView(source, R.id.itemPreSellStatus, "field 'itemPreSellStatus'");
    target.itemPreSellClock = Utils.findRequiredView(source, R.id.itemPreSellClock, "field 'itemPreSellClock'");
    target.itemPreSellClose = Utils.findRequiredView(source, R.id.itemPreSellClose, "field 'itemPreSellClose'");
    target.ivRound1 = Utils.findRequiredViewAsType(source, R.id.ivRound1, "field 'ivRound1'", ImageView.class);
    target.ivLine1 = Utils.findRequiredView(source, R.id.ivLine1, "field 'ivLine1'");
    target.ivRound2 = Utils.findRequiredViewAsType(source, R.id.ivRound2, "field 'ivRound2'", ImageView.class);
    target.ivLine2 = Utils.findRequiredView(source, R.id.ivLine2, "field 'ivLine2'");
    target.ivRound3 = Utils.findRequiredViewAsType(source, R.id.ivRound3, "field 'ivRound3'", ImageView.class);
    target.tvEarNest = Utils.findRequiredViewAsType(source, R.id.tvEarNest, "field 'tvEarNest'", TextView.class);
    target.tvTailNest = Utils.findRequiredViewAsType(source, R.id.tvTailNest, "field 'tvTailNest'", TextView.class);
    target.tvWaitDelivery = Utils.findRequiredViewAsType(source, R.id.tvWaitDelivery, "field 'tvWaitDelivery'", TextView.class);
    target.tvPreSellCloseTitle = Utils.findRequiredViewAsType(source, R.id.tvPreSellCloseTitle, "field 'tvPreSellCloseTitle'", TextView.class);
    target.tvPreSellCloseContent = Utils.findRequiredViewAsType(source, R.id.tvPreSellCloseContent, "field 'tvPreSellCloseContent'", TextView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.ivClock, "field 'ivClock'", ImageView.class);
    target.tvEarNestPrice = Utils.findRequiredViewAsType(source, R.id.tvEarNestPrice, "field 'tvEarNestPrice'", TextView.class);
    target.tvEarNestText = Utils.findRequiredViewAsType(source, R.id.tvEarNestText, "field 'tvEarNestText'", TextView.class);
    target.tvTailNestPrice = Utils.findRequiredViewAsType(source, R.id.tvTailNestPrice, "field 'tvTailNestPrice'", TextView.class);
    target.tvTailNestText = Utils.findRequiredViewAsType(source, R.id.tvTailNestText, "field 'tvTailNestText'", TextView.class);
    target.tvFinalPaymentDate = Utils.findRequiredViewAsType(source, R.id.tvFinalPaymentDate, "field 'tvFinalPaymentDate'", TextView.class);
    target.tvPredictDeliverTime = Utils.findRequiredViewAsType(source, R.id.tvPredictDeliverTime, "field 'tvPredictDeliverTime'", TextView.class);
    // This view gets a listener but no activity field. The description names only the method, and
    // after this the view is reachable only through view7f090074.
    view = Utils.findRequiredView(source, R.id.btnConnectService, "method 'onViewClicked'");
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Order matters here. target is read into a local and the field cleared first, so a second call
   * fails fast. Then the activity's fields are nulled. Last, the stored views lose their
   * listeners, which also drops each listener's captured reference to the activity.
   */
  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderStatus = null;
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
    target.itemBottom = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.itemPreSellStatus = null;
    target.itemPreSellClock = null;
    target.itemPreSellClose = null;
    target.ivRound1 = null;
    target.ivLine1 = null;
    target.ivRound2 = null;
    target.ivLine2 = null;
    target.ivRound3 = null;
    target.tvEarNest = null;
    target.tvTailNest = null;
    target.tvWaitDelivery = null;
    target.tvPreSellCloseTitle = null;
    target.tvPreSellCloseContent = null;
    target.ivClock = null;
    target.tvEarNestPrice = null;
    target.tvEarNestText = null;
    target.tvTailNestPrice = null;
    target.tvTailNestText = null;
    target.tvFinalPaymentDate = null;
    target.tvPredictDeliverTime = null;

    // Uses the private copies because target.btn1 and the other button fields were nulled above;
    // the connect-service view only ever had a private copy.
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
  }
}
