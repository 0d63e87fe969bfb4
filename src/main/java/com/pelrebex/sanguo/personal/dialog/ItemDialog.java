/*
 * Builds a title-less bottom menu when its view is created: one row per string stored in the
 * arguments, plus a cancel row that only closes. Each item row closes the dialog and passes its
 * index to the listener. The items survive recreation through the arguments bundle, but the
 * listener is a plain field set by setItemClickListener, so the rows of a restored dialog just
 * close it. onStart then stretches the window to full width at the bottom with a transparent
 * background.
 */
package com.pelrebex.sanguo.personal.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelrebex.sanguo.R;

/**
 * Bottom menu of the given items plus a cancel row. Tapping an item closes the menu and reports
 * the item's position to the ItemClickListener.
 */
public class ItemDialog extends DialogFragment {

    private static final String KEY_ITEMS = "items";

    private ItemClickListener mItemClickListener;

    public static ItemDialog newInstance(String[] items) {
        ItemDialog dialog = new ItemDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_ITEMS, items);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_item, container, false);
        LinearLayout llItems = view.findViewById(R.id.llItemDialogItems);
        // Missing arguments or a missing array give a menu with only the cancel row.
        String[] items = getArguments() == null ? null : getArguments().getStringArray(KEY_ITEMS);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // Each row's listener captures this final copy, so the third row reports 2 even
                // though the loop counter has moved on.
                final int position = i;
                // Inflated with llItems as parent so it gets that parent's layout params, but not
                // attached, because addView below adds it.
                TextView item = (TextView) inflater.inflate(R.layout.dialog_item_row, llItems, false);
                item.setText(items[i]);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(v, position);
                        }
                    }
                });
                llItems.addView(item);
            }
        }
        view.findViewById(R.id.tvItemDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, after super.onStart has shown the dialog, so these settings apply to
        // the live window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // MATCH_PARENT width with BOTTOM gravity pins the menu across the bottom edge of the
            // screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * position is the index into the items array given to newInstance, counting from 0.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
