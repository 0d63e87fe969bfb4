/*
 * Binds fan entries into list rows that are either date headers or fan details, switching between
 * them by toggling views inside one item layout. A non-empty time marks a header row, which is
 * filled only while strOrderType holds the date label "关注日期". Detail rows show the avatar, name
 * and gender icon, and outside date mode also an order count or amount. The caller sets
 * strOrderType and datePositionList before a refresh, because convert reads both for every row and
 * datePositionList decides which dividers are hidden. The current account's sub-account flag picks
 * between two branches, and only the "F" branch shows the main/child account badges.
 */
package com.pelrebex.sanguo.personal.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.personal.bean.FansInfo;
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform;
import com.pelrebex.sanguo.personal.utils.MathUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FansListAdtpter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {
    private BaseViewHolder topHelper;
    private boolean bottomLine;
    private boolean topHideLine;
    private int thisPosition;
    /**
     * Picks the row mode. "关注日期" groups rows under date headers. "订单数" shows each fan's order
     * count. Any other value shows the order amount, with the value itself used as the label.
     */
    public String strOrderType = "关注日期";
    /**
     * Adapter positions of the date header rows. A detail row hides its divider when the next
     * position is in this list.
     */
    public ArrayList<Integer> datePositionList = new ArrayList<>();

    public FansListAdtpter(int layoutResId, List<FansInfo> data) {
        super(layoutResId, data);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, FansInfo item) {
        // A non-empty time is what makes an item a date header rather than a fan.
        if (!StringUtil.isEmpty(item.getTime())) {
            if (strOrderType.equals("关注日期")) {

                //日期
                helper.setText(R.id.fans_header_tv_date, item.getTime());

                helper.setVisible(R.id.fans_list_layout_time, true);
                helper.setVisible(R.id.fans_list_container_item, false);
                // Header and detail rows share one layout, so a recycled holder may still carry
                // the forwarding listener from a detail row. This no-op listener replaces it, so
                // tapping a header reports nothing.
                if (mOnItemClickListener != null) {
                    ConstraintLayout constraintLayout = helper.getView(R.id.fans_list_conlayout);
                    constraintLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        } else {//具体


            // Each visibility is reset here because the holder may last have been bound as a
            // header or with a hidden icon or divider.
            helper.setVisible(R.id.fans_list_layout_time, false);
            helper.setVisible(R.id.fans_list_container_item, true);
            helper.setVisible(R.id.fans_list_iv_gender, true);
            helper.setVisible(R.id.fans_list_item_line, true);


            // Sex "2" shows the female icon, "1" the male icon; any other value, null included,
            // hides the icon.
            if ("2".equals(item.getSex())) {
                helper.setBackgroundRes(R.id.fans_list_iv_gender, R.drawable.female);
            } else if ("1".equals(item.getSex())) {
                helper.setBackgroundRes(R.id.fans_list_iv_gender, R.drawable.male);
            } else {
                helper.setVisible(R.id.fans_list_iv_gender, false);
            }
            // Accounts whose sub-account flag is "F" take the else branch. Only that branch hides
            // the last row's divider in date mode and shows the main/child badges.
            if (!StringUtil.isEmptyStr(AccountManager.getCurrentAccount().getSubAccount()).equals("F")) {
                ImageView ivIcon = helper.getView(R.id.fans_list_iv_icon);
                helper.setText(R.id.fans_list_tv_name, StringUtil.isEmpty(item.getNickName()) ? "" : item.getNickName());
                Glide.with(mContext).load(item.getPicUrl()).error(R.drawable.def_icon_user).placeholder(R.drawable.def_icon_user)
                        .transform(new GlideCircleTransform(mContext)).into(ivIcon);

                if (strOrderType.equals("关注日期")) {
                    // Example: if datePositionList holds 5 and this row sits at position 4, then 5
                    // - 4 == 1 and the divider above the next header is hidden.
                    for (Integer i : datePositionList) {
                        if (i - helper.getAdapterPosition() == 1)
                            helper.setVisible(R.id.fans_list_item_line, false);
                    }
                    bottomLine = false;

                    helper.setVisible(R.id.fans_list_tv_order_num, false);
                } else {




                    helper.setVisible(R.id.fans_list_tv_order_num, true);
                    TextView tvOrderNum = helper.getView(R.id.fans_list_tv_order_num);

                    // For "订单数" with orderNum 3, the format receives ("订单数", "3"). For any other
                    // label it receives the label and "¥ " followed by the amount passed through
                    // MathUtil.scaleDouble.
                    if (strOrderType.equals("订单数")) {
                        tvOrderNum.setText(String.format(mContext.getString(R.string.fans_list_order_num), strOrderType, "" + item.getOrderNum()));
                    } else {
                        tvOrderNum.setText(String.format(mContext.getString(R.string.fans_list_order_num), strOrderType, "¥ " + MathUtil.scaleDouble(item.getOrderAmount())));
                    }
                }
            } else {
                if (!strOrderType.equals("关注日期")) {
                    helper.setVisible(R.id.fans_list_tv_order_num, true);
                    helper.setText(R.id.fans_list_tv_name, StringUtil.isEmpty(item.getNickName()) ? "" : item.getNickName());
                    ImageView ivIcon = helper.getView(R.id.fans_list_iv_icon);
                    TextView tvOrderNum = helper.getView(R.id.fans_list_tv_order_num);

                    if (strOrderType.equals("订单数")) {
                        tvOrderNum.setText(String.format(mContext.getString(R.string.fans_list_order_num), strOrderType, "" + item.getOrderNum()));
                    } else {
                        tvOrderNum.setText(String.format(mContext.getString(R.string.fans_list_order_num), strOrderType, "¥ " + MathUtil.scaleDouble(item.getOrderAmount())));
                    }
                    Glide.with(mContext).load(item.getPicUrl()).error(R.drawable.def_icon_user).placeholder(R.drawable.def_icon_user)
                            .transform(new GlideCircleTransform(mContext)).into(ivIcon);
                } else {
                    for (Integer i : datePositionList) {
                        if (i - helper.getAdapterPosition() == 1)
                            helper.setVisible(R.id.fans_list_item_line, false);
                    }
                    bottomLine = false;
                    ImageView ivIcon = helper.getView(R.id.fans_list_iv_icon);

                    helper.setVisible(R.id.fans_list_tv_order_num, false);
                    helper.setText(R.id.fans_list_tv_name, StringUtil.isEmpty(item.getNickName()) ? "" : item.getNickName());

                    Glide.with(mContext).load(item.getPicUrl()).error(R.drawable.def_icon_user).placeholder(R.drawable.def_icon_user)
                            .transform(new GlideCircleTransform(mContext)).into(ivIcon);

                    // The final row in date mode has nothing below it, so its divider is hidden.
                    if (helper.getAdapterPosition() == getItemCount() - 1) {
                        helper.setVisible(R.id.fans_list_item_line, false);
                    }
                }

                // Both badges are hidden first and then switched on per matching entry: "主账号" for
                // main, "子账号" for child, with other entries ignored. A null array leaves both
                // badges as they were.
                if ((item.getBelongTos() != null)) {
                    helper.setVisible(R.id.fans_list_btn_main, false);
                    helper.setVisible(R.id.fans_list_btn_children, false);
                    for (int i = 0; i < item.getBelongTos().length; i++) {
                        if (item.getBelongTos()[i].equals("主账号")) {
                            helper.setVisible(R.id.fans_list_btn_main, true);
                        } else if (item.getBelongTos()[i].equals("子账号")) {
                            helper.setVisible(R.id.fans_list_btn_children, true);
                        }
                    }
                }
            }

            // The position is read when the click happens, not when the row is bound, so rows
            // shifted after binding still report their current adapter position.
            if (mOnItemClickListener != null) {
                ConstraintLayout constraintLayout = helper.getView(R.id.fans_list_conlayout);
                constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, helper.getAdapterPosition());
                    }
                });
            }

        }
    }
}
