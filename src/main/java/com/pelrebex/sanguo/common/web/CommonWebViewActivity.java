/*
 * Hosts the app's web page fragment and gives subclasses three hooks. loadContent chooses what to
 * show, and showPage puts a fresh CommonWebViewFragment into the container. loadLoginFreePage
 * fetches a signed-in address from the server before showing it, with pageOf turning the answer's
 * data into that address. onCreate hides the base toolbar, then calls loadContent once.
 */
package com.pelrebex.sanguo.common.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 通用的webview页面: hosts CommonWebViewFragment, which shows the url with the page's title and
 * goes back inside the page first.
 * <p>
 * Extras, handed on as the fragment's arguments: the url ({@link #KEY_URL}); optionally the home url
 * ({@link #KEY_HOME_URL}: back closes the page there instead of going back in the web history) and,
 * for a contribution, its id ({@link #KEY_ID}) with {@link #KEY_SEARCH} true, which adds an "编辑"
 * button opening EditContributionActivity.
 */
public class CommonWebViewActivity extends BaseActivity {
    public static final String KEY_URL = "extra_url";
    public static final String KEY_HOME_URL = "homeUrl";
    /**
     * Despite the name, the value stored under this key is the boolean the fragment gets as its
     * search flag; of the start methods, only the four-argument one sets it.
     */
    public static final String KEY_SEARCH = "flag";
    public static final String KEY_ID = "keyId";

    public static void start(Context context, String url) {
        context.startActivity(getStartIntent(context, url));
    }

    public static void start(Context context, String homeUrl, String url, boolean search) {
        Intent intent = getStartIntent(context, url);
        intent.putExtra(KEY_HOME_URL, homeUrl);
        intent.putExtra(KEY_SEARCH, search);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting it, so callers such as MessageConstants can add extras
     * or start it themselves.
     */
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_common_webview, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment has its own toolbar with the page's title and the back button.
        hideToolbar();
        // Subclasses replace loadContent to show other pages; it runs on every creation, and each
        // showPage replaces whatever fragment is already in the container.
        loadContent();
    }

    /**
     * Shows what the page shows; here the url and home url extras.
     */
    protected void loadContent() {
        showPage(getIntent().getStringExtra(KEY_HOME_URL), getIntent().getStringExtra(KEY_URL));
    }

    protected void showPage(String homeUrl, String url) {
        // replace drops any fragment already in webContainer, so a later showPage swaps the page.
        // commitAllowingStateLoss lets this run from a network callback after state was saved; the
        // change is then lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.webContainer, CommonWebViewFragment.newInstance(homeUrl, url,
                        getIntent().getBooleanExtra(KEY_SEARCH, false), getIntent().getStringExtra(KEY_ID)))
                .commitAllowingStateLoss();
    }

    /**
     * Asks a login-free endpoint for the address of an outside shop or course site, signed in as
     * the current shop, and shows it as the page's home ({@link #pageOf} reads the answer's data).
     */
    protected void loadLoginFreePage(String api) {
        showLoading(true);
        OkGo.<String>get(api)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("storeId", AccountManager.getCurrentAccount().getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The answer can arrive after the page was closed; returning here keeps it
                        // from touching views or adding a fragment to a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        showLoading(false);
                        if (JsonUtil.getBoolean(s, "success")) {
                            String url = pageOf(JsonUtil.getString(s, "data"));
                            // The address serves as both home url and start url, so back on that
                            // first page closes the activity.
                            showPage(url, url);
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
                        // Network failures show the generic error text; the server's own msg is
                        // shown only for answered failures.
                        ToastUtils.toastShort(getString(R.string.error_message));
                    }
                });
    }

    /**
     * The address to show, from the data of a login-free answer.
     */
    protected String pageOf(String data) {
        // By default the data string is the address itself; subclasses parse it when the data is a
        // JSON object.
        return data;
    }
}
