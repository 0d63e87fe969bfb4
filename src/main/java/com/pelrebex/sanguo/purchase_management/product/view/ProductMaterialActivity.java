/*
 * Hosts ProductMaterialFragment for one goods id, with the "trade" type, under a two-tab header
 * that replaces the toolbar. tvTitle2 is drawn as the selected tab, and tapping tvTitle1 simply
 * closes this screen without a result. Leaving through tvBack or the back key sets result code 1
 * before finishing.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

public class ProductMaterialActivity extends BaseActivity {
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tvBack)
    TextView tvBack;

    /**
     * The goods id travels under the "goodsId" extra; request code 1 is what the caller sees in
     * onActivityResult.
     */
    public static void starter(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, ProductMaterialActivity.class);
        intent.putExtra("goodsId", goodsId);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's own header with tvBack and the two tabs takes the place of the toolbar.
        hideToolbar();

        String goodsId = getIntent().getStringExtra("goodsId");

        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Added only on first creation; after recreation the restored fragment is kept.
            ft.add(R.id.container, ProductMaterialFragment.newInstance(goodsId, "trade"));
            ft.commit();
        }


        // Marks the second tab as the current one and the first as the normal one.
        tvTitle1.setBackgroundResource(R.drawable.product_tab_item_normal_bg);
        tvTitle2.setBackgroundResource(R.drawable.product_tab_item_select_bg);

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_product_material, container, false);
    }

    @OnClick({R.id.tvBack, R.id.tvTitle1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                // Result code 1 is returned for request code 1; tvTitle1 finishes without setting
                // a result.
                setResult(1);
                finish();
                break;
            case R.id.tvTitle1:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as tvBack. True is returned for every key code, so each key event is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        return true;
    }
}
