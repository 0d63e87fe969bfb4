/*
 * Shows one customer's detail screen from the id passed in the starting Intent. Two independent
 * GET requests run: one fills the order statistics, the other fills the profile. When the profile
 * request succeeds it starts a third request that loads tags into the flow layout. The profile
 * kept in mFansEditInfo and the status from the tag request gate the click handlers for records,
 * calls, messages and the info screen. The activity stays registered on EventBus from setup until
 * onDestroy; tag events either append names to the cached label string or trigger both requests
 * again.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerStatus;
import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerTagBean;
import com.pelrebex.sanguo.personal.bean.CustomerTagInfo;
import com.pelrebex.sanguo.personal.bean.FansDetailsInfo;
import com.pelrebex.sanguo.personal.bean.FansEditInfo;
import com.pelrebex.sanguo.personal.fragment.SetTagFragment;
import com.pelrebex.sanguo.personal.utils.FormatDateUtil;
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform;
import com.pelrebex.sanguo.personal.utils.IntentUtil;
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.widget.tagflowlayout.FlowLayoutAdapter;
import com.pelrebex.sanguo.personal.widget.tagflowlayout.LimitLineFlowLayout;
import com.pelrebex.sanguo.personal.widget.tagflowlayout.LineFlowLayout;
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.pelrebex.sanguo.utils.MD5ParamsUtils;
import com.pelrebex.sanguo.utils.MyStringCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝详情
 */

public class FansDetailsActivity extends BaseActivity {
    /**
     * Extra key under which the caller passes the customer id; it is read once in initViewData and
     * sent as mbrId to both detail requests.
     */
    public static final String INTENT_KEY_FANS_ID = "fansId";
    /**
     * Extra key under which mFansEditInfo is handed to FansInfoActivity when the basic-info block
     * is tapped.
     */
    public static final String INTENT_KEY_FANS_DETAILS = "fansDetails";

