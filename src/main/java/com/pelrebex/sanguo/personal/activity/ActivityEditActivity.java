/*
 * Lets the user edit an activity introduction and return it to the caller. A static start launches
 * the screen for a result and passes the current text and the allowed length range as extras.
 * onCreate sets up the toolbar, adds a save button and fills the input from those extras. Tapping
 * save checks the length, then sends the trimmed text back under a result extra with RESULT_OK and
 * closes the screen. A failed check only shows a toast and keeps the screen open.
 */
package com.pelrebex.sanguo.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

/**
 * 活动编辑
 */
public class ActivityEditActivity extends BaseActivity {

    /**
     * Uses a length range of 0 to 25 characters.
     */
    public static void start(Activity activity, String activityIntro, int requestCode) {
        start(activity, activityIntro, requestCode, 0, 25);
    }

    public static void start(Activity activity, String activityIntro, int requestCode, int min, int max) {
        Intent intent = new Intent(activity, ActivityEditActivity.class);
        intent.putExtra("com.pelrebex.sanguo.personal.one", activityIntro);
        intent.putExtra("com.pelrebex.sanguo.personal.two", min);
        intent.putExtra("com.pelrebex.sanguo.personal.three", max);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.etInput)
    EditText etInput;
    /**
     * Length bounds read from the launching intent; save accepts a length L only when min < L <=
     * max.
     */
    private int min, max;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("活动介绍");
        initRightIcon();
        initView();
    }

    private void initView() {
        String activityIntro = getIntent().getStringExtra("com.pelrebex.sanguo.personal.one");
        min = getIntent().getIntExtra("com.pelrebex.sanguo.personal.two", 0);
        // When the extra is absent, max falls back to 10, not the 25 that the short start overload
        // sends.
        max = getIntent().getIntExtra("com.pelrebex.sanguo.personal.three", 10);
        if (activityIntro != null) {
            etInput.setText(activityIntro);
        }
    }

    @Override
    public View createDataView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_activity_edit, null);
    }

    private void initRightIcon() {
        LinearLayout llRightIcon = getCustomToolbar().getRightButtonContainer();
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewUtils.dip2px(100), ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv = new TextView(this);
        tv.setLayoutParams(lParams);
        tv.setText("保存");
        tv.setTextColor(0xFFFFFFFF);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInput.getText().toString().trim();
                // The check counts the field's text as typed, before trimming. With min 0 and max
                // 25, lengths 1 through 25 pass and an empty field is rejected with the range
                // shown in the toast.
                if (etInput.length() < min + 1 || etInput.length() > max) {
                    ToastUtils.toastShort("请输入相应内容(" + min + "~" + max + "字)");
                    return;
                }
                Intent intent = new Intent();
                // The caller reads the saved text from this extra in onActivityResult, keyed by
                // the request code given to start.
                intent.putExtra("com.pelrebex.sanguo.personal.result", content);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        llRightIcon.addView(tv);
    }
}
