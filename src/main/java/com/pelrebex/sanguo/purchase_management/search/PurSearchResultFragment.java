/*
 * Shows product search results in a grid or list with sort tabs, a filter dialog, a cart badge and
 * paged loading, acting as the view that PurSearchResultPresenter calls back into. All requests
 * share the `params` map, which collects the sort keys, the filter keys and the page keys;
 * `mCurrentPage` is copied into it as "pageNum" before each request. The presenter answers through
 * `showData`, `showCartNum`, `showAddCart`, `createFilterView`, `showLoading` and `showEmptyView`.
 * Three flags (`mIsRefresh`, `mIsLoadMore`, `mIsLoadMoreEnd`) stop swipe refresh and scroll paging
 * from overlapping. `onSearch` needs `onCreateView` to have run first, because that is where the
 * presenter and adapter are created.
 */
package com.pelrebex.sanguo.purchase_management.search;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.pelrebex.sanguo.message.UnicornUtil;
import com.pelrebex.sanguo.personal.utils.HandlerUtil;
import com.pelrebex.sanguo.purchase_management.category.model.AttrSection;
import com.pelrebex.sanguo.purchase_management.category.model.ProductListFilterEvent;
import com.pelrebex.sanguo.purchase_management.order.view.CartActivity;
import com.pelrebex.sanguo.purchase_management.product.model.GoodSkuVo;
import com.pelrebex.sanguo.purchase_management.product.model.Product3;
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoods;
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoodsVo;
import com.pelrebex.sanguo.purchase_management.product.model.SkuType;
import com.pelrebex.sanguo.purchase_management.product.view.AddToCartFragment;
import com.pelrebex.sanguo.purchase_management.product.view.DividerGridItemDecoration;
import com.pelrebex.sanguo.purchase_management.product.view.ProductDetailActivity;
import com.pelrebex.sanguo.purchase_management.search.presenter.PurSearchResultPresenter;
import com.pelrebex.sanguo.purchase_management.search.view.IPurSearchResultView;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.MyDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.frameworkbase.customviews.BadgeView;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PurSearchResultFragment extends BaseFragment implements IPurSearchResultView,
		SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

	@BindView(R.id.tvDefaultSorted)
	TextView tvDefaultSorted;
	@BindView(R.id.tvSaleSorted)
	TextView tvSaleSorted;
	@BindView(R.id.tvPriceSorted)
	TextView tvPriceSorted;
	@BindView(R.id.tvFilterCondition)
	TextView tvFilterCondition;

	@BindView(R.id.img_kf_Cart)
	ImageView imgKfCart;
	@BindView(R.id.ivType)
	ImageView ivType;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.refreshLayout)
	SwipeRefreshLayout refreshLayout;
	@BindView(R.id.layoutNoData)
	LinearLayout layoutNoData;

	Unbinder mUnbinder;


	/**
	 * One shared instance, so the grid/list toggle can remove exactly the decoration it added; the
	 * grid uses it and the list does not.
	 */
	DividerGridItemDecoration decoration = new DividerGridItemDecoration(getActivity(), 10, Color.parseColor("#F2f3f5"));
	private MyDialogFragment myDialogFragment;
	private AddToCartFragment mAddToCartFragment;
	private PurSearchResultAdapter mAdapter;
	private BadgeView mBvCartNum;
	private PurSearchResultPresenter mPurSearchResultPresenter;
	private String mKey;
	/**
	 * One-based page index; reset to 1 by every sort, filter, search and refresh, and raised only
	 * by the scroll listener.
	 */
	private int mCurrentPage = 1;
	/**
	 * onSearch swaps in a new map, which drops every sort and filter key the previous search had
	 * set.
	 */
	Map<String, String> params = new HashMap<>();

	/**
	 * Set by onRefresh and cleared by showData or showEmptyView, so that a second pull cannot send
	 * a second page-1 request while the first is pending.
	 */
	private boolean mIsRefresh = false;
	/**
	 * True while a next-page request is pending; the scroll listener asks for no page while it is
	 * set.
	 */
	private boolean mIsLoadMore = false;
	/**
	 * Set once a load-more page comes back empty; a non-load-more showData with items clears it.
	 */
	private boolean mIsLoadMoreEnd = false;
	boolean isListType = false;

	public static PurSearchResultFragment newInstance() {
		Bundle bundle = new Bundle();
		PurSearchResultFragment fragment = new PurSearchResultFragment();
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pur_search_result, container, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Starting page keys, in case a request goes out before onSearch rebuilds the map.
		params.put("pageNum", "" + mCurrentPage);
		params.put("pageSize", "20");


		mBvCartNum = new BadgeView(getContext());
		mBvCartNum.setTargetView(imgKfCart);
		mBvCartNum.setTextSize(7);
		// The badge is attached to the cart icon, so showCartNum only has to set its text.
		mBvCartNum.setBackground(50, ContextCompat.getColor(getContext(), R.color.mainRed));


		recyclerview.addItemDecoration(decoration);
		recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));

		// Starts with no data and is replaced by a new adapter each time the layout is toggled.
		mAdapter = new PurSearchResultAdapter(null);
		recyclerview.setAdapter(mAdapter);

		// Paging is driven here rather than by the adapter's load-more callback:
		// canScrollVertically(1) is false once the list cannot move further down.
		recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

				//滑动到底部且不在加载中、未加载完时才加载下一页，防止重复加载
				if (recyclerview != null && !recyclerview.canScrollVertically(1)
						&& !mIsLoadMore && !mIsLoadMoreEnd) {
					// Set before the delay so that scroll events within the 200 ms cannot schedule
					// a second page.
					mIsLoadMore = true;
					//延时加载下一页
					HandlerUtil.delayedTask(new HandlerUtil.HandlerCallback() {
						// Runs 200 ms later; mIsLoadMore is already set before scheduling, so
						// scroll events inside that window cannot queue another page.
						@Override
						public void onRun() {
							mIsLoadMore = true;
							mCurrentPage += 1;
							// Swipe refresh is turned off so a pull cannot reset the page to 1
							// mid-load; showData turns it back on.
							refreshLayout.setEnabled(false);
							params.put("pageNum", "" + mCurrentPage);
							// Passing true routes the reply to showData's append branch.
							mPurSearchResultPresenter.refreshData(params, true);
						}
					}, 200);
				}

				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		setListener();

		// requestFilterViewData leads to createFilterView, and getCartNum leads to showCartNum.
		mPurSearchResultPresenter = new PurSearchResultPresenter(this);
		mPurSearchResultPresenter.requestFilterViewData();
		mPurSearchResultPresenter.getCartNum();

		// Selects the default tab and sets both arrow tabs' tags to -1, which setSortedText
		// expects to find.
		clearState(null);

		return view;
	}

	private View createDefaultEmptyView() {
		return View.inflate(getActivity(), R.layout.default_empty, null);
	}

	@OnClick({R.id.tvDefaultSorted, R.id.tvSaleSorted, R.id.tvPriceSorted, R.id.tvFilterCondition,
				 R.id.img_kf_Cart, R.id.img_kf_Status, R.id.ivType})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tvDefaultSorted:
				onTvDefSortedClicked();
				break;
			case R.id.tvSaleSorted:
				onTvSaleSortedClicked();
				break;
			case R.id.tvPriceSorted:
				onTvPriceSortedClicked();
				break;
			case R.id.img_kf_Cart:
				CartActivity.starter(getContext());
				break;
			// The dialog exists only after createFilterView received at least one section; until
			// then this tap does nothing.
			case R.id.tvFilterCondition://筛选
				if (myDialogFragment != null) {
					myDialogFragment.show(getChildFragmentManager());
				}
				break;
			case R.id.img_kf_Status:
				UnicornUtil.openWXWorkService(getContext());
				break;
			case R.id.ivType:
				doRecyclerListTypeChange();
				break;
			default:
				break;
		}
	}

	/**
	 * Default order clears both sort keys so the server falls back to its own ordering.
	 */
	public void onTvDefSortedClicked() {
		setSortedText(tvDefaultSorted);
		if (params.containsKey("priceSort")) {
			params.remove("priceSort");
		}
		if (params.containsKey("saleNumSort")) {
			params.remove("saleNumSort");
		}
		mCurrentPage = 1;
		params.put("pageNum", "" + mCurrentPage);
		mPurSearchResultPresenter.changeSortCondition(params);
	}

	public void onTvSaleSortedClicked() {
		setSortedText(tvSaleSorted);
		// The tag is read after setSortedText has flipped it, so the first tap sends "1" (the tag
		// goes from -1 to 1), the second sends "0", then "1" again.
		int tag = (int) tvSaleSorted.getTag();
		params.put("saleNumSort", "" + tag);
		// Sale and price sort are mutually exclusive; only one sort key stays in params.
		if (params.containsKey("priceSort")) {
			params.remove("priceSort");
		}
		mCurrentPage = 1;
		params.put("pageNum", "" + mCurrentPage);
		mPurSearchResultPresenter.changeSortCondition(params);
	}

	public void onTvPriceSortedClicked() {
		setSortedText(tvPriceSorted);
		int tag = (int) tvPriceSorted.getTag();
		params.put("priceSort", "" + tag);
		if (params.containsKey("saleNumSort")) {
			params.remove("saleNumSort");
		}
		mCurrentPage = 1;
		params.put("pageNum", "" + mCurrentPage);
		mPurSearchResultPresenter.changeSortCondition(params);
	}


	/**
	 * Toggles between a two-column grid and a single-column list by building a new adapter over
	 * the current items.
	 */
	private void doRecyclerListTypeChange() {
		isListType = !isListType;
		if (isListType) {
			ivType.setImageResource(R.drawable.ic_row);
		} else {
			ivType.setImageResource(R.drawable.ic_grid);
		}


		List<PurchaseGoodsVo> data = mAdapter.getData();
		if (isListType) {
			recyclerview.removeItemDecoration(decoration);
			mAdapter = new PurSearchResultAdapter(getActivity(), R.layout.item_product_list, data);
			recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
		} else {
			recyclerview.addItemDecoration(decoration);
			mAdapter = new PurSearchResultAdapter(getActivity(), data);
			recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		}
		// Listeners belong to the adapter, so the new adapter needs them attached again.
		setListener();
		recyclerview.setAdapter(mAdapter);

	}

	/**
	 * 根据条件赋值
	 */
	private void setSortedText(TextView textView) {
		// The tapped tab is passed in, so its tag survives and keeps toggling, while the other
		// arrow tab is reset to -1.
		clearState(textView);
		textView.setSelected(true);
		Drawable drawable;

		// The default tab has no direction arrow, so nothing is left to set after it is selected.
		if (textView == tvDefaultSorted) {

			return;
		} else {
			int tag = (int) textView.getTag();
			switch (tag) {
				// Both unset (-1) and descending (0) go to ascending: the arrow shows increase and
				// the tag becomes 1; a tag of 1 turns into descending with tag 0.
				case -1:
				case 0:
					drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_increase_sorted);
					setTextDrawable(textView, drawable, 1);
					break;
				case 1:
					drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_decrease_sorted);
					setTextDrawable(textView, drawable, 0);
					break;
			}
		}
	}

	private void setTextDrawable(TextView textView, Drawable drawable, int flag) {
		textView.setTag(flag);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * 清除其他状态到默认未点击状态
	 */
	private void clearState(TextView who) {
		// A null argument means a full reset, with the default tab selected.
		if (who == null) {
			tvDefaultSorted.setSelected(true);
		} else {
			tvDefaultSorted.setSelected(false);
		}
		// One neutral-arrow drawable with fixed bounds is shared by both reset tabs.
		Drawable normalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_normal_sorted);
		normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(),
				normalDrawable.getMinimumHeight());

		if (who != tvSaleSorted) {
			tvSaleSorted.setSelected(false);
			tvSaleSorted.setTag(-1);
			tvSaleSorted.setCompoundDrawables(null, null, normalDrawable, null);
		}
		if (who != tvPriceSorted) {
			tvPriceSorted.setSelected(false);
			tvPriceSorted.setTag(-1);
			tvPriceSorted.setCompoundDrawables(null, null, normalDrawable, null);
		}
		if (who != tvFilterCondition) {
			tvFilterCondition.setSelected(false);
		}


	}

	/**
	 * Fetches a page directly over HTTP rather than through the presenter: the page keys and
	 * keyword go into params, and the whole map is sent as one JSON string.
	 */
	private void loadData(boolean isLoadMore) {
		params.put("keyword", mKey);
		params.put("pageNum", "" + mCurrentPage);
		params.put("pageSize", "20");

		// The server receives params as a single "modelJson" query value, not as separate fields.
		String s = GsonUtils.object2String(params);
		GetRequest request = OkGo.get(UrlCenter.CATEGORY_LIST)
												.headers("token", AccountManager.getTokenInfo().getAccessToken())
												.params("modelJson", s, new boolean[0]);
		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				try {
					JSONObject mainData = new JSONObject(s);
					JSONObject data = mainData.optJSONObject("data");
					// The goods list sits as a JSON string under data.purchaseGoods and is
					// deserialized a second time with Gson.
					String purchaseGoods = data.optString("purchaseGoods");

					PurchaseGoods purchaseGoods1 = GsonUtils.string2Object(purchaseGoods, PurchaseGoods.class);

					final List<PurchaseGoodsVo> purchaseGoodsVos = purchaseGoods1.getPurchaseGoodsVos();
					// For load more, an empty page switches the adapter's load-more off; otherwise
					// the items are appended.
					if (isLoadMore) {
						mAdapter.loadMoreComplete();
						if (purchaseGoodsVos != null && purchaseGoodsVos.size() > 0) {

							addMoreData(purchaseGoodsVos);
						} else {
							//暂无更多数据
							mAdapter.setEnableLoadMore(false);

						}
					} else {
						mAdapter.setEnableLoadMore(false);

						if (purchaseGoodsVos != null && purchaseGoodsVos.size() > 0) {

							mAdapter.setNewData(purchaseGoodsVos);
						} else {
							// An empty first page clears the old items and switches the component
							// to its EMPTY state.
							mAdapter.getData().clear();
							setState(CompState.EMPTY);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				EasyToast.showToast(getActivity(), "网络不给力");
			}
		});
	}

	@Override
	public void showCartNum(int cartNum) {
		// Counts 0 to 99 are shown as they are; 100 or more shows the text_99 string resource.
		if (cartNum < 100) {
			mBvCartNum.setText("" + cartNum);
		} else {
			mBvCartNum.setText(R.string.text_99);
		}
	}

	@Override
	public void showAddCart(final Product3 product) {
		// Set when any SKU type has more than one choice; for example, one type with items [red,
		// blue] sets it and opens the picker.
		boolean isSingleAttr = false;
		List<SkuType> skuTypeList = product.getSkuTypeList();
		if (skuTypeList != null) {
			for (SkuType skuType : skuTypeList) {
				if (skuType != null && skuType.getCargoSkuItemList() != null
						&& skuType.getCargoSkuItemList().size() > 1) {
					isSingleAttr = true;
				}
			}
		}

		if (isSingleAttr) {
			mAddToCartFragment = AddToCartFragment.newInstance(product, true);
			mAddToCartFragment.show(getActivity().getSupportFragmentManager());
		} else {
			// With no choices to make, the first SKU is added straight away, using its start
			// number as the quantity.
			if (product.getGoodSkuVoList() != null && product.getGoodSkuVoList().size() > 0) {
				mPurSearchResultPresenter.addCart(((GoodSkuVo) product.getGoodSkuVoList().get(0)).getId(), "" + ((GoodSkuVo) product.getGoodSkuVoList().get(0)).getStartNum());
			}
		}
	}

	private void addMoreData(List<PurchaseGoodsVo> purchaseGoodsVos) {
		mAdapter.addData(purchaseGoodsVos);
	}


	/**
	 * Called again after each adapter swap, since the refresh listener and load-more listener and
	 * the item click listener all live on the current adapter.
	 */
	private void setListener() {
		refreshLayout.setOnRefreshListener(this);
		mAdapter.setOnLoadMoreListener(this);


		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				// The cart icon fetches the full product, and the reply goes to showAddCart; a tap
				// elsewhere saves the name to search history and opens the detail page.
				if (view.getId() == R.id.ivProductItemAddCart) {
					mPurSearchResultPresenter.getProduct(mAdapter.getData().get(position).getId(), AccountManager.getCurrentAccount().getLevelId());
				} else {
					List<PurchaseGoodsVo> productList = mAdapter.getData();
					String id = productList.get(position).getId();
					SpDao.appendKeyPurSearchHistoryStr(getContext(), productList.get(position).getName());
					// The history list is refreshed only when the host is PurchaseSearchActivity.
					if (getActivity() instanceof PurchaseSearchActivity) {
						((PurchaseSearchActivity) (getActivity())).onHistoryRefresh();
					}

					ProductDetailActivity.starter(getActivity(), id);

				}
			}
		});

	}


	/**
	 * A new keyword restarts at page 1 with default sort and no filters; the keyword itself goes
	 * to the presenter separately rather than into params.
	 */
	public void onSearch(String key) {
		Log.d("onClick", "       onClick key  " + key);
		setSortedText(tvDefaultSorted);
		mKey = key;
		params = new HashMap<>();
		mCurrentPage = 1;
		params.put("pageNum", "" + mCurrentPage);
		params.put("pageSize", "20");
		Log.d("onClick", "       onClick params  " + params);
		mPurSearchResultPresenter.requestData(mKey, params);
	}

	@Override
	public void onLoadMoreRequested() {


	}


	@Override
	public void onRefresh() {
		if (!mIsRefresh) {
			mIsRefresh = true;
			// Load-more stays off during the refresh; the refresh branch of showData turns it back
			// on.
			mAdapter.setEnableLoadMore(false);
			mCurrentPage = 1;
			params.put("pageNum", "" + mCurrentPage);
			// The spinner is hidden at once, and the result updates the list when it arrives.
			refreshLayout.setRefreshing(false);
			mPurSearchResultPresenter.refreshData(params, false);
		}
	}

	/**
	 * The unbinder is released with the view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (null != mUnbinder) {
			mUnbinder.unbind();
		}
	}

	/**
	 * The event bus registration runs from onCreate to onDestroy, so it outlives any single view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The presenter calls this for both first pages and next pages; isLoadMore picks append or
	 * replace.
	 */
	@Override
	public void showData(final List<PurchaseGoodsVo> list, boolean isLoadMore) {
		layoutNoData.setVisibility(View.GONE);


		if (list != null && list.size() > 0) {

			if (isLoadMore) {
				// Items are appended after 400 ms; mIsLoadMore is also cleared below right away,
				// so the scroll listener is unblocked before the items appear.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mIsLoadMore = false;
						mAdapter.addData(list);

					}
				}, 400);

			} else {


				mAdapter.setNewData(list);
				// A fresh first page means paging can go on again.
				mIsLoadMoreEnd = false;


				recyclerview.scrollToPosition(0);

				// A first page of, say, 3 items cannot fill the screen, so the adapter's own
				// load-more is switched off.
				if (list.size() < 4) {
					mAdapter.setEnableLoadMore(false);

				}

			}
			// Finishes a pull-to-refresh: the spinner stops and load-more is turned back on.
			if (mIsRefresh) {
				mIsRefresh = false;
				refreshLayout.setRefreshing(false);
				mAdapter.setEnableLoadMore(true);
			}

			// Finishes a scroll-triggered load and turns back on the swipe refresh that the
			// listener disabled.
			if (mIsLoadMore) {
				mIsLoadMore = false;
				refreshLayout.setEnabled(true);
				mAdapter.loadMoreComplete();


			}


		} else {
			//加载更多
			if (mAdapter.getDataSize() > 3) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mIsLoadMore = false;
						// Blocks the scroll listener from asking for more until a new first page
						// arrives.
						mIsLoadMoreEnd = true;
						refreshLayout.setEnabled(true);
						mAdapter.loadMoreEnd();
					}
				}, 700);
			} else {
				mIsLoadMore = false;
				mIsLoadMoreEnd = true;
				refreshLayout.setEnabled(true);
				mAdapter.setEnableLoadMore(false);
			}

		}
	}


	@Override
	public void createFilterView(List<AttrSection> list) {
		// An empty section list leaves the dialog unset.
		if (list.size() > 0) {
			myDialogFragment = MyDialogFragment.newInstance(GsonUtils.object2String(list));
		}
	}

	@Override
	public void showLoading(boolean show) {
		if (show) {

			// Loading shows the empty-refreshing state, and done shows the data state.
			setState(CompState.EMPTY_REFRESHING);
		} else {
			setState(CompState.DATA);
		}
	}

	@Override
	public void showEmptyView() {
		// Clears the pending flags so the user can still pull or scroll again after an empty
		// result.
		mIsLoadMore = false;
		mIsRefresh = false;
		layoutNoData.setVisibility(View.VISIBLE);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProductListFilterEvent(ProductListFilterEvent event) {
		// Only keys present in the event overwrite params; a key the event omits keeps its earlier
		// value, and sort keys and the keyword's params stay as they are.
		Map<String, String> prams = event.getParams();
		if (prams.containsKey("classifyIds")) {//分类
			this.params.put("classifyIds", prams.get("classifyIds"));
		}
		if (prams.containsKey("brandIds")) {//品牌
			this.params.put("brandIds", prams.get("brandIds"));
		}
		if (prams.containsKey("classifyAttrIds")) {
			this.params.put("classifyAttrIds", prams.get("classifyAttrIds"));
		}
		if (prams.containsKey("minPrice")) {
			this.params.put("minPrice", prams.get("minPrice"));
		}
		if (prams.containsKey("maxPrice")) {
			this.params.put("maxPrice", prams.get("maxPrice"));
		}
		mCurrentPage = 1;
		this.params.put("pageNum", "" + mCurrentPage);
		// Filters restart from page 1 as a replace, not an append.
		mPurSearchResultPresenter.refreshData(this.params, false);
	}
}
