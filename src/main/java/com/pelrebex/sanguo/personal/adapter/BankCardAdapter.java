/*
 * Shows the user's bound bank cards as rows with a masked card number, the bank name, the last
 * four digits and per-bank background and unbind artwork. Bank artwork is chosen by keyword
 * matches on the bank name, falling back to the drawables the row layout inflated with. Whether
 * the unbind control shows is read from MyBankCardActivity's static unbind flag on every bind.
 * Tapping the control opens UnbindBankCardActivity for result from the host activity. Tablets get
 * a separate row layout.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.pelrebex.sanguo.personal.activity.MyBankCardActivity;
import com.pelrebex.sanguo.personal.activity.UnbindBankCardActivity;
import com.pelrebex.sanguo.personal.bean.BankMessage;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.pelrebex.sanguo.personal.utils.ViewUtils;

public class BankCardAdapter extends RecyclerViewAdapter<BankMessage, BankCardAdapter.VH> {
    /**
     * Must be an Activity, not just a Context, because the unbind tap calls startActivityForResult
     * on it; it also supplies drawables and the tablet check.
     */
    private Activity context;

    public BankCardAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Runs on every bind, so every view that differs between cards is set on each call, including
     * the unbind click listener.
     */
    @Override
    public void onBindHolder(VH vh, int i, final BankMessage bankMessage) {
        // ViewUtils.hideBankCodeTwo is given the text view and the full card number and decides
        // what that view shows.
        ViewUtils.hideBankCodeTwo(vh.tvBankCode, bankMessage.getBankCard());
        vh.tvBankType.setText(bankMessage.getBankName());
        // Shows the last four characters, e.g. "12345678" gives "5678"; the card string must be at
        // least four characters long or substring throws.
        vh.tv_four.setText(bankMessage.getBankCard().substring(bankMessage.getBankCard().length() - 4));

        // Matching is by substring and the first match wins, so order matters. A name containing
        // "中" and "信" gets the "中" artwork, because that branch comes first. "信用合作社" is only
        // reached for names that do not contain "信", since that earlier branch also matches it. A
        // name matching nothing gets the artwork the layout inflated with.
        if (bankMessage.getBankName().contains("农")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_abc);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_agriculture));
        } else if (bankMessage.getBankName().contains("建")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_ccb);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_build));
        } else if (bankMessage.getBankName().contains("招")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_cmbc);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_merchants));
        } else if (bankMessage.getBankName().contains("邮")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_psbc);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_postal));
        } else if (bankMessage.getBankName().contains("工")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_icbc);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_icbc));
        } else if (bankMessage.getBankName().contains("中")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_boc);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_china));
        } else if (bankMessage.getBankName().contains("光")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_ceb);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_everbright));
        } else if (bankMessage.getBankName().contains("兴")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_cib);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_industrial));
        } else if (bankMessage.getBankName().contains("交")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_comm);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_traffic));
        } else if (bankMessage.getBankName().contains("信")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_ecitic);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_china_citic));
        } else if (bankMessage.getBankName().contains("夏")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_hxb);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_huaxia));
        } else if (bankMessage.getBankName().contains("民生")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_minsheng);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_career));
        } else if (bankMessage.getBankName().contains("信用合作社")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_nxs);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_credit_association));
        } else if (bankMessage.getBankName().contains("平安")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_pingan);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_shalom));
        } else if (bankMessage.getBankName().contains("浦发")) {
            vh.backGround.setBackgroundResource(R.mipmap.bg_spdb);
            vh.img_unbind.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.del_card_pudong_development));
        } else {
            // Restoring the saved defaults matters on recycled holders, which would otherwise keep
            // the previous card's bank artwork.
            vh.backGround.setBackground(vh.defaultBackground);
            vh.img_unbind.setImageDrawable(vh.defaultUnbind);
        }

        // The static flag is only consulted here, so toggling it shows or hides the unbind
        // controls only after rows are rebound, for example through notifyDataSetChanged.
        if (MyBankCardActivity.unbind) {
            vh.layout_unbind.setVisibility(View.VISIBLE);
        } else {
            vh.layout_unbind.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so it captures this row's card; a holder reused for
        // another card therefore sends that card's number.
        vh.item_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target receives the full card number and the last login name stored by
                // SpDao; its result returns to the host activity's onActivityResult with request
                // code 1.
                Intent it = new Intent(context, UnbindBankCardActivity.class);
                it.putExtra("bankCard", bankMessage.getBankCard());
                it.putExtra("mobile", SpDao.getLastLoginName(context));
                context.startActivityForResult(it, 1);
            }
        });
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both the tablet and phone layouts must provide every id that VH looks up, or the holder
        // gets null views.
        if (SystemUtil.isTabletDevice(context)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_message_pad, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_message, parent, false);
        }
        return new VH(view);
    }

    /**
     * Holds the row's views plus the layout's original background and unbind drawables.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView tvBankCode;
        private TextView tvBankType;
        private TextView tv_four;
        private FrameLayout backGround;
        private FrameLayout layout_unbind;
        private ImageView img_unbind;
        private LinearLayout item_unbind;
        private Drawable defaultBackground;
        private Drawable defaultUnbind;

        public VH(@NonNull View itemView) {
            super(itemView);
            tvBankCode = itemView.findViewById(R.id.tvBankCode);
            backGround = itemView.findViewById(R.id.flBackground);
            tvBankType = itemView.findViewById(R.id.tvBankType);
            layout_unbind = itemView.findViewById(R.id.layout_unbind);
            img_unbind = itemView.findViewById(R.id.img_unbind);
            tv_four = itemView.findViewById(R.id.tv_last_four);
            item_unbind = itemView.findViewById(R.id.item_unbind);
            // Captured in the constructor, before any bind changes them, so these hold the
            // layout's own drawables for the branch where no bank keyword matches.
            defaultBackground = backGround.getBackground();
            defaultUnbind = img_unbind.getDrawable();
        }
    }
}
