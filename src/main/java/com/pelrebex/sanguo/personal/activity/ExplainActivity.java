/*
 * Shows an explanation page fetched from the server. onCreate sets the title from the intent and
 * calls getData, which posts the type to the EXPLAIN endpoint and reads content from the reply's
 * data object. That content goes either into a WebView page or into a TextView inside a
 * ScrollView. Empty content or a refused reply ends in a toast and leaves the page blank.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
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
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 说明页
 * 标题(titleKey)和说明类型(type)由调用方传入; isWebKey为true时说明内容按网页显示, 否则按文本显示
 */
public class ExplainActivity extends BaseActivity {
    public static final String INTENT_KEY_TITLE = "titleKey";
    public static final String INTENT_KEY_IS_WEB = "isWebKey";
    public static final String INTENT_KEY_TYPE = "type";

    @BindView(R.id.explainTvContent)
    TextView tvContent;
    @BindView(R.id.explainLlContent)
    LinearLayout llContent;
    @BindView(R.id.explainWebView)
    WebView mWebView;
    @BindView(R.id.explainScrollView)
    ScrollView mScrollView;

    /**
     * @param context 上下文
     * @param type    说明类型
     * @param title   标题
     */
    public static void start(Context context, String type, String title) {
        // start never sets isWebKey, so a screen opened through it always shows plain text; web
        // mode needs an intent that carries isWebKey set to true.
        Intent intent = new Intent(context, ExplainActivity.class);
        intent.putExtra(INTENT_KEY_TITLE, title);
        intent.putExtra(INTENT_KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_explain, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        setTitle(StringUtil.isEmptyStr(getIntent().getStringExtra(INTENT_KEY_TITLE)));
        getData();
    }

    /**
     * Fetches the explanation text of the given type. Web content goes to the web view and hides
     * the scroll view; plain content goes to the text view.
     */
    private void getData() {
        // Declared final so the anonymous callback can capture it.
        final boolean isWeb = getIntent().getBooleanExtra(INTENT_KEY_IS_WEB, false);
        OkGo.<String>post(UrlCenter.EXPLAIN)
                .params("type", getIntent().getStringExtra(INTENT_KEY_TYPE))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A reply that arrives after the screen has closed is dropped before any
                        // view is touched.
                        if (isDestroyed()) {
                            return;
                        }
                        if (JsonUtil.getBoolean(s, "success")) {
                            String data = JsonUtil.getString(s, "data");
                            // content sits inside the data object, so it is read in two steps.
                            String content = JsonUtil.getString(data, "content");
                            // Null or empty content shows the generic error toast and leaves both
                            // views unchanged.
                            if (StringUtil.isEmpty(content)) {
                                ToastUtils.toastShort(getString(R.string.error_message));
                                return;
                            }
                            if (isWeb) {
                                // Wraps the fragment in a page whose style sets every image to
                                // full width, so a wide picture shrinks to fit the screen.
                                content = "<html><header>" +
                                        "<style type=\"text/css\"> img {width:100%;}</style>" +
                                        "</header>" +
                                        "<body>" + content + "</body></html>";
                                // Hiding the scroll view leaves only the web view visible; in text
                                // mode the layout's default visibility stays.
                                mScrollView.setVisibility(View.GONE);
                                mWebView.setVisibility(View.VISIBLE);
                                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                                mWebView.getSettings().setLoadWithOverviewMode(true);
                                // The markup loads with no base URL of its own and is read as
                                // UTF-8 HTML.
                                mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                            } else {
                                tvContent.setText(content);
                            }
                        } else if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))) {
                            ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                        }
                    }
                });
    }
}
