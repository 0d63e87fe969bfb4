package com.pelrebex.sanguo.purchase_management.category.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.message.UnicornUtil;
import com.pelrebex.sanguo.purchase_management.category.model.Category;
import com.pelrebex.sanguo.purchase_management.category.presenter.CategoryPresenter;
import com.pelrebex.sanguo.purchase_management.category.presenter.ICategoryPresenter;
import com.pelrebex.sanguo.purchase_management.category.view.adapter.CategoryAdapter;
import com.pelrebex.sanguo.purchase_management.category.view.adapter.ParentCategoryAdapter;
import com.pelrebex.sanguo.purchase_management.order.view.CartActivity;
import com.pelrebex.sanguo.purchase_management.product.view.ProductListActivity;
import com.pelrebex.sanguo.purchase_management.search.PurchaseSearchActivity;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.customviews.BadgeView;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import java.util.List;

/**
 * Category screen: a parent list on the left and the full category list on the right, with each
 * side's selection following the other.
 */
public class CategoryActivity extends BaseActivity implements ICategoryView {
    private static final String TAG = "CategoryActivity";
    @BindView(R.id.img_kf_Cart)
    ImageView imgKfCart;
    @BindView(R.id.rvCategoryParent)
    RecyclerView rvCategoryParent;
    @BindView(R.id.recyclerChildrenCategory)
    RecyclerView recyclerChildrenCategory;
    /**
     * Not bound by ButterKnife; it is set from a header view in initAdapter.
     */
    TextView tvChildTitleView;
    @BindView(R.id.img_kf_Status)
    ImageView imgKfStatus;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private List<Category> mParentCategory;
    private ICategoryPresenter mCategoryPresenter;
    private LinearLayoutManager mCategoryLayoutManage;
    private CategoryAdapter mCategoryAdapter;
    private ParentCategoryAdapter mParentAdapter;
    /**
     * Never assigned, so toCategoryListAct always opens the item at index 0.
     */
    private int mIndex;
    /**
     * True while a scroll started by a parent tap is running, so onScrolled does not move the
     * parent selection back.
     */
    private boolean isClickScroll;
    private LinearLayoutManager mParentLayoutManage;


    BadgeView mBvCartNum;

