/*
 * Provides a WebView that must be bound to a BaseFragment through init before use. init clears
 * cookies, enables JavaScript, storage and zoom, adds the app version to the user agent, and
 * installs a page client, a chrome client and a back-key handler. Each finished page sets the
 * fragment's title, swaps the toolbar's right-hand button according to flags in the URL, and moves
 * the fragment's CompState to DATA unless an empty error state is already set. Activity results go
 * to the chrome client, and callJsFunction runs JavaScript in the current page.
 */
package com.briraria.android.framework.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.framework.R;
import com.briraria.android.frameworkbase.utils.AppUtil;

public class CommonWebview extends WebView implements ActivityResultTransferable {

    /**
     * Set by init and read by onPageFinished, setState and getState, so none of these may run
     * before init.
     */
    private BaseFragment mAttachFramgent;
    /**
     * Called by the toolbar share button that onPageFinished adds; while it is null, the button
     * does nothing.
     */
    private OnClickListener shareListener;
    private OnClickListener searchListener;

    /**
     * Created in init; onActivityResult forwards to it, so init must run before any result is
     * delivered.
     */
    private CommonWebChromeClient mCommonWebChromeClient;

    public CommonWebview(Context context) {
        this(context, null);
    }

    public CommonWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(BaseFragment attachFramgent) {
        // The field is assigned before the null check, but the exception ends init before any
        // settings or clients are installed.
        mAttachFramgent = attachFramgent;

        if (attachFramgent == null) {
            throw new RuntimeException("CommonWebChromeClient attach fragment 不能为null");
        }

        // 清空cookie
        clearCookies(getContext());

        WebSettings webSettings = this.getSettings();
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 开启文件操作
        webSettings.setAllowFileAccess(true);
        // 开启数据库存储
        webSettings.setDatabaseEnabled(true);
        // 开启DOM存储
        webSettings.setDomStorageEnabled(true);
        // 开启定位功能
        webSettings.setGeolocationEnabled(true);
        // 提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);
        // 设置显示缩放按钮，控制缩放WebView（默认true）
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 将图片调整到合适的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //自定义ua
        String ua = webSettings.getUserAgentString();
        // Appends the version code and version name reported by AppUtil to the default user agent
        // string.
        ua += " Author/Crawler vcode/" + AppUtil.getVersionCode(getContext()) + " vname/" + AppUtil.getVersionName(getContext());
        webSettings.setUserAgentString(ua);
        // 缓存相关
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer through tel() and never load in the page; the text
                // after the scheme becomes the number.
                if (url.startsWith("tel:")) {
                    tel(view.getContext(), url.substring("tel:".length()));
                    return true;
                }
                // 自定义url响应后的逻辑
                Log.e("urltrace", "shouldOverrideUrlLoading  load url == " + url);

                // isMyApi returns false here, so every other URL falls through to loadUrl in this
                // same view and the callback reports it as handled.
                if (isMyApi(url)) {

                    return true;
                }

                loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 设置网页的标题
                mAttachFramgent.setTitle(view.getTitle());
                Log.e("pagetrace", "onPageFinished  url == " + url);

                // The share flag is tested first, so a URL carrying both showShareMenu=true and
                // showSearchMenu=true gets only the share button; a URL with neither flag just has
                // its right-hand buttons cleared.
                if (!TextUtils.isEmpty(url) && url.contains("showShareMenu=true")) {

                    //如果分享、搜索同时出现，分享的优先级比较高，因此如果分享出现，搜索屏蔽掉
                    if (mAttachFramgent.getCustomToolbar().getRightButtonContainer().getChildCount() > 0) {
                        mAttachFramgent.getCustomToolbar().clearRight();
                    }
                    //分享
                    mAttachFramgent.getCustomToolbar().addRightImageButton(R.drawable.ic_toolbar_share_white, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (shareListener != null)
                                shareListener.onClick(v);
                        }
                    });


                } else if (!TextUtils.isEmpty(url) && url.contains("showSearchMenu=true")) {
                    if (mAttachFramgent.getCustomToolbar().getRightButtonContainer().getChildCount() > 0) {
                        mAttachFramgent.getCustomToolbar().clearRight();
                    }
                    //搜索
                    mAttachFramgent.getCustomToolbar().addRightImageButton(R.drawable.ic_search, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (searchListener != null) {
                                searchListener.onClick(v);
                            }
                        }
                    });


                } else {
                    if (mAttachFramgent.getCustomToolbar().getRightButtonContainer().getChildCount() > 0) {
                        mAttachFramgent.getCustomToolbar().clearRight();
                    }
                }


                // An EMPTY_ERROR or EMPTY_INVALID_NEWWORK state already on the fragment is kept,
                // so a failed load keeps its error screen; any other state becomes DATA.
                if (getState() == CompState.EMPTY_ERROR
                        || getState() == CompState.EMPTY_INVALID_NEWWORK) {
                    return;
                }

                setState(CompState.DATA);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                Log.e("pagetrace", "  onReceivedError errorCode = " + errorCode + " description == " + description);

                // 需要针对各个错误状态设定不同的错误界面
                if (errorCode == ERROR_HOST_LOOKUP
                        || errorCode == -5
                        || errorCode == ERROR_UNKNOWN) {
                    setState(CompState.EMPTY_INVALID_NEWWORK);
                    return;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误时取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // 需要针对各个错误状态码设定不同的错误界面
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }
        });

        // The chrome client gets the same fragment and is kept in a field so that onActivityResult
        // can reach it.
        setWebChromeClient(mCommonWebChromeClient = new CommonWebChromeClient(mAttachFramgent));


        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // 当按下返回键盘同时webview可以后退的时候，优先进行webview的后退操作
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                    goBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds a javascript: URL that calls functionName with each param as a single-quoted string
     * literal, then loads it into the current page.
     */
    public void callJsFunction(String functionName, String... params) {

        StringBuffer stringBuffer = new StringBuffer();
        if (params != null && params.length > 0) {
            for (String param : params) {
                // 转义参数，避免破坏js字符串
                String escaped = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'");
                stringBuffer.append("'").append(escaped).append("'").append(",");
            }
        }

        String temp = stringBuffer.toString();

        // Drops the trailing comma left by the loop; with no params, temp stays empty.
        if (!TextUtils.isEmpty(temp) && temp.endsWith(",")) {
            temp = temp.substring(0, temp.length() - 1);
        }

        // %1s and %2s are minimum widths, not positions: callJsFunction("show", "x") gives
        // javascript:show('x'), while with no params the empty argument is padded to two spaces,
        // giving javascript:show(  ).
        String url = String.format("javascript:%1s(%2s)", functionName, temp);

        loadUrl(url);
    }


    /**
     * url是否是自己处理的API，执行对应的操作
     */
    private boolean isMyApi(String url) {

        return false;
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in; FLAG_ACTIVITY_NEW_TASK lets the
     * call start from a context that is not an Activity. A null or empty number does nothing.
     */
    public static void tel(Context context, String tel) {
        if (!TextUtils.isEmpty(tel)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void clearCookies(Context context) {
        // createInstance sets up the sync manager that sync() uses afterwards to write the cookie
        // removal to storage.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // 移除所有cookie
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }


    @Override
    public boolean performLongClick() {
        return super.performLongClick();

    }

    /**
     * Delegates to the attached fragment, so the page state is the fragment's own CompState.
     */
    void setState(CompState state) {
        mAttachFramgent.setState(state);
    }

    CompState getState() {
        return mAttachFramgent.getState();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCommonWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Can be set before or after init, because the share button reads the field at click time and
     * so uses the latest listener.
     */
    public void setOnShareClickedListener(OnClickListener onClickListener) {
        shareListener = onClickListener;
    }

    public void setOnSearchClickedListener(OnClickListener onClickListener) {
        searchListener = onClickListener;
    }
}
