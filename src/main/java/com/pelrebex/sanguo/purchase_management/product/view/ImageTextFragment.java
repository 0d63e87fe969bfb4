/*
 * Shows a product's image-and-text detail page. It holds a list of detail strings, optional
 * promotional banners above and below them, and a two-column grid of recommended products at the
 * bottom. onCreate reads the arguments set by newInstance. onCreateView lets the base class create
 * and bind the layout, then initAdapter builds the main adapter. initAdapter also turns imageData
 * into header and footer banners and adds the recommendation block, which loads its products over
 * HTTP. Banner clicks go to a product page, a category list or a web page, chosen by the link's
 * type, and tapping a recommendation opens that product's detail page.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.web.WebActivity;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.model.AdUrlBean;
import com.pelrebex.sanguo.purchase_management.product.model.Image;
import com.pelrebex.sanguo.purchase_management.product.model.ModelBean;
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoodsVo;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.ImageTextAdapter;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.ProductListAdapter;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageTextFragment extends BaseFragment {
    /**
     * Bundle key for the list of detail strings; the banner JSON is stored under the literal key
     * "imageData" instead.
     */
    public static final String ARGUMENT = "argument";
    /**
     * This key and the classify key are also used as field names in the recommendation request
     * body.
     */
    public static final String KEY_GOOD_SKUID = "goodSkuId";
    public static final String KEY_CLASSIFY_ID = "classifyId";
    @BindView(R.id.item_recycleView_imgTxt)
    RecyclerView mRecyclerView;
    @BindView(R.id.item_empty)
    LinearLayout itemEmpty;

    /**
     * Saved in onCreateView so the header, footer and recommendation views can be inflated later
     * from initAdapter.
     */
    private LayoutInflater mInflater;
    private List<String> data;
    private String imageData;
    private String goodSkuId;
    /**
     * onCreate overwrites this with the argument value, which is null when no classify id was
     * passed.
     */
    private String mClassifyId = "";
    private ImageTextAdapter adapter;
    // 猜你喜欢
    private ProductListAdapter mFooterLikeAdapter;
    /**
     * Bottom view of the recommendation grid; it is shown only when recommendations arrive.
     */
    private View footerBottomView;
    /**
     * Section wrapping the recommendation grid; it is hidden when the request returns no products.
     */
    private View mLikeLayout;

    /**
     * Packs the detail strings, banner JSON, SKU id and classify id into the arguments that
     * onCreate reads back.
     */
    public static ImageTextFragment newInstance(ArrayList<String> list,
                                                String imageData,
                                                String goodSkuId,String classifyId) {

        ImageTextFragment fragment = new ImageTextFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARGUMENT, list);
        args.putString("imageData", imageData);
        args.putString(KEY_GOOD_SKUID, goodSkuId);
        args.putString(KEY_CLASSIFY_ID, classifyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            data = arguments.getStringArrayList(ARGUMENT);
            this.imageData = arguments.getString("imageData");
            this.goodSkuId = arguments.getString(KEY_GOOD_SKUID);
            this.mClassifyId = arguments.getString(KEY_CLASSIFY_ID);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_text, container, false);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        // The base class creates the view through createDataView and binds the fields, so
        // itemEmpty and mRecyclerView can be used only after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The placeholder shows when the detail list is null or empty; a recommendation response
        // with products can hide it again later.
        if (null != data && data.size() > 0) {
            itemEmpty.setVisibility(View.GONE);
        } else {
            itemEmpty.setVisibility(View.VISIBLE);
        }

        initAdapter();
        return view;
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ImageTextAdapter(data);
        mRecyclerView.setAdapter(adapter);
        if (null != this.imageData) {
            // imageData is a JSON array of ModelBean. The first entry becomes the header banner
            // and the second the footer banner; any further entries are ignored. Example: two
            // elements give both banners, one element gives only the header.
            List<ModelBean> beanList = JsonUtil.getBeanList(this.imageData, ModelBean.class);
            if (beanList.size() > 1) {
                ModelBean modelBean = beanList.get(0);
                initHeaderView(modelBean);
                ModelBean modelFooter = beanList.get(1);
                initFooterView(modelFooter);
            } else if (beanList.size() == 1) {
                ModelBean modelBean = beanList.get(0);
                initHeaderView(modelBean);
            }
        }
        // 猜你喜欢
        initFooterLikeView();
    }

    /**
     * 显示头部图片
     *
     * @param modelBean
     */
    private void initHeaderView(final ModelBean modelBean) {
        // Inflated without a parent; addHeaderView attaches it above the detail rows.
        View headerView = mInflater.inflate(R.layout.header_image_text, null);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.ivHeader);
        // Only the first image of the ad list is shown, so that list must not be empty.
        GlideUtil.setImage(imageView, ((Image) modelBean.getAdImgList().get(0)).getUrl(), R.drawable.def_product_detail, R.drawable.def_product_detail);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link JSON is parsed on each click, not at setup. Its type picks the target:
                // "good" opens the product detail with the current classify id, "classify" opens
                // the product list for the link's id, and "diy" opens a web page from the link
                // description. Any other type does nothing.
                AdUrlBean adUrlBean = JsonUtil.getBean(modelBean.getAdUrl(), AdUrlBean.class);
                String type = adUrlBean.getType();
                if (TextUtils.equals("good", type)) {
                    ProductDetailActivity.starter(getActivity(), adUrlBean.getGoodId(), mClassifyId);
                } else if (TextUtils.equals("classify", type)) {
                    Intent intent = new Intent(getContext(), ProductListActivity.class);
                    intent.putExtra("category_id", adUrlBean.getId());
                    getContext().startActivity(intent);
                } else if (TextUtils.equals("diy", type)) {
                    WebActivity.starter(getContext(), modelBean.getLinkDescribe());
                }
            }
        });
        adapter.addHeaderView(headerView);
    }

    /**
     * 显示底部图片
     *
     * @param modelBean
     */
    private void initFooterView(final ModelBean modelBean) {
        // Same layout and click routing as the header, but placed after the detail rows as a
        // footer.
        View footerView = mInflater.inflate(R.layout.header_image_text, null);
        ImageView imageView = (ImageView) footerView.findViewById(R.id.ivHeader);
        GlideUtil.setImage(imageView, ((Image) modelBean.getAdImgList().get(0)).getUrl(), R.drawable.def_product_detail, R.drawable.def_product_detail);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUrlBean adUrlBean = JsonUtil.getBean(modelBean.getAdUrl(), AdUrlBean.class);
                String type = adUrlBean.getType();
                if (TextUtils.equals("good", type)) {
                    ProductDetailActivity.starter(getActivity(), adUrlBean.getGoodId(), mClassifyId);
                } else if (TextUtils.equals("classify", type)) {
                    Intent intent = new Intent(getContext(), ProductListActivity.class);
                    intent.putExtra("category_id", adUrlBean.getId());
                    getContext().startActivity(intent);
                } else if (TextUtils.equals("diy", type)) {
                    WebActivity.starter(getContext(), modelBean.getLinkDescribe());
                }
            }
        });
        // Footers appear in the order they are added, and initAdapter adds this banner before the
        // recommendation block, so the banner sits above it.
        adapter.addFooterView(footerView);
    }

    /**
     * 初始化底部猜你喜欢布局
     */
    private void initFooterLikeView() {
        // Created with no rows; the getLikeData response fills it.
        mFooterLikeAdapter = new ProductListAdapter(getContext(), null);
        mFooterLikeAdapter.setShowAddCart(false);

        View footerView = mInflater.inflate(R.layout.image_footer_like, null);
        footerBottomView = mInflater.inflate(R.layout.produc_bottom_layout, null);
        // This bottom view belongs to the recommendation adapter, so it appears below the grid's
        // items.
        mFooterLikeAdapter.addFooterView(footerBottomView);

        mLikeLayout = footerView.findViewById(R.id.footer_like_layout);
        RecyclerView recyclerView = (RecyclerView) footerView.findViewById(R.id.image_footer_like_recycler);

        // Scrolling is turned off in both directions, so scroll gestures go to the outer detail
        // list instead of this nested grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Cell spacing is 4dp converted to pixels, drawn in the colour #f2f2f2.
        recyclerView.addItemDecoration(
                new DividerGridItemDecoration(
                        getContext(),
                        DisplayUtil.dip2px(MyApplication.getInstance().getApplicationContext(), 4),
                        Color.parseColor("#f2f2f2")
                )
        );
        recyclerView.setAdapter(mFooterLikeAdapter);

        // The whole recommendation block becomes the last footer of the main adapter, which is why
        // the response callback refreshes the last item.
        adapter.addFooterView(footerView);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Finds the tapped product by its position in mFooterLikeAdapter's data and opens
                // its detail page with the current classify id.
                String id = ((PurchaseGoodsVo) mFooterLikeAdapter.getData().get(position)).getId();
                ProductDetailActivity.starter(getActivity(), id, mClassifyId);
            }
        });
        // 获取数据
        getLikeData(goodSkuId);

    }

    /**
     * 获取猜你喜欢数据
     *
     * @param goodSkuId
     */
    private void getLikeData(final String goodSkuId) {
        // The body fields reuse the goodSkuId and classifyId argument keys, add fixed applyType
        // and place values, and are sent as one JSON string in modelJson.
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_GOOD_SKUID, goodSkuId);
            params.put(KEY_CLASSIFY_ID, mClassifyId);
            params.put("applyType", "good");
            params.put("place", "bottom");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("ImageTextFragment ", "classifyId -->>>  " + mClassifyId);
        // The current account's access token is sent as the token header.
        OkGo.<String>post(UrlCenter.REC_GOOD_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("modelJson", params.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // On success the code reads data.goodList and parses it into
                        // PurchaseGoodsVo items.
                        boolean success = JsonUtil.getBoolean(body, "success");
                        if (success) {
                            String data = JsonUtil.getString(body, "data");
                            String goodList = JsonUtil.getString(data, "goodList");
                            List<PurchaseGoodsVo> list = JsonUtil.getBeanList(goodList, PurchaseGoodsVo.class);
                            // With products, the grid is filled, its bottom view is shown and the
                            // empty placeholder is hidden, even when there are no detail strings.
                            // With none, the recommendation section and its bottom view are both
                            // hidden.
                            if (list.size() > 0) {
                                mFooterLikeAdapter.setNewData(list);
                                footerBottomView.setVisibility(View.VISIBLE);
                                itemEmpty.setVisibility(View.GONE);
                            } else {
                                footerBottomView.setVisibility(View.GONE);
                                mLikeLayout.setVisibility(View.GONE);
                            }
                            // The recommendation block is the adapter's last item, so refreshing
                            // the last position redraws it after its content or visibility has
                            // changed.
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        } else {
                            // On failure the server message is shown as a toast only if it is
                            // non-empty; the grid stays as it was.
                            String msg = JsonUtil.getString(body, "msg");
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
}
