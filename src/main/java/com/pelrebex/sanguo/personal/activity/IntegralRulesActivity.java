/*
 * Shows the points rules text fetched from the server in a web view. onCreate sets the title, then
 * posts a single request. On a successful reply, the HTML content is wrapped in a minimal page,
 * the scroll view is hidden and the page is loaded into the web view. If the reply reports
 * failure, nothing changes on screen; if it carries empty content, a short error toast is shown
 * instead.
 */
package com.pelrebex.sanguo.personal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 積分规则
 */
public class IntegralRulesActivity extends BaseActivity {
    @BindView(R.id.explainTvContent)
    TextView tvContent;
    @BindView(R.id.explainLlContent)
    LinearLayout llContent;
    /**
     * mWebView
     */
    @BindView(R.id.explainWebView)
    WebView mWebView;
    /**
     * mScrollView
     */
    @BindView(R.id.explainScrollView)
    ScrollView mScrollView;


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_integral_rules, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        initViews();
        getData();
    }

    private void initViews() {
        setTitle("积分规则");
    }

    private void getData() {
        PostRequest request = OkGo.post(UrlCenter.EXPLAIN)
                .params("type", 12);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                boolean success = JsonUtil.getBoolean(s, "success");
                if (success) {
                    String data = JsonUtil.getString(s, "data");
                    String content = JsonUtil.getString(data, "content");
                    // Returns before touching the views, so the scroll view stays visible and the
                    // web view stays empty.
                    if (StringUtil.isEmpty(content)) {
                        ToastUtils.toastShort(getString(R.string.error_message));
                        return;
                    }
                    // The style sets every image to the full page width, so pictures in the
                    // content scale to the web view instead of overflowing it.
                    String webTag = "<html><header>" +
                            "<style type=\"text/css\"> " +
                            "img {" +
                            "width:100%;" +
                            "}" +
                            "</style>" +
                            "</header>" +
                            "<body>";
                    content = webTag + content + "</body></html>";
                    // Hides the scroll view so the web view is the content shown.
                    mScrollView.setVisibility(View.GONE);
                    // Narrow-column layout together with overview mode lets the page fit the
                    // screen width when it loads.
                    mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    mWebView.getSettings().setLoadWithOverviewMode(true);
                    // With a null base URL, relative links and image paths in the content have no
                    // site to resolve against, so they only work as absolute addresses.
                    mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                }
            }
        });
    }

}
