/*
 * Runs the bank-card binding form. onCreate loads an image code keyed by a random uuid and fetches
 * the list of banks. The bank field is filled only by picking from that list in ItemDialog.
 * Sending the SMS needs the phone, the typed image code and that same uuid, and a refused send
 * reloads the image under a new uuid. Submitting sends five fields with the access token; on
 * success it posts BankListEvent(true) and closes.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.bean.BankInfoList;
import com.pelrebex.sanguo.personal.dialog.ItemDialog;
import com.pelrebex.sanguo.personal.utils.CommonUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.BankListEvent;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绑定银行卡: 持卡人、卡号、所属银行和银行预留手机号; 图形校验码换来的短信验证码确认后提交,
 * 成功后通知银行卡列表刷新。
 */
public class BindingBankActivity extends BaseActivity {

    private EditText etName;
    private EditText etBankCard;
    private TextView tvBank;
    private EditText etPhone;
    private EditText etJym;
    private ImageView ivYzm;
    private EditText etYzm;
    private TextView tvGetYzm;

    /**
     * Null until getBankInfo succeeds. It stays null if the server refuses or the request fails,
     * and chooseBank does nothing while it is null.
     */
    private List<BankInfoList> mBankList;
    /**
     * Ties the image code to the SMS request; a new one is made whenever the image reloads.
     */
    private UUID uuid;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindingBankActivity.class));
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_binding_bank, null);
        etName = view.findViewById(R.id.etName);
        etBankCard = view.findViewById(R.id.etBankCard);
        tvBank = view.findViewById(R.id.tvBank);
        etPhone = view.findViewById(R.id.etPhone);
        etJym = view.findViewById(R.id.etJym);
        ivYzm = view.findViewById(R.id.ivYzm);
        etYzm = view.findViewById(R.id.etYzm);
        tvGetYzm = view.findViewById(R.id.tvGetYzm);
        tvBank.setOnClickListener(v -> chooseBank());
        ivYzm.setOnClickListener(v -> requestIvYzm());
        tvGetYzm.setOnClickListener(v -> sendSms());
        // The submit view is looked up only to attach its listener; no field keeps it.
        view.findViewById(R.id.tvSubmit).setOnClickListener(v -> bindCard());
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("绑定银行卡");
        // The image is requested first, so uuid is already set when sendSms reads it.
        requestIvYzm();
        getBankInfo();
    }

    private void requestIvYzm() {
        // Each load gets a fresh uuid, sent as requestId both in the image URL and later in
        // sendSms, so the SMS request names the image currently shown.
        uuid = UUID.randomUUID();
        // The same drawable serves as both placeholder and error image.
        GlideUtil.setImage(ivYzm, UrlCenter.GET_IV_YZM + "?requestId=" + uuid, R.drawable.def_product_detail, R.drawable.def_product_detail);
    }

    private void getBankInfo() {
        // There is no onError override, so a network failure leaves mBankList null with no
        // message; a refusal with an empty msg is silent as well.
        OkGo.<String>post(UrlCenter.BANK_INFO_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (JsonUtil.getBoolean(s, "success")) {
                            mBankList = JsonUtil.getBeanList(JsonUtil.getString(s, "data"), BankInfoList.class);
                        } else if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))) {
                            ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                        }
                    }
                });
    }

    private void chooseBank() {
        if (mBankList == null) {
            return;
        }
        // Names are copied in list order, so the dialog's position indexes both names and
        // mBankList.
        String[] names = new String[mBankList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mBankList.get(i).getBankname();
        }
        ItemDialog dialog = ItemDialog.newInstance(names);
        // Only the bank name is kept. bindCard reads it back from tvBank, and the rest of the
        // chosen BankInfoList is not stored.
        dialog.setItemClickListener((view, position) -> tvBank.setText(names[position]));
        dialog.show(getSupportFragmentManager(), "bank");
    }

    private void sendSms() {
        String phone = etPhone.getText().toString().trim();
        String jym = etJym.getText().toString().trim();
        // Both checks run before any request, so an empty phone or image code costs only a toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShort("请输入银行预留手机号码");
            return;
        }
        if (TextUtils.isEmpty(jym)) {
            ToastUtils.toastShort("请输入图形校验码");
            return;
        }
        OkGo.<String>get(UrlCenter.SEND_SMS).params("phoneCode", phone).params("smsType", "bankcard")
                .params("iptVerifyCode", jym).params("requestId", uuid.toString()).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (JsonUtil.getBoolean(s, "success")) {
                            // Starts CommonUtils.countDown with 60 on the send button after the
                            // server accepts the request.
                            CommonUtils.countDown(60, tvGetYzm);
                            ToastUtils.toastShort("短信发送成功");
                        } else {
                            ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                            // After a refused send, a new image under a new uuid replaces the old
                            // one, so the user must type the new code before retrying.
                            requestIvYzm();
                        }
                    }
                });
    }

    private void bindCard() {
        String name = etName.getText().toString().trim();
        String bankCard = etBankCard.getText().toString().trim();
        // Read without trim, exactly as chooseBank set it from the chosen bank's name.
        String bankName = tvBank.getText().toString();
        String phone = etPhone.getText().toString().trim();
        String vcode = etYzm.getText().toString().trim();
        // The image code is not checked here; it only gates sending the SMS.
        if (name.isEmpty() || bankCard.isEmpty() || bankName.isEmpty() || phone.isEmpty() || vcode.isEmpty()) {
            ToastUtils.toastShort("请填写完整的银行卡信息");
            return;
        }
        OkGo.<String>get(UrlCenter.BIND_BANK_CARD)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("bankUserName", name).params("bankCard", bankCard).params("bankName", bankName)
                .params("phone", phone).params("vcode", vcode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (JsonUtil.getBoolean(s, "success")) {
                            ToastUtils.toastShort("绑定成功");
                            // Posted before finish, so subscribers get the event as this screen
                            // closes.
                            EventBus.getDefault().post(new BankListEvent(true));
                            finish();
                        } else if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))) {
                            ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request shows a retry toast and keeps the form filled, so the
                        // user can submit again.
                        ToastUtils.toastShort("绑定失败,请重试");
                    }
                });
    }
}
