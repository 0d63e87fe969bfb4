/*
 * Shows one purchase product across two swipeable pages, a detail page and a material page, with
 * two tab labels kept in step with the pager. The static starter methods pack the goods id, an
 * optional request id and a classify id into the launching intent. onCreate reads them back before
 * building the pages, since both page fragments are created from those values. Tab clicks move the
 * pager, and page changes recolour the tabs. The activity registers itself with ActivityManage on
 * create and removes itself on destroy.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.ProductMainAdapter;
import com.briraria.android.baseuicomponent.activity.ActivityManage;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity {

    private List<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.vpContain)
    ViewPager vpContain;

    @BindView(R.id.tv_tab_item_detail)
    TextView tvTabItemDetail;

    @BindView(R.id.tv_tab_item_material)
    TextView tvTabItemMaterial;

    private String mPurGoodsId;
    private int requestId;
    private static final String TAG = "ProductDetailActivity";

    public static final String KEY_GOOD_ID = "goodId";

    public static final String KEY_CLASSIFY_ID = "classifyId";

    private String mClassifyId;

    /**
     * Passes an empty classify id, and the request id is left out of the intent, so initData reads
     * it as 0.
     */
    public static void starter(Context context, String goodsId) {
        ProductDetailActivity.starter(context, goodsId, "");
    }

    public static void starter(Context context, String goodsId, int requestId) {
        ProductDetailActivity.starter(context, goodsId, requestId, "");
    }

    public static void starter(Context context, String goodsId, String classifyId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(KEY_GOOD_ID, goodsId);
        intent.putExtra(KEY_CLASSIFY_ID,classifyId);
        context.startActivity(intent);
    }

    /**
     * The "requestId" key is written as a literal here and in initData; the two must stay
     * identical or the id silently falls back to 0.
     */
    public static void starter(Context context, String goodsId,int requestId,String classifyId) {
        Intent intent = new Intent(context,ProductDetailActivity.class);
        intent.putExtra(KEY_GOOD_ID, goodsId);
        intent.putExtra("requestId",requestId);
        intent.putExtra(KEY_CLASSIFY_ID,classifyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.getInstance().addMaxActivity(new Activity[]{this});
        hideToolbar();
        // Must run before initTitleView, which hands these intent values to the page fragments.
        initData();
        initTitleView();
    }

    private void initData() {
        mPurGoodsId = getIntent().getStringExtra(KEY_GOOD_ID);
        requestId = getIntent().getIntExtra("requestId",0);
        mClassifyId = getIntent().getStringExtra(KEY_CLASSIFY_ID);
    }

    @OnClick(R.id.tv_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    private void initTitleView() {
        // List order fixes the page indexes: 0 is detail and 1 is material, which showTabItem and
        // onViewClick both rely on.
        fragmentList.add(ProductDetailFragment.newInstance(mPurGoodsId,requestId,mClassifyId));
        fragmentList.add(ProductMaterialFragment.newInstance(mPurGoodsId,"purchase"));
        ProductMainAdapter adapter = new ProductMainAdapter(getSupportFragmentManager(), null, fragmentList);
        vpContain.setAdapter(adapter);
        vpContain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires only when the selected page changes, including after setCurrentItem to another
            // page from a tab click, so tab colours follow both swipes and clicks; the first page
            // shown at start is not reported, so its initial colours come from the layout.
            @Override
            public void onPageSelected(int position) {
                showTabItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // container.
        return inflater.inflate(R.layout.activity_product_detail3, null);
    }


    /**
     * Any position other than 0 highlights the material tab; for example, 1 selects material and
     * greys detail.
     */
    private void showTabItem(int postion){
        if (postion == 0) {
            tvTabItemDetail.setBackgroundResource(R.drawable.product_tab_item_select_bg);
            tvTabItemMaterial.setBackgroundResource(R.drawable.product_tab_item_normal_bg);
        } else {
            tvTabItemDetail.setBackgroundResource(R.drawable.product_tab_item_normal_bg);
            tvTabItemMaterial.setBackgroundResource(R.drawable.product_tab_item_select_bg);
        }
    }

    @OnClick({R.id.tv_tab_item_detail, R.id.tv_tab_item_material})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_item_detail:
                vpContain.setCurrentItem(0);
                break;
            case R.id.tv_tab_item_material:
                vpContain.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The removal call is skipped while ActivityManage reports no max activities; the page
        // list and pager reference are dropped after the base teardown.
        if (ActivityManage.getInstance().getMaxActivitySize() > 0) {
            ActivityManage.getInstance().removeMaxActivity(this);
        }
        fragmentList.clear();
        vpContain = null;
    }


}
