/*
 * Shows one of two web pages, chosen by the ShowType that start places in the intent. onCreate
 * reads the type back, sets the matching title and passes the URL from UrlCenter to loadPage,
 * which loads it in the bound web view.
 */
package com.pelrebex.sanguo.personal.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

/**
 * @desc 服务协议 / 隐私政策
 * 按ShowType显示服务协议或隐私政策的网页
 */
public class ProtocolActivity extends BaseActivity {

    public enum ShowType {
        /**
         * 服务协议
         */
        ShowTypeProtocal,
        /**
         * 隐私政策
         */
        ShowTypePrivacy
    }

    /**
     * start and onCreate share this extra key; the enum travels as a Serializable, which is how
     * onCreate reads it back.
     */
    private static final String INTENT_KEY_SHOW_TYPE = "com.pelrebex.sanguo.personal.one";

    @BindView(R.id.webView)
    WebView webView;

    public static void start(Context context, ShowType showType) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra(INTENT_KEY_SHOW_TYPE, showType);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.act_protocol, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        // A missing type shows the service agreement.
        ShowType showType = (ShowType) getIntent().getSerializableExtra(INTENT_KEY_SHOW_TYPE);
        // Only ShowTypePrivacy is compared, so every other value, including ShowTypeProtocal,
        // takes the else branch.
        if (showType == ShowType.ShowTypePrivacy) {
            setTitle("隐私政策");
            loadPage(UrlCenter.PRIVACY_URL);
        } else {
            setTitle("服务协议");
            loadPage(UrlCenter.PROTOCOL_URL);
        }
    }

    /**
     * Links inside the page open in the same web view.
     */
    private void loadPage(String url) {
        // The client is set before loadUrl, so it is already in place for the first navigation.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
