/*
 * Renders the detail screen for one purchasable good and handles its actions: adding to cart,
 * buying, paying a deposit, favoriting, opening customer service, picking a delivery address and
 * jumping to the detail tabs. init reads the arguments and has a ProductDetailPresenter request
 * the detail and comments, and the presenter answers through the IProductDetailView callbacks.
 * showData must store product3 before showProductDetail, showItemAddress or any click reads it.
 * The position field holds the chosen SKU index, which SkuChangedEvent updates before the price,
 * promotion, countdown and button state are redrawn for that SKU. EventBus is registered in
 * onCreate and unregistered in onDestroyView.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.common.utils.TimeUtils;
import com.pelrebex.sanguo.common.web.MallActivity;
import com.pelrebex.sanguo.message.UnicornUtil;
import com.pelrebex.sanguo.personal.event.CollectEvent;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;
import com.pelrebex.sanguo.purchase_management.order.model.CartVo;
import com.pelrebex.sanguo.purchase_management.order.model.KdServicer;
import com.pelrebex.sanguo.purchase_management.order.model.Tpl;
import com.pelrebex.sanguo.purchase_management.order.view.CartActivity;
import com.pelrebex.sanguo.purchase_management.product.CartNumChangedEvent;
import com.pelrebex.sanguo.purchase_management.product.SkuChangedEvent;
import com.pelrebex.sanguo.purchase_management.product.model.BaseProperty;
import com.pelrebex.sanguo.purchase_management.product.model.BestActivity;
import com.pelrebex.sanguo.purchase_management.product.model.Comment;
import com.pelrebex.sanguo.purchase_management.product.model.GoodSkuVo;
import com.pelrebex.sanguo.purchase_management.product.model.Image;
import com.pelrebex.sanguo.purchase_management.product.model.Product3;
import com.pelrebex.sanguo.purchase_management.product.model.PromotionalInfo;
import com.pelrebex.sanguo.purchase_management.product.model.Rule;
import com.pelrebex.sanguo.purchase_management.product.model.SupplyPrice;
import com.pelrebex.sanguo.purchase_management.product.presenter.ProductDetailPresenter;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.CommentListAdapter;
import com.pelrebex.sanguo.purchase_management.utils.DrawableUtil;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.pelrebex.sanguo.purchase_management.utils.ViewUtil;
import com.pelrebex.sanguo.purchase_management.widgets.ImageGallery;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.frameworkbase.customviews.BadgeView;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.solvator.jdaddress.bean.City;
import com.solvator.jdaddress.bean.County;
import com.solvator.jdaddress.bean.Province;
import com.solvator.jdaddress.bean.Street;
import com.solvator.jdaddress.widget.AddressSelector;
import com.solvator.jdaddress.widget.BottomDialog;
import com.solvator.jdaddress.widget.OnAddressSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the listener for the address picker's result and as the close
 * callback of the bottom address dialog.
 */
