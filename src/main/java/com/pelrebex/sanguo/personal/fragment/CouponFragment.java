/*
 * Lists coupons a page at a time for the status and voucher id passed to newInstance, fetched from
 * COUPON_DETAIL_LIST for the current account's shop. onCreateView reads the arguments, builds the
 * adapter and the request object in initView, then requests the first page. Pull-down resets to
 * page 1 and replaces the list, while pull-up asks for the next page and appends it. Every page
 * request shares one callback, and mData is the same list the adapter shows, so every change to it
 * is followed by an adapter notify. requestDisabled and requestDelete remove the row at the given
 * position once the server confirms.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.adapter.CouponAdapter;
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter;
import com.pelrebex.sanguo.personal.bean.Coupon;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponFragment extends BasePersonalFragment implements RefreshLayout.OnRefreshListener, RecyclerViewAdapter.OnItemClickListener {

    public static final int STATUS_NOT_REDEEMED = 1;
    public static final int STATUS_ALREADY = 2;

    @BindView(R.id.rfl_list)
    RefreshLayout rflList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Handed to the adapter in initView, so the callbacks here change the adapter's rows by
     * editing this list and then notifying.
     */
    ArrayList<Coupon> mData = new ArrayList<>();

    private MyHttpRequest mRequest;

    /**
     * Next page to request: starts at 1, goes up only after a non-empty page is added, and goes
     * back to 1 on pull-down.
     */
    private int pageNo = 1;
    private int status = 1;
    private String vocherId;

    public CouponFragment() {
        super(1);
    }

    /**
     * The arguments are read back in onCreateView, so a fragment made with the plain constructor
     * has no arguments there.
     */
    public static CouponFragment newInstance(int status, String vocherId) {
        Bundle bundle = new Bundle();
        CouponFragment fragment = new CouponFragment();
        bundle.putInt("com.pelrebex.sanguo.personal.one", status);
        bundle.putString("com.pelrebex.sanguo.personal.two", vocherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A missing status falls back to 0, which is neither STATUS_NOT_REDEEMED nor
        // STATUS_ALREADY.
        status = getArguments().getInt("com.pelrebex.sanguo.personal.one", 0);
        vocherId = getArguments().getString("com.pelrebex.sanguo.personal.two");

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initView uses the bound list views, so it runs only after the base view is made.
        initView();
        // Must follow initView, which creates mRequest.
        requestData();
        return view;
    }


    private boolean mRequestFirst = true;


    private void requestData() {

        if (mRequestFirst) {
            mRequestFirst = false;
        }
        UrlParams params = new UrlParams();
        params.put("vocherId", vocherId);
        params.put("shopId", AccountManager.getCurrentAccount().getId());
        params.put("status", status + "");
        params.put("pageNum", pageNo + "");

        // The callback replaces this state with DATA, EMPTY or EMPTY_INVALID_NEWWORK.
        setState(CompState.EMPTY_REFRESHING);

        mRequest.get(UrlCenter.COUPON_DETAIL_LIST, params, mRequestCallback);
    }


    //作废
    public void requestDisabled(String id, int position) {
        // Sends status "3" for the voucher; only a response code of 0 removes the row, but the
        // server message is shown whenever the JSON parses. position must still index the same
        // coupon in mData when the reply arrives.
        UrlParams params = new UrlParams();
        params.put("vouchId", id);
        params.put("status", "3");
        mRequest.get(UrlCenter.COUPON_DISABLED, params, new PersonalStringRequestListener<String>() {
            @Override
            public void onSuccesss(String json) {

                JSONObject object = null;
                try {
                    object = new JSONObject(json);
                    if (object.getInt("code") == 0) {
                        mData.remove(position);
                        rvList.getAdapter().notifyItemRemoved(position);
                    }
                    ToastUtils.toastShort(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.toastShort(message);
            }
        });
    }

    //删除
    public void requestDelete(String id, int position) {
        // Only a response code of 1 removes the row; a body that is not JSON is only printed, with
        // no toast.
        UrlParams params = new UrlParams();
        params.put("IdStr", id);
        mRequest.get(UrlCenter.COUPON_DELETE, params, new PersonalStringRequestListener<String>() {
            @Override
            public void onSuccesss(String json) {

                JSONObject object = null;
                try {
                    object = new JSONObject(json);
                    if (object.getInt("code") == 1) {
                        mData.remove(position);
                        rvList.getAdapter().notifyItemRemoved(position);
                    }
                    ToastUtils.toastShort(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.toastShort(message);
            }
        });
    }


    PersonalStringRequestListener mRequestCallback = new PersonalStringRequestListener<String>() {

        @Override
        public void onSuccesss(String response) {
            // DATA is set first so the list shows; the empty-body branch can still switch to
            // EMPTY.
            setState(CompState.DATA);
            // A body shorter than 6 characters is taken as no more data, for example "[]" with
            // length 2; pageNo is not advanced then. Only an empty first page shows the empty
            // state; an empty later page keeps the coupons already listed.
            if (response == null || response.length() < 6) {
                ToastUtils.toastShort("暂无更多");
                if (pageNo == 1) {
                    setState(CompState.EMPTY);
                }
                return;
            }

            // The body is parsed as a JSON array of Coupon.
            List<Coupon> list = GsonUtils.string2ObjecetList(response, Coupon[].class);
            // Page 1 replaces the list. For example, after pages 1 and 2 pageNo is 3; pull-down
            // sets it to 1 and this reply clears the old rows before adding.
            if (pageNo == 1) {
                mData.clear();
            }

            mData.addAll(list);
            rvList.getAdapter().notifyDataSetChanged();
            pageNo++;
        }

        @Override
        public void onStart(Context context, String body) {
            // The base progress is turned off; the refresh layout's own header and footer spinners
            // show loading instead.
            enableProgress(false);
        }

        @Override
        public void onFailure(int code, String message) {
            ToastUtils.toastShort(message);
            setState(CompState.EMPTY_INVALID_NEWWORK);
        }

        @Override
        public void hideProgress() {
            // Both spinners are stopped, whichever of them started the request.
            rflList.setHeaderRefreshing(false);
            rflList.setFooterRefreshing(false);
        }

        @Override
        public void showProgress(Context context) {
        }
    };

    private void initView() {
        rflList.setOnRefreshListener(this);

        CouponAdapter adapter = new CouponAdapter(this, getActivity(), status);
        adapter.setData(mData);
        adapter.setOnItemClickListener(this);
        // Appends a 100 dp spacer below the last coupon.
        adapter.addFooter(initFooter());
        rvList.setAdapter(adapter);

        mRequest = new MyHttpRequest(getContext());
    }

    private View initFooter() {
        View view = new View(rvList.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(100));
        view.setBackgroundColor(0xfff5f5f5);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_processing_activity, null);
    }


    @Override
    public void onHeaderRefresh() {
        // With pageNo at 1 the reply replaces mData instead of appending.
        pageNo = 1;
        mRequestFirst = true;

        requestData();
    }

    @Override
    public void onFooterRefresh() {
        // pageNo already names the next page; after a short reply it was not advanced, so the same
        // page is asked for again.
        requestData();
    }

    @Override
    public void onItemClick(View view, int position) {

    }


    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void onReload() {
        // Shows the header spinner so hideProgress has something to stop, then reloads from page
        // 1.
        rflList.setHeaderRefreshing(true);
        onHeaderRefresh();
    }

}
