/*
 * Shows an HTML string passed in the launching Intent inside a WebView. start stores the string
 * under the "content" extra, and onCreate reads it back and loads it as UTF-8 text/html.
 */
package com.pelrebex.sanguo.app.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

public class PromotionInfoDetailActivity extends BaseActivity {
    String content;
    @BindView(R.id.webArticalDetail)
    WebView webArticalDetail;


    public static void start(Context context, String content) {
        Intent intent = new Intent(context, PromotionInfoDetailActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableBackButton();

        setTitle("详情");

        content = getIntent().getStringExtra("content");

        // The string is loaded as it is, with no base URL. onBtnReadAllClicked in
        // PromotionInfoActivity has already widened the images in it before passing it here.
        webArticalDetail.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_promotion_info_detail, container, false);
    }
}