    @BindView(R.id.fans_details_tv_name)
    TextView tvName;
    @BindView(R.id.fans_details_tv_nick_name)
    TextView nickName;
    @BindView(R.id.fans_details_iv_icon)
    ImageView ivIcon;
    @BindView(R.id.fans_details_tv_follow_date)
    TextView tvFollowDate;
    @BindView(R.id.fans_details_rl_record)
    RelativeLayout reltiveRecord;
    @BindView(R.id.fans_details_tv_record)
    TextView tvRecord;
    @BindView(R.id.fans_details_tv_shopping_date)
    TextView tvShoppingDate;
    @BindView(R.id.fans_details_tv_transaction_number)
    TextView tvTransactionNumber;
    @BindView(R.id.fans_details_tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.fans_details_tv_shopping_number)
    TextView tvShoppingNum;
    /**
     * Found by id only inside the tag request callback, so it stays null until that request
     * succeeds.
     */
    private LineFlowLayout lineFlowLayout;
    @BindView(R.id.fans_details_ll_message)
    LinearLayout layoutMessage;
    @BindView(R.id.fans_details_ll_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.fans_details_constraint_info)
    ConstraintLayout constraintInfo;
    @BindView(R.id.record_tips)
    LinearLayout layoutRecord;
    @BindView(R.id.tvTipsZhu)
    TextView tvTipsZhu;
    @BindView(R.id.tvTipsZi)
    TextView tvTipsZi;
    /**
     * Customer id from the starting Intent; when it is empty, getLableData skips its request and
     * the statistics keep their layout defaults.
     */
    private String fansId;
    private FlowLayoutAdapter<CustomerTagBean> mAdapter;
    /**
     * Initial backing list for mAdapter; the tag callback later gives the adapter a fresh list
     * rather than filling this one.
     */
    private List<CustomerTagBean> data = new ArrayList<>();
    private FansDetailsInfo fansDetails;
    /**
     * Besides the profile request, onEvent also changes this object by appending tag names to its
     * label string.
     */
    private FansEditInfo mFansEditInfo;
    /**
     * Parsed from the whole tag response body; a status of "1" adds the add-tag button after the
     * tags.
     */
    private CustomerStatus mCustomerStatus;
    /**
     * Created on the first tap of the add-tag button and reused for later taps; cleared in
     * onDestroy.
     */
    private SetTagFragment mSetTagFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();
        // Order matters: initViewData reads fansId and builds mAdapter, and both later requests
        // depend on them. The two network calls then run concurrently, so their callbacks may
        // arrive in either order.
        initViewData();
        getLableData();
        requestData();
    }

    public void setTitleBar() {
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setTitle("顾客详情");
    }

    protected void initViewData() {
        // Paired with the unregister in onDestroy, so onEvent receives TagInfoEvent posts only
        // while this screen exists.
        EventBus.getDefault().register(this);
        fansId = getIntent().getStringExtra(FansDetailsActivity.INTENT_KEY_FANS_ID);
        // On tablets the follow date is hidden, though requestData still sets its text.
        if (SystemUtil.isTabletDevice(this)) {
            tvFollowDate.setVisibility(View.GONE);
        }
        setLineFlowLayout();
    }

    /**
     * These handlers read mFansEditInfo and mCustomerStatus, which are set only when requestData
     * and requestTagData succeed. A tap on a row that needs them before then is ignored.
     */
    @OnClick({R.id.fans_details_rl_record, R.id.fans_details_ll_phone, R.id.fans_details_constraint_info, R.id.fans_details_ll_message, R.id.record_tips})
    public void onViewClicked(View view) {
        // The tips row needs no loaded data, so it is the only target let through before the
        // profile arrives.
        if (mFansEditInfo == null && view.getId() != R.id.record_tips) {
            return;
        }
        switch (view.getId()) {
            //交易记录
            case R.id.fans_details_rl_record:
                // Falls back to the intent id when the profile carries an empty id.
                SaleOrdersActivity.start(this, StringUtil.isEmpty(mFansEditInfo.getId()) ? fansId : mFansEditInfo.getId());
                break;
            //拨打电话
            case R.id.fans_details_ll_phone:
                IntentUtil.call(this, Intent.ACTION_CALL, "tel:", mFansEditInfo.getMobile());
                break;
            //短信
            case R.id.fans_details_ll_message:
                IntentUtil.call(this, Intent.ACTION_SENDTO, "smsto:", mFansEditInfo.getMobile());
                break;

            case R.id.record_tips:
                getTipsData();
                break;
            //基本信息
            case R.id.fans_details_constraint_info:
                // The status comes from the tag request, which starts only after the profile
                // loads, so the info screen stays closed until both have succeeded.
                if (mCustomerStatus == null) {
                    break;
                }
                Intent intent = new Intent(this, FansInfoActivity.class);
                intent.putExtra(INTENT_KEY_FANS_DETAILS, mFansEditInfo);
                intent.putExtra("status", mCustomerStatus.getStatus());
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置标签
     */
    private void setLineFlowLayout() {
        // Each tag view shows the tag's name, or its customer_property_name when the name is
        // empty; the position argument is not used.
        mAdapter = new FlowLayoutAdapter<CustomerTagBean>(FansDetailsActivity.this, data) {
            @Override
            public View getView(LimitLineFlowLayout parent, int position, CustomerTagBean bean) {
                // Inflated with a null parent, so layout params from the XML root are not applied
                // when inflating.
                final TextView tvTitle = (TextView) LayoutInflater.from(FansDetailsActivity.this).inflate(R.layout.tag_details_tv, null, false);
                tvTitle.setText(StringUtil.isEmpty(bean.getName()) ? bean.getCustomer_property_name() : bean.getName());
                return tvTitle;
            }
        };

    }

    public void getLableData() {
        if (StringUtil.isEmpty(fansId)) {
            return;
        }

        OkGo.<String>get(UrlCenter.FANS_DETAIL)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("mbrId", fansId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String result = JsonUtil.getString(s, "data");
                        fansDetails = JsonUtil.getBean(result, FansDetailsInfo.class);
                        String msg = JsonUtil.getString(s, "msg");
                        // When the response carries a msg, it is shown as a toast, but the fields
                        // are still filled below when data is present. A msg together with no data
                        // stops after the toast.
                        if (!StringUtil.isEmpty(msg)) {
                            ToastUtils.toastShort(msg);
                        } else {
                            if (fansDetails == null) {
                                ToastUtils.toastShort(getString(R.string.error_message));
                                return;
                            }

                        }
                        if (fansDetails == null) {
                            return;
                        }
                        // A non-positive last deal time shows "--"; any positive value is
                        // formatted as yyyy-MM-dd.
                        tvShoppingDate.setText(fansDetails.getLatelyDealTime() <= 0
                                ? "--"
                                : FormatDateUtil.formatTime(fansDetails.getLatelyDealTime(), "yyyy-MM-dd"));
                        // Concatenating the count with a unit suffix turns it into text, for
                        // example 3 becomes "3笔".
                        tvRecord.setText(fansDetails.getTotalOrderNum() + "笔");
                        tvTransactionNumber.setText(fansDetails.getSuccessNum());
                        tvOrderTotal.setText("¥ " + ScaleFormatUtil.scaleDouble(fansDetails.getDealSumMoney()));
                        // Concatenating with an empty string turns the numeric buy count into
                        // text, so setText does not read it as a resource id.
                        tvShoppingNum.setText("" + fansDetails.getBuyNum());
                    }

                });
    }

    /**
     * 获取标签
     */
    private void requestTagData(String data) {
        // Timestamp is in whole seconds: integer division drops the milliseconds, so 12345 ms
        // becomes "12".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final HttpParams httpParams = new HttpParams();
        // The key, timestamp, data, source and property_list values are all put into httpParams,
        // which feeds the signature below.
        httpParams.put("key", "APP_KEY_PLACEHOLDER");
        httpParams.put("timestamp", timestamp);
        httpParams.put("data", data);
        httpParams.put("source", UrlCenter.BS_SOURCE);
        httpParams.put("property_list", 1);
        // The sign is computed from httpParams before app_act, sign and v are added, so those
        // three are not part of its input.
        OkGo.<String>get(UrlCenter.BS_API)
                .params(httpParams)
                .params("app_act", "crm/vip/get_vip_information_by_all_list")
                .params("sign", MD5ParamsUtils.getMD5String(httpParams))
                .params("v", "2")
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // onDestroy clears mAdapter, so a response that arrives after the screen
                        // is gone is dropped here.
                        if (mAdapter == null) {
                            return;
                        }
                        ArrayList<CustomerTagBean> mData = new ArrayList<>();
                        // Walks data, then customer, then customer_property to reach the list of
                        // tag groups.
                        String data = JsonUtil.getString(s, "data");
                        String customer = JsonUtil.getString(data, "customer");
                        String customerProperty = JsonUtil.getString(customer, "customer_property");

                        ArrayList<CustomerTagBean> beanList = JsonUtil.getBeanList(customerProperty, CustomerTagBean.class);
                        // Status is read from the whole response body, not from the data object.
                        mCustomerStatus = JsonUtil.getBean(s, CustomerStatus.class);
                        Log.d("onSuccess", "onSuccess" + mCustomerStatus.getStatus());
                        // Looked up on every response; after a refresh event the last view and
                        // adapter are set again on the same layout.
                        lineFlowLayout = (LineFlowLayout) findViewById(R.id.details_line_flowlayout);

                        // A new add-tag view is inflated for each response, and it is attached
                        // only when the status is "1".
                        LinearLayout addTagView = (LinearLayout) LayoutInflater.from(FansDetailsActivity.this).inflate(R.layout.tag_boder_tv, null, false);
                        addTagView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The fragment is built from the mobile number and id at the first
                                // tap; later taps reuse it even if the profile was reloaded.
                                if (mSetTagFragment == null) {
                                    mSetTagFragment = SetTagFragment.getInstance(mFansEditInfo.getMobile(), fansId);
                                }
                                mSetTagFragment.show(getSupportFragmentManager());
                            }
                        });

                        if (mCustomerStatus.getStatus().equals("1")) {
                            lineFlowLayout.setLastView(addTagView, null);
                        }
                        lineFlowLayout.setAdapter(mAdapter);

                        // Only groups of type "2" contribute. Each child gets its group's code as
                        // parent code and is flattened into one list; a group with code A and two
                        // children yields two tags, both with parent A.
                        for (CustomerTagBean bean : beanList) {

                            if ("2".equals(bean.getType())) {
                                ArrayList<CustomerTagBean> property_detail = bean.getProperty_detail();
                                for (int i = 0; i < property_detail.size(); i++) {
                                    property_detail.get(i).setParentCode(bean.getCode());
                                }
                                mData.addAll(property_detail);
                            }
                        }
                        // Replacing the data and notifying redraws the flow layout with the
                        // flattened tags.
                        mAdapter.setData(mData);
                        mAdapter.notifyDataChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors only go to the base callback; the tag area and status keep their
                        // previous values.
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 获取详情
     */
    public void requestData() {
        Log.d("onSuccess", "onSuccess fansId  :   " + fansId);
        // Uses the current account's token, while the other requests use the token info's access
        // token.
        OkGo.<String>get(UrlCenter.FANS_DETAIL_INFO)
                .headers("token", AccountManager.getCurrentAccount().getToken())
                .params("mbrId", fansId)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = JsonUtil.getString(response, "data");
                        // Stored before the views are filled; once set, the click handlers are no
                        // longer ignored.
                        mFansEditInfo = JsonUtil.getBean(result, FansEditInfo.class);
                        nickName.setText("昵称: " + StringUtil.isEmptyStr(mFansEditInfo.getNickname()));
                        tvName.setText(mFansEditInfo.getUserName());
                        tvFollowDate.setText(String.format(getString(R.string.fans_details_follow_date), StringUtil.isEmptyStr(FormatDateUtil.formatTime(mFansEditInfo.getSubscribeTime(), "yyyy-MM-dd"))));
                        Glide.with(FansDetailsActivity.this).load(mFansEditInfo.getHeadImgUrl())
                                .error(R.drawable.icon_error)
                                .placeholder(R.drawable.icon_error)
                                .transform(new GlideCircleTransform(FansDetailsActivity.this)).into(ivIcon);

                        // A store tip of "主" or "子" reveals its badge and other values are
                        // ignored. Nothing here hides a badge again, so a refresh cannot clear
                        // one.
                        if (mFansEditInfo.getStoreTips() != null && mFansEditInfo.getStoreTips().length > 0) {
                            for (String s : mFansEditInfo.getStoreTips()) {
                                switch (s) {
                                    case "主":
                                        tvTipsZhu.setVisibility(View.VISIBLE);
                                        break;
                                    case "子":
                                        tvTipsZi.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // The tag request runs only after the profile succeeds, so mFansEditInfo
                        // is already set when the add-tag button's click reads its mobile number.
                        requestTagData(fansId);
                    }

                });
    }

    private void getTipsData() {
        // Fetches explanatory text selected by the type parameter and shows it in a one-button
        // dialog when the tips row is tapped.
        OkGo.<String>get(UrlCenter.EXPLAIN)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("type", "6")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body shows no dialog at all.
                        if (StringUtil.isEmpty(s)) {
                            return;
                        }
                        String data = JsonUtil.getString(s, "data");
                        String content = JsonUtil.getString(data, "content");

                        SimpleDialog.singleBtnShow(FansDetailsActivity.this,
                                SimpleDialog.SimpleContent.setSingleContent(StringUtil.isEmptyStr(content), "知道了"),
                                true, null);
                    }
                });
    }

    /**
     * Delivered on the main thread, so it can touch views and fields shared with the network
     * callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagInfoEvent event) {
        Log.d("onEvent    2", "onEvent");
        // A non-empty name list only updates the cached label string in memory. A refresh flag
        // with no names reloads the statistics and the profile, and the profile reload in turn
        // reloads the tags.
        if (event.getTagNameList() != null && event.getTagNameList().size() > 0) {
            Log.d("onEvent    2", "onEvent event.getTagNameList()  :" + event.getTagNameList());
            for (CustomerTagInfo.SelLabelList info : event.getTagNameList()) {
                Log.d("onEvent    2", "mFansEditInfo.getLabel()  :" + mFansEditInfo.getLabel());
                Log.d("onEvent    2", "onEvent info.getName()  :" + info.getName());
                // An empty label starts without a leading comma, and later names are comma-joined;
                // names X then Y added to an empty label give "X,Y".
                if (StringUtil.isEmpty(mFansEditInfo.getLabel())) {
                    mFansEditInfo.setLabel("");
                    mFansEditInfo.setLabel(mFansEditInfo.getLabel() + info.getName());
                } else {
                    mFansEditInfo.setLabel(mFansEditInfo.getLabel() + "," + info.getName());
                }
            }
        } else if (event.isRefresh()) {
            requestData();
            getLableData();
        }
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Supplies the content layout, inflated with a null root.
        return inflater.inflate(R.layout.activity_fans_details, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mAdapter makes a late tag response return early; unregistering stops further
        // events.
        mAdapter = null;
        EventBus.getDefault().unregister(this);
        mSetTagFragment = null;
    }
}
