/*
 * Launch screen that either shows a privilege dialog or waits briefly, then moves on to the guide
 * or the main screen. onCreate reads the first-start flag before initActivity, since turn branches
 * on it. Whether the dialog is shown is kept in the "splash" preferences. Confirming stores false,
 * re-creates the application and proceeds, while cancelling closes the activity.
 */
package com.pelrebex.sanguo.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

public class SplashActivity extends BaseActivity {

    private boolean mIsFirstStart;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        mIsFirstStart = SpDao.isFirstTimeStartApp(this.getBaseContext());
        initActivity();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_splash, null);
    }

    private void initActivity() {

        SharedPreferences sp = getSharedPreferences("splash", MODE_PRIVATE);
        // The default of true means a fresh install, with no stored value, gets the dialog.
        if (sp.getBoolean("show", true)) {
            PrivilegeDialog dialog = new PrivilegeDialog(new PrivilegeDialog.OnPrivilegeListener() {
                @Override
                public void onConfirm() {
                    sp.edit().putBoolean("show", false).apply();
                    MyApplication.getInstance().reCreate();
                    turn();
                }

                @Override
                public void onCancel() {
                    SplashActivity.this.finish();
                }
            });
            dialog.showNow(getSupportFragmentManager(), "privilege");
        } else {
            // When the dialog is not needed, the screen stays for 1500 ms before turn runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    turn();
                }
            }, 1500);
        }


    }

    /**
     * Starts GuideActivity when mIsFirstStart is true and MainActivity otherwise, then finishes
     * this activity so Back does not return to the splash.
     */
    private void turn() {
        Intent intent = new Intent();
        //如果是第一次启动,则跳转到欢迎页面
        if (mIsFirstStart) {
            intent.setClass(this, GuideActivity.class);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            intent.setClass(this, MainActivity.class);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        startActivity(intent);
        finish();
    }

}