public class ProductDetailFragment extends BaseFragment implements IProductDetailView, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.igView)
    ImageGallery igView;
    @BindView(R.id.ivTag)
    ImageView ivTag;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOriginalPrice)
    TextView tvOriginalPrice;
    @BindView(R.id.tvRetailPrice)
    TextView tvRetailPrice;
    @BindView(R.id.tvSalesVolume)
    TextView tvSalesVolume;
    @BindView(R.id.tvTimeDesc)
    TextView tvTimeDesc;
    @BindView(R.id.tvBuyerNum)
    TextView tvBuyerNum;
    @BindView(R.id.tvStartNum)
    TextView tvStartNum;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.cv)
    CountdownView cv;
    @BindView(R.id.tvDateDay)
    TextView tvDateDay;
    @BindView(R.id.itemNavigation)
    LinearLayout itemNavigation;
    @BindView(R.id.tvTitleLabel)
    TextView tvTitleLabel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.tvSupplyPrice)
    TextView tvSupplyPrice;
    @BindView(R.id.tvPriceSection)
    TextView tvPriceSection;
    @BindView(R.id.tvNumSection)
    TextView tvNumSection;
    @BindView(R.id.tvScBuyNum)
    TextView tvScBuyNum;
    @BindView(R.id.itemScSection)
    FrameLayout itemScSection;
    @BindView(R.id.itemStartNum)
    LinearLayout itemStartNum;
    @BindView(R.id.tvLimitNum)
    TextView tvLimitNum;
    @BindView(R.id.itemLimit)
    LinearLayout itemLimit;
    @BindView(R.id.itemPromotion)
    RelativeLayout itemPromotion;
    @BindView(R.id.space)
    View space;
    @BindView(R.id.itemExampleComment)
    LinearLayout itemExampleComment;
    @BindView(R.id.rvExampleComment)
    RecyclerView rvExampleComment;
    @BindView(R.id.btnService)
    TextView btnService;
    @BindView(R.id.btnCollect)
    TextView btnCollect;
    @BindView(R.id.btnPayEarnest)
    TextView btnPayEarnest;
    @BindView(R.id.btnAdd2ShoppingCart)
    TextView btnAdd2ShoppingCart;
    @BindView(R.id.btnBuy)
    TextView btnBuy;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tvChoose)
    TextView tvChoose;
    @BindView(R.id.itemChoose)
    RelativeLayout itemChoose;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.tvPreSellLabel)
    TextView tvPreSellLabel;
    @BindView(R.id.tvPreSellLabelDesc)
    TextView tvPreSellLabelDesc;
    @BindView(R.id.itemPreSellLabel)
    LinearLayout itemPreSellLabel;
    @BindView(R.id.ivCart)
    ImageView ivCart;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.tvChooseAmount)
    TextView tvChooseAmount;
    @BindView(R.id.btnReadMore)
    TextView btnReadMore;
    @BindView(R.id.tvSaleType)
    TextView tvSaleType;
    @BindView(R.id.tvLimit)
    TextView tvLimit;
    @BindView(R.id.tvShipTime)
    TextView tvShipTime;
    @BindView(R.id.itemFinalPayment)
    LinearLayout itemFinalPayment;
    @BindView(R.id.tvFinalPrice)
    TextView tvFinalPrice;
    @BindView(R.id.tvFinalPaymentDate)
    TextView tvFinalPaymentDate;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;
    @BindView(R.id.itemProductParameter)
    RelativeLayout itemProductParameter;
    @BindView(R.id.itemPromotionInfo)
    LinearLayout itemPromotionInfo;
    @BindView(R.id.tvSendTo)
    TextView tvSendTo;
    @BindView(R.id.tvSendToAddress)
    TextView tvSendToAddress;
    @BindView(R.id.itemAddress)
    FrameLayout itemAddress;
    @BindView(R.id.tvPostInfo)
    TextView tvPostInfo;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    /**
     * The field name differs from the view id clCustomized; this block shows only for custom-made
     * goods, and tapping it opens customer service the same way btnService does.
     */
    @BindView(R.id.clCustomized)
    ConstraintLayout mConstrintLayout;

    /**
     * Index into product3's goodSkuVoList for the chosen SKU; it starts at 0 and only
     * SkuChangedEvent changes it, and favorite, freight, collect, cart and service all read it.
     */
    private int position = 0;
    private ProductDetailPresenter mProductDetailPresenter;
    /**
     * Set in showData and cleared in onDestroyView; most display methods and click cases read it
     * without a null check, so they assume showData has already run.
     */
    private Product3 product3;
    /**
     * Built in showProductDetail from product3; the cart and choose clicks show it under the tag
     * btnCart, and the buy and earnest clicks show it under btnPay.
     */
    private AddToCartFragment addToCartFragment;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    private String goodId;
    private String classifyId;
    /**
     * True only when the product's sample flag is "1" and a sample object exists; it picks the
     * bottom buttons and makes getCarVos use the sample price.
     */
    private boolean isSample;
    /**
     * Mirrors the favorite state of the current SKU; onDestroyView posts a cancel-collect
     * CollectEvent when this is false.
     */
    private boolean favorite;
    /**
     * Created lazily on the first address tap, reused after that, and dropped in onDestroyView.
     */
    private BottomDialog dialog;
    private BadgeView mBvCartNum;
    /**
     * A value of 1 makes the cart icon finish the host activity instead of starting CartActivity.
     */
    private int requestId;
    /**
     * Filled by getRuleListData for the current SKU's promotions and passed as JSON to the
     * promotion dialog; it is cleared when the SKU has no promotional info.
     */
    private List<Rule> mRuleList = new ArrayList<>();
    /**
     * Compared with the app bar's vertical offset; at its value of 0, any negative offset from a
     * collapsing app bar shows ivTop.
     */
    private int mScrollY = 0;
    Unbinder mUnbinder;
    private String preSellAgreement;
    /**
     * Unit of the current SKU, set in showProductChangeablePart before getRuleListData reads it
     * for the start-quantity rule.
     */
    String unit;

    /**
     * Redraws the service button's top drawable for the unread count; the null check covers
     * callbacks that arrive after ButterKnife has unbound the views.
     */
    private UnreadCountChangeListener mUnreadCountChangeListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int i) {
            if (btnService != null) {
                DrawableUtil.setDifferentDrawableTop(MyApplication.getAppContext(), btnService, i);
            }
        }
    };

    /**
     * The three keys stored here must match the ones init reads back from getArguments.
     */
    public static ProductDetailFragment newInstance(String goodId, int requestId, String classifyId) {
        ProductDetailFragment f = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("goodId", goodId);
        args.putInt("requestId", requestId);
        args.putString("classifyId", classifyId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to SkuChangedEvent and CartNumChangedEvent; the matching unregister is in
        // onDestroyView, not onDestroy.
        EventBus.getDefault().register(this);
        hideToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen returns to the foreground; the presenter
        // already exists because init runs from onViewCreated, which comes before onResume.
        mProductDetailPresenter.getCartNum();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("DrawableUtil : ", "createDataView createDataView createDataView");
        // Inflated without a parent and without attaching; the returned view is handed back to the
        // caller as is.
        View view = inflater.inflate(R.layout.fragment_product_detail, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound in onCreateView, so the service listener and init can use btnService,
        // tabLayout and ivCart here.
        addQiYuListener();
        init();
    }

    /**
     * Also runs again when a countdown reaches zero; each call creates a fresh presenter,
     * re-requests detail and comments for the current account level, and builds a new cart badge
     * on ivCart.
     */
    private void init() {
        ViewUtil.addTabLayoutDivider(MyApplication.getAppContext(), tabLayout);
        goodId = getArguments().getString("goodId");
        requestId = getArguments().getInt("requestId");
        classifyId = getArguments().getString("classifyId");
        String id = AccountManager.getCurrentAccount().getLevelId();
        mProductDetailPresenter = new ProductDetailPresenter(this);
        // The account's level id goes along with the good id, so the detail returned depends on
        // the signed-in account's level.
        mProductDetailPresenter.requestProductDetailInfo(goodId, id);
        mProductDetailPresenter.requestComments(goodId);
        mBvCartNum = new BadgeView(MyApplication.getAppContext());
        mBvCartNum.setTargetView(ivCart);
        mBvCartNum.setTextSize(7);
        // The badge uses text size 7 and a mainRed background; the 50 is passed through to
        // BadgeView as is.
        mBvCartNum.setBackground(50, ContextCompat.getColor(MyApplication.getAppContext(), R.color.mainRed));
    }

    /**
     * Draws the current unread count first so the icon is correct before any change event; the
     * true flag registers the listener, and onDestroyView passes false to remove it.
     */
    public void addQiYuListener() {
        int unreadCount = UnicornUtil.getUnreadCount();
        DrawableUtil.setDifferentDrawableTop(MyApplication.getAppContext(), btnService, unreadCount);
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, true);
    }

    /**
     * The dialog routes its result to onAddressSelected and its close request to dialogClose, both
     * on this fragment.
     */
    private void popupAddressSelector() {
        if (dialog == null) {
            dialog = new BottomDialog(getActivity());
            //监听选择结果
            dialog.setOnAddressSelectedListener(this);
            dialog.setDialogDismissListener(this);
        }

        dialog.show();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view built by the base class; the Unbinder is kept so
        // onDestroyView can release them.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Detaches the service listener, unbinds the views and destroys the presenter before clearing
     * it; the cancel-collect event is posted only when the current SKU is not a favorite.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRuleList.clear();
        mBvCartNum = null;
        igView = null;
        itemPromotion = null;
        product3 = null;
        viewpager = null;
        dialog = null;
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, false);
        mUnbinder.unbind();
        mProductDetailPresenter.onDestroy();
        mProductDetailPresenter = null;
        if (!favorite) {
            CollectEvent event = new CollectEvent();
            event.setCancelCollect(true);
            EventBus.getDefault().post(event);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.toastShort(msg);
    }

    /**
     * Maps the presenter's loading flag onto the base fragment's states: refreshing while loading,
     * data once done.
     */
    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            setState(CompState.EMPTY_REFRESHING);
        } else {
            setState(CompState.DATA);
        }
    }

    /**
     * Each tap builds the preview list from the same URLs and opens ImagePreviewActivity at the
     * tapped index; an empty URL list opens nothing.
     */
    @Override
    public void showImages(List<String> imgUrls) {
        //注册商品大图点击事件
        igView.setOnItemClickListener(new ImageGallery.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                ArrayList<ImageInfo> imageInfos = getImageList(imgUrls);
                if (imageInfos.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_INFO", imageInfos);
                    bundle.putInt("CURRENT_ITEM", position);
                    getContext().startActivity(new Intent(getContext(),
                            ImagePreviewActivity.class).putExtras(bundle));
                }
            }
        });
        igView.show(imgUrls, R.drawable.icon_def);
    }

    /**
     * Each URL is used both as the large image and as the thumbnail, one ImageInfo per URL in the
     * same order.
     */
    private ArrayList<ImageInfo> getImageList(List<String> imgUrls) {
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        for (String path : imgUrls) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(path);
            info.setThumbnailUrl(path);
            imageInfos.add(info);
        }
        return imageInfos;
    }

    /**
     * Reads the stored product3 field for the cart dialog and the SKU list, and uses the argument
     * only for the sample check.
     */
    @Override
    public void showProductDetail(Product3 product) {
        addToCartFragment = AddToCartFragment.newInstance(product3, true);
        isSample = TextUtils.equals("1", product.getIsSample()) && product.getSample() != null;
        ViewUtil.setBottomBtnVisibleDependOnIsSample(btnAdd2ShoppingCart, btnBuy, btnPayEarnest, isSample);
        // With more than one SKU and a sku type on the first item, each SKU whose name is longer
        // than the unit and ends with it is drawn in turn, so the last match stays on screen. For
        // unit "kg" and names "5kg" and "10kg", index 0 and then index 1 are drawn and SKU 1 is
        // shown. A name no longer than the unit draws index 0, and the position field is not
        // changed here.
        if (product3.getGoodSkuVoList().size() > 1 && product3.getCargoSkuType().getCargoSkuItemList().get(0).getSkuType() != null) {
            for (int i = 0; i < product3.getGoodSkuVoList().size(); i++) {
                String skuName = product3.getGoodSkuVoList().get(i).getCargoSkuName();
                // This local unit is the name of the first nested sku item and hides the field of
                // the same name, which showProductChangeablePart sets later.
                String unit = product3.getCargoSkuType().getCargoSkuItemList().get(0).getSkuType().getCargoSkuItemList().get(0).getName();
                if (unit.length() < skuName.length()) {
                    if (skuName.substring(skuName.length() - unit.length(), skuName.length()).equals(unit)) {
                        showItemNavigationData(i);
                        showProductChangeablePart(i);
                    }
                } else {
                    showItemNavigationData(0);
                    showProductChangeablePart(0);
                }
            }
        } else {
            showItemNavigationData(0);
            showProductChangeablePart(0);
        }
    }

    /**
     * Redraws everything that depends on the SKU at the given index: title, prices, stock,
     * promotion rows, countdown, tips and button state; it returns early when the SKU list is null
     * or empty.
     */
    private void showProductChangeablePart(int position) {
        if (product3.getGoodSkuVoList() == null || product3.getGoodSkuVoList().size() < 1) {
            return;
        }

        int limitNum = 0;
        long timeToStart = 0L;
        boolean notStart = false;
        // Uses the field position, not the parameter, to pick the SKU whose favorite status is
        // fetched; onEvent sets the field before calling here, so on that path both point to the
        // same SKU.
        mProductDetailPresenter.requestFavoriteStatus(product3.getGoodSkuVoList().get(this.position).getPurGoodsId());
        //商品标题前的标签
        String purGoodsName = product3.getPurGoodsName();
        String label = product3.getLabel();
        TextUtil.setText(tvTitleLabel, label);
        //商品标题

        TextUtil.setBlankSpacingForText(label, tvTitle, purGoodsName);
        //商品子标题
        TextUtil.setText(tvSubTitle, product3.getPurSubtitle());
        GoodSkuVo goodSkuVo = (GoodSkuVo) product3.getGoodSkuVoList().get(position);
        PromotionalInfo promotionalInfo = goodSkuVo.getPromotionalInfo();
        Log.d("ProductDetailFragment", "init    " + product3.getIsCustomMade());
        // The custom-made block shows only when the flag is exactly "T"; any other value hides it.
        if (product3.getIsCustomMade().equals("T")) {
            mConstrintLayout.setVisibility(View.VISIBLE);
        } else {
            mConstrintLayout.setVisibility(View.GONE);
        }
        //商品单位
        unit = goodSkuVo.getUnit();
        //商品销量
        tvSalesVolume.setText("销量: " + product3.getTotalSaleNum());
        //商品零售价
        String retailPrice = String.format(getString(R.string.detail_product_retail_price), goodSkuVo.getRetailPrice()) + "/" + unit;
        TextUtil.setDifferentSizeText(tvRetailPrice, retailPrice, ".", 12, 10);
        //库存
        int stock = TextUtil.getStock(goodSkuVo.getOnSalesNo(), goodSkuVo.getCargoSkuStock());
        // Holds the big price text for tvPrice; the presale and discount branches fill it, and an
        // empty value becomes "¥0.00" once the activity handling is done.
        String t = "";
        // Tiered pricing: the start-quantity row is hidden and the price and quantity columns are
        // built as comma-joined lists. The promotion handling below is skipped entirely for this
        // product type.
        if (TextUtils.equals("T", product3.getIsSancha())) {
            itemStartNum.setVisibility(View.GONE);
            StringBuilder priceBuilder = new StringBuilder();
            StringBuilder stringBuilder = new StringBuilder();
            List<SupplyPrice> supplyPrices = goodSkuVo.getSupplyPriceList();
            for (SupplyPrice supplyPrice : supplyPrices) {
                priceBuilder.append(getString(R.string.point, supplyPrice.getSupplyPrice()));
                priceBuilder.append(",");
                //商品结束数量(0:无限制，其余值显示)
                if (supplyPrice.getSectionEnd() != 0) {
                    stringBuilder.append(supplyPrice.getSectionStart());
                    stringBuilder.append("-");
                    stringBuilder.append(supplyPrice.getSectionEnd());
                    stringBuilder.append(",");
                } else {
                    stringBuilder.append(">");
                    stringBuilder.append(supplyPrice.getSectionStart() - 1);
                    stringBuilder.append(",");
                }
            }
            itemScSection.setVisibility(View.VISIBLE);
            tvSupplyPrice.setVisibility(View.GONE);
            tvScBuyNum.setText("购买数量(" + unit + ")");
            // Commas become runs of spaces to space out the columns, nine for prices and ten for
            // quantities; the trailing comma becomes trailing spaces.
            tvPriceSection.setText(priceBuilder.toString().replace(",", "         "));
            tvNumSection.setText(stringBuilder.toString().replace(",", "          "));
        } else {
            itemScSection.setVisibility(View.GONE);
            tvSupplyPrice.setVisibility(View.VISIBLE);
            //供货价
            String supplyPrice = String.format(getString(R.string.detail_product_supply_price), goodSkuVo.getSupplyPrice()) + "/" + unit;
            TextUtil.setDifferentSizeText(tvSupplyPrice, supplyPrice, ".", 15, 12);
            // 起订量大于等于1时才显示起订量
            if (goodSkuVo.getMulNumFlag() && goodSkuVo.getStartNum() >= 1) {
                itemStartNum.setVisibility(View.VISIBLE);
                tvStartNum.setText(goodSkuVo.getStartNum() + unit);
            } else {
                itemStartNum.setVisibility(View.GONE);
            }
            if (promotionalInfo != null) {
                // Rules are rebuilt before the tags are drawn, and the field unit set above is
                // already current, so the start-quantity rule carries this SKU's unit.
                getRuleListData(promotionalInfo, goodSkuVo);
                showProductTags(promotionalInfo);

                // bestActivity is read without a null check, so any promotional info that reaches
                // this point must carry one.
                BestActivity bestActivity = promotionalInfo.getBestActivity();
                String activityName = bestActivity.getActivityName();
                // Both counts are ints, so they are added before the suffix is appended: sale 5 and
                // virtual 3 yield "8人已定".
                String buyerNum = bestActivity.getSaleNum() + bestActivity.getVmCount() + "人已定";
                tvBuyerNum.setText(buyerNum);
                //如果是预售商品
                if (TextUtils.equals("预售", activityName)) {

                    //预售库存
                    stock = bestActivity.getPresellNum();
                    itemPreSellLabel.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(bestActivity.getPresellDesc())
                            && StringUtil.isEmpty(bestActivity.getTag2())) {
                        itemPreSellLabel.setVisibility(View.GONE);
                    } else {
                        tvPreSellLabelDesc.setText(bestActivity.getPresellDesc());
                        tvPreSellLabel.setText(bestActivity.getTag2());
                    }

                    long shipTime = bestActivity.getShipTime();
                    if (shipTime > 0L) {
                        tvShipTime.setVisibility(View.VISIBLE);
                        tvShipTime.setText("预计发货时间:" + TimeUtils.long2DataDay(bestActivity.getShipTime()));
                    }

                    //两阶段预售
                    if (TextUtils.equals("second", bestActivity.getPresellType())) {
                        itemFinalPayment.setVisibility(View.VISIBLE);

                        //尾款
                        String finalPrice = String.format(getString(R.string.detail_product_final_price), bestActivity.getRemainingAmount()) + "/" + unit;
                        TextUtil.setDifferentSizeText(tvFinalPrice, finalPrice, ".", 12, 10);
                        //尾款支付时间
                        String paymentStart = TimeUtils.time2Day(bestActivity.getPaymentStart());
                        String paymentEnd = TimeUtils.time2Day(bestActivity.getPaymentEnd());
                        tvFinalPaymentDate.setText("(" + paymentStart + "-" + paymentEnd + ")");

                        //定金
                        tvSupplyPrice.setVisibility(View.VISIBLE);
                        t = String.format(getString(R.string.order_product_price), bestActivity.getFirstAmount());
                        String supplyPrice1 = String.format(getString(R.string.detail_product_pre_price), bestActivity.getPresellAmount()) + "/" + unit;
                        TextUtil.setDifferentSizeText(tvSupplyPrice, supplyPrice1, ".", 15, 12);
                        tvSupplyPrice.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.mainRed));
                    } else if (TextUtils.equals("one", bestActivity.getPresellType())) {
                        t = String.format(getString(R.string.order_product_price), bestActivity.getPresellAmount());
                        tvSupplyPrice.setVisibility(View.GONE);
                    }
                    //如果是打折活动
                } else if (TextUtils.equals("打折", activityName)) {
                    tvSupplyPrice.setVisibility(View.GONE);
                    t = String.format(getString(R.string.order_product_price), bestActivity.getFinalAmount());
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    String name = getString(R.string.product_price, goodSkuVo.getSupplyPrice());
                    tvOriginalPrice.setText(name);
                    tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // As above, the two ints are summed before the suffix is appended.
                    tvBuyerNum.setText(bestActivity.getBuyNum() + bestActivity.getVmNum() + "人抢订");
                } else {
                    itemPreSellLabel.setVisibility(View.GONE);
                    tvShipTime.setVisibility(View.GONE);
                }
                t = StringUtil.isEmpty(t) ? "¥0.00" : t;
                String price = t + "/" + unit;
                TextUtil.setDifferentSizeText(tvPrice, price, ".", 30, 20);
                // The tag image loads only when tag1 is non-empty and its valid flag is "T";
                // otherwise ivTag keeps whatever it showed before.
                if (!TextUtils.isEmpty(bestActivity.getTag1()) && TextUtils.equals("T", bestActivity.getTag1Valid())) {
                    GlideUtil.setImage(ivTag, bestActivity.getTag1(), R.drawable.def_product_detail, R.drawable.def_product_detail);
                }
                //限购
                if (bestActivity.getLimitFlg()) {
                    itemLimit.setVisibility(View.VISIBLE);
                    limitNum = bestActivity.getLimitNum();
                    tvLimitNum.setText(bestActivity.getLimitNum() + bestActivity.getLimitUnit() + "/人");
                } else {
                    itemLimit.setVisibility(View.GONE);
                }

                ViewUtil.setBottomBtnVisible(btnAdd2ShoppingCart, btnBuy, btnPayEarnest, bestActivity);
                //按钮是否可点击、是否显示tip
                timeToStart = bestActivity.getActivityStart() - System.currentTimeMillis();
                notStart = initActivityType(bestActivity);
                tvSaleType.setText(TextUtil.showSaleType(bestActivity.getActivityType(), bestActivity.getPresellType()));
                //预售协议
                preSellAgreement = bestActivity.getPresellAgreement();
            } else {
                mRuleList.clear();
                itemPromotionInfo.removeAllViews();
                itemPromotion.setVisibility(View.GONE);
                itemLimit.setVisibility(View.GONE);
                itemPreSellLabel.setVisibility(View.GONE);
                tvShipTime.setVisibility(View.GONE);
                itemFinalPayment.setVisibility(View.GONE);
                tvOriginalPrice.setVisibility(View.GONE);
                tvPrice.setText("");
            }
        }

        // The spacer shows when any of the three rows is not GONE, so a row that is only INVISIBLE
        // still counts as shown.
        int promotionVisibility = itemPromotion.getVisibility();
        int startNumVisibility = itemStartNum.getVisibility();
        int limitVisibility = itemLimit.getVisibility();
        if (promotionVisibility != View.GONE || startNumVisibility != View.GONE || limitVisibility != View.GONE) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        // Each call adds one more offset listener, and all of them apply the same rule: ivTop
        // shows when the offset is below mScrollY and hides once the offset returns to it or
        // above.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mScrollY > verticalOffset) {
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    if (ivTop.getVisibility() == View.VISIBLE) {
                        ivTop.setVisibility(View.GONE);
                    }
                }
            }

        });
        // ViewUtil sets the base enabled state from stock and start quantity; a not-started
        // activity then disables all three buttons, and the chain below may override that.
        ViewUtil.setBottomBtnEnable(btnAdd2ShoppingCart, btnBuy, btnPayEarnest, stock, goodSkuVo.getStartNum());
        if (notStart) {
            //活动未开始时按钮不可点击
            btnPayEarnest.setEnabled(false);
            btnAdd2ShoppingCart.setEnabled(false);
            btnBuy.setEnabled(false);
        }
        //动态设置按钮的状态是否可点击
        //goodSkuVo.getStartNum()起订量
        //库存为0
        if (stock <= 0) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("火爆了！我已被抢光！紧急补货中~");
        } else if (goodSkuVo.getMulNumFlag() && stock < goodSkuVo.getStartNum()) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("该商品暂时缺货，看看别的吧~");

        } else if (goodSkuVo.getMulNumFlag() && limitNum > 0 && goodSkuVo.getStartNum() > 0 && goodSkuVo.getStartNum() > limitNum) {
            //tvTip显示TIP
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("该商品暂时无法购买，请联系客服~");
            btnAdd2ShoppingCart.setEnabled(false);
            btnBuy.setEnabled(false);
            btnPayEarnest.setEnabled(false);
        } else if ((tvSaleType.getText().equals("促销价")) && timeToStart > 0) {
            //设置按钮都可以点击
            btnPayEarnest.setEnabled(true);
            btnAdd2ShoppingCart.setEnabled(true);
            btnBuy.setEnabled(true);
        } else if (!notStart) {
            tvTip.setVisibility(View.GONE);
            btnPayEarnest.setEnabled(true);
            btnAdd2ShoppingCart.setEnabled(true);
            btnBuy.setEnabled(true);
        }
    }

    /**
     * Only manjian, manzeng and sale activities become rows; when there are none the method
     * returns and leaves itemPromotion's visibility as it was.
     */
    private void showProductTags(PromotionalInfo promotionalInfo) {
        List<BestActivity> activityList = promotionalInfo.getActivityList();
        List<BestActivity> tagList = new ArrayList<>();
        for (BestActivity bestActivity : activityList) {
            String activityType = bestActivity.getActivityType();
            if (TextUtils.equals("manjian", activityType) || TextUtils.equals("manzeng", activityType) || TextUtils.equals("sale", activityType)) {
                tagList.add(bestActivity);
            }
        }
        if (tagList.size() == 0) {
            return;
        }
        itemPromotion.setVisibility(View.VISIBLE);
        itemPromotionInfo.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            BestActivity bestActivity = tagList.get(i);
            String s = bestActivity.getActivityType();

            if (TextUtils.equals("manjian", s) || TextUtils.equals("manzeng", s) || TextUtils.equals("sale", s)) {
                //促销标签
                View inflate = getActivity().getLayoutInflater().inflate(R.layout.item_promotion_info, null);
                TextView tvPromotionLabel = (TextView) inflate.findViewById(R.id.tvPromotionLabel);
                TextView tvPromotionDesc = (TextView) inflate.findViewById(R.id.tvPromotionDesc);
                ImageView ivPromotion = (ImageView) inflate.findViewById(R.id.ivPromotion);
                // Only the first row shows the promotion icon.
                if (i == 0) {
                    ivPromotion.setVisibility(View.VISIBLE);
                } else {
                    ivPromotion.setVisibility(View.GONE);
                }

                if (TextUtils.equals("manjian", bestActivity.getActivityType())) {
                    tvPromotionLabel.setText(bestActivity.getTag2());
                    tvPromotionDesc.setText(bestActivity.getTag2SaleDesc());

                } else if (TextUtils.equals("manzeng", bestActivity.getActivityType())) {
                    tvPromotionLabel.setText(bestActivity.getTag3());
                    List<Rule> ruleList = bestActivity.getRuleList();
                    // For manzeng the description is every rule's intro followed by a space,
                    // appended in list order to the freshly inflated row.
                    for (Rule rule : ruleList) {
                        tvPromotionDesc.append(rule.getIntro() + " ");
                    }
                } else if (TextUtils.equals("sale", bestActivity.getActivityType())) {
                    tvPromotionLabel.setText(bestActivity.getTag2());
                    tvPromotionDesc.setText(bestActivity.getActivityDesc());
                }
                itemPromotionInfo.addView(inflate);
            }
        }
    }

    /**
     * Rebuilds mRuleList for the promotion dialog. Each sale activity is inserted at the front, so
     * sale A then sale B ends up as B, A. Manjian and manzeng rules are tagged in place with tag2
     * or tag3, and every non-null rule list is appended. The limit rule and then the
     * start-quantity rule go last.
     */
    private void getRuleListData(PromotionalInfo promotionalInfo, GoodSkuVo sku) {

        mRuleList.clear();
        List<BestActivity> activityList = promotionalInfo.getActivityList();
        Rule rule;
        for (BestActivity bestActivity : activityList) {
            if (TextUtils.equals("sale", bestActivity.getActivityType())) {
                rule = new Rule(bestActivity.getTag2(), bestActivity.getActivityDesc());
                mRuleList.add(0, rule);

            }
            List<Rule> ruleList = bestActivity.getRuleList();
            if (ruleList != null) {
                for (Rule rule1 : ruleList) {
                    if (TextUtils.equals("manjian", bestActivity.getActivityType())) {
                        // setTag changes the Rule objects held by the activity itself, since the
                        // same list is then added to mRuleList.
                        rule1.setTag(bestActivity.getTag2());
                    } else if (TextUtils.equals("manzeng", bestActivity.getActivityType())) {
                        rule1.setTag(bestActivity.getTag3());
                    }
                }
                mRuleList.addAll(ruleList);
            }
        }
        //限购
        BestActivity bestActivity = promotionalInfo.getBestActivity();
        if (bestActivity.getLimitFlg()) {
            // Both values are ints concatenated with text: limit 2 with unit "件" gives "2件/人".
            rule = new Rule("限购", bestActivity.getLimitNum() + bestActivity.getLimitUnit() + "/人");
            mRuleList.add(rule);
        }

        boolean mulNumFlag = sku.getMulNumFlag();
        int startNum = sku.getStartNum();
        if (mulNumFlag && startNum >= 1) {
            rule = new Rule("起订量", startNum + StringUtil.isEmptyStr(unit));
            mRuleList.add(rule);
        }
    }

    /**
     * The navigation banner shows only while the best activity's end time is still ahead of the
     * current clock; it is hidden when the SKU has no promotional info.
     */
    private void showItemNavigationData(int position) {
        if (product3.getGoodSkuVoList() == null || product3.getGoodSkuVoList().size() < 1) {
            return;
        }

        GoodSkuVo goodSkuVo = (GoodSkuVo) product3.getGoodSkuVoList().get(position);
        PromotionalInfo promotionalInfo = goodSkuVo.getPromotionalInfo();
        if (promotionalInfo != null) {
            BestActivity bestActivity = promotionalInfo.getBestActivity();
            long activityEnd = bestActivity.getActivityEnd() - System.currentTimeMillis();
            if (activityEnd > 0) {
                //页面导航的广告条是否显示
                itemNavigation.setVisibility(View.VISIBLE);
            } else {
                itemNavigation.setVisibility(View.GONE);
            }
        } else {
            itemNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the activity has not started yet, meaning a start time exactly equal to
     * now or later. For a running activity it counts down to the end; otherwise it hides the buyer
     * count, lets ViewUtil show the tip and counts down to the start.
     */
    private boolean initActivityType(BestActivity bestActivity) {
        String activityType = bestActivity.getActivityType();
        String presellType = bestActivity.getPresellType();
        long timeStart = bestActivity.getActivityStart() - System.currentTimeMillis();
        tvTimeDesc.setText(TextUtil.showTimeDesc(activityType, presellType, timeStart));
        DrawableUtil.showDifferentBg(activityType, timeStart, itemNavigation);
        if (timeStart < 0) {
            long end = bestActivity.getActivityEnd() - System.currentTimeMillis();
            doSliceTime(end);
            return false;
        } else {
            tvBuyerNum.setVisibility(View.GONE);
            ViewUtil.setBottomTipShow(bestActivity, tvTip, btnAdd2ShoppingCart, btnBuy, btnPayEarnest);
            doSliceTime(timeStart);
            return true;
        }
    }

    /**
     * Whole days still to count down after the current segment; the countdown-end listener reads
     * it to decide whether to start another segment or reload.
     */
    int leftDay = 0;

    /**
     * 活动倒计时：大于1天时先显示天数，再倒数剩余的时分秒；
     * 不超过1天时直接倒数时分秒。
     */
    private void doSliceTime(long timeStart) {
        // One day is 86,400,000 ms, so a span of exactly one day or less runs as a single segment
        // with no day label.
        if (timeStart <= (long) 24 * 60 * 60 * 1000) {
            leftDay = 0;
            tvDateDay.setVisibility(View.GONE);
            cv.start(timeStart);
        } else {
            // The cast is safe for realistic spans. The remainder is more than zero and at most
            // one day, so an exact multiple of a day still leaves a full day to count down.
            leftDay = (int) ((timeStart - 1) / (24 * 60 * 60 * 1000));
            // For 2.5 days leftDay is 2, and the first segment runs the remaining half day,
            // 43,200,000 ms, while the label shows the 2 days.
            long everyDayTimeStart = timeStart - (long) leftDay * 24 * 60 * 60 * 1000;

            tvDateDay.setVisibility(View.VISIBLE);
            tvDateDay.setText(leftDay + "天");

            cv.start(everyDayTimeStart);
        }

        // When a segment ends with no whole days left, the activity boundary has passed and init
        // reloads the detail. Otherwise the remaining days are counted down again: 2 days
        // (172,800,000 ms) gives leftDay 1 and a one-day segment, then 1 day runs as a final
        // segment with leftDay 0.
        cv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                if (leftDay == 0) {
                    //重新加载商品详情
                    init();
                } else {
                    doSliceTime((long) leftDay * 24 * 60 * 60 * 1000);
                }
            }
        });
    }

    /**
     * Returns the application context, not the host activity, so anything built from it has no
     * activity theme.
     */
    @Override
    public Context getMyContext() {
        return MyApplication.getAppContext();
    }

    @Override
    public void showData(Product3 data) {
        // Stored first because showProductDetail and showItemAddress read product3; the
        // default-address request then leads to showItemAddress, which also needs it.
        this.product3 = data;
        String userID = AccountManager.getCurrentAccount().getId();
        mProductDetailPresenter.requestDefaultAddress(userID);
    }

    /**
     * Builds three pages in a fixed order: image and text, parameters, comments. doScroll's
     * indexes 1 and 2 depend on this order.
     */
    @Override
    public void showTabLayout(Product3 data, String skuName) {
        List<Fragment> list = new ArrayList<>();
        ArrayList<String> imageList = new ArrayList<>();
        ArrayList<BaseProperty> basePropertysList = new ArrayList<>();
        String[] detailInfoImages = data.getDetailInfoImages();
        // Detail info images take precedence; the image list under detailImages is used only when
        // that array is null or empty.
        if (detailInfoImages != null && detailInfoImages.length > 0) {
            Collections.addAll(imageList, detailInfoImages);
        } else {
            if (data.getDetailImages() != null) {
                List<Image> images = data.getDetailImages().getImages();
                for (Image image : images) {
                    imageList.add(image.getUrl());
                }
            }
        }
        ImageTextFragment imageTextFragment = ImageTextFragment.newInstance(imageList, skuName, data.getId(), classifyId);
        if (data.getBasePropertysList() != null && data.getBasePropertysList().size() > 0) {
            basePropertysList.addAll(data.getBasePropertysList());
        }
        ProductParameterFragment productParameterFragment = ProductParameterFragment.newInstance(basePropertysList);
        CommentListFragment commentListFragment = CommentListFragment.newInstance(goodId);
        list.add(imageTextFragment);
        list.add(productParameterFragment);
        list.add(commentListFragment);
        FragmentPageAdapter adapter = new FragmentPageAdapter(MyApplication.getAppContext(), getChildFragmentManager(), list);
        viewpager.setAdapter(adapter);
        // A limit of 5 is more than the three pages, so all of them stay alive once created.
        viewpager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void showExampleComment(List<Comment> mCommentList) {
        // A null list hides the section, while an empty list still shows it with no rows; at most
        // the first three comments are shown.
        if (mCommentList == null) {
            itemExampleComment.setVisibility(View.GONE);
            //不展示评论
        } else {
            itemExampleComment.setVisibility(View.VISIBLE);
            List<Comment> productDetailCommentList = new ArrayList<>();
            if (mCommentList.size() <= 3) {
                productDetailCommentList.addAll(mCommentList);
            } else {
                for (int i = 0; i < 3; i++) {
                    productDetailCommentList.add(mCommentList.get(i));
                }
            }
            //需要展示评论，默认展示三条
            CommentListAdapter mAdapter = new CommentListAdapter(getMyContext(), productDetailCommentList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(MyApplication.getAppContext());
            rvExampleComment.setLayoutManager(mLayoutManager);
            rvExampleComment.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
            rvExampleComment.setAdapter(mAdapter);
        }
    }

    @Override
    public void showCommentNum(int count) {
        // A count of 0 shows the no-reviews text; any other count is shown in parentheses, for
        // example "评价(12)".
        if (count == 0) {
            tvCommentCount.setText("暂无评价");
        } else {
            tvCommentCount.setText("评价(" + count + ")");
        }
    }

    @Override
    public void showItemAddress(AddressItem addressItem) {
        // A null address becomes a province and city with no area, so it takes the two-level
        // branch below.
        if (addressItem == null) {
            addressItem = new AddressItem("北京市", "东城区", null);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // 邮费 请求参数
        RequestParam addressParams = new RequestParam();
        // With an area, the postage params are city and area names. Without one, they shift up a
        // level: the fallback sends the province as city and "东城区" as area, and the shown text is
        // "北京市东城区".
        if (!TextUtils.isEmpty(addressItem.getAreaName())) {
            addressParams.add("city", addressItem.getCityName());
            addressParams.add("area", addressItem.getAreaName());
            stringBuilder.append(addressItem.getProvinceName());
            stringBuilder.append(addressItem.getCityName());
            stringBuilder.append(addressItem.getAreaName());
        } else {
            addressParams.add("city", addressItem.getProvinceName());
            addressParams.add("area", addressItem.getCityName());
            stringBuilder.append(addressItem.getProvinceName());
            stringBuilder.append(addressItem.getCityName());
        }
        tvSendToAddress.setText(stringBuilder);
        // 计算邮费的规则
        String templateNo = product3.getGoodSkuVoList().get(position).getId();
        String params = GsonUtils.object2String(addressParams);
        mProductDetailPresenter.requestFreightRule(templateNo, params);

        // 运费
        List<RequestParam> freightParams = new ArrayList<>();
        // getCarVos builds a one-item list, so this adds one freight entry with quantity "1" and
        // the item's price as the final amount.
        for (int i = 0; i < getCarVos().size(); i++) {
            CartVo cartVo = getCarVos().get(0);
            RequestParam requestParam = new RequestParam();
            requestParam.add("purGoodsSkuId", cartVo.getGood().getSkuId());
            requestParam.add("number", "1");
            requestParam.add("finalAmount", cartVo.getGood().getPrice() + "");
            freightParams.add(requestParam);
        }
        String s = GsonUtils.object2String(freightParams);
        mProductDetailPresenter.requestFreight(s, params);
    }

    /**
     * Shows the carriage template's name, or hides the row when the presenter returns no template.
     */
    @Override
    public void showCarriageTemplate(Tpl tpl) {
        if (tpl != null) {
            tvPostInfo.setVisibility(View.VISIBLE);
            tvPostInfo.setText(tpl.getName());
        } else {
            tvPostInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFreight(KdServicer servicer) {
        // A null servicer shows the fixed freight description instead of an amount.
        if (servicer != null) {
            tvFreight.setText("运费:  " + getString(R.string.freight, servicer.getTotalFreight()));
        } else {
            tvFreight.setText(R.string.freight_desc);
        }
    }

    /**
     * Stores the fetched state so the collect click knows whether to add or cancel, and redraws
     * the button to match.
     */
    @Override
    public void showProductFavoriteStatus(boolean isFavorite) {
        this.favorite = isFavorite;
        DrawableUtil.setDifferentFavoriteStatus(getMyContext(), btnCollect, favorite);
    }

    @Override
    public void changeProductFavoriteStatusShow(boolean isSuccess, String msg) {
        // On success the button is drawn for the new state before the field flips; on failure only
        // the message is shown and the stored state stays the same.
        if (isSuccess) {
            ToastUtils.toastShort(msg);
            DrawableUtil.setDifferentFavoriteStatus(getMyContext(), btnCollect, !favorite);
            favorite = !favorite;
        } else {
            ToastUtils.toastShort(msg);
        }
    }

    /**
     * 添加购物车是消息盒子的数量
     */
    @Override
    public void showCartNum(int cartNum) {
        // Counts from 0 to 99 are shown as numbers; 100 or more shows the text_99 resource.
        if (cartNum < 100) {
            mBvCartNum.setText(cartNum + "");
        } else {
            mBvCartNum.setText(R.string.text_99);
        }
    }

    /**
     * One ButterKnife handler for all clickable ids, dispatched on the view id.
     */
    @OnClick({R.id.itemAddress, R.id.clCustomized, R.id.itemChoose, R.id.btnPayEarnest, R.id.btnService, R.id.btnBuy, R.id.btnCollect, R.id.btnHome, R.id.btnAdd2ShoppingCart, R.id.itemPromotion, R.id.itemProductParameter, R.id.itemPreSellLabel, R.id.ivCart, R.id.ivTop, R.id.btnReadMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemPreSellLabel://预售协议
                ProductPreSellProtocolFragment.newInstance("预售协议", preSellAgreement).show(getChildFragmentManager());
                break;
            case R.id.ivCart:
                if (requestId == 1) {
                    getActivity().finish();
                } else {
                    CartActivity.starter(getActivity());
                }
                break;
            // The cart button and the spec row share one case, and the dialog opens only once a
            // product is loaded; the earnest case shows the dialog without checking product3.
            case R.id.btnAdd2ShoppingCart:
            case R.id.itemChoose:
                if (product3 != null) {
                    addToCartFragment.show(getChildFragmentManager(), "btnCart");
                }
                break;
            case R.id.btnPayEarnest:
                addToCartFragment.show(getChildFragmentManager(), "btnPay");
                break;
            case R.id.btnBuy:
                if (product3 != null) {
                    addToCartFragment.show(getChildFragmentManager(), "btnPay");
                }
                break;
            case R.id.btnCollect:
                // Adds or cancels the favorite for the current SKU's purchase-goods id depending
                // on the stored state; the presenter reports back through
                // changeProductFavoriteStatusShow.
                GoodSkuVo goodSkuVo = (GoodSkuVo) product3.getGoodSkuVoList().get(position);
                if (!favorite) {
                    mProductDetailPresenter.addFavoriteGoods(goodSkuVo.getPurGoodsId());
                } else {
                    mProductDetailPresenter.cancelFavoriteGoods(goodSkuVo.getPurGoodsId());
                }
                break;
            case R.id.btnHome:
                Intent intent = new Intent(getActivity(), MallActivity.class);
                // CLEAR_TOP removes the screens above an existing MallActivity, and this activity
                // is finished as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.btnService://客服
            case R.id.clCustomized:
                // Opens service only when the service is available and the product has loaded,
                // passing the current SKU index along with the product.
                if (UnicornUtil.isServiceAvailable() && product3 != null) {
                    UnicornUtil.openServiceActivity(MyApplication.getAppContext(), product3, position);
                }
                break;
            case R.id.itemPromotion:
                //促销信息
                if (itemPromotionInfo.getChildCount() > 0) {
                    ProductPromotionFragment.newInstance(JsonUtil.toJson(mRuleList)).show(getChildFragmentManager());
                }
                break;

            case R.id.btnReadMore:
                //点击阅读更多-->详情
                doScroll(2);
                break;
            case R.id.itemProductParameter://商品参数
                doScroll(1);
                break;
            case R.id.itemAddress://选择配送地址
                popupAddressSelector();
                break;
            case R.id.ivTop:
                // Resets the app bar behavior's offset to 0, which expands the app bar back to its
                // top; any other behavior type is left alone.
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Dispatches a vertical pre-scroll of the app bar's current height so the nested-scroll parent
     * can collapse the app bar, then follows with a nested scroll, then smooth-scrolls to the
     * bottom and switches the pager to the requested tab.
     */
    private void doScroll(int i) {
        //以下代码为实现Tab和AppBarLayout的联动，嵌套滑动
        //获取返回实时状态的高度
        int childAt = appBarLayout.getHeight();
        nestedScrollView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);//垂直滚动开始
        //dispatchNestedPreScroll第2个参数是appBarLayout的高度
        nestedScrollView.dispatchNestedPreScroll(0, childAt, null, null);
        //现在使用dispatchNestedScroll接着上一次一起滑动
        nestedScrollView.dispatchNestedScroll(0, 0, 0, 0, new int[]{0, -childAt});//嵌套滚动
        nestedScrollView.smoothScrollTo(0, nestedScrollView.getBottom());//平滑滚动
        viewpager.setCurrentItem(i);//选择当前项
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkuChangedEvent skuChangedEvent) {
        // The field is set first because showProductChangeablePart and the click handlers read
        // this.position, not only the passed index.
        position = skuChangedEvent.getPosition();
        showProductChangeablePart(position);
        showItemNavigationData(position);
    }

    /**
     * 收到添加购物车事件后更新购物车中商品的数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartNumChangedEvent event) {
        // Refreshes the badge only when the event reports a successful add.
        if (event.getResult()) {
            mProductDetailPresenter.getCartNum();
        }
    }

    /**
     * 设置商品信息
     *
     * @return 创建的商品信息
     */
    public List<CartVo> getCarVos() {
        CartVo cartVo;
        //购物车
        GoodSkuVo goodSkuVo = product3.getGoodSkuVoList().get(position);
        CartVo.GoodBean goodBean = new CartVo.GoodBean();
        Image image = new Image();
        image.setUrl(product3.getShowImages().getImages().get(0).getUrl());
        goodBean.setName(product3.getPurGoodsName());
        goodBean.setImage(image);
        goodBean.setSkuName(goodSkuVo.getCargoSkuName());
        goodBean.setSkuId(goodSkuVo.getId());
        // A sample product uses the sample price; every other product uses the SKU's retail price.
        if (isSample) {
            goodBean.setPrice(product3.getSample().getSamplePrice());
        } else {
            goodBean.setPrice(goodSkuVo.getRetailPrice());
        }
        //起订量
        int startNum = goodSkuVo.getStartNum();
        // A start quantity of 0 is raised to 1, so the item always has a quantity of at least one;
        // start 5 stays 5.
        if (startNum == 0) {
            startNum = 1;
        }
        cartVo = new CartVo(startNum, goodBean);
        List<CartVo> mCarVoList = new ArrayList<>();
        mCarVoList.add(cartVo);
        return mCarVoList;
    }

    // 地址
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        AddressItem addressItem = new AddressItem();
        if (TextUtils.equals("市辖区", city.name) || TextUtils.equals("县", city.name)) {
            addressItem.setProvinceName(province.name);
            addressItem.setCityName(county.name);

        } else {
            addressItem.setProvinceName(province.name);
            addressItem.setCityName(city.name);
            if (county != null) {
                addressItem.setAreaName(county.name);
            } else {
                addressItem.setAreaName("市辖区");
            }
        }

        // Refreshes the shown address and re-requests postage and freight before closing the
        // dialog.
        showItemAddress(addressItem);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Called by the address dialog when it asks to close; it dismisses the dialog if it still
     * exists.
     */
    @Override
    public void dialogClose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