    public static void starter(Context context) {
        Intent intent = new Intent(context, CategoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        addQiYuListener();
    }

    @Override
    public View createDataView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.activity_category, null);
    }

    private void init() {

        hideToolbar();
        tvTitle.setText(R.string.purchase_control);

        mCategoryPresenter = new CategoryPresenter(this);
        initAdapter();
        // The adapter has no data yet at this point, so this branch does not run on first
        // creation.
        if (mParentAdapter.getItemCount() > 0) {
            mParentAdapter.refreshUI(0);
        }
        mBvCartNum = new BadgeView(getApplicationContext());
        mBvCartNum.setTargetView(imgKfCart);
        mBvCartNum.setTextSize(7);
        // The badge is tied to the cart icon before getCartNum can call showCartNum, which needs
        // mBvCartNum.
        mBvCartNum.setBackground(50, ContextCompat.getColor(this, R.color.mainRed));
        showLoading(true);
        mCategoryPresenter.getCartNum();
        mCategoryPresenter.questData();

    }

    /**
     * Both branches set the same icon, so the unread count does not change the image.
     */
    public void addQiYuListener() {
        //初始化显示已读
        if (UnicornUtil.getUnreadCount() > 0) {
            imgKfStatus.setImageResource(R.drawable.ic_service);
        } else {
            imgKfStatus.setImageResource(R.drawable.ic_service);
        }
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, true);
    }

    private UnreadCountChangeListener mUnreadCountChangeListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            // The listener can fire after unbind has cleared the view.
            if (imgKfStatus == null) {
                return;
            }
            if (count > 0) {
                imgKfStatus.setImageResource(R.drawable.ic_service);
            } else {
                imgKfStatus.setImageResource(R.drawable.ic_service);
            }

        }
    };

    private void initAdapter() {
        mParentLayoutManage = new LinearLayoutManager(this);
        rvCategoryParent.setLayoutManager(mParentLayoutManage);

        mParentAdapter = new ParentCategoryAdapter(R.layout.item_category_parent, null);

        rvCategoryParent.setAdapter(mParentAdapter);


        mCategoryAdapter = new CategoryAdapter(null);
        mCategoryLayoutManage = new LinearLayoutManager(this);
        recyclerChildrenCategory.setLayoutManager(mCategoryLayoutManage);
        recyclerChildrenCategory.setAdapter(mCategoryAdapter);

        mParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                isClickScroll = true;
                // The parent position is used as the right-list position, which only lines up
                // while both adapters hold the same list.
                mCategoryLayoutManage.scrollToPositionWithOffset(position, 0);
                mParentAdapter.refreshUI(position);
            }
        });


        recyclerChildrenCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Once the list is idle the click-driven scroll has ended and normal syncing
                // resumes.
                if (recyclerChildrenCategory.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isClickScroll) {
                        isClickScroll = false;
                    }
                }
                if (!isClickScroll) {
                    int firstVisibleItem = mCategoryLayoutManage.findFirstVisibleItemPosition();
                    // Number of parent rows on screen, used to centre the selected row.
                    int mCount = mParentLayoutManage.findLastVisibleItemPosition()
                            - mParentLayoutManage.findFirstVisibleItemPosition();
                    if (firstVisibleItem >= 0) {
                        if (mParentAdapter.getmCurrentIndex() != firstVisibleItem) {
                            mParentAdapter.refreshUI(firstVisibleItem);
                            // Scrolls the parent list so the selected row sits mid-screen, for
                            // example first visible 10 with 6 rows showing gives index 7; clamped
                            // at 0.
                            int index = firstVisibleItem - mCount / 2;
                            if (index < 0) {
                                index = 0;
                            }

                            mParentLayoutManage.scrollToPositionWithOffset(index, 0);
                        }
                    }
                }
            }
        });


        mCategoryAdapter.setMCategoryOnItemClickListener(new CategoryAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Category categoryParent, Category category, List<Category> list, int pos) {

                mCategoryPresenter.clickChildrenCategory(view, categoryParent, category);

            }
        });

        // The header is inflated here but is not added to either adapter in this method.
        View child = getLayoutInflater().inflate(R.layout.header_category_child, null);
        tvChildTitleView = child.findViewById(R.id.tvChildTitleView);
        tvChildTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCategoryListAct();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing false unregisters the listener that addQiYuListener registered with true.
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, false);
    }


    @Override
    public void showParentCategory(List<Category> categories) {

        mParentCategory = categories;
        // Both adapters get the same list object, which keeps positions aligned for tap and scroll
        // syncing.
        mCategoryAdapter.setNewData(mParentCategory);

        mParentAdapter.setNewData(mParentCategory);
        showLoading(false);
    }


    @Override
    public void showLoading(boolean status) {
        if (status) {
            setState(CompState.EMPTY_REFRESHING);

        } else {
            setState(CompState.DATA);
        }
    }

    @Override
    public void showEmptyView() {
        setState(CompState.EMPTY);

    }


    @Override
    public void showCartNum(int cartNum) {
        // Counts of 100 and above show the R.string.text_99 text instead of the number.
        if (cartNum < 100) {
            mBvCartNum.setText(cartNum + "");
        } else {
            mBvCartNum.setText(R.string.text_99);
        }
    }

    @OnClick({R.id.img_kf_Status, R.id.img_kf_Cart, R.id.ivBack, R.id.etSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_kf_Status:
                UnicornUtil.openWXWorkService(getApplicationContext());
                break;
            case R.id.img_kf_Cart:
                CartActivity.starter(this);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.etSearch:
                PurchaseSearchActivity.starter(this);
                break;
            default:
                break;
        }
    }

    private void toCategoryListAct() {

        Intent intent = new Intent(this, ProductListActivity.class);
        // Throws when the list has not loaded yet, because mParentCategory is still null.
        Category category = mParentCategory.get(mIndex);
        String idStr = category.getId() + "";
        String categoryName = category.getName();


        intent.putExtra("category_id", idStr);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("category_brand_id", "");
        intent.putExtra("category_classify_attrs", "");

        // A new-task flag is set even though the start comes from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCategoryPresenter.getCartNum();
    }

    @Override
    public Context getMyContext() {
        return this;
    }
}
