/*
 * A confirmation screen with no data of its own: start opens it with a plain intent,
 * createDataView hands the layout to the base activity, onCreate sets the fixed title, and the
 * single button ends the activity.
 */
package com.pelrebex.sanguo.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

/**
 * Tells the new shop owner that the registration was sent and is being examined; the button closes
 * it (back to the login screen the registration started from).
 */
public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    Button btnBack;

    /**
     * Passes no extras, so nothing shown here depends on the caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册成功");
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_register_success, container, false);
    }

    @OnClick(R.id.btnBack)
    void onBtnBackClicked() {
        finish();
    }
}
