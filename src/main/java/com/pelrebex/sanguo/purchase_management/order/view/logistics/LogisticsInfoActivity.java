/*
 * Shows the tracking of one parcel, opened through starter with the values it puts into the
 * intent. initDataView reads those values, fills the header, attaches an adapter over mEntries and
 * shows the empty state before any request is sent. The request runs only when a tracking number
 * is present. The reply is narrowed to the parcel stored under that number and passed to
 * showExpressInfo, which rewrites the state line, refills mEntries and shows or hides the no-info
 * text. Both callbacks return early once the activity is destroyed, so a late reply touches no
 * views.
 */
package com.pelrebex.sanguo.purchase_management.order.view.logistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.model.ExpressInfo;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.LogisticsListAdapter;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Tracking of one parcel: the goods picture, carrier, tracking number and state on top, the
 * tracking entries below, newest first.
 */
public class LogisticsInfoActivity extends BaseActivity {

    /**
     * These extra keys are shared by starter and initDataView, and they must match for the values
     * to arrive.
     */
    private static final String KEY_EXPRESS_NUMBER = "expressNumber";
    private static final String KEY_EXPRESS_COMPANY = "expressCompany";
    private static final String KEY_EXPRESS_CODE = "expressCode";
    private static final String KEY_IMG_URL = "goodsImgUrl";

    private TextView tvState;
    private TextView tvNoInfo;
    private LogisticsListAdapter mAdapter;
    /**
     * The adapter's own list: it is refilled in place, since the adapter styles the first and last
     * rows from this list.
     */
    private final ArrayList<ExpressInfo.DataBean> mEntries = new ArrayList<>();
    /**
     * Set in initDataView and read by requestExpressInfo, which sends them as num and expressCode.
     */
    private String expressNumber;
    private String expressCode;

    /**
     * expressCode names the carrier for the tracking query; it may be empty when it is unknown.
     */
    public static void starter(Context context, String expressNumber, String expressCompany, String expressCode,
                               String goodsImgUrl) {
        Intent intent = new Intent(context, LogisticsInfoActivity.class);
        intent.putExtra(KEY_EXPRESS_NUMBER, expressNumber);
        intent.putExtra(KEY_EXPRESS_COMPANY, expressCompany);
        intent.putExtra(KEY_EXPRESS_CODE, expressCode);
        intent.putExtra(KEY_IMG_URL, goodsImgUrl);
        // Started from a non-activity context (ExpressUtil may get one), a new task is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_logistics_info, null);
    }

    @Override
    protected void initTitleBar() {
        enableBackButton();
        setTitle("物流详情");
    }

    @Override
    protected void initDataView() {
        Intent intent = getIntent();
        // Read once here; both the number label and the request use this value.
        expressNumber = StringUtil.isEmptyStr(intent.getStringExtra(KEY_EXPRESS_NUMBER));
        expressCode = StringUtil.isEmptyStr(intent.getStringExtra(KEY_EXPRESS_CODE));

        ImageView ivGoods = (ImageView) findViewById(R.id.ivLogisticsGoods);
        GlideUtil.setImage(ivGoods, intent.getStringExtra(KEY_IMG_URL), R.drawable.def_product_detail, R.drawable.def_product_detail);
        ((TextView) findViewById(R.id.tvLogisticsCompany)).setText("承运公司: " + StringUtil.isEmptyStr(intent.getStringExtra(KEY_EXPRESS_COMPANY)));
        ((TextView) findViewById(R.id.tvLogisticsNumber)).setText("运单编号: " + expressNumber);
        tvState = (TextView) findViewById(R.id.tvLogisticsState);
        tvNoInfo = (TextView) findViewById(R.id.tvLogisticsNoInfo);

        RecyclerView rvLogistics = (RecyclerView) findViewById(R.id.rvLogistics);
        rvLogistics.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LogisticsListAdapter(mEntries);
        rvLogistics.setAdapter(mAdapter);

        // Starts in the empty state: null info gives the no-info state label, an empty list and a
        // visible no-info text, and this stays if the request fails or is never sent.
        showExpressInfo(null);
        // Without a number there is nothing to query, so the screen keeps the empty state.
        if (!TextUtils.isEmpty(expressNumber)) {
            requestExpressInfo();
        }
    }

    /**
     * The tracking service answers with the parcels keyed by their numbers; code 1 means success.
     */
    private void requestExpressInfo() {
        // Both callbacks turn the loading indicator off again.
        showLoading(true);
        OkGo.post(UrlCenter.SALES_EXPRESS_INFO)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("expressCode", expressCode)
                .params("num", expressNumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply can arrive after the user has left the screen, so it is
                        // dropped before any view is touched.
                        if (isDestroyed()) {
                            return;
                        }
                        showLoading(false);
                        if (JsonUtil.getInt(s, "code") == 1) {
                            // data holds one entry per tracking number and only the one for
                            // expressNumber is read; for example, with data {"A1": {...}} and
                            // expressNumber "A1", parcel is the inner object, and an empty parcel
                            // leads to showExpressInfo(null) and the empty state.
                            String parcel = JsonUtil.getString(JsonUtil.getString(s, "data"), expressNumber);
                            showExpressInfo(StringUtil.isEmpty(parcel) ? null : JsonUtil.getBean(parcel, ExpressInfo.class));
                        } else {
                            // On a failure code the current display stays as it is; only the
                            // server's message is shown, and only when it is not empty.
                            String msg = JsonUtil.getString(s, "msg");
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isDestroyed()) {
                            return;
                        }
                        showLoading(false);
                        // A transport failure has no server message, so a fixed error text is
                        // shown instead.
                        ToastUtils.toastShort(getString(R.string.error_message));
                    }
                });
    }

    /**
     * Null stands for no tracking yet; entries are copied into mEntries in the order the server
     * sends them.
     */
    private void showExpressInfo(ExpressInfo info) {
        String state = info == null ? null : info.getState();
        tvState.setText("物流状态: " + getStateName(state));
        // Always cleared first, so a second call replaces the rows instead of adding to them.
        mEntries.clear();
        if (info != null && info.getData() != null) {
            mEntries.addAll(info.getData());
        }
        // Decided from the refilled list, so a reply that has a state but no entries still shows
        // the no-info text.
        tvNoInfo.setVisibility(mEntries.isEmpty() ? View.VISIBLE : View.GONE);
        // A full refresh, because the whole list was replaced.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The same state names as the parcel list.
     */
    private static String getStateName(String state) {
        // The null check must stay, because a switch on a null String throws NullPointerException;
        // null and any code outside 0 to 6 both give the same no-info label.
        if (state == null) {
            return "暂无物流信息";
        }
        switch (state) {
            case "0":
                return "正在派送";
            case "1":
                return "已经揽件";
            case "2":
                return "疑难件";
            case "3":
                return "已签收";
            case "4":
                return "派件中";
            case "5":
                return "用户退签";
            case "6":
                return "退回";
            default:
                return "暂无物流信息";
        }
    }
}
