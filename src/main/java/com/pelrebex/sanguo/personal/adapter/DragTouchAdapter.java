/*
 * Feeds sub-account rows to a swipe-menu RecyclerView. The swipe adapter first asks for the row
 * content, then builds the holder from it, and binding fills the account name and a status dot.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.SubAccountModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-menu list of the older sub-account screen: one row an account, its view type the one
 * MySubAccountActivity gave it (2 enabled, 3 disabled), which picks the row's swipe menu.
 */
public class DragTouchAdapter extends SwipeMenuAdapter<DragTouchAdapter.VH> {
    private final Context context;
    /**
     * Starts empty so the count is 0 until setData is called. setData keeps the caller's list
     * itself and does not notify the view, so the caller must refresh it.
     */
    private List<SubAccountModel> data = new ArrayList<>();

    public DragTouchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SubAccountModel> data) {
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read from the item, not computed here.
        return data.get(position).getItemViewType();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Only the row's content is inflated here, and onCompatCreateViewHolder then wraps that
        // content in the holder.
        return LayoutInflater.from(context).inflate(R.layout.sub_account_item, parent, false);
    }

    @Override
    public VH onCompatCreateViewHolder(View realContentView, int viewType) {
        return new VH(realContentView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        SubAccountModel account = data.get(position);
        holder.tvName.setText(account.getUserName());
        // Accounts whose validity flag is "T" get the ic_round_y dot; any other value, null
        // included, gets ic_round_b.
        holder.ivIcon.setBackgroundResource("T".equals(account.getIsValid()) ? R.drawable.ic_round_y : R.drawable.ic_round_b);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivIcon;

        VH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.sub_item_name);
            ivIcon = itemView.findViewById(R.id.sub_item_icon);
        }
    }
}
