/*
 * Feeds a swipe-menu RecyclerView of sub accounts made of an optional header view, letter title
 * rows and account rows. getItemViewType encodes each row's kind into the view type.
 * onCreateContentView and onCompatCreateViewHolder use that type to build the header, an account
 * row or a letter title view, and VH looks up account widgets only for account rows. Data and
 * letter positions are handed in through setData and setLetterData, which do not notify the list,
 * so the caller has to trigger a refresh after them. A row's data index is its adapter position
 * minus getHeaderSize.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.SubAccountInfo;
import com.pelrebex.sanguo.personal.bean.SubAccountList;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;

public class SubDragTounchAdapter extends SwipeMenuAdapter <SubDragTounchAdapter.VH>  {
    private Context context;
    private final int TYPE_HEADER = -2;
    private View headerView;

    /**
     * setData replaces this reference outright, and getData returns the same list.
     */
    ArrayList<SubAccountInfo> data = new ArrayList<>();
    private  int thisPosition;

    /**
     * Data indices of letter title rows. An account row whose next index is in this list hides its
     * divider.
     */
    private ArrayList<Integer> letterDataList = new ArrayList<>();

    public SubDragTounchAdapter(Context context) {
        this.context = context;
    }

    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {

        // The header view stored by addHeaderView is returned as is, sized to the full width and
        // its content height.
        if (viewType == TYPE_HEADER) {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return headerView;
        }
        // Inflating with a null parent drops the layout root's own layout params.
        return LayoutInflater.from(context).inflate(R.layout.sub_account_item,null);
    }

    @Override
    public VH onCompatCreateViewHolder(View realContentView, int viewType) {
        VH vh;
        // A view type within the data range whose item has a type is a letter row; its title text
        // is set here and again in bind, since a holder may be reused after setData.
        if (viewType >=0 && viewType<data.size() && !StringUtil.isEmpty(data.get(viewType).getType())) {
            // Kept in a field so the VH constructor can recognise this view as a letter row and
            // skip the account widget lookups. It must therefore be assigned before the VH is
            // created.
            letterView = LayoutInflater.from(context).inflate(R.layout.letter_title,null);
            letterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvTitle = letterView.findViewById(R.id.tv_title);
            tvTitle.setText(data.get(viewType).getType());
            vh = new VH(letterView);
        }else {
            vh = new VH(realContentView);
        }
        return vh;
    }
    View letterView;
    /**
     * Example with a header present: position 3 maps to data index 2. If that item has no type and
     * no branch list, the type is -2 - 1 - 2 = -5.
     */
    @Override
    public int getItemViewType(int position) {
        // View type encodes the row: -2 for the header, the data index for letter rows (a
        // non-empty type), values below -2 for rows without a branch list, 999999 for valid
        // branches ("T") and 999998 for the rest. Letter rows get unique types so each creates its
        // own title view.
        return position < getHeaderSize() ? TYPE_HEADER : !StringUtil.isEmpty(data.get(position - getHeaderSize()).getType()) ?
                position - getHeaderSize() : data.get(position - getHeaderSize()) != null  && data.get(position - getHeaderSize()).getSubbranchList() != null?
                StringUtil.isEmptyStr(data.get(position - getHeaderSize()).getSubbranchList().isValid()).equals("T") ? 999999 : 999998 : TYPE_HEADER - 1 - (position - getHeaderSize());
    }

    /**
     * The header, when set, occupies adapter position 0 and shifts every data row down by one.
     */
    public int getHeaderSize() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        if (position >= getHeaderSize()) {
            SubAccountInfo subAccountInfo = data.get(position - getHeaderSize());
            // Only untyped items that carry a branch list are bound as account rows.
            if (holder != null && StringUtil.isEmpty(subAccountInfo.getType()) && subAccountInfo.getSubbranchList() != null) {
                // The divider is made visible first because a recycled holder may have hidden it.
                // Example: with letterDataList holding 4, the row at data index 3 sees 3 + 1 = 4
                // and hides it.
                holder.tvLine.setVisibility(View.VISIBLE);
                if (letterDataList.contains(position - getHeaderSize() + 1)) {
                    holder.tvLine.setVisibility(View.GONE);
                }
                SubAccountList subBill = subAccountInfo.getSubbranchList();
                holder.tvName.setText(subBill.getUserName());
                holder.tvPhone.setText(subBill.getMobile());
                // Branches whose valid flag is "T" get the highlighted icon, badge and main text
                // colour. All others get the plain icon, badge and black text.
                if (StringUtil.isEmptyStr(subBill.isValid()).equals("T")) {
                    holder.ivIcon.setBackgroundResource(R.drawable.ic_round_y);
                    holder.ivType.setBackgroundResource(R.drawable.position_t);
                    holder.tvType.setTextColor(context.getResources().getColor(R.color.main_color));
                } else {
                    holder.ivIcon.setBackgroundResource(R.drawable.ic_round_b);
                    holder.ivType.setBackgroundResource(R.drawable.position_f);
                    holder.tvType.setTextColor(Color.parseColor("#ff000000"));
                }

                holder.tvGroupName.setText(String.format(context.getString(R.string.sub_group_name), subBill.getGroupName()));
                holder.tvType.setText(subBill.getJob());
                holder.tvGroupName.setVisibility(View.VISIBLE);


                if (mOnItemClickListener != null) {
                    holder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position captured at bind time minus the header, so the
                            // listener receives a data index rather than an adapter position.
                            mOnItemClickListener.onItemClick(position - getHeaderSize());
                        }
                    });
                }

            } else if (holder != null && !StringUtil.isEmpty(subAccountInfo.getType())) {
                // The title is set again here because a holder created for one letter row may be
                // reused for another.
                TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
                tvTitle.setText(subAccountInfo.getType());
            }
            thisPosition = position - getHeaderSize();
        }
    }
    public void setLetterData(ArrayList<Integer> letterData){
        this.letterDataList = letterData;
    }


    @Override
    public int getItemCount() {
        return data.size() + getHeaderSize();
    }

    public void setData(ArrayList<SubAccountInfo> data) {
        this.data = data;
    }
    public ArrayList<SubAccountInfo> getData(){
        return data;
    }
    /**
     * Takes a data index, not an adapter position, so callers must subtract getHeaderSize first.
     */
    public SubAccountInfo getDataItem(int position) {
    return data.get(position);
}
    /**
     * Setting the header shifts every row, so the insertion at position 0 is reported to the list.
     */
    public void addHeaderView(View view) {
        headerView = view;
        notifyItemInserted(0);
    }

    class VH extends RecyclerView.ViewHolder {
        ConstraintLayout layout;
        TextView tvName;
        TextView tvGroupName;
        TextView tvType;
        ImageView ivType;
        ImageView ivIcon;
        TextView tvPhone;
        View tvLine;

        public VH(View itemView) {
            super(itemView);
            // Header and letter views contain none of the account widgets, so these fields stay
            // null for them. Binding touches the fields only for account rows.
            if ((headerView != null && itemView == headerView) || (letterView != null && itemView == letterView) ) {

            } else {
                layout = itemView.findViewById(R.id.sub_item_layout);
                tvName = itemView.findViewById(R.id.sub_item_name);
                tvGroupName = itemView.findViewById(R.id.sub_item_group_name);
                tvType = itemView.findViewById(R.id.sub_item_tv_type);
                ivType = itemView.findViewById(R.id.sub_item_iv_type);
                ivIcon = itemView.findViewById(R.id.sub_item_icon);
                tvPhone = itemView.findViewById(R.id.sub_item_phone);
                tvLine = itemView.findViewById(R.id.line);
            }

        }
    }


}
