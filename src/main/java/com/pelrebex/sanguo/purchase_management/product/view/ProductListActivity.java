package com.pelrebex.sanguo.purchase_management.product.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.message.UnicornUtil;
import com.pelrebex.sanguo.personal.utils.HandlerUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.category.model.AttrSection;
import com.pelrebex.sanguo.purchase_management.category.model.CategoryEvent;
import com.pelrebex.sanguo.purchase_management.category.model.ProductListFilterEvent;
import com.pelrebex.sanguo.purchase_management.order.view.CartActivity;
import com.pelrebex.sanguo.purchase_management.product.CartNumChangedEvent;
import com.pelrebex.sanguo.purchase_management.product.model.Product3;
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoodsVo;
import com.pelrebex.sanguo.purchase_management.product.model.SkuType;
import com.pelrebex.sanguo.purchase_management.product.presenter.ProductListPresenter;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.ProductListAdapter;
import com.pelrebex.sanguo.purchase_management.search.PurchaseSearchActivity;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.MyDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.customviews.BadgeView;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.SLog;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:商品列表界面
 */
public class ProductListActivity extends BaseActivity implements IProductListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.img_kf_Status)
    ImageView imgKfStatus;
    @BindView(R.id.img_kf_Cart)
    ImageView imgKfCart;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvDefaultSorted)
    TextView tvDefaultSorted;
    @BindView(R.id.tvSaleSorted)
    TextView tvSaleSorted;
    @BindView(R.id.tvPriceSorted)
    TextView tvPriceSorted;
    @BindView(R.id.tvFilterCondition)
    TextView tvFilterCondition;

    @BindView(R.id.recyclerProductList)
    RecyclerView recyclerProductList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.hidden_recycler)
    RecyclerView hidden_recycler;

    @BindView(R.id.btnSettlement)
    Button btnSettlement;
    @BindView(R.id.tvShoppingCartInfo)
    TextView tvShoppingCartInfo;
    @BindView(R.id.tvShoppingCartMoney)
    TextView tvShoppingCartMoney;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;


    @BindView(R.id.ll_filter)//店内筛选
            LinearLayout layout_filter;

    @BindView(R.id.ll_add_cart)
    LinearLayout llAddCart;  //加入购物车按钮区域

    @BindView(R.id.llOperation)
    LinearLayout llOperation;

    @BindView(R.id.ll_buy_sample)
    LinearLayout llBuySample;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ll_filter_more)
    LinearLayout llFilterMore;
    @BindView(R.id.tvFilterSeason)
    TextView tvFilterSeason;
    @BindView(R.id.tvFilterOk)
    TextView tvFilterOk;
    @BindView(R.id.tvFilterCancel)
    TextView tvFilterCancel;
    @BindView(R.id.tvFilterPlace)
    TextView tvFilterPlace;

    @BindView(R.id.tvAddCart)
    TextView tvAddCart;
    @BindView(R.id.tvBuyNow)
    TextView tvBuyNow;
    @BindView(R.id.vMask)
    View vMask;
    @BindView(R.id.ivType)
    ImageView ivType;


    private BadgeView mBvCartNum;

    private static final String TAG = "ProductListActivity";

    /**
     * 降序
     */
    public static final int SORTED_STATE_DESC = 0;
    /**
     * 升序
     */
    public static final int SORTED_STATE_ACS = 1;
    /**
     * 默认
     */
    public static final int SORTED_STATE_NONE = -1;
    private static final String RMB = "￥";

    private ProductListPresenter mProductListPresenter;
    private ProductListAdapter mProductListAdapter;

    private String minPrice;
    private String maxPrice;

    private Map<String, String> params;

    private MyDialogFragment myDialogFragment;
    private AddToCartFragment mAddToCartFragment;
    private String BRAND_ID;

    private String categoryId;
