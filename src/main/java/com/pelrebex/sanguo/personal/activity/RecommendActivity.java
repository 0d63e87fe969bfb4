/*
 * Shows the recommendation screen with a black toolbar, a back button and a title. Taps on its two
 * text entries lead either to the recommend-list screen or to a share dialog shown as a fragment.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.dialog.ShareOneDialog;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

public class RecommendActivity extends BaseActivity {

    @BindView(R.id.ivQrcode)
    ImageView ivQrcode;

    /**
     * Builds an explicit intent for this screen and launches it from the given context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("我的推荐");
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as parent means the root's layout attributes are not resolved against
        // container.
        return inflater.inflate(R.layout.act_recommend, null);
    }

    @OnClick({R.id.tvMyRecommend, R.id.tvMyShare})
    public void onClick(View view) {
        // Only the two ids listed in @OnClick reach this method, and any other id does nothing.
        switch (view.getId()) {
            case R.id.tvMyRecommend:
                MyRecommendActivity.start(this);
                break;
            case R.id.tvMyShare:
                // The tag "share" names the dialog fragment within the support fragment manager.
                ShareOneDialog.newInstance().show(getSupportFragmentManager(), "share");
                break;
        }
    }
}
