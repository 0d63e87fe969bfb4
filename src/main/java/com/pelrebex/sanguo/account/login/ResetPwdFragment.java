/*
 * Collects the new password for a phone number and verification code fixed at creation.
 * newInstance stores both in the arguments, the button handler checks the two password fields, and
 * requestResetPwd posts phone, code and the hashed password as JSON. While the request runs the
 * base fragment shows its refreshing state. Both callbacks return it to the data state unless the
 * fragment is already destroyed, and only a reply with success true closes the host activity.
 */
package com.pelrebex.sanguo.account.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.frameworkbase.customviews.edittext.PasswordEditText;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.MD5Util;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.briraria.android.frameworkbase.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of 忘记密码: the new password, twice, for the phone number whose SMS code was
 * checked in the first step. On success the screen closes, back to the login.
 */
public class ResetPwdFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and requestResetPwd. A key that is missing from the
     * bundle yields null, and JSONObject.put with null drops that field from the request.
     */
    private static final String KEY_PHONE = "phone";
    private static final String KEY_CAPTCHA = "captcha";

    private PasswordEditText etNewPwd;
    private PasswordEditText etNewPwdAgain;

    /**
     * Always create the fragment through this method. requestResetPwd reads the phone and code
     * from the arguments, and a fragment built with the bare constructor has no arguments to read.
     */
    public static ResetPwdFragment newInstance(String phone, String captcha) {
        Bundle args = new Bundle();
        args.putString(KEY_PHONE, phone);
        args.putString(KEY_CAPTCHA, captcha);
        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        showToolbar();
        setTitle("重置密码");
        getCustomToolbar().enableBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the fragment back stack instead of finishing the activity, so whatever
                // fragment was stacked before this one shows again.
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_reset_pwd, null);
        etNewPwd = (PasswordEditText) view.findViewById(R.id.etNewPwd);
        etNewPwdAgain = (PasswordEditText) view.findViewById(R.id.etNewPwdAgain);
        view.findViewById(R.id.btnResetPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnResetPwdClicked();
            }
        });
        return view;
    }

    private void onBtnResetPwdClicked() {
        // Both fields are trimmed, so surrounding spaces never count toward the password or toward
        // the match check below.
        String pwd = etNewPwd.getEditText().trim();
        String pwdAgain = etNewPwdAgain.getEditText().trim();
        // Only the first failing check shows its toast, in this order: empty, then the format of
        // the first field, then equality. The second field needs no format check of its own,
        // because it must equal the first.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
            EasyToast.showToast(getActivity(), "密码不能为空");
            return;
        }
        if (!RegularUtils.isPassword(pwd)) {
            EasyToast.showToast(getActivity(), "密码输入错误");
            return;
        }
        if (!pwd.equals(pwdAgain)) {
            EasyToast.showToast(getActivity(), "两次密码输入不相同");
            return;
        }
        requestResetPwd(pwd);
    }

    private void requestResetPwd(String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verifyCode", getArguments().getString(KEY_CAPTCHA));
            jsonObject.put("mobile", getArguments().getString(KEY_PHONE));
            // Only the digest from MD5Util.getMd5 is sent, under both password and repassword. The
            // two are always identical because equality was checked before this call.
            jsonObject.put("password", MD5Util.getMd5(pwd));
            jsonObject.put("repassword", MD5Util.getMd5(pwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shows the base fragment's refreshing state for the whole request; each callback below
        // sets DATA again.
        setState(CompState.EMPTY_REFRESHING);
        OkGo.post(UrlCenter.RESET_PWD)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply can arrive after the user has left. The fragment's state and
                        // its activity are then not touched.
                        if (isDestroyed) {
                            return;
                        }
                        setState(CompState.DATA);
                        // Any reply without success true counts as a failure. Its msg is toasted
                        // only when non-empty; otherwise the user sees nothing and stays on the
                        // form.
                        if (JsonUtil.getBoolean(s, "success")) {
                            ToastUtils.toastShort("密码重置成功，请重新登录");
                            // Finishes the host activity itself rather than popping the back
                            // stack.
                            getActivity().finish();
                        } else {
                            String msg = JsonUtil.getString(s, "msg");
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (isDestroyed) {
                            return;
                        }
                        setState(CompState.DATA);
                        // Network and HTTP failures show the generic error string, and the fields
                        // keep their text, so the user can press the button again.
                        ToastUtils.toastShort(getString(R.string.error_message));
                    }
                });
    }
}
