/*
 * Binds one row of the fan member search results from a CustomerSearchInfo2, with the same views
 * and rules as FansSearchResultAdapter: mobile text, user name, bracketed nickname, a sex icon and
 * a circular Glide avatar. A device-specific border and a click handler are added only when a
 * listener is present. Each convert call rewrites every view it touches, so recycled rows carry
 * nothing over, and clicks go out through this class's own OnItemClickListener with the live
 * adapter position.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerSearchInfo2;
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

/**
 * 粉丝管理页面会员查询界面查询出来的结果
 */
public class FansSearchResultAdapter2 extends BaseQuickAdapter<CustomerSearchInfo2, BaseViewHolder> {
    /**
     * Must be set before rows are bound, because convert checks it once per bind and the adapter
     * never rebinds on its own.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Takes the row layout id, while the list-only constructor passes no layout id to the base
     * class.
     */
    public FansSearchResultAdapter2(int layoutResId, List<CustomerSearchInfo2> data) {
        super(layoutResId, data);
    }

    public FansSearchResultAdapter2(List<CustomerSearchInfo2> data) {
        super(data);
    }

    @Override
    public void convert(final BaseViewHolder helper, CustomerSearchInfo2 item) {

        final ImageView imageView = helper.getView(R.id.ivCustomerSearchListItemIcon);

        String mphone = StringUtil.isEmptyStr(item.getMobile());

        helper.setText(R.id.tvCustomerSearchListItemMobile, mphone);

        // The name view shows the user name when one exists; with an empty name it is cleared.
        if (StringUtil.isEmpty(item.getUserName())) {
            helper.setText(R.id.tvCustomerSearchListItemName, "");
            // An empty nickname clears the view, and any other is shown in parentheses, so "Lily"
            // appears as "(Lily)".
            String ID = StringUtil.isEmpty(item.getNickname()) ? "" : ("(" + item.getNickname() + ")");
            helper.setText(R.id.tvCustomerSearchListItemNickName, ID);
        } else {
            helper.setText(R.id.tvCustomerSearchListItemName, item.getUserName());
            String ID = StringUtil.isEmpty(item.getNickname()) ? "" : ("(" + item.getNickname() + ")");
            helper.setText(R.id.tvCustomerSearchListItemNickName, ID);
        }

        // "1" selects the male icon and "0" the female one. Any other value, including "null" from
        // a null sex, hides the icon view.
        if ("1".equals(item.getSex() + "")) {
            helper.setVisible(R.id.ivCustomerSearchListItemSex, true);
            helper.setBackgroundRes(R.id.ivCustomerSearchListItemSex, R.drawable.icon_sex_male);
        } else if ("0".equals(item.getSex() + "")) {
            helper.setVisible(R.id.ivCustomerSearchListItemSex, true);
            helper.setBackgroundRes(R.id.ivCustomerSearchListItemSex, R.drawable.icon_sex_female);
        } else {
            helper.setVisible(R.id.ivCustomerSearchListItemSex, false);
        }

        //加载显示圆形头像
        Glide.with(mContext)
                .load(item.getHeadImgUrl())
                .placeholder(R.drawable.icon_error)
                .error(R.drawable.icon_error)
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);

        if (mOnItemClickListener != null) {
            // The row layout must contain this ConstraintLayout id, because the result of getView
            // is used without a null check.
            ConstraintLayout layout = helper.getView(R.id.fans_search_result_item_layout);
            if (SystemUtil.isTabletDevice(mContext)) {
                layout.setBackgroundResource(R.drawable.fans_layout_bottom_border_pad);
            } else {
                layout.setBackgroundResource(R.drawable.fans_layout_bottom_border);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is set on every bind, replacing the one a recycled row held.
                    mOnItemClickListener.onItemClick(v, helper.getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