//    静态信息 扩展属性
    private String purClassifyAttrsString = "";
    private String PUR_TYPE;
    private boolean isBank;

    private int mCurrentPage = 1;
    private boolean mIsRefresh = false;
    private boolean mIsLoadMore = false;

    DividerGridItemDecoration decoration = new DividerGridItemDecoration(this, 10, Color.parseColor("#F2f3f5"));


    private boolean mIsLoadMoreEnd = false;


    /**
     * One handler for every bound click; each case forwards to a helper so the logic for that
     * control stays in one place.
     */
    @OnClick({R.id.etSearch, R.id.tvDefaultSorted, R.id.tvSaleSorted, R.id.tvPriceSorted, R.id.tvFilterCondition, R.id.tvFilterOk, R.id.tvFilterCancel, R.id.tvTitle, R.id.img_kf_Status, R.id.img_kf_Cart, R.id.ivType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_kf_Cart:
                CartActivity.starter(this);
                break;

            case R.id.img_kf_Status:
                UnicornUtil.openWXWorkService(this);
                break;
            case R.id.tvTitle:
                finish();
                break;
//                筛选
            case R.id.tvFilterCancel:
                dismissFilter();
                break;

            case R.id.tvFilterCondition:
                onTvFilterCondition();
                break;


            case R.id.etSearch:

                onEtSearchClicked();

                break;
            case R.id.tvDefaultSorted:
                onTvDefSortedClicked();
                break;
            case R.id.tvSaleSorted:
                onTvSaleSortedClicked();
                break;
            case R.id.tvPriceSorted:
                onTvPriceSortedClicked();
                break;
            case R.id.tvFilterOk:
                onFilterOkClicked();
                break;
//                列表布局修改
            case R.id.ivType:
                doRecyclerListTypeChange();
                break;
        }
    }

    boolean isListType = false;
    /**
     * Switches between a one-column list and a two-column grid. The current data is handed to the
     * new adapter, so the loaded pages survive the switch. The divider decoration is only used in
     * grid mode, so it is removed before the list layout and added back for the grid.
     */
    private void doRecyclerListTypeChange() {
        isListType = !isListType;
        if (isListType) {
            ivType.setImageResource(R.drawable.ic_row);
        } else {
            ivType.setImageResource(R.drawable.ic_grid);
        }
        List<PurchaseGoodsVo> data = mProductListAdapter.getData();
        if (isListType) {
            recyclerProductList.removeItemDecoration(decoration);

            mProductListAdapter = new ProductListAdapter(this, R.layout.item_product_list,data,false);

            recyclerProductList.setLayoutManager(new LinearLayoutManager(this));
        } else {
            recyclerProductList.addItemDecoration(decoration);

            mProductListAdapter = new ProductListAdapter(this, data,false);
            recyclerProductList.setLayoutManager(new GridLayoutManager(this, 2));
        }

        // A new adapter instance has no item-click or load-more listener, so they must be attached
        // again before it is shown.
        setListener();
        recyclerProductList.setAdapter(mProductListAdapter);
        mProductListAdapter.setOnLoadMoreListener(this);
    }

    /**
     * 价格满足后 确定按钮点击
     */
    private void onFilterOkClicked() {
        // The panel is hidden and the filter button toggled before validation, so they change even
        // when a bad price range returns early below.
        layout_filter.setVisibility(View.GONE);

        resetTvFilter();
        EditText etMinPrice = hidden_recycler.findViewById(R.id.etMinPrice);
        EditText etMaxPrice = hidden_recycler.findViewById(R.id.etMaxPrice);
        if (etMinPrice != null && etMaxPrice != null) {
            minPrice = etMinPrice.getText().toString().trim();
            maxPrice = etMaxPrice.getText().toString().trim();
            // Both prices empty means no price limit and passes through. Exactly one empty is
            // rejected. For example "10" and "" shows the toast and sends no request.
            if (!(TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice))) {
                if (TextUtils.isEmpty(minPrice) || TextUtils.isEmpty(maxPrice)) {
                    EasyToast.showToast(this, "价格区间必须填写完整");

                    return;
                }

                // Both values must parse as floats here; "50" and "20" is rejected because 50 >
                // 20, while equal values pass.
                if (Float.parseFloat(minPrice) > Float.parseFloat(maxPrice)) {
                    EasyToast.showToast(this, "最低价不能高于最高价！");

                    return;
                }

                params.put("minPrice", minPrice);
                params.put("maxPrice", maxPrice);

            }
        }
        // Filtering always restarts at page 1, because the old page number no longer matches the
        // new result set.
        params.put("classifyAttrIds", "" + purClassifyAttrsString);
        mCurrentPage = 1;

        params.put("start", "" + mCurrentPage);
        mProductListPresenter.requestProductData(params);
    }

    /**
     * Both branches set the same icon, so the unread count does not change the image; the null
     * check guards calls that arrive before binding or after the view is gone.
     */
    private UnreadCountChangeListener mUnreadCountChangeListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            if (imgKfStatus == null) return;
            if (count > 0)
                imgKfStatus.setImageResource(R.drawable.ic_service);
            else
                imgKfStatus.setImageResource(R.drawable.ic_service);
        }
    };
    public void addQiYuListener() {

        if (UnicornUtil.getUnreadCount() > 0)
            imgKfStatus.setImageResource(R.drawable.ic_service);
        else
            imgKfStatus.setImageResource(R.drawable.ic_service);
        // Registered with true here and removed with false in onDestroy; the two calls must stay
        // paired.
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, true);
    }

    /**
     * 点击了筛选搜索框
     */
    public void onEtSearchClicked() {

        dismissFilter();
        Intent intent = new Intent(this, PurchaseSearchActivity.class);
        startActivity(intent);
    }

    /**
     * 点击了默认排序
     * 商品默认排序（默认规则）
     */
    public void onTvDefSortedClicked() {

        // Default sort drops both sort keys, so the server falls back to its own order.
        dismissFilter();
        setSortedText(tvDefaultSorted);
        if (params.containsKey("priceSort")) {
            params.remove("priceSort");
        }
        if (params.containsKey("saleNumSort")) {
            params.remove("saleNumSort");
        }
        mCurrentPage = 1;
        params.put("start", "" + mCurrentPage);
        mProductListPresenter.changeSortCondition(params);
    }

    /**
     * 点击了销量排序
     */
    public void onTvSaleSortedClicked() {
        dismissFilter();
        setSortedText(tvSaleSorted);

        // The tag is read after setSortedText has flipped it, so the request carries the new
        // direction. Only one of saleNumSort and priceSort is ever kept in params.
        int tag = (int) tvSaleSorted.getTag();
        params.put("saleNumSort", "" + tag);
        if (params.containsKey("priceSort")) {
            params.remove("priceSort");
        }
        mCurrentPage = 1;
        params.put("start", "" + mCurrentPage);
        mProductListPresenter.changeSortCondition(params);

    }

    /**
     * 点击了价格排序
     */
    public void onTvPriceSortedClicked() {
        dismissFilter();
        setSortedText(tvPriceSorted);
        // Same rule as sales sort: the flipped tag is sent, and the sales key is removed so the
        // two sorts never combine.
        int tag = (int) tvPriceSorted.getTag();
        params.put("priceSort", "" + tag);
        if (params.containsKey("saleNumSort")) {
            params.remove("saleNumSort");
        }
        mCurrentPage = 1;
        params.put("start", "" + mCurrentPage);
        mProductListPresenter.changeSortCondition(params);
    }

    /**
     * 点击了筛选
     */
    public void onTvFilterCondition() {
        showFilter();
    }

