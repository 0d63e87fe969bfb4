/*
 * Provides the login screen. It checks the phone and password locally, then sends the phone and
 * the MD5 of the password to the login endpoint. On success it stores the account and token, sets
 * the token as a common OkGo header, registers push tags and alias and customer-service user info,
 * then opens MainActivity and finishes. The last phone used is filled in on create and saved after
 * each success, and on every resume the server is asked whether registration is open, which shows
 * or hides the register button.
 */
package com.pelrebex.sanguo.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.account.EditMyInfoActivity;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.pelrebex.sanguo.common.http.TokenInfo;
import com.pelrebex.sanguo.message.MyYsfUserInfo;
import com.pelrebex.sanguo.message.UnicornUtil;
import com.pelrebex.sanguo.personal.activity.settings.ProtocolActivity;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.customviews.edittext.PasswordEditText;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.MD5Util;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.briraria.android.frameworkbase.utils.ui.EditTextHelper;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    IconTextArrowEditText etPhone;
    @BindView(R.id.etPassword)
    PasswordEditText etPassword;
    @BindView(R.id.cbCheckbox)
    CheckBox cbCheckbox;
    @BindView(R.id.tv_protocal)
    TextView tv_protocal;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;

    @BindView(R.id.btnGoRegister)
    Button btnGoRegister;
    @BindView(R.id.btnGoForgotPwd)
    Button btnGoForgotPwd;

    /**
     * These ints are passed to the JPush alias call and to the tag retry respectively, and they
     * are kept distinct so the two operations carry different values.
     */
    public static final int JPUSH_ALIAS = 0;
    public static final int JPUSH_TAG = 1;

    @OnClick(R.id.btnGoRegister)
    public void onBtnGoRegisterClicked() {
        RegisterActivity.start(this);
    }

    @OnClick(R.id.btnGoForgotPwd)
    public void onBtnGoForgotPwdClicked() {
        ForgetPasswordActivity.start(this);
    }

    @OnClick(R.id.tv_protocal)
    public void onProtocalClicked() {
        ProtocolActivity.start(this, ProtocolActivity.ShowType.ShowTypeProtocal);
    }
    @OnClick(R.id.tv_privacy)
    public void onPrivacyClicked() {
        ProtocolActivity.start(this, ProtocolActivity.ShowType.ShowTypePrivacy);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        // The saved last login name is filled in only when it is non-empty, so the phone field
        // stays blank until a login has succeeded once.
        String lastLoginName = SpDao.getLastLoginName(this);
        if (!TextUtils.isEmpty(lastLoginName)) {
            etPhone.setEditText(lastLoginName);
        }
        EditTextHelper.setToPhoneType(etPhone.getEditTextView());
    }

    private void requestShowForgetBtnShow() {
        OkGo.get(UrlCenter.SHOW_FORGET_PWD).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call,Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    if (jsonObject1.getBoolean("reg")) {
                        btnGoForgotPwd.setVisibility(View.VISIBLE);
                        btnGoRegister.setVisibility(View.VISIBLE);
                    } else {
                        btnGoForgotPwd.setVisibility(View.GONE);
                        btnGoRegister.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED to a caller waiting for a result, which sets it apart from
        // the RESULT_OK set after a successful login.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_login, null);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the register button follows the server's current setting after
        // the user returns from other screens.
        checkAppShoe();
    }

    private void requestLogin(String phone, String password) {
        // Only the MD5 hash is sent in the request, while the plain password is handed to the
        // Account below through setRawPwd.
        String md5Password = MD5Util.getMd5(password);

        HttpParams params = new HttpParams();
        params.put("loginName", phone);
        params.put("password", md5Password);

        // The loading state is set before the request, and every path through both callbacks sets
        // DATA again.
        setState(CompState.EMPTY_REFRESHING);
        OkGo.get(UrlCenter.LOGIN)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String tag, Call call,Response response) {
                        setState(CompState.DATA);
                        // errorCode is read before the success check because the failure branch
                        // switches on it.
                        String errorCode  = JsonUtil.getString(tag, "errorCode");
                        boolean success = JsonUtil.getBoolean(tag, "success");
                        if (success) {
                            // The data object is used twice: once parsed as an Account through
                            // Gson, and once read directly for isSubAccount and loginToken, which
                            // are then set on the account explicitly.
                            String data = JsonUtil.getString(tag, "data");
                            String isSubAccount = JsonUtil.getString(data, "isSubAccount");
                            Account account = GsonUtils.string2Object(data, Account.class);
                            account.setRawPwd(password);
                            account.setSubAccount(isSubAccount);
                            account.setToken(JsonUtil.getString(data, "loginToken"));
                            AccountManager.getInstance(LoginActivity.this).setCurrentAccount(account);

                            // The same loginToken becomes the access token of the shared TokenInfo
                            // and is then added as the token header on later OkGo requests.
                            TokenInfo tokenInfo = AccountManager.getTokenInfo();
                            tokenInfo.setAccessToken(JsonUtil.getString(data,"loginToken"));
                            AccountManager.updateTokenInfo(tokenInfo);

                            EasyToast.showToast(getBaseContext(),"登录成功");
                            OkGo.getInstance().addCommonHeaders(new HttpHeaders("token", tokenInfo.getAccessToken()));

                            // Records the logged-in flag through SpDao.
                            SpDao.setLogin(LoginActivity.this, true);
                            setState(CompState.DATA);

                            /* 注册推送各种 ID 、Tag 信息 */
                            JPushInterface.resumePush(LoginActivity.this);

                            /* 七鱼用户信息：手机号 ~ 头像 ~ 真实姓名 .... */
                            YSFUserInfo ysfId = new YSFUserInfo();
                            // Builds the customer-service user data as a list of key/value
                            // entries, some of them with a display label. The list is serialized
                            // to JSON into ysfId.data, with the account id as userId.
                            List<MyYsfUserInfo> ysfIdArr = new ArrayList<MyYsfUserInfo>();
                            ysfIdArr.add(new MyYsfUserInfo("mobile_phone", account.getMobile()));
                            ysfIdArr.add(new MyYsfUserInfo("avatar", account.getHeadImgUrl()));
                            ysfIdArr.add(new MyYsfUserInfo("real_name", account.getUserName()));
                            ysfIdArr.add(new MyYsfUserInfo("departmentNum", "部门编码", account.getDepartmentNum()));
                            ysfIdArr.add(new MyYsfUserInfo("number", "店铺编码", account.getNumber()));
                            ysfIdArr.add(new MyYsfUserInfo("concatName", "客户名称", account.getConcatName()));
                            ysfIdArr.add(new MyYsfUserInfo("shop_name", "店铺名称", account.getName()));

                            ysfId.userId = account.getId();
                            /* 这里的数据为Json */
                            ysfId.data = GsonUtils.object2String(ysfIdArr);
                            UnicornUtil.setUserInfo(ysfId);

                            /* 这里设置标签 tag*/
                            // 父子账号
                            Set<String> set = new HashSet<>();

                            // The tag set holds a single entry. For example, isSubAccount F gives
                            // the tag father, and T or any other value gives children.
                            if (account.getSubAccount().equals("F")) {
                                set.add("father");
                            }else {
                                set.add("children");
                            }

                            // Invalid tags are filtered out before they are set. If the callback
                            // reports a nonzero result, the same tags are set once more through
                            // the variant that takes JPUSH_TAG.
                            Set<String> strings = JPushInterface.filterValidTags(set);
                            JPushInterface.setTags(LoginActivity.this, strings, new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    if (i != 0) {
                                        JPushInterface.setTags(LoginActivity.this, JPUSH_TAG, strings);
                                    }
                                }
                            });
                            /* 这里设置别名 alias */
                            JPushInterface.setAlias(LoginActivity.this, JPUSH_ALIAS, AccountManager.getCurrentAccount().getId());

                            // RESULT_OK tells the caller that login succeeded. The phone is then
                            // saved for the next prefill before MainActivity starts and this
                            // screen finishes.
                            LoginActivity.this.setResult(RESULT_OK);

                            SpDao.setLastLoginName(LoginActivity.this, account.getMobile());

                            MainActivity.start(LoginActivity.this);

                            finish();
                        } else {
                            String msg = JsonUtil.getString(tag, "msg");
                            // Error code 10011 shows the server's msg, or an account-not-found
                            // hint if msg is empty. Code 10022 reports that review has not passed
                            // and opens EditMyInfoActivity in EXAMINING state with the phone. Any
                            // other code shows msg, or a generic wrong-credentials toast if msg is
                            // empty.
                            switch (errorCode) {
                                case "10011":
                                    if (StringUtil.isEmpty(msg)) {
                                        ToastUtils.toastShort("当前账号不存在，请联系系统管理员");
                                    } else {
                                        ToastUtils.toastShort(msg);
                                    }
                                    break;
                                case "10022":
                                    ToastUtils.toastShort("未审核通过");
                                    EditMyInfoActivity.start(LoginActivity.this, EditMyInfoActivity.State.EXAMINING, phone);
                                    break;
                                    default:
                                        if (StringUtil.isEmpty(msg)) {
                                            ToastUtils.toastShort("账号或密码错误");
                                        } else {
                                            ToastUtils.toastShort(msg);
                                        }
                                        break;
                                }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error restores the content state and shows the shared error
                        // string.
                        setState(CompState.DATA);
                        ToastUtils.toastShort(getString(R.string.error_message));
                    }
                });
    }


    @OnClick(R.id.btnLogin)
    public void onBtnLoginClick() {
        String phone = etPhone.getEditText().trim();
        String password = etPassword.getEditText().trim();

        if (TextUtils.isEmpty(phone)) {
            EasyToast.showToast(this, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            EasyToast.showToast(this, "密码不能为空");
            return;
        }
        if (!RegularUtils.isMobileSimple(phone)) {
            EasyToast.showToast(this, "手机号码输入错误");
            return;
        }
        if (!RegularUtils.isPassword(password)) {
            EasyToast.showToast(this, "密码输入错误");
            return;
        }
        if (!cbCheckbox.isChecked()) {
            EasyToast.showToast(this, "请先阅读并同意《服务协议》和《隐私政策》");
            return;
        }
        requestLogin(phone, password);
    }

    /**
     * Asks with type=register whether registration is allowed. An isValid of T shows the register
     * button and any other value hides it, while an unsuccessful response or a network error
     * leaves the visibility unchanged.
     */
    private void checkAppShoe() {
        UrlParams params = new UrlParams();
        params.put("type", "register");

        OkGo.get(UrlParams.getUrlWithQueryString(UrlCenter.CHECK_APP_SHOE, params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String tag, Call call, Response response) {
                        if (JsonUtil.getBoolean(tag, "success")) {
                            String data = JsonUtil.getString(tag, "data");
                            String isValid = JsonUtil.getString(data, "isValid");
                            if ("T".equals(isValid)) {
                                btnGoRegister.setVisibility(View.VISIBLE);
                            } else {
                                btnGoRegister.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
}
