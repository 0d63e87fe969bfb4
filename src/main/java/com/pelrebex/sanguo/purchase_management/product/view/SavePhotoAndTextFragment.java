/*
 * Shows a centered confirmation dialog whose message is filled in with the saved type passed
 * through getInstance; its confirm button only closes it.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.dialog.base.CenterDialogFragment;

/**
 * Tells the user that a material was saved: its pictures or video went to the album and its text
 * was copied, ready to be pasted when posting.
 */
public class SavePhotoAndTextFragment extends CenterDialogFragment {

    public static final String KEY_TYPE = "type";

    /**
     * @param type what was saved, "图片" or "视频"
     */
    public static SavePhotoAndTextFragment getInstance(String type) {
        // The type goes into the arguments Bundle, which the system restores when it recreates the
        // fragment, so onCreateView can read it back there.
        SavePhotoAndTextFragment fragment = new SavePhotoAndTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.dialog_save_photo_and_text, null, false);
        String type = getArguments() != null ? getArguments().getString(KEY_TYPE) : null;
        // A missing argument becomes an empty string, so the formatted message always gets a
        // non-null value.
        if (type == null) {
            type = "";
        }
        TextView tvSaveDesc = view.findViewById(R.id.tvSaveDesc);
        tvSaveDesc.setText(getString(R.string.save_photo_and_text_desc, type));
        view.findViewById(R.id.btnSaveConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
