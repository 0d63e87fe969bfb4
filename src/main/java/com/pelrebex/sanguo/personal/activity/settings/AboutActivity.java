/*
 * Shows the "about us" screen. onCreate sets up the back button and title, fills the version
 * label, then fetches the about text from the server. The reply's data.content HTML is wrapped in
 * a page that scales images to the screen width and is rendered in the WebView. The two text links
 * open ProtocolActivity with different ShowType values.
 */
package com.pelrebex.sanguo.personal.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.CommonUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @desc 关于我们
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.webView)
    WebView webView;


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Inflated without a parent; the returned view is what BaseActivity gets as this screen's
        // data view.
        return inflater.inflate(R.layout.act_about, null);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        setTitle("关于我们");
        initView();
        getData();
    }

    private void initView() {
        // The version from CommonUtils.getVersion is formatted into the text_version string
        // resource.
        tvVersion.setText(getString(R.string.text_version, CommonUtils.getVersion()));
    }

    @OnClick(R.id.tvProtocol)
    public void onProtocalClicked() {
        ProtocolActivity.start(this, ProtocolActivity.ShowType.ShowTypeProtocal);
    }

    @OnClick(R.id.tvPersonal)
    public void onPrivacyClicked() {
        ProtocolActivity.start(this, ProtocolActivity.ShowType.ShowTypePrivacy);
    }

    /**
     * 获取关于我们信息
     */
    private void getData() {

        // Posts type "1" to the EXPLAIN endpoint. The callback only acts when the reply's success
        // flag is true, so a false flag or a failed request leaves the WebView empty with no
        // message.
        OkGo.<String>post(UrlCenter.EXPLAIN)
                .params("type", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        boolean success = JsonUtil.getBoolean(s, "success");
                        if (success) {
                            // s is reused: from here on it holds the JSON text of the data object,
                            // and content is read from that.
                            s = JsonUtil.getString(s, "data");
                            String content = JsonUtil.getString(s, "content");
                            // An empty or missing content shows the generic error toast instead of
                            // loading a blank page.
                            if (StringUtil.isEmpty(content)) {
                                ToastUtils.toastShort(getString(R.string.error_message));
                                return;
                            }
                            // The style rule gives every img 100% of the page width, so wide
                            // pictures in the server's HTML do not run past the screen.
                            content = "<html>" +
                                    "<header><style type=\"text/css\"> img {width:100%;}</style></header>" +
                                    "<body>" + content + "</body>" +
                                    "</html>";
                            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            // Loads the wrapped markup directly as UTF-8 HTML, with no base URL
                            // and no history URL.
                            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                        }
                    }
                });
    }
}
