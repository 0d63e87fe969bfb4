/*
 * Runs the first step of password recovery, in which the user enters a phone number and the text
 * of an image captcha, requests an SMS code, then submits that code for checking. Each captcha
 * image is fetched with a fresh random UUID as requestId, and the same uuid field is sent with the
 * SMS request so the server can match the typed text to the image shown. A refused SMS send, and a
 * network error on either request, reload the image under a new id. When the server accepts the
 * SMS code, ResetPwdFragment is added to the activity's container with the phone and code.
 */
package com.pelrebex.sanguo.account.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.utils.FragmentUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.customviews.edittext.CaptchaEditText;
import com.briraria.android.frameworkbase.customviews.edittext.CaptchaEditText1;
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

public class ForgetPwdFragment extends BaseFragment {

    @BindView(R.id.etPhone)
    IconTextArrowEditText etPhone;
    @BindView(R.id.etYzm)
    CaptchaEditText etYzm;
    @BindView(R.id.ivYzm)
    ImageView ivYzm;
    @BindView(R.id.etCaptcha)
    CaptchaEditText1 etCaptcha;

    /**
     * Holds the id of the captcha image currently shown and is replaced on every reload, so an SMS
     * request reads the id of the latest image at send time.
     */
    private UUID uuid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initToolBar();

        // requestIvYzm must run here, in onCreateView, because requestCaptcha calls
        // uuid.toString() and would fail if no image had been requested yet.
        initCaptchaEt1(etCaptcha, etPhone, etYzm);

        requestIvYzm();

        EditTextHelper.setToPhoneType(etPhone.getEditTextView());

        return  view;
    }

    private void initToolBar() {
        showToolbar();
        setTitle("忘记密码");

        // The back button finishes the whole host activity rather than popping back to a previous
        // fragment.
        getCustomToolbar().enableBackButton().setOnClickListener(new BackBtnListener());
    }

    private class BackBtnListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    }

    private void requestIvYzm() {
        // A new id on each load ties the text the user types to this image only, so an old image's
        // text no longer matches after a reload.
        uuid = UUID.randomUUID();

        String startURL = UrlCenter.GET_IV_YZM + "?requestId=" + uuid;
        GlideUtil.setImage(ivYzm, startURL, R.drawable.def_product_detail, R.drawable.def_product_detail);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view  = inflater.inflate(R.layout.frag_forget_pwd, null);
        return view;
    }


    /**
     * Tapping the image loads a new one under a new id.
     */
    @OnClick(R.id.ivYzm)
    public void onViewClicked() {
        requestIvYzm();
    }

    /**
     * Only onSendButtonClicked does any work. It checks the phone number and the typed image text,
     * shows a toast and stops at the first failure, and sends the SMS request only when every
     * check passes.
     */
    public void initCaptchaEt1(CaptchaEditText1 captchaEt, IconTextArrowEditText etPhone, CaptchaEditText etYzm) {
        captchaEt.setChackableimpl(new CaptchaEditText1.SendCheckable() {

            @Override
            public void sendCheckCode(TextView textView) {
            }

            @Override
            public void onSendButtonClicked(View sendBtn) {
                String strPhone = etPhone.getEditText().trim();
                String strYzm = etYzm.getEditText().trim();

                if (TextUtils.isEmpty(strPhone) || !RegularUtils.isMobileSimple(strPhone)) {
                    ToastUtils.toastShort("手机号码输入错误");
                    return;
                }
                if (!RegularUtils.isMobileSimple(strPhone)) {
                    ToastUtils.toastShort("手机号码输入错误");
                    return;
                }
                if (TextUtils.isEmpty(strYzm)) {
                    ToastUtils.toastShort("图形校验码输入错误");
                    return;
                }
                requestCaptcha(strPhone, strYzm);
            }
        });
    }

    private void requestCaptcha(String strPhone, String strYzm) {
        // Sends the phone, the fixed type forgetpwd, the typed image text and the current image
        // id. The response body is read as a JSON object with success and msg.
        OkGo.get(UrlCenter.SEND_SMS)
                .params("phoneCode", strPhone)
                .params("smsType", "forgetpwd")
                .params("iptVerifyCode", strYzm)
                .params("requestId", uuid.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String tag, Call call,Response response) {
                        try {
                            JSONObject object = new JSONObject(tag);
                            String msg = object.optString("msg");
                            // On success the code field starts its countdown. On refusal the
                            // server's msg is shown and a new image is loaded, so the next attempt
                            // uses a fresh captcha.
                            if (object.getBoolean("success")) {
                                etCaptcha.setState(CaptchaEditText1.CountdownState.COUNTING);
                                ToastUtils.toastShort("短信发送成功！");
                            } else {
                                ToastUtils.toastShort(msg);
                                requestIvYzm();
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON, or one that lacks success, only logs the
                            // stack trace, so no toast is shown and the countdown does not start.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call,Response response, Exception e) {
                        super.onError(call,response, e);
                        ToastUtils.toastShort("获取验证码失败！");
                        requestIvYzm();
                    }
                });
    }


    /**
     * Checks run in a fixed order (empty phone, phone format, empty SMS code), and only the first
     * failing rule produces a toast before the server check is made.
     */
    @OnClick(R.id.btnForgetPwdNext)
    public void onBtnForgetPwdNextClicked() {

        String phoneNumStr = etPhone.getEditText().trim();
        String captchaStr = etCaptcha.getEditText().trim();

        if (TextUtils.isEmpty(phoneNumStr)) {
            EasyToast.showToast(getActivity(), "手机号不能为空");
            return;
        }

        if (!RegularUtils.isMobileSimple(phoneNumStr)) {
            EasyToast.showToast(getActivity(), "手机号码输入错误");
            return;
        }
        if (TextUtils.isEmpty(captchaStr)) {
            EasyToast.showToast(getActivity(), "验证码不能为空");
            return;
        }

        reqCheckCaptcha();
    }

    private void reqCheckCaptcha() {
        // EMPTY_REFRESHING is shown while the check runs, and both callbacks set DATA back so the
        // form is not left in the loading state.
        setState(CompState.EMPTY_REFRESHING);

        // Phone and code are read again and held as finals, so the success callback passes exactly
        // the checked values to ResetPwdFragment.
        final String phoneNumStr = etPhone.getEditText().trim();
        final String captchaStr = etCaptcha.getEditText().trim();

        HttpParams params = new HttpParams();
        params.put("phoneCode", phoneNumStr);
        params.put("verifyCode", captchaStr);
        params.put("smsType", "forgetpwd");

        OkGo.get(UrlCenter.CHECK_SMS)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String tag, Call call,Response response) {
                        setState(CompState.DATA);
                        boolean success = JsonUtil.getBoolean(tag, "success");
                        // Success adds ResetPwdFragment in the same container. On refusal the
                        // server's msg is shown only when it is non-empty; otherwise the user sees
                        // nothing.
                        if (success) {
                            FragmentUtils.addFragment(getFragmentManager(),
                                    R.id.lytForgetPwd,
                                    ResetPwdFragment.newInstance(phoneNumStr, captchaStr));
                        } else {
                            String msg = JsonUtil.getString(tag, "msg");
                            if(!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        setState(CompState.DATA);
                        // Beyond the base handling, a network error also reloads the captcha
                        // image.
                        requestIvYzm();
                    }
                });
    }
}