//		创建商品列表View
    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_product_list, container, false);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the views are built so the sticky CategoryEvent can be delivered; it
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // initViews must run before initData, because initData resets the sort tags that
        // clearState(null) set to SORTED_STATE_NONE.
        initViews();

        initData();

        setListener();
        addQiYuListener();
    }

    private void initData() {

        mProductListPresenter = new ProductListPresenter(this);

        mProductListPresenter.getCartNum();

        String LEVEL_ID = AccountManager.getCurrentAccount().getLevelId();
        BRAND_ID = getIntent().getStringExtra("category_brand_id");
        isBank = getIntent().getBooleanExtra("isBrand", false);
        String THEME = getIntent().getStringExtra("category_theme");

        String PUR_GOODS_NAME = getIntent().getStringExtra("category_name");
        tvTitle.setText(PUR_GOODS_NAME);
        categoryId = getIntent().getStringExtra("category_id");

        mProductListPresenter.requestFilterData(categoryId);

        PUR_TYPE = SharePreferenceUtil.getString(this, "category_info", "category_purType");
        SLog.e("是否散茶>>" + PUR_TYPE);
        minPrice = getIntent().getStringExtra("minPrice");
        maxPrice = getIntent().getStringExtra("maxPrice");
        //入参
        String classifyAttrIds = getIntent().getStringExtra("category_classify_attrs");



        if (classifyAttrIds != null && classifyAttrIds.length() > 0) {
            // A trailing comma is added, e.g. "12" becomes "12,", and that string is sent as
            // classifyAttrIds.
            purClassifyAttrsString += classifyAttrIds + ",";
        }

        // A starting tag of 0 is SORTED_STATE_DESC, so the first tap on sales or price sorting
        // switches to ascending.
        tvSaleSorted.setTag(0);
        tvPriceSorted.setTag(0);
        params = new HashMap<>();

        // When PUR_TYPE is "1", storeLevelId is left out of the query, and that same flag is
        // passed to the adapter below.
        if (!TextUtils.equals("1", PUR_TYPE)) {
            params.put("storeLevelId", LEVEL_ID);
        }
        params.put("purGoodsName", PUR_GOODS_NAME);
        params.put("brandIds", BRAND_ID);
       params.put("classifyIds", categoryId);

        params.put("classifyAttrIds", purClassifyAttrsString);
        params.put("minPrice", minPrice);
        params.put("maxPrice", maxPrice);
        params.put("theme", THEME);
        params.put("start", "" + mCurrentPage);
        // Page size is 16, and "start" holds the page number, not an item offset.
        params.put("limit", "16");

        if (TextUtils.equals(PUR_TYPE, "1")) {
            mProductListAdapter = new ProductListAdapter(this, null,true);
        } else {
            mProductListAdapter = new ProductListAdapter(this, null,false);
        }

        mProductListAdapter.setOnLoadMoreListener(this);
        recyclerProductList.setAdapter(mProductListAdapter);

        // Data is only requested when the adapter is empty; a new adapter created with null data
        // always has zero items here.
        if (mProductListAdapter.getItemCount() <= 0) {
            mProductListPresenter.requestProductData(params);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mProductListPresenter.getCartNum();
    }

    private void initViews() {
        hideToolbar();
        clearState(null);

        String shoppingInfo = String.format(getString(R.string.shopping_cart_info), 0);
         tvShoppingCartInfo.setText(shoppingInfo);
        tvShoppingCartMoney.setText(RMB + "0.00");
        btnSettlement.setEnabled(false);

        recyclerProductList.setLayoutManager(new GridLayoutManager(this, 2));


        recyclerProductList.addItemDecoration(decoration);

        mProductListAdapter = new ProductListAdapter(this, null);


        mBvCartNum = new BadgeView(this);
        mBvCartNum.setTargetView(imgKfCart);
        mBvCartNum.setTextSize(7);
        // The badge is attached to the cart icon; its count comes from showCartNum.
        mBvCartNum.setBackground(50, ContextCompat.getColor(this, R.color.mainRed));
    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        mProductListAdapter.setOnLoadMoreListener(this);
        recyclerProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more is triggered by hand. The request runs when the list can no longer
                // scroll down.
                mProductListAdapter.setOnLoadMoreListener(ProductListActivity.this);
                if (recyclerProductList != null && !recyclerProductList.canScrollVertically(1)) {

                    if (!mIsLoadMore && !mIsLoadMoreEnd) {
                        // The 200 ms delay lets several scroll events coalesce. The flags are
                        // checked again inside, because more than one task can be queued before
                        // the first one runs.
                        HandlerUtil.delayedTask(new HandlerUtil.HandlerCallback() {
                            @Override
                            public void onRun() {
                                if (!mIsLoadMore && !mIsLoadMoreEnd) {
                                    // The busy flag is set before the page number is increased so
                                    // a second queued task cannot request the same page.
                                    // Pull-to-refresh is turned off until showData turns it back
                                    // on.
                                    mIsLoadMore = true;
                                    swipeLayout.setEnabled(false);
                                    mCurrentPage++;
                                    params.put("start", "" + mCurrentPage);
                                    mProductListPresenter.loadMoreData(params);
                                }
                            }
                        }, 200);
                    }

                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mProductListAdapter.setOnLoadMoreListener(ProductListActivity.this);
                if (recyclerProductList != null && !recyclerProductList.canScrollVertically(1)) {

                    if (!mIsLoadMore && !mIsLoadMoreEnd) {
                        HandlerUtil.delayedTask(new HandlerUtil.HandlerCallback() {
                            @Override
                            public void onRun() {
                                if (!mIsLoadMore && !mIsLoadMoreEnd) {
                                    mIsLoadMore = true;
                                    swipeLayout.setEnabled(false);
                                    mCurrentPage++;
                                    params.put("start", "" + mCurrentPage);
                                    mProductListPresenter.loadMoreData(params);
                                }
                            }
                        }, 200);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mProductListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add-to-cart icon fetches product details for the cart flow. Any other click
                // opens the detail page with the item id and the current category.
                if (view.getId()==R.id.ivProductItemAddCart){
                    mProductListPresenter.getProduct(mProductListAdapter.getData().get(position).getId(), AccountManager.getCurrentAccount().getLevelId());
                }else {
                    List data = mProductListAdapter.getData();
                    String STORE_LEVEL_ID = ((PurchaseGoodsVo) data.get(position)).getId();
                    ((PurchaseGoodsVo) data.get(position)).getLabel();
                    ProductDetailActivity.starter(ProductListActivity.this, STORE_LEVEL_ID,categoryId);

                }
            }
        });
    }

    /**
     * 显示筛选
     */
    private void showFilter() {
        // The dialog exists only after createFilterView received at least one section; until then
        // a toast is shown.
        if (myDialogFragment != null) {
            myDialogFragment.show(getSupportFragmentManager());
        } else {
            ToastUtils.toastShort("暂无筛选数据哦~");
        }
    }

    /**
     * 隐藏筛选
     */
    private void dismissFilter() {
        layout_filter.setVisibility(View.GONE);
        tvFilterCondition.setSelected(false);
    }

    /**
     * 清空状态恢复默认状态
     */
    private void clearState(TextView currentTV) {
        // A null argument means default sort is active. Every sort button except the one passed in
        // is reset to SORTED_STATE_NONE with the neutral icon.
        if (currentTV == null) {
            tvDefaultSorted.setSelected(true);
        } else {
            tvDefaultSorted.setSelected(false);
        }

        Drawable up = ContextCompat.getDrawable(this, R.drawable.ic_normal_sorted);
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());

        if (currentTV != tvSaleSorted) {
            tvSaleSorted.setSelected(false);
            tvSaleSorted.setTag(SORTED_STATE_NONE);
            tvSaleSorted.setCompoundDrawables(null, null, up, null);
        }
        if (currentTV != tvPriceSorted) {
            tvPriceSorted.setSelected(false);
            tvPriceSorted.setTag(SORTED_STATE_NONE);
            tvPriceSorted.setCompoundDrawables(null, null, up, null);
        }

        if (currentTV != tvFilterCondition) {
            tvFilterCondition.setSelected(false);
        }
    }

    /**
     * 设置状态的文字
     */
    private void setSortedText(TextView tvSorted) {

        clearState(tvSorted);

        tvSorted.setSelected(true);
        // Default sort has no direction, so its tag and icon are left alone.
        if (tvSorted == tvDefaultSorted) return;
        int state = (int) tvSorted.getTag();

        SLog.d(TAG, "state = " + state);

        // NONE and DESC both go to ascending, and ascending goes to descending, so repeated taps
        // alternate between the two directions.
        switch (state) {
            case SORTED_STATE_NONE:
                setTextDrawable(tvSorted, ContextCompat.getDrawable(ProductListActivity.this, R.drawable.ic_increase_sorted), SORTED_STATE_ACS);
                break;
            case SORTED_STATE_DESC:
                setTextDrawable(tvSorted, ContextCompat.getDrawable(ProductListActivity.this, R.drawable.ic_increase_sorted), SORTED_STATE_ACS);
                break;

            case SORTED_STATE_ACS:
                setTextDrawable(tvSorted, ContextCompat.getDrawable(ProductListActivity.this, R.drawable.ic_decrease_sorted), SORTED_STATE_DESC);
                break;
        }
    }

    /**
     * 按钮附带图片
     */
    private void setTextDrawable(TextView tvSorted, Drawable right, int state) {
        // The tag stores the direction state that the click handlers send as the sort value.
        tvSorted.setTag(state);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        tvSorted.setCompoundDrawables(null, null, right, null);
    }


    @Override
    public void showData(List<PurchaseGoodsVo> data, boolean isShowMore) {

        if (data != null && data.size() > 0) {

            // An append keeps the current rows. A first page replaces them, scrolls to the top and
            // allows loading more again.
            if (isShowMore) {
                mProductListAdapter.addData(data);

            } else {

                mProductListAdapter.setNewData(data);
                recyclerProductList.scrollToPosition(0);
                mIsLoadMoreEnd = false;
            }

            if (mIsRefresh) {
                mIsRefresh = !mIsRefresh;
                mProductListAdapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);

            }
            if (mIsLoadMore) {
                mIsLoadMore = false;
                swipeLayout.setEnabled(true);
                mProductListAdapter.loadMoreComplete();
            }

        } else {
            // An empty or null page marks the end of the list. With more than 3 rows the adapter
            // shows its end footer; otherwise load-more is turned off.
            mIsLoadMoreEnd = true;
            if (mProductListAdapter.getDataSize() > 3) {
                mIsLoadMore = false;
                mProductListAdapter.loadMoreEnd();
            } else {
                mProductListAdapter.setEnableLoadMore(false);
            }

        }
    }

    @Override
    public Context getMyContext() {
        // The application context is returned, so callers never hold this activity.
        return MyApplication.getAppContext();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            setState(CompState.EMPTY_REFRESHING);

        } else {
            setState(CompState.DATA);
        }
    }

    @Override
    public void showEmptyView() {
        mIsLoadMore = false;
        mIsRefresh = false;
        View view = View.inflate(this, R.layout.empty_category, null);
        mProductListAdapter.setNewData(null);
        mProductListAdapter.setEmptyView(view);


    }

    @Override
    public void showProductNumAndPrice() {

    }

    @Override
    public void createFilterView(List<AttrSection> mAttrSections) {

        // No sections means no dialog, so showFilter will show its "no filter data" toast.
        if (mAttrSections.size() > 0) {
            myDialogFragment = MyDialogFragment.newInstance(GsonUtils.object2String(mAttrSections),isBank ? BRAND_ID : "");

        }

    }

    @Override
    public void showCartNum(int cartNum) {
        // Counts of 100 or more show the text_99 string instead of the number.
        if (cartNum < 100) {
            mBvCartNum.setText("" + cartNum);
        } else {
            mBvCartNum.setText(R.string.text_99);
        }

    }

    @Override
    public void showAddCart(Product3 product) {
        // If any SKU type offers more than one item, the user must pick in the dialog. Otherwise
        // the first SKU is added directly, using its start quantity as the amount.
        boolean hasMutilListType = false;
        List<SkuType> skuTypeList = product.getSkuTypeList();
        if (skuTypeList != null) {
            for (SkuType s : skuTypeList) {
                if (s != null) {
                    if (s.getCargoSkuItemList() != null && s.getCargoSkuItemList().size() > 1)
                        hasMutilListType = true;
                }
            }
        }

        if (hasMutilListType) {
            mAddToCartFragment = AddToCartFragment.newInstance(product, true);
            mAddToCartFragment.show(getSupportFragmentManager());
        } else {
            if (product.getGoodSkuVoList() != null && product.getGoodSkuVoList().size() > 0) {
                mProductListPresenter.addCart(product.getGoodSkuVoList().get(0).getId(), "" + product.getGoodSkuVoList().get(0).getStartNum());

            }
        }
    }


    @Override
    public void onRefresh() {
        boolean refresh = mIsRefresh;
        // A pull while a refresh is running is ignored. Load-more is turned off until the new
        // first page arrives.
        if (!refresh) {
            mIsRefresh = true;
            mProductListAdapter.setEnableLoadMore(false);
            swipeLayout.setRefreshing(false);
            mCurrentPage = 1;
//            调用刷新函数进行刷新
            params.put("start", "" + mCurrentPage);
            mProductListPresenter.refreshData(params);

        }
    }

    private void resetTvFilter() {
        // Flips the filter button selection.
        boolean selected = tvFilterCondition.isSelected();
        if (selected) {
            tvFilterCondition.setSelected(false);
        } else {
            tvFilterCondition.setSelected(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing false removes the unread listener added in addQiYuListener.
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, false);
        mProductListPresenter = null;
        mProductListAdapter = null;

        EventBus.getDefault().unregister(this);

        // Pending requests tagged with this activity are cancelled so that no callbacks run after
        // destroy.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParentCategoryEvent(CategoryEvent categoryEvent) {
        if (categoryEvent != null) {
            tvTitle.setText(categoryEvent.getName());
            // The sticky event is removed after use, so it sets the title only once.
            EventBus.getDefault().removeStickyEvent(categoryEvent);
        }
    }


    /**
     * An add from the add-to-cart dialog refreshes the cart count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartNumChangedEvent(CartNumChangedEvent event) {
        if (event.getResult()) {
            mProductListPresenter.getCartNum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductListFilterEvent(ProductListFilterEvent productListFilterEvent) {

        Map<String, String> p = productListFilterEvent.getParams();



        // An empty classifyIds value falls back to the category from the intent, and then to an
        // empty string. A missing key clears the value.
        if (p.containsKey("classifyIds")) {
            if (!StringUtil.isEmpty(p.get("classifyIds"))) {
                params.put("classifyIds", p.get("classifyIds"));
            } else {
                if (!StringUtil.isEmpty(categoryId)) {
                    params.put("classifyIds", categoryId);
                } else {
                    params.put("classifyIds", "");
                }
            }

        } else {
            params.put("classifyIds", "");
        }

       // Every key missing from the event is removed from params, so the event fully replaces the
       // brand, attribute and price filters.
       if (p.containsKey("brandIds")) {
            params.put("brandIds", p.get("brandIds"));
        } else {
            params.remove("brandIds");
        }

       if (p.containsKey("classifyAttrIds")) {
            params.put("classifyAttrIds", p.get("classifyAttrIds"));
        } else {
            params.remove("classifyAttrIds");
        }

        if (p.containsKey("minPrice")) {
            params.put("minPrice", p.get("minPrice"));
        } else {
            params.remove("minPrice");
        }
        if (p.containsKey("maxPrice")) {
            params.put("maxPrice", p.get("maxPrice"));
        } else {
            params.remove("maxPrice");
        }
        // A new filter restarts at page 1.
        mCurrentPage = 1;
        params.put("start", "" + mCurrentPage);
        params.put("classifyId", categoryId);
        mProductListPresenter.changeSortCondition(params);

    }
}
