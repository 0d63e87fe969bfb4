/*
 * Opens the password-recovery flow as a screen of its own. The activity hides its toolbar,
 * inflates a container layout and places ForgetPwdFragment in it as the first fragment, which then
 * drives the rest of the flow.
 */
package com.pelrebex.sanguo.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.common.utils.FragmentUtils;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        enableBackButton();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view  = inflater.inflate(R.layout.act_forgetpassword, null);

        // ForgetPwdFragment later adds ResetPwdFragment into this same container id, so both
        // fragments depend on R.id.lytForgetPwd staying in act_forgetpassword.
        FragmentUtils.addFirstFragment(getSupportFragmentManager(), R.id.lytForgetPwd, new ForgetPwdFragment());
        return view;
    }
}
