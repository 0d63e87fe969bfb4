/*
 * Resets the signed-in user's password over two pages. requestIvYzm loads an image code keyed by a
 * fresh random requestId. sendSmsCode sends that id with the typed image code to request an SMS.
 * checkSms verifies the SMS code and swaps to page two. editPwd validates the new password and
 * posts it hashed, along with the stored phone and SMS code; on success the account is cleared and
 * the app returns to MainActivity. Most failures load a new image code, because each typed code is
 * tied to the last requestId.
 */
package com.pelrebex.sanguo.personal.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.message.UnicornUtil;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.utils.CommonUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.MD5Util;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 修改密码
 */
public class EditPwdActivity extends BaseActivity {
    @BindView(R.id.etInputPwd)
    EditText etInputPwd;
    @BindView(R.id.etRePwd)
    EditText etRePwd;
    @BindView(R.id.etInputPhone)
    EditText etInputPhone;
    @BindView(R.id.etReSmsCode)
    EditText etReSmsCode;
    /**
     * Full mobile number of the current account, sent with every request; the phone field only
     * shows a masked copy.
     */
    private String phone;
    @BindView(R.id.llPageOne)
    LinearLayout llPageOne;
    @BindView(R.id.llPageTwo)
    LinearLayout llPageTwo;
    @BindView(R.id.tvGetSmsCode)
    TextView tvGetSmsCode;
    /**
     * Used for the SMS check and the password reset, while the SMS send goes through OkGo
     * directly.
     */
    MyHttpRequest mRequest;
    @BindView(R.id.etYzm)
    EditText etYzm;
    @BindView(R.id.ivYzm)
    ImageView ivYzm;
    /**
     * Set by checkSms from the typed SMS code and reused by editPwd as verifyCode, so the reset
     * sends whichever code was last checked.
     */
    private String smsCode;
    /**
     * Id of the image code now on screen; sendSmsCode sends it so the server can match the typed
     * code to that picture. It is replaced on every requestIvYzm call.
     */
    private UUID uuid;

    public static void start(Context context) {
        Intent intent = new Intent(context, EditPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.act_edit_pwd, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("修改密码");
        mRequest = new MyHttpRequest(getBaseContext());
        phone = AccountManager.getCurrentAccount().getMobile();
        if (!TextUtils.isEmpty(phone))
            etInputPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        // Loads the first image code and sets uuid, which sendSmsCode needs to be non-null.
        requestIvYzm();
    }

    /**
     * 请求获取图形验证码
     */
    private void requestIvYzm() {
        uuid = UUID.randomUUID();
        // The URL changes with every new id, so each call loads the picture that belongs to that
        // id.
        String portraitUrl = UrlCenter.GET_IV_YZM + "?requestId=" + uuid;
        GlideUtil.setImage(ivYzm, portraitUrl, R.drawable.def_product_detail, R.drawable.def_product_detail);
    }

    @OnClick({R.id.ivYzm, R.id.tvGetSmsCode, R.id.tvNext, R.id.tvSubmit})
    public void onClick(View view) {
        // One handler serves all four clickable views and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.ivYzm:
                requestIvYzm();
                break;
            case R.id.tvGetSmsCode:
                sendSmsCode();
                break;
            case R.id.tvNext:
                checkSms();
                break;
            case R.id.tvSubmit:
                editPwd();
                break;
        }

    }

    private void checkSms() {
        // phone comes from the account, not from the masked field, so this only fails when the
        // account has no mobile number.
        if (ViewUtils.isEmpty(phone)) {
            ToastUtils.toastShort("手机号码不能为空");
            return;
        }
        smsCode = etReSmsCode.getText().toString();
        if (ViewUtils.isEmpty(smsCode)) {
            ToastUtils.toastShort("验证码不能为空");
            return;
        }
        UrlParams params = new UrlParams();
        params.put("phoneCode", phone);
        params.put("verifyCode", smsCode);
        // Uses the same smsType that sendSmsCode sends.
        params.put("smsType", "forgetpwd");
        mRequest.get(UrlCenter.CHECK_SMS, params, new PersonalStringRequestListener<String>() {
            @Override
            public void onSuccesss(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    // getBoolean throws when success is missing. Such a reply lands in the catch
                    // and is only logged, with no toast and no page change.
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.toastShort("验证成功");
                        // A passed check hides page one and shows page two with the password
                        // fields.
                        llPageOne.setVisibility(View.GONE);
                        llPageTwo.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.toastShort(msg);
                        // A failed check also refreshes the image code, so the user must read a
                        // new one before requesting another SMS.
                        requestIvYzm();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SLog.e(response);

            }

            @Override
            public void onFailure(int code, String message) {
                SLog.e(message);
                requestIvYzm();
            }
        });
    }

