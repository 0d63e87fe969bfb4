/*
 * Binds the fan list, where each FansInfo is either a date header or a fan row. An empty time
 * marks a fan row, and a non-empty time marks a header showing that time. A fan row shows a sex
 * icon, name, round avatar, source tags built as TextViews at bind time, main or sub store marks,
 * and a second line selected by strOrderType. Taps on a fan row go to the listener from
 * setOnItemClickListener, with the tapped view and its adapter position.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.personal.bean.FansInfo;
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform;
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    /**
     * Chooses the second line of a fan row. "订单数" and "订单金额" show order data. Any other value,
     * including this default, shows the phone number as "关注日期" does.
     */
    public String strOrderType = "关注时间";

    /**
     * Read at bind time, so only rows bound after it is set get a click handler.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * item 的 OnClickListener
     */
    public interface OnItemClickListener {
        /**
         * 条目点击事件回调
         *
         * @param itemView 点击的view
         * @param position 点击的position
         */
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.mOnItemClickListener = onClickListener;
    }

    public FansListAdapter(int layoutResId, List<FansInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final FansInfo item) {
        if (item != null) {
            // The bottom line is shown by default and hidden only on a fan row directly followed
            // by a header.
            helper.setVisible(R.id.tvCustomerListItemLine, true);
            if (StringUtil.isEmpty(item.getTime())) {
                helper.setVisible(R.id.clCustomerListItemContent, true);
                helper.setVisible(R.id.llCustomerListItemDate, false);
                // Looks one item ahead: a fan at position 4 followed by a header at 5 hides its
                // line. The last item has nothing after it and keeps its line.
                int pos = helper.getAdapterPosition() + 1;
                if (pos < mData.size() && !StringUtil.isEmpty(mData.get(pos).getTime()))
                    helper.setVisible(R.id.tvCustomerListItemLine, false);
                //先处理性别
                if ("1".equals("" + item.getSex())) {
                    // Sex 1 shows the male icon here and 0 the female one below; any other value,
                    // null included, hides the icon.
                    helper.setVisible(R.id.ivCustomerListItemSex, true);
                    helper.setBackgroundRes(R.id.ivCustomerListItemSex, R.drawable.icon_sex_male);
                } else if ("0".equals("" + item.getSex())) {
                    helper.setVisible(R.id.ivCustomerListItemSex, true);
                    helper.setBackgroundRes(R.id.ivCustomerListItemSex, R.drawable.icon_sex_female);
                } else {
                    helper.setVisible(R.id.ivCustomerListItemSex, false);
                }
                helper.setText(R.id.tvCustomerListItemName,
                        StringUtil.isEmpty(item.getUserName()) ? item.getNickName() : item.getUserName());
                Glide.with(mContext).load(item.getPicUrl())
                        .error(R.drawable.icon_error)
                        .placeholder(R.drawable.icon_error)
                        .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.ivCustomerListItemIcon));

                //赋值标签
                LinearLayout linearLayout = helper.getView(R.id.llCustomerListItemTag);
                // Cleared first, since a recycled row still holds the tags of the item it showed
                // before.
                linearLayout.removeAllViews();
                if (item.getBelongTos() != null) {
                    for (int i = 0; i < item.getBelongTos().length; i++) {
                        TextView textView = new TextView(mContext);
                        // Each tag after the first is preceded by an empty TextView 10 dp wide
                        // that serves as a gap, so three tags add five views.
                        if (i == 0) {
                            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        } else {
                            TextView textView_Fen = new TextView(mContext);
                            textView_Fen.setWidth(DisplayUtil.dip2px(mContext, 10));
                            linearLayout.addView(textView_Fen);
                        }
                        textView.setPadding(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 1));
                        textView.setText(item.getBelongTos()[i]);
                        // The size is set in pixels from the sp12 dimension, which keeps the
                        // scaling already applied to that resource.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp12));
                        textView.setTextColor(Color.WHITE);
                        textView.setGravity(Gravity.CENTER);

                        // Known tags get their own rounded background, and 访问 is shown as 访客. An
                        // unknown tag keeps its own text with no background.
                        switch (item.getBelongTos()[i]) {
                            case "访问":
                                textView.setText("访客");
                                textView.setBackgroundResource(R.drawable.round_children_visitor_btn);
                                break;
                            case "注册":
                                textView.setBackgroundResource(R.drawable.round_children_register_btn);
                                break;
                            case "关注":
                                textView.setBackgroundResource(R.drawable.round_children_follow_btn);
                                break;
                            case "新增":
                                textView.setBackgroundResource(R.drawable.round_children_new_btn);
                                break;
                            case "成交":
                                textView.setBackgroundResource(R.drawable.round_children_success_btn);
                                break;
                            case "赠礼-领":
                                textView.setBackgroundResource(R.drawable.round_children_zl_ling);
                                break;
                            case "赠礼-买":
                                textView.setBackgroundResource(R.drawable.round_children_zl_mai);
                                break;
                        }
                        linearLayout.addView(textView);
                    }
                }
                // Both store marks are hidden first. They are shown only when the current
                // account's sub-account flag is "F" and the item's store tips contain 主 or 子;
                // other entries are ignored.
                helper.setVisible(R.id.ivCustomerListItemZhu, false);
                helper.setVisible(R.id.ivCustomerListItemZi, false);

                String[] subStore = item.getStoreTips();
                if (TextUtils.equals(AccountManager.getCurrentAccount().getSubAccount(), "F") && subStore != null && subStore.length > 0) {
                    for (String store : subStore) {
                        switch (store) {
                            case "主":
                                helper.setVisible(R.id.ivCustomerListItemZhu, true);
                                break;
                            case "子":
                                helper.setVisible(R.id.ivCustomerListItemZi, true);
                                break;
                        }
                    }
                }


                //处理点击事件
                if (mOnItemClickListener != null) {
                    helper.getView(R.id.clCustomerListItemContent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at tap time, not bind time, so it stays right
                            // even if rows have moved since binding.
                            mOnItemClickListener.onItemClick(v, helper.getAdapterPosition());
                        }
                    });
                }
                //判断当前选中的类型
                switch (strOrderType) {
                    default:
                    case "关注日期":
                        //子类型为关注日期
                        helper.setText(R.id.tvCustomerListItemMobile, item.getTel());
                        break;
                    // Both order cases fill fans_list_order_num with the type name and a value.
                    // The amount case prefixes ¥ and formats the amount through
                    // ScaleFormatUtil.scaleDouble.
                    case "订单数":
                        helper.setText(R.id.tvCustomerListItemMobile, String.format(mContext.getString(R.string.fans_list_order_num), strOrderType, "" + item.getOrderNum()));
                        break;
                    case "订单金额":
                        helper.setText(R.id.tvCustomerListItemMobile, String.format(mContext.getString(R.string.fans_list_order_num), strOrderType, "¥ " + ScaleFormatUtil.scaleDouble(item.getOrderAmount())));
                        break;
                }
            } else {
                // A header row hides the fan content, so it gets no click target and no second
                // line.
                helper.setVisible(R.id.clCustomerListItemContent, false);
                helper.setVisible(R.id.llCustomerListItemDate, true);
                helper.setText(R.id.tvCustomerListItemDate, item.getTime());
            }

        }
        // Hides the top line on the row at position 0, whether it is a header, a fan or a null
        // item.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.tvCustomerListItemTopLine, false);
        }
    }

}
