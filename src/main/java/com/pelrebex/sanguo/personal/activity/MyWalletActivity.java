/*
 * Shows the current account's wallet: the name and avatar come from the cached account, while the
 * balance and bound-card count are fetched from the server on every resume. The card count loaded
 * by requestData gates two paths. The withdraw row either checks identity verification through
 * getIdCardStatus before opening WithdrawActivity, or sends the user to bind a card. The more
 * menu's single entry opens withdrawal records only when a card is bound. Clicks reach onClick
 * through MyWalletActivity_ViewBinding, and the menu dialog calls back into onItemClick.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.BasePersonalActivity;
import com.pelrebex.sanguo.personal.dialog.IdCardStatusDialog;
import com.pelrebex.sanguo.personal.dialog.ItemDialog;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 我的钱包
 */
public class MyWalletActivity extends BasePersonalActivity implements ItemDialog.ItemClickListener {
    /**
     * Assigned by MyWalletActivity_ViewBinding from the layout inflated in createDataView, and set
     * back to null by its unbind.
     */
    @BindView(R.id.llWithdraw)
    RelativeLayout llWithdraw;

    @BindView(R.id.ivUserIcon)
    ImageView ivUserIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvMyMoney)
    TextView tvMyMoney;
    @BindView(R.id.tvMyBankCard)
    TextView tvMyBankCard;
    @BindView(R.id.tvWithdrawalAmount)
    TextView tvWithdrawalAmount;

    private MyHttpRequest mRequest;

    private String shopId;
    /**
     * Starts at 0 and is replaced only by bankCardNum from a successful wallet response, so until
     * that response arrives, withdraw leads to card binding and the record menu item shows a
     * toast.
     */
    private int bankCardCount; //已绑定银行卡数量

    @BindView(R.id.all_income)
    RelativeLayout rlAllIncome;
    /**
     * onItemClick matches menu rows by index, so position 0 is this single record entry.
     */
    String[] items = {"提现记录"};

    public MyWalletActivity() {
        super(1);
    }

    /**
     * Starts the screen with no extras; everything shown is read from AccountManager or requested
     * from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("我的钱包");
        // initData writes into bound views, so the views must already be bound when it runs.
        initData();
        // Resets the count to its default so the withdraw gate stays closed until the resume
        // request reports the real number.
        bankCardCount = 0;
    }

    /**
     * Copies the account id into shopId for requestData and fills the header from the cached
     * account; the card label shows the current count, which is 0 here because no server data has
     * arrived yet.
     */
    private void initData() {
        Account account = AccountManager.getCurrentAccount();
        shopId = account.getId();

        ImageUtils.loadIcon(ivUserIcon, account.getHeadImgUrl());
        tvUserName.setText(account.getName());
        tvMyBankCard.setText(getString(R.string.text_bank_card, bankCardCount));

        mRequest = new MyHttpRequest(getBaseContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume means that returning from the bank-card or withdraw screens
        // opened here shows updated values.
        requestData();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_my_wallet, null);
    }

    /**
     * One handler for seven bound views, dispatched by id; ivUserIcon falls to the default branch
     * and tvMyMoney has an empty case, so taps on either do nothing.
     */
    @OnClick({R.id.ivUserIcon, R.id.tvRecord, R.id.tvMyBankCard, R.id.tvMyMoney, R.id.all_income, R.id.tvMore, R.id.llWithdraw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llWithdraw: //提现
                // With at least one card, identity status is checked first; with none, the user
                // goes to BindingBankActivity instead.
                if (bankCardCount > 0) { //有银行卡
                    getIdCardStatus();
                } else {
                    BindingBankActivity.start(this);
                }
                break;
            case R.id.all_income:   //累计收入
                Intent intent = new Intent(this, IncomeAllActivity.class);
                startActivity(intent);
                break;
            case R.id.tvRecord: //交易记录
                // onItemClick opens the same TradeRecordActivity with the withdrawal-record text
                // as the type extra, so this extra is the only difference between the two entries.
                startActivity(new Intent(this, TradeRecordActivity.class).putExtra("type", "交易记录"));
                break;
            case R.id.tvMyBankCard: //我的银行卡
                MyBankCardActivity.start(this, true);
                break;
            case R.id.tvMyMoney:

                break;
            case R.id.tvMore:
                // The chosen row comes back through onItemClick because this activity implements
                // ItemDialog.ItemClickListener.
                ItemDialog itemDialog = ItemDialog.newInstance(items);
                itemDialog.setItemClickListener(this);
                itemDialog.show(getSupportFragmentManager(), "myWallet");
                break;
            default:
                break;
        }
    }

    /**
     * Posts the account id as storeId with the token header. A code of 0000 with status 1 opens
     * WithdrawActivity, and any other status shows IdCardStatusDialog with the status and
     * failReason. A different code shows the server msg if it is not empty. Unparsable JSON or a
     * network error shows a failure toast.
     */
    private void getIdCardStatus() {
        System.out.println(">>>>>>>>>>>>>>> storeId= " + AccountManager.getCurrentAccount().getId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeId", AccountManager.getCurrentAccount().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest postRequest = OkGo.<String>post(UrlCenter.ID_CARD_STATUS)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("storeId", AccountManager.getCurrentAccount().getId());
        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading indicator is hidden first thing in both onSuccess and onError, so it
                // clears on every outcome before any parsing.
                showLoading(true);
            }

            @Override
            public void onSuccess(String body, Call call, Response response) {
                showLoading(false);
                try {
                    JSONObject obj = new JSONObject(body);
                    if ("0000".equals(obj.getString("code"))) {
                        JSONObject data = obj.getJSONObject("data");
                        // getJSONObject and getString throw JSONException when data, results,
                        // status or failReason is absent; for example, status "2" with no
                        // failReason shows the failure toast instead of the dialog.
                        JSONObject results = data.getJSONObject("results");
                        String status = results.getString("status");    //状态 1-审核成功
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>" + status);
                        if ("1".equals(status)) {//成功
                            startActivity(new Intent(MyWalletActivity.this, WithdrawActivity.class));
                        } else {
                            String failReason = results.getString("failReason");
                            IdCardStatusDialog idCardStatusDialog = new IdCardStatusDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("status", status);
                            bundle.putString("reason", failReason);
                            idCardStatusDialog.setArguments(bundle);
                            idCardStatusDialog.show(getSupportFragmentManager(), "idCardStatus");
                        }
                    } else {
                        String msg = JsonUtil.getString(body, "msg");
                        if (StringUtil.isEmpty(msg)) {
                            // An empty msg ends the callback silently, with no toast.
                            return;
                        }
                        ToastUtils.toastShort(msg);
                    }

                } catch (JSONException e) {
                    ToastUtils.toastShort("获取认证信息失败");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showLoading(false);
                ToastUtils.toastShort("获取认证信息失败");
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // items holds one entry, so any other position does nothing.
        if (position == 0) {
            if (bankCardCount > 0) {//有银行卡
                startActivity(new Intent(this, TradeRecordActivity.class).putExtra("type", "提现记录"));
            } else {
                ToastUtils.toastShort("没有绑定的银行卡");
                return;
            }
        }
    }

    /**
     * Posts shopId with the token header. An empty body gives an init-failure toast. When success
     * is true, the card count and the ¥-prefixed account value are refreshed. Otherwise the server
     * msg is shown if it is not empty.
     */
    private void requestData() {
        PostRequest postRequest = OkGo.<String>post(UrlCenter.MY_NEW_WALLET)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("shopId", shopId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                if (StringUtil.isEmpty(body)) {
                    ToastUtils.toastShort("初始化数据失败");
                    return;
                }
                if (JsonUtil.getBoolean(body, "success")) {
                    String data = JsonUtil.getString(body, "data");
                    // bankCardNum arrives as a string and is parsed here; for example, "2" sets
                    // the count to 2, which opens both the withdraw path and the record menu item.
                    bankCardCount = Integer.valueOf(JsonUtil.getString(data, "bankCardNum"));
                    // Rebuilt from the same string resource as in initData, so the label keeps the
                    // same format before and after loading.
                    tvMyBankCard.setText(getString(R.string.text_bank_card, bankCardCount));
                    tvMyMoney.setText("¥ " + ScaleFormatUtil.scaleDouble(JsonUtil.getDouble(data, "account")));
                } else {
                    if (!StringUtil.isEmpty(JsonUtil.getString(body, "msg")))
                        ToastUtils.toastShort(JsonUtil.getString(body, "msg"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Unlike getIdCardStatus, this request shows no loading indicator, so a failure
                // appears only as this toast.
                ToastUtils.toastShort("初始化数据失败");
            }
        });
    }

    @Override
    public void onReload() {
        requestData();
    }
}