    private void sendSmsCode() {
        // The typed image code is trimmed and sent as iptVerifyCode, together with the uuid of the
        // image it was read from.
        String iptCode = etYzm.getText().toString().trim();
        UrlParams params = new UrlParams();
        params.put("phoneCode", phone);
        OkGo.<String>get(UrlCenter.SEND_SMS)
                .params("phoneCode", phone)
                .params("smsType", "forgetpwd")
                .params("iptVerifyCode", iptCode)
                .params("requestId", uuid.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String msg = jsonObject.optString("msg");
                            // optBoolean reads a missing success as false, so such a reply shows
                            // msg and reloads the image.
                            if (jsonObject.optBoolean("success")) {
                                // The 60-count on the send button starts only after the server
                                // accepts the request.
                                CommonUtils.countDown(60, tvGetSmsCode);
                                ToastUtils.toastShort("短信发送成功！");
                            } else {
                                ToastUtils.toastShort(msg);
                                requestIvYzm();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network errors show a fixed message and reload the image code, just as a
                        // rejected send does.
                        super.onError(call, response, e);
                        ToastUtils.toastShort("获取验证码失败！");
                        requestIvYzm();
                    }
                });

    }

    private void editPwd() {
        String p = etInputPwd.getText().toString().trim();
        String p2 = etRePwd.getText().toString().trim();

        // Checks run in order: empty, shorter than 6 characters after trimming, then mismatch. For
        // example, "abc12" typed twice stops at the length check with a toast, and nothing is
        // sent.
        if (ViewUtils.isEmpty(p) || ViewUtils.isEmpty(p2))
            ToastUtils.toastShort("不能输入空");
        else {
            if (p.length() < 6 || p2.length() < 6)
                ToastUtils.toastShort("密码不能少于6位");
            else {
                if (!p.equals(p2))
                    ToastUtils.toastShort("两次密码输入不相同");
                else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("verifyCode", smsCode);
                        jsonObject.put("mobile", phone);
                        // Both passwords are sent as MD5Util hashes rather than as typed text;
                        // matching inputs give the same hash twice.
                        jsonObject.put("password", MD5Util.getMd5(p));
                        jsonObject.put("repassword", MD5Util.getMd5(p2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sends the SMS code saved by checkSms, so the check on page one is expected
                    // to have succeeded first.
                    mRequest.post(UrlCenter.RESET_PWD, jsonObject, new PersonalStringRequestListener<String>() {
                        @Override
                        public void onSuccesss(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("msg");
                                boolean success = jsonObject.optBoolean("success");

                                if (success) {
                                    ToastUtils.toastShort("密码修改成功\n" + "请重新登录~~");
                                    // On success the chat service session, the stored account and
                                    // push are all ended before MainActivity opens, so the user
                                    // must sign in again with the new password.
                                    UnicornUtil.logout();//注销七鱼信息
                                    AccountManager.getInstance(EditPwdActivity.this).clear();
                                    //停止推送
                                    JPushInterface.stopPush(EditPwdActivity.this);
                                    Intent intent = new Intent(EditPwdActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ToastUtils.toastShort(status);
                                }
                                finish();

                            } catch (JSONException e) {
                                // An unreadable reply also closes the screen, after a failure
                                // toast.
                                ToastUtils.toastShort("修改失败");
                                finish();
                                e.printStackTrace();
                            }

                        }
                        @Override
                        public void onFailure(int code, String message) {
                            // A request failure only shows the message and keeps the screen open
                            // for another try.
                            ToastUtils.toastShort(message);
                        }
                    });

                }
            }
        }

    }
}
