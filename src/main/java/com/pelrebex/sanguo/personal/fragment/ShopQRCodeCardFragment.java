/*
 * Shows the current account's name and round avatar next to a QR image that Glide loads from the
 * address stored in the arguments, and closes on ivClose. onCreate copies the address into
 * mQRCodeUrl before onViewCreated loads it. With no account, only the QR image loads. saveCard
 * draws the llContent view into a bitmap of its current size, inserts that bitmap into the device
 * gallery through MediaStore, then toasts whether the insert worked.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.briraria.android.frameworkbase.dialog.base.CenterDialogFragment;

/**
 * Shop card with the shop's name, round avatar and the QR image at the given address. tvSave puts
 * a picture of the card into the gallery.
 */
public class ShopQRCodeCardFragment extends CenterDialogFragment {

    /**
     * Argument key for the QR image address.
     */
    private static final String KEY_DATA_URL = "keyUrl";

    private String mQRCodeUrl;

    public static ShopQRCodeCardFragment getInstance(String QRCodeUrl) {
        ShopQRCodeCardFragment fragment = new ShopQRCodeCardFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DATA_URL, QRCodeUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (getArguments() != null) {
            // A null address still reaches Glide, which then loads nothing into the QR view.
            mQRCodeUrl = getArguments().getString(KEY_DATA_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_qrcode_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is looked up on each tap, so it is measured and drawn as it stands at
                // the moment of saving.
                saveCard(view.findViewById(R.id.llContent));
            }
        });

        Account account = AccountManager.getCurrentAccount();
        if (account != null) {
            ((TextView) view.findViewById(R.id.tvShopCardName)).setText(account.getName());
            // requireContext throws when the fragment is detached; during onViewCreated the
            // fragment is attached.
            Glide.with(requireContext())
                    .load(account.getHeadImgUrl())
                    .transform(new GlideCircleTransform(requireContext()))
                    .into((ImageView) view.findViewById(R.id.ivShopCardIcon));
        }
        Glide.with(requireContext())
                .load(mQRCodeUrl)
                .into((ImageView) view.findViewById(R.id.ivShopCardQRCode));
    }

    /**
     * Draws the card as it is laid out and inserts it into the gallery; a card that is not laid
     * out yet is not saved.
     */
    private void saveCard(View card) {
        // Bitmap.createBitmap throws on a zero width or height, so an unmeasured card returns here
        // with no toast at all.
        if (card.getWidth() <= 0 || card.getHeight() <= 0) {
            return;
        }
        // ARGB_8888 takes four bytes per pixel, so a 600 by 900 card needs 2,160,000 bytes while
        // it is being saved.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the card's current content, so an image Glide has not finished loading is
        // saved as it stands.
        card.draw(new Canvas(bitmap));
        String uri = null;
        try {
            // insertImage returns the new entry's URI string, or null when the insert fails; an
            // exception also leaves uri null, so both cases end in the failure toast.
            uri = MediaStore.Images.Media.insertImage(requireContext().getContentResolver(), bitmap,
                    System.currentTimeMillis() + ".jpg", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.toastShort(uri != null ? "保存成功" : "保存失败");
    }
}
