/*
 * Collects registration input, checks it locally, then asks the server to verify the phone number
 * and SMS code before passing everything to the profile-editing screen. An SMS code can only be
 * requested after an image captcha is entered; the image URL and the SMS request both carry the
 * same random request id held in uuid, so every image refresh also changes the id the next SMS
 * request sends. A failed SMS send, or a network error on either request, refreshes the image.
 * When the profile screen returns RESULT_OK for REQ_REGISTER_CODE, this activity finishes.
 */
package com.pelrebex.sanguo.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.EditMyInfoActivity;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.activity.settings.ProtocolActivity;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.customviews.edittext.CaptchaEditText;
import com.briraria.android.frameworkbase.customviews.edittext.CaptchaEditText1;
import com.briraria.android.frameworkbase.customviews.edittext.PasswordEditText;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.briraria.android.frameworkbase.utils.ui.EditTextHelper;

import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    /**
     * Request code passed to EditMyInfoActivity.start and matched again in onActivityResult.
     */
    public static final int REQ_REGISTER_CODE = 3;

    public static void start(Context c) {
        c.startActivity(new Intent(c, RegisterActivity.class));
    }

    @BindView(R.id.etPhone)
    IconTextArrowEditText etPhone;
    @BindView(R.id.etYzm)
    CaptchaEditText etYzm;
    @BindView(R.id.ivYzm)
    ImageView ivYzm;
    @BindView(R.id.etCaptcha)
    CaptchaEditText1 etCaptcha;
    @BindView(R.id.etPassword)
    PasswordEditText etPassword;
    @BindView(R.id.etInvitorPhone)
    IconTextArrowEditText etInvitorPhone;

    @BindView(R.id.cbCheckbox)
    CheckBox cbCheckbox;
    @BindView(R.id.tv_protocal)
    TextView tv_protocal;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;

    /**
     * Id of the image captcha currently shown; requestIvYzm sets it in onCreate, before any SMS
     * request can read it.
     */
    private UUID uuid;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.act_register, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used only after this call.
        super.onCreate(savedInstanceState);

        initTitle();
        // Hooks the SMS send button so it reads the phone number and the image captcha answer.
        initCaptchaEt1(etCaptcha,etPhone,etYzm);
        EditTextHelper.setToPhoneType(etPhone.getEditTextView());
        EditTextHelper.setToPhoneType(etInvitorPhone.getEditTextView());

        // Loads the first image captcha, which also gives uuid its first value.
        requestIvYzm();
    }

    private void requestIvYzm() {
        // A new id per call makes the image URL differ on every refresh, for example GET_IV_YZM +
        // "?requestId=" + the new id, and requestCaptcha sends this newest id.
        uuid = UUID.randomUUID();
        String url = UrlCenter.GET_IV_YZM + "?requestId=" + uuid;
        GlideUtil.setImage(ivYzm, url, R.drawable.def_product_detail, R.drawable.def_product_detail);
    }

    private void initTitle() {
        getCustomToolbar().setTitle("注册");
        enableBackButton();
    }

    /**
     * Tapping the image fetches a new captcha under a new id.
     */
    @OnClick(R.id.ivYzm)
    public void onViewClicked() {
        requestIvYzm();
    }

    @OnClick(R.id.tv_protocal)
    public void onProtocalClicked() {
        ProtocolActivity.start(this, ProtocolActivity.ShowType.ShowTypeProtocal);
    }

    @OnClick(R.id.tv_privacy)
    public void onPrivacyClicked() {
        ProtocolActivity.start(this, ProtocolActivity.ShowType.ShowTypePrivacy);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: phone format,
     * password of at least 6 characters, non-empty SMS code, inviter phone only if filled in, then
     * the agreement checkbox. For a valid phone and the password "abc12" (5 characters), it stops
     * at the password toast and never looks at the SMS code.
     */
    @OnClick(R.id.btnRegisterNext)
    public void onClick() {
        // Every input is trimmed, so text made only of spaces counts as empty.
        String phoneNumStr = etPhone.getEditText().trim();
        String captchaStr = etCaptcha.getEditText().trim();
        String pwdStr = etPassword.getEditText().trim();
        String invitePhoneNumStr = etInvitorPhone.getEditText().trim();
        if (TextUtils.isEmpty(phoneNumStr) || !RegularUtils.isMobileSimple(phoneNumStr)) {
            EasyToast.showToast(this, "手机号码输入错误");
            return;
        }

        if (TextUtils.isEmpty(pwdStr) || pwdStr.length() < 6) {
            EasyToast.showToast(this, "密码为6-20位数字及字母的组合");
            return;
        }

        if (TextUtils.isEmpty(captchaStr)) {
            EasyToast.showToast(this, "验证码不能为空");
            return;
        }

        // The inviter is optional: an empty field passes, a filled one must match the phone
        // pattern.
        if (!TextUtils.isEmpty(invitePhoneNumStr) && !RegularUtils.isMobileSimple(invitePhoneNumStr)) {
            EasyToast.showToast(this, "邀请人手机号码输入有误");
            return;
        }

        if (!cbCheckbox.isChecked()) {
            EasyToast.showToast(this, "请先阅读并同意《服务协议》和《隐私政策》");
            return;
        }

        reqCheckPhoneNumAndCaptcha(phoneNumStr, captchaStr, pwdStr, invitePhoneNumStr);
    }

    /**
     * Asks the server to verify the phone and SMS code; only on success are all four values passed
     * on to EditMyInfoActivity. The smsType is the same one requestCaptcha used to send the code.
     */
    private void reqCheckPhoneNumAndCaptcha(final String phoneNumStr, final String captchaStr, final String pwdStr, final String invitePhoneNumStr) {
        HttpParams params = new HttpParams();
        params.put("verifyCode", captchaStr);
        params.put("phoneCode", phoneNumStr);
        params.put("smsType", "user_login");
        // Shows a refreshing state during the request; both callbacks switch back to DATA.
        setState(CompState.EMPTY_REFRESHING);
        OkGo.<String>get(UrlCenter.CHECK_SMS)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        setState(CompState.DATA);

                        // The account is not created here; the profile screen receives the phone,
                        // SMS code, password and inviter phone and carries on from there.
                        if (JsonUtil.getBoolean(s, "success")) {
                            //进入完善个人信息
                            EditMyInfoActivity.start(RegisterActivity.this,
                                    REQ_REGISTER_CODE,
                                    phoneNumStr, captchaStr, pwdStr, invitePhoneNumStr);
                        } else {
                            String errDesc = JsonUtil.getString(s, "msg");
                            // If the server sends no msg, the failure produces no feedback.
                            if (!StringUtil.isEmpty(errDesc)) {
                                ToastUtils.toastShort(errDesc);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setState(CompState.DATA);
                        // After a network error the image captcha is refreshed, so a new answer is
                        // needed before another SMS can be requested.
                        requestIvYzm();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishes only when the profile step reports success; any other result leaves this form
        // on screen with its input intact.
        if (requestCode == REQ_REGISTER_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
    /**
     * Only onSendButtonClicked does anything; sendCheckCode is left empty. The button first checks
     * the phone number and the image captcha answer, then calls requestCaptcha.
     */
    public void initCaptchaEt1(final CaptchaEditText1 captchaEditText1, final IconTextArrowEditText etPhone, final CaptchaEditText etYzm) {
        captchaEditText1.setChackableimpl(new CaptchaEditText1.SendCheckable() {
            @Override
            public void sendCheckCode(TextView tv) {

            }

            @Override
            public void onSendButtonClicked(View sendView) {
                final String phoneNumStr = etPhone.getEditText().trim();
                final String imgCaptchaStr = etYzm.getEditText().trim();
                if (TextUtils.isEmpty(phoneNumStr) || !RegularUtils.isMobileSimple(phoneNumStr)) {
                    ToastUtils.toastShort("手机号码输入错误");
                    return;
                }
                if (!RegularUtils.isMobileSimple(phoneNumStr)) {
                    ToastUtils.toastShort("手机号码输入错误");
                    return;
                }
                // The image captcha answer is only checked for being non-empty; the server judges
                // whether it is right.
                if (TextUtils.isEmpty(imgCaptchaStr)) {
                    ToastUtils.toastShort("图形校验码输入错误");
                    return;
                }

                requestCaptcha(phoneNumStr, imgCaptchaStr);
            }
        });
    }
    /**
     * Sends the current uuid, the same id that was in the URL of the image on screen, together
     * with the typed answer and the phone number.
     */
    private void requestCaptcha(String phoneNumStr, String imgCaptchaStr) {
        OkGo.<String>get(UrlCenter.SEND_SMS)
                .params("phoneCode", phoneNumStr)
                .params("smsType", "user_login")
                .params("iptVerifyCode", imgCaptchaStr)
                .params("requestId", uuid.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String msg = jsonObject.optString("msg");
                            if (jsonObject.optBoolean("success")) {
                                // Starting the countdown on the code field happens only when the
                                // server reports success.
                                etCaptcha.setState(CaptchaEditText1.CountdownState.COUNTING);
                                ToastUtils.toastShort("短信发送成功！");

                            } else {
                                // On failure the server message is shown and a new image is
                                // loaded, which also replaces uuid.
                                ToastUtils.toastShort(msg);
                                requestIvYzm();
                            }
                        } catch (JSONException e) {
                            // An unparseable response is only printed: no toast, no countdown, no
                            // image refresh.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure shows a generic toast and loads a new image under a
                        // new id.
                        ToastUtils.toastShort("获取验证码失败！");
                        requestIvYzm();
                    }
                });
    }
}
