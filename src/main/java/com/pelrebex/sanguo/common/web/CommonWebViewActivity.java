package com.pelrebex.sanguo.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.promotion.EditContributionActivity;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 通用的webview页面: 显示传入的url, 标题取网页标题, 返回键先在网页内后退。
 * <p>
 * Extras: the url ({@link #KEY_URL}); optionally the home url ({@link #KEY_HOME_URL}: back closes
 * the page there instead of going back in the web history) and, for a contribution, its id
 * ({@link #KEY_ID}) with {@link #KEY_SEARCH} true, which adds an "编辑" button opening
 * EditContributionActivity.
 */
public class CommonWebViewActivity extends BaseActivity {
    public static final String KEY_URL = "extra_url";
    public static final String KEY_HOME_URL = "homeUrl";
    public static final String KEY_SEARCH = "flag";
    public static final String KEY_ID = "keyId";

    protected WebView mWebView;
    private ProgressBar mProgress;
    private String mHomeUrl;

    public static void start(Context context, String url) {
        context.startActivity(getStartIntent(context, url));
    }

    public static void start(Context context, String homeUrl, String url, boolean search) {
        Intent intent = getStartIntent(context, url);
        intent.putExtra(KEY_HOME_URL, homeUrl);
        intent.putExtra(KEY_SEARCH, search);
        context.startActivity(intent);
    }

    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_common_webview, container, false);
        mWebView = (WebView) view.findViewById(R.id.webView);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        initWebView();
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);
        enableBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mHomeUrl = getIntent().getStringExtra(KEY_HOME_URL);
        final String id = getIntent().getStringExtra(KEY_ID);
        if (getIntent().getBooleanExtra(KEY_SEARCH, false) && !TextUtils.isEmpty(id)) {
            getCustomToolbar().addRightButton("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommonWebViewActivity.this, EditContributionActivity.class);
                    intent.putExtra(KEY_ID, id);
                    intent.putExtra("failed", "failed");
                    startActivity(intent);
                }
            });
        }
        loadContent();
    }

    /**
     * Loads what the page shows; here the url extra.
     */
    protected void loadContent() {
        loadPage(getIntent().getStringExtra(KEY_URL));
    }

    protected void loadPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Loads the url as the page's home: back closes the page when it is showing.
     */
    protected void loadHomePage(String url) {
        mHomeUrl = url;
        loadPage(url);
    }

    /**
     * Asks a login-free endpoint for the address of an outside shop or course site, signed in as
     * the current shop, and shows it. The answer's data is the address, or an object holding it
     * under "url".
     */
    protected void loadLoginFreePage(String api) {
        showLoading(true);
        OkGo.<String>get(api)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("storeId", AccountManager.getCurrentAccount().getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (isDestroyed()) {
                            return;
                        }
                        showLoading(false);
                        if (JsonUtil.getBoolean(s, "success")) {
                            String data = JsonUtil.getString(s, "data");
                            String url = data.startsWith("{") ? JsonUtil.getString(data, "url") : data;
                            loadHomePage(url);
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
                        if (isDestroyed()) {
                            return;
                        }
                        showLoading(false);
                        ToastUtils.toastShort(getString(R.string.error_message));
                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgress.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgress.setProgress(newProgress);
                mProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Goes back in the web history, unless the home page is showing or there is no history.
     */
    @Override
    public void onBackPressed() {
        String current = mWebView.getUrl();
        boolean atHome = current != null && TextUtils.equals(current, mHomeUrl);
        if (!atHome && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
