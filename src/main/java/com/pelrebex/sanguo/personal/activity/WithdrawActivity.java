/*
 * Runs the withdraw screen: it shows the chosen bank card, checks the typed amount as it changes,
 * and posts a withdraw request. onCreate takes the card either from the launching intent or, if
 * absent, from a bank-list request. Both paths end in initData, which installs the amount watcher
 * and then fetches wallet info into mWalletInfo. The watcher and onClick both read mWalletInfo for
 * the balance, fee and minimum. onClick stores the amount in mPrice before requestData, whose
 * success path subtracts it from the cached account balance.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.bean.BankMessage;
import com.pelrebex.sanguo.personal.bean.WalletInfo;
import com.pelrebex.sanguo.personal.dialog.IdCardStatusDialog;
import com.pelrebex.sanguo.personal.http.PersonalRequestListener;
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {


    @BindView(R.id.tvBankType)
    TextView tvBankType;
    @BindView(R.id.tvBankCode)
    TextView tvBankCode;
    @BindView(R.id.etMoneyNumber)
    EditText etMoneyNumber;
    @BindView(R.id.tvWithdrawTip)
    TextView tvWithdrawTip;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * Last amount that passed onClick's checks; requestData's success path deducts it from the
     * local account money.
     */
    private float mPrice;
    WalletInfo mWalletInfo;
    MyHttpRequest mRequest;
    private ArrayList<BankMessage> mData = new ArrayList<>();
    private BankMessage bankMessage;

    /**
     * Passes the card as a parcelable extra under the same key that onCreate reads back.
     */
    public static void start(Context context, BankMessage data) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("com.pelrebex.sanguo.personal.one", data);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("提现");
        ImageButton imgBtn = getCustomToolbar().addRightImageButton(getResources().getDrawable(R.drawable.icon_explain), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithdrawActivity.this, ExplainActivity.class).putExtra("titleKey", "提现说明").putExtra("type", "4"));
            }
        });
        // The cast assumes the toolbar gives its buttons margin-capable layout params; rightMargin
        // is in pixels.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imgBtn.getLayoutParams();
        layoutParams.rightMargin = 30;
        imgBtn.setLayoutParams(layoutParams);
        imgBtn.invalidate();
        bankMessage = getIntent().getParcelableExtra("com.pelrebex.sanguo.personal.one");
        // Without a card in the intent, initData is deferred until getBankCardData returns a card,
        // so the watcher and wallet fetch start only then.
        if (bankMessage == null) {
            mRequest = new MyHttpRequest(getBaseContext());
            getBankCardData();
        } else {
            initData();
        }


    }

    private void initData() {
        // Empty placeholder so the text watcher can read values before getWithdrawInfo replaces it
        // with server data.
        mWalletInfo = new WalletInfo();
        tvBankType.setText(bankMessage.getBankName());
        String bankcard = bankMessage.getBankCard();
        ViewUtils.hideBankCode(tvBankCode, bankcard);
        etMoneyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = etMoneyNumber.getText().toString().trim();
                // Keeps at most two decimals: for "12.345", indexOf(".") is 2 and 6 - 1 - 2 = 3 >
                // 2, so the text becomes substring(0, 5) = "12.34". setText fires this watcher
                // again, and that pass finds nothing to trim.
                if (trim.contains(".")) {
                    if (trim.length() - 1 - trim.indexOf(".") > 2) {
                        trim = trim.substring(0, trim.indexOf(".") + 3);
                        etMoneyNumber.setText(trim);
                        etMoneyNumber.setSelection(etMoneyNumber.length());
                    }
                }
                Float price;
                // Any unparsable text, including an empty field, counts as 0, which keeps the
                // submit button disabled.
                try {
                    price = Float.valueOf(trim);
                } catch (Exception e) {
                    price = 0f;
                }
                tvWithdrawTip.setTextColor(getResources().getColor(R.color.my_money_color_tip));
                // Amounts of 1 or more show the service-fee tip; smaller ones show the balance and
                // the minimum, which is parsed as an integer.
                if (price >= 1) {
                    tvWithdrawTip.setText(String.format(getString(R.string.text_my_money_service_tip), ScaleFormatUtil.scaleDouble(mWalletInfo.getServiceAmount())));
                } else {
                    tvWithdrawTip.setText(getString(R.string.text_my_money_tip, ScaleFormatUtil.scaleDouble(mWalletInfo.getWithrawMoney()),ScaleFormatUtil.scaleDouble(Integer.parseInt(mWalletInfo.getWithdrawMinamount()))));
                }

                // Submit is enabled only for 1 <= price <= withdrawable money; an amount above the
                // balance also turns the tip red with the exceed message.
                if (price > mWalletInfo.getWithrawMoney()) {
                    tvWithdrawTip.setTextColor(getResources().getColor(R.color.my_money_color_exceed_tip));
                    tvWithdrawTip.setText(getString(R.string.text_my_money_exceed_tip));
                    tvSubmit.setEnabled(false);
                } else if((price < 1)){
                    tvSubmit.setEnabled(false);
                }else{
                    tvSubmit.setEnabled(true);
                }
            }
        });

        // Starts disabled until the watcher sees a valid amount.
        tvSubmit.setEnabled(false);
        mRequest = new MyHttpRequest(getBaseContext());
        getWithdrawInfo();
    }

    private void getIdCardStatus(final String price) {
        //认证信息
        System.out.println(">>>>>>>>>>>>>>> storeId=" + " " + AccountManager.getCurrentAccount().getId());
        JSONObject json = new JSONObject();
        try {
            json.put("storeId", AccountManager.getCurrentAccount().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        PostRequest request = (PostRequest) OkGo.post(UrlCenter.ID_CARD_STATUS)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("storeId", AccountManager.getCurrentAccount().getId());
        request.execute(new StringCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading(true);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                showLoading(false);
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if ("0000".equals(code)) {
                        JSONObject dataObject = object.getJSONObject("data");
                        JSONObject results = dataObject.getJSONObject("results");
                        String status = results.getString("status");
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>" + status);
                        if ("1".equals(status)) {
                            //已实名认证
                            requestData(price);
                        } else {
                            String reason = results.getString("failReason");
                            IdCardStatusDialog dialog = new IdCardStatusDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("status", status);
                            bundle.putString("reason", reason);
                            dialog.setArguments(bundle);
                            dialog.show(getSupportFragmentManager(), "idCardStatus");
                        }
                    } else {
                        String msg = JsonUtil.getString(s, "msg");
                        if (StringUtil.isEmpty(msg)) {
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

    /**
     * Sends the amount as the raw string typed by the user, not mPrice, with the card number from
     * bankMessage and the token header.
     */
    private void requestData(String price) {
        PostRequest request = (PostRequest) OkGo.post(UrlCenter.APPLY_WITHDRAW)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("userId", AccountManager.getCurrentAccount().getId())
                .params("withdrawAmount", price)
                .params("bankCardNo", bankMessage.getBankCard());
        request.execute(new StringCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading(true);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                showLoading(false);
                // On success the cached account money drops by mPrice. The trade id is read from
                // the nested data object and passed to IncomeInfoActivity, and this screen then
                // finishes.
                if (JsonUtil.getBoolean(s, "success")) {
                    Account currentAccount = AccountManager.getCurrentAccount();
                    currentAccount.setMoney(currentAccount.getMoney()-mPrice);
                    String data = JsonUtil.getString(s, "data");
                    String tradeId = JsonUtil.getString(data, "id");
                    ToastUtils.toastShort("提现申请成功");
                    startActivity(new Intent(WithdrawActivity.this, IncomeInfoActivity.class).putExtra("tradeId", tradeId).putExtra("type", "交易记录").putExtra("withdrawType", "withdraw"));
                    finish();
                } else {
                    String msg = JsonUtil.getString(s, "msg");
                    // An empty message fails silently; one exact server message gets a dialog
                    // instead of a toast.
                    if (StringUtil.isEmpty(msg)) {
                        return;
                    }
                    if(msg.equals("当前银行卡信息有误，请重新绑定")){
                        SimpleDialog.singleBtnShow(WithdrawActivity.this, msg, null);
                    }else{
                        ToastUtils.toastShort(msg);
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showLoading(false);
                ToastUtils.toastShort("提现申请失败");
            }
        });

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout params are not applied
        // here.
        return inflater.inflate(R.layout.act_withdraw, null);
    }

    @OnClick(R.id.tvSubmit)
    public void onClick() {
        //判断提现金额
        String price = etMoneyNumber.getText().toString();
        // The checks run in order, and each one returns at its first failure.
        if (price.startsWith(".")) {
            ToastUtils.toastShort("小数点不能为第一位");
            return;
        }
        if (price.contains(".")) {
            // Rejects more than two decimals: for "1.234", lastIndexOf is 1 and 1 + 3 = 4 < 5, so
            // it is rejected; "1.23" gives 4 < 4, which is false, so it passes.
            if (price.lastIndexOf(".") + 3 < price.length()) {
                ToastUtils.toastShort("最多输入小数点后2位");
                return;
            }
        }

        mPrice = Float.valueOf(price);
        if (mPrice < 1f) {
            ToastUtils.toastShort("提现金额不可少于1.00元,请重新输入");
            return;
        }

        // The fee must fit in what remains after the withdrawal. For example, with balance 100,
        // fee 2 and amount 99, 2 > 1, so the dialog shows a maximum of 100 - 2 = 98.
        if (mWalletInfo.getServiceAmount() > mWalletInfo.getWithrawMoney()-mPrice) {
            SimpleDialog.singleBtnShow(this, SimpleDialog.SimpleContent.setSingleContent("提示", "余额不足以支付手续费¥" + ScaleFormatUtil.scaleDouble(mWalletInfo.getServiceAmount()) + "元," + "\n当前最大可提现金额为¥" + ScaleFormatUtil.scaleDouble((mWalletInfo.getWithrawMoney() - mWalletInfo.getServiceAmount())) + "元", "我知道了"), null);
            return;
        }
//判断提现金额大小是否大于余额
        if (mPrice > mWalletInfo.getWithrawMoney()) {
            ToastUtils.toastShort("提现金额不能大于余额");
            return;
        }

        // Goes straight to the withdraw request with the unparsed input string.
        requestData(price);

    }

    /**
     * Replaces the placeholder WalletInfo. No loading state is shown for this request, and it sets
     * no error handler.
     */
    private void getWithdrawInfo() {
        PostRequest request = (PostRequest) OkGo.post(UrlCenter.WITHDRAW_INFO)
                .headers("token", AccountManager.getTokenInfo().getAccessToken());
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                boolean success = JsonUtil.getBoolean(s, "success");
                if (success) {
                    String data = JsonUtil.getString(s, "data");
                    mWalletInfo = JsonUtil.getBean(data, WalletInfo.class);
                    // Returns before touching the views when the data cannot be mapped to a
                    // WalletInfo.
                    if (mWalletInfo == null) return;

                    tvWithdrawTip.setText(getString(R.string.text_my_money_tip, ScaleFormatUtil.scaleDouble(mWalletInfo.getWithrawMoney()),
                       ScaleFormatUtil.scaleDouble( Integer.parseInt(mWalletInfo.getWithdrawMinamount()))));
                    // Overwrites the card number that initData wrote with hideBankCode, using the
                    // wallet's bankCard value as is.
                    tvBankCode.setText(mWalletInfo.getBankCard());
                } else {
                    String msg = JsonUtil.getString(s, "msg");
                    if (StringUtil.isEmpty(msg)) {
                        return;
                    }
                    ToastUtils.toastShort(JsonUtil.getString(s, "msg"));

                }
            }
        });
    }

    private void getBankCardData() {
        UrlParams params = new UrlParams();
        params.put("shopId", AccountManager.getCurrentAccount().getId());
        // Asks for the shop's bank card through MyHttpRequest rather than OkGo; a null result
        // leaves the screen without card data or watcher.
        mRequest.get(UrlCenter.BANK_LIST, params, new PersonalRequestListener<BankMessage>(BankMessage.class) {
            @Override
            public void onSuccesss(BankMessage obj) {
                if (obj != null) {
                    bankMessage = obj;
                    initData();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.toastShort(message);
            }
        });
    }

    @Override
    public void showLoading(boolean b) {
        // true shows the empty refreshing state over the content and false restores the data view;
        // both request callbacks switch this around each call.
        if (b) {
            setState(CompState.EMPTY_REFRESHING);
        } else {
            setState(CompState.DATA);
        }


    }
}
