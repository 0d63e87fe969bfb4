/*
 * Runs the SMS check that unbinds a bank card. onCreate reads the "mobile" extra, shows it masked
 * and loads an image code tied to a random requestId. sendSms sends the typed image code with that
 * requestId to get an SMS; a failed send loads a fresh image and ID. The next button enables once
 * any SMS code is typed, but unBindCard only sends an exactly 4-character code, together with the
 * bankCard extra and the account token. On success it returns RESULT_OK and finishes.
 */
package com.pelrebex.sanguo.personal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.utils.CommonUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindBankCardActivity extends BaseActivity {

    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.etYzm)
    EditText etYzm;
    @BindView(R.id.tvGetYzm)
    TextView tvGetYzm;
    @BindView(R.id.tvNoYzm)
    TextView tvNoYzm;
    @BindView(R.id.btnNext)
    TextView btnNext;
    @BindView(R.id.ivYzm)
    ImageView ivYzm;
    @BindView(R.id.etJym)
    EditText etJym;

    MyHttpRequest mRequest;
    /**
     * Intent extra holding the card, sent as the "bankCard" parameter when unbinding.
     */
    public static final String KEY_BANK_CARD = "bankCard";
    private String phone;

    /**
     * Identifies the image code currently shown; the same value must go with the typed code as
     * requestId.
     */
    private UUID uuid;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_unbind_bank_card, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("手机验证");

        mRequest = new MyHttpRequest(getBaseContext());

        phone = getIntent().getStringExtra("mobile");

        initView();
        requestIvYzm();
    }

    private void requestIvYzm() {
        // A new ID is made on each call, so any code read from an earlier image no longer matches.
        uuid = UUID.randomUUID();
        String url = UrlCenter.GET_IV_YZM + "?" + "requestId"
                + "=" + uuid;

        GlideUtil.setImage(ivYzm, url, R.drawable.def_product_detail, R.drawable.def_product_detail);
    }

    private void initView() {
        if (phone != null) {
            // Assumes the number has at least 8 characters; it keeps characters 0–3 and from index
            // 8 on, so "12345678901" shows as "1234****901".
            tvPhoneNumber.setText("绑定银行卡需要短信确认，验证码将发送至手机:" + phone.substring(0, 4) + "****" + phone.substring(8) + "，请按提示操作。");
        }
        etYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only checks for a non-empty code; the exact length of 4 is enforced in
                // unBindCard.
                if (etYzm.getText().toString().length() > 0) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tvGetYzm, R.id.tvNoYzm, R.id.btnNext, R.id.ivYzm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetYzm:
                sendSms();

                break;
            case R.id.tvNoYzm:

                // An informational dialog with no callback, so both buttons only close it.
                SimpleDialog.show(UnbindBankCardActivity.this, new SimpleDialog.SimpleContent("温馨提示", "如长时间未能收到验证码，请联系客服:400-000-0000", getString(R.string.cancel), getString(R.string.ok)), null);
                break;
            case R.id.btnNext:
                unBindCard();
                break;
            case R.id.ivYzm:

                requestIvYzm();

                break;
        }
    }

    private void sendSms() {

        String jym = etJym.getText().toString().trim();

        if (phone == null) {
            ToastUtils.toastShort("该银行卡未绑定电话号码");
            return;
        }

        // An image code is required before an SMS can be requested.
        if (TextUtils.isEmpty(jym)) {
            ToastUtils.toastShort("请输入图形校验码");
            return;
        }

        //验证码
        OkGo.<String>get(UrlCenter.SEND_SMS).params("phoneCode", phone).params("smsType", "bankcard").params("iptVerifyCode", jym).params("requestId", uuid.toString()).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("msg");

                    // On success, tvGetYzm counts down 60 seconds.
                    if (jsonObject.optBoolean("success")) {
                        CommonUtils.countDown(60, tvGetYzm);
                        ToastUtils.toastShort("短信发送成功");
                    } else {
                        ToastUtils.toastShort(msg);
                        // After a rejected request, a new image and requestId are loaded so the
                        // user can type a fresh code.
                        requestIvYzm();
                    }

                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and the user sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

                super.onError(call, response, e);

                ToastUtils.toastShort("获取验证码失败！");

                requestIvYzm();

            }

        });
    }


    private void unBindCard() {
        String yzm = etYzm.getText().toString();

        if (phone == null) {
            ToastUtils.toastShort("该银行卡未绑定电话号码");
            return;
        }

        // Exactly 4 characters are required; the code is not trimmed, so spaces count toward the
        // length.
        if (!TextUtils.isEmpty(yzm) && yzm.length() == 4) {

            HttpParams httpParams = new HttpParams();
            httpParams.put("bankCard", getIntent().getStringExtra(KEY_BANK_CARD), new boolean[0]);
            httpParams.put("phone", phone, new boolean[0]);
            httpParams.put("vcode", yzm, new boolean[0]);

            OkGo.<String>get(UrlCenter.UNBIND_BANK_CARD)
                    .headers("token", AccountManager.getTokenInfo().getAccessToken())
                    .params(httpParams)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            if (JsonUtil.getBoolean(s, "success")) {
                                ToastUtils.toastShort("解绑成功");
                                // Lets the calling screen know the card was removed.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                String msg = JsonUtil.getString(s, "msg");
                                // A failure without a message shows nothing.
                                if (!StringUtil.isEmpty(msg)) {
                                    ToastUtils.toastShort(msg);

                                }
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.toastShort("解绑失败,请重试");
                        }
                    });
        } else {
            ToastUtils.toastShort("请正确输入验证码");
        }
    }
}
