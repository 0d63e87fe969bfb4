/*
 * Lists people records with their time, nickname, formatted phone number and avatar. It shows a
 * host tag on any row whose person id equals the signed-in account's id.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.personal.bean.ActivityPeople;
import com.pelrebex.sanguo.personal.utils.ImageUtils;

public class ApplicationListAdapter extends RecyclerViewAdapter<ActivityPeople.Person, ApplicationListAdapter.VH> {

    /**
     * Read once when the adapter is created, so a current account must exist then, and a later
     * account switch is not seen by this adapter.
     */
    private String userId = AccountManager.getCurrentAccount().getId();

    @Override
    public void onBindHolder(VH vh, int i, ActivityPeople.Person person) {
        vh.tvTime.setText(person.getCreateTime());
        vh.tvUserName.setText(person.getNickname());
        // The phone text is the text_phone_number string resource formatted with the person's tel
        // value.
        vh.tvPhone.setText(getRes().getString(R.string.text_phone_number, person.getTel()));

        ImageUtils.loadIcon(vh.civIcon, person.getHeadimgurl());

        // Both branches set visibility so a recycled holder never keeps the host tag from a
        // previous row; a null person id counts as no match.
        if (userId.equals(person.getId())) {
            vh.tvHost.setVisibility(View.VISIBLE);
        } else {
            vh.tvHost.setVisibility(View.GONE);
        }
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_application_people, parent, false);
        return new VH(view);
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvHost;
        private TextView tvPhone;
        private TextView tvTime;
        private TextView tvUserName;
        private ImageView civIcon;

        public VH(@NonNull View itemView) {
            super(itemView);
            tvHost = itemView.findViewById(R.id.tvHost);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            civIcon = itemView.findViewById(R.id.civIcon);

        }
    }
}
