/*
 * Shows a title and an agreement text taken from the fragment arguments that newInstance fills,
 * and closes when the close button is tapped.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;

/**
 * Bottom sheet showing the pre-sale agreement of a product under a title.
 */
public class ProductPreSellProtocolFragment extends BottomDialogFragment {

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";

    /**
     * Passing the texts as arguments keeps them when the framework re-creates the fragment, which
     * values given to a constructor would not survive.
     */
    public static ProductPreSellProtocolFragment newInstance(String title, String content) {
        ProductPreSellProtocolFragment fragment = new ProductPreSellProtocolFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product_pre_sell_protocol, null, false);
        // Applies the window animation style every time the view is created.
        getDialog().getWindow().setWindowAnimations(R.style.anim_dialog_y_fragment);
        Bundle arguments = getArguments();
        // Without arguments, for example when the fragment is created directly, both texts keep
        // the layout's own values.
        if (arguments != null) {
            ((TextView) view.findViewById(R.id.tvProtocolTitle)).setText(arguments.getString(KEY_TITLE));
            ((TextView) view.findViewById(R.id.tvProtocolContent)).setText(arguments.getString(KEY_CONTENT));
        }
        // The close button is the only control wired up here.
        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
