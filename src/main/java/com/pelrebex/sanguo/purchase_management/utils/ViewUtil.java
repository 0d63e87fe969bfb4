/*
 * Static helpers that set the visibility, enabled state and labels of up to three bottom action
 * buttons and an order status line, based on a product's activity data, stock counts, a sample
 * flag or an order's numeric status; one helper also adds dividers between TabLayout tabs. The
 * product-page helpers each set only some of the button properties, so when several are called on
 * the same buttons, whichever runs last decides the final enabled state. Labels are written only
 * for some branches, so a button keeps any text it already had when a branch does not set one.
 */
package com.pelrebex.sanguo.purchase_management.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.Order;
import com.pelrebex.sanguo.purchase_management.order.model.Payment;
import com.pelrebex.sanguo.purchase_management.product.model.BestActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class ViewUtil {

    /**
     * Casts the TabLayout's first child to LinearLayout, treating it as the strip that holds the
     * tabs, so another child type would throw ClassCastException; setDividerPadding takes pixels,
     * so the 25 is not scaled for screen density.
     */
    public static void addTabLayoutDivider(Context context, TabLayout tabLayout) {
        LinearLayout root = (LinearLayout) tabLayout.getChildAt(0);
        root.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        root.setDividerPadding(25);
        root.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider));
    }

    /**
     * 控制底部按钮的显示隐藏
     */
    public static void setBottomBtnVisible(TextView btn1, TextView btn2, TextView btn3, BestActivity bestActivity) {
        // Calling equals on the literal lets a null activity name fall through to the
        // normal-product branch instead of throwing.
        if ("预售".equals(bestActivity.getActivityName())) {
            // Deposit-type presale shows only the third button labelled pay deposit; any other
            // presell type, including null, shows only the second button labelled reserve now.
            if ("second".equals(bestActivity.getPresellType())) {//预售商品属于定金类型的
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.VISIBLE);
                btn3.setText("支付定金");
            } else {
                btn1.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText("立即预定");
            }
        } else {
            // Normal products show the first two buttons and hide the third; their labels are not
            // changed here.
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
        }
    }

    /**
     * 控制底部按钮的可点击性
     */
    public static void setBottomBtnEnable(TextView btn1, TextView btn2, TextView btn3, int saleStock, int currentStock) {
        // All three buttons share one state: disabled when sellable stock is zero or negative or
        // below the wanted quantity, otherwise enabled; for example, saleStock 5 with currentStock
        // 6 disables them, while 5 and 5 enables them.
        if (saleStock <= 0) {
            //可用库存小于等于0
            btn1.setEnabled(false);
            btn2.setEnabled(false);
            btn3.setEnabled(false);
        } else {
            if (saleStock < currentStock) {
                //可用库存小于当前数量
                btn1.setEnabled(false);
                btn2.setEnabled(false);
                btn3.setEnabled(false);
            } else {
                btn1.setEnabled(true);
                btn2.setEnabled(true);
                btn3.setEnabled(true);
            }
        }
    }

    /**
     * 底部button的提示
     */
    public static void setBottomTipShow(BestActivity bestActivity, TextView tv_tip, TextView btn1, TextView btn2, TextView btn3) {
        // Acts only for presale products, so for any other product it leaves the tip and the
        // buttons unchanged and does not hide the tip.
        if ("预售".equals(bestActivity.getActivityName())) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("预售暂未开始,可以先看看其他商品哦~");
            // Only the third button is also made non-clickable and given a fixed grey background;
            // the first two are just disabled.
            btn3.setEnabled(false);
            btn3.setClickable(false);
            btn3.setBackgroundColor(Color.parseColor("#E6E6E6"));
            btn1.setEnabled(false);
            btn2.setEnabled(false);
        }
    }

    /**
     * 设置底部按钮的显示状态
     */
    public static void setBottomBtnVisibleDependOnIsSample(TextView btn1, TextView btn2, TextView btn3, boolean isSample) {
        // When isSample is false, nothing is changed and the earlier visibility and labels stay.
        if (isSample) {//如果是样品
            btn1.setVisibility(View.VISIBLE);
            btn2.setText("购买样品");
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
        }
    }

    /**
     * @param order 订单实体
     */
    public static void setBottomStatus(Button btn1, Button btn2, Button btn3, TextView headStatus, Order order,
                                       String saleType, int orderStatus, boolean isSample) {
        // Status codes not listed below change nothing. saleType must be non-null because equals
        // is called on it. setText and setVisible(false) never show a button, so btn1 and btn2 are
        // expected to be visible already; only btn3 is explicitly shown (statuses 5 and 12).
        switch (orderStatus) {
            case 1:
                btn3.setVisibility(View.GONE);
                setText(btn1, "取消订单");
                if (saleType.equals("presell")) {
                    // For presale orders this reads the presell extra, so it must be non-null;
                    // type "one" means a single full payment, and any other type means a deposit.
                    if (TextUtils.equals("one", order.getPresellExtra().getPresellType())) {
                        setText(btn2, "去付款");
                    } else {
                        setText(btn2, "支付定金");
                    }
                    List<Payment> payment = order.getPaymentList();
                    // payEnd is compared with System.currentTimeMillis(), so it is epoch
                    // milliseconds, and the payment list must have at least one entry; for
                    // example, payEnd = now + 60000 gives leftTime 60000 and enables the pay
                    // button, and any value at or before now disables it.
                    long leftTime = payment.get(0).getPayEnd() - System.currentTimeMillis();
                    if (leftTime > 0) {
                        btn2.setEnabled(true);
                    } else {
                        btn2.setEnabled(false);
                    }
                } else {
                    setText(btn2, "去付款");

                }
                setText(headStatus, "订单状态: 待付款");
                break;
            case 20:
                //支付尾款
                setVisible(btn3, false);
                setText(btn1, "取消订单");
                setText(btn2, "支付尾款");
                setText(headStatus, "订单状态: 待付款");
                break;
            case 2:
                setVisible(btn2, false);
                setVisible(btn3, false);
                // A non-empty deal status name replaces the waiting-to-ship state: the order can
                // then only be deleted, and the header shows that name.
                if (!TextUtils.isEmpty(order.getDealStatusName())) {
                    setText(btn1, "删除订单");
                    setText(headStatus, "订单状态: " + order.getDealStatusName());
                } else {
                    setText(btn1, "申请退款");
                    setText(headStatus, "订单状态: 待发货");
                }
                break;
            case 5:
                // The break inside this if ends the case for closed trades; without it, the code
                // below would overwrite the labels with the waiting-for-receipt state.
                if (TextUtils.equals("交易关闭", order.getDealStatusName())) {
                    setText(btn1, "删除订单");
                    setText(btn2, "查看物流");
                    if (saleType.equals("presell")) {
                        setVisible(btn3, false);
                    } else {
                        setText(btn3, "再次购买");
                        setVisible(btn3, true);
                    }
                    setText(headStatus, "订单状态: 交易关闭");
                    break;
                }
                setVisible(btn3, false);
                setText(btn1, "查看物流");
                setText(btn2, "确认收货");
                setText(headStatus, "订单状态: 待收货");
                break;
            case 10:
                setVisible(btn2, false);
                setVisible(btn3, false);
                setText(btn1, "查看物流");
                setText(headStatus, "订单状态: 已收货");
                break;
            case 11:
                setVisible(btn2, false);
                setVisible(btn3, false);
                setText(btn1, "删除订单");
                setText(headStatus, "订单状态: 交易关闭");
                break;
            case 8:
                setVisible(btn1, false);
                setVisible(btn2, false);
                setVisible(btn3, false);
                setText(headStatus, "订单状态: 已退款");
                break;
            case 6://退货申请
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                setText(headStatus, "订单状态: 退货申请中");
                break;
            case 7:
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                setText(headStatus, "订单状态: 退货中");
                break;
            case 9:
                setVisible(btn2, false);
                setVisible(btn3, false);
                setText(btn1, "删除订单");
                setText(headStatus, "订单状态: 已退货");
                break;
            case 12:
                setText(btn1, "删除订单");
                setText(btn2, "查看物流");
                setText(btn3, "立即评价");
                setVisible(btn3, true);
                setText(headStatus, "订单状态: 交易成功");
                break;
            case 13:
                setVisible(btn3, false);
                setText(btn1, "删除订单");
                if (saleType.equals("presell")) {
                    setVisible(btn2, false);
                } else {
                    setText(btn2, "再次购买");
                }
                setText(headStatus, "订单状态: 交易成功");
                break;
            // Statuses 3 and 14 share the same refund-in-progress display with every button
            // hidden.
            case 3:
            case 14:
                setVisible(btn1, false);
                setVisible(btn2, false);
                setVisible(btn3, false);
                setText(headStatus, "订单状态: 退款中");
                break;
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button also gives up its layout space.
     */
    private static void setVisible(TextView tx, boolean visible) {
        if (visible) {
            tx.setVisibility(View.VISIBLE);
        } else {
            tx.setVisibility(View.GONE);
        }
    }

    private static void setText(TextView tx, String txt) {
        tx.setText(txt);
    }
}
