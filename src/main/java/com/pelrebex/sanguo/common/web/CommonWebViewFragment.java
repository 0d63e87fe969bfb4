/*
 * Hosts a web page inside a fragment: the page URL comes from the arguments bundle, and the
 * fragment configures the CommonWebview, handles back navigation and shows title and load
 * progress. It also blocks ad requests, offers image saving on long press, and forwards activity
 * results to the page and its JS bridges. Video downloads start from the WebView download listener
 * as a broadcast and are then driven by UnableRepeatEvent messages from EventBus, which update a
 * ProgressDialog. onCreateView registers the EventBus subscription and the receiver, and
 * onDestroyView releases them along with the WebView.
 */
package com.pelrebex.sanguo.common.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.promotion.EditContributionActivity;
import com.pelrebex.sanguo.event.UnableRepeatEvent;
import com.pelrebex.sanguo.personal.Constants;
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.payment.PaySuccessEvent;
import com.pelrebex.sanguo.purchase_management.product.view.ProductMaterialActivity;
import com.pelrebex.sanguo.purchase_management.product.view.SavePhotoAndTextFragment;
import com.pelrebex.sanguo.purchase_management.utils.DownloadUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.ProgressDialog;
import com.pelrebex.sanguo.receiver.UnableRepeatReceiver;
import com.lzy.ninegrid.preview.ImagePreviewAdapter;
import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.baseuicomponent.view.BottomLoadStateView;
import com.briraria.android.framework.web.ActivityResultTransferable;
import com.briraria.android.framework.web.CommonWebview;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用的webview内容显示页面
 * 只需要传入url或者动态指定url，不需要对webview进行额外的设置。
 */
public class CommonWebViewFragment extends BaseFragment implements ILoadable, View.OnClickListener {

    private static final String KEY_URL = "URL";
    /**
     * Static, so it is shared by every instance; the share button of the goods-detail title bar
     * passes it to ProductMaterialActivity.starter.
     */
    public static String goodsId;

    ImageButton imageButton;
    private String mUrl;
    private String homeUrl;
    private String mId;

    private CommonWebview mWebView;
    private ProgressBar mProgress;

    private View itemTitle;
    private static final String HOME_URL = "homeUrl";

    private static final String KEY_SEARCH = "search";
    public boolean isSearch;
    /**
     * Maps each JS bridge name to its object so onActivityResult can reach every bridge; a second
     * registration under the same name replaces the earlier entry.
     */
    private Map<String, Object> mJspInterfaceMap = new HashMap<>();
    /**
     * Holds the image URL from the last long press, so saving can be retried after a permission
     * result or a return from the settings screen.
     */
    private String saveImgUrl;
    private ProgressDialog mProgressDialog;
    private UnableRepeatReceiver mReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initWebView and loadUrl below need mWebView, which only createDataView assigns, so
        // createDataView must have run by the time super.onCreateView returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (getArguments() != null) {
            homeUrl = getArguments().getString(HOME_URL);
            mUrl = getArguments().getString(KEY_URL);
            isSearch = getArguments().getBoolean(KEY_SEARCH);
            mId = getArguments().getString("keyId");

        }
        showToolbar();
        getCustomToolbar().enableBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the one- or two-argument newInstance, homeUrl is null, so this page closes
                // only on URLs containing index.html or when there is no history.
                if (mWebView.getUrl().equals(homeUrl) || mWebView.getUrl().contains("index.html")) {
                    //如果是首页 直接关闭页面
                    getActivity().finish();
                } else {
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                        // Resets the hardware-key skip counter so a skip left pending by the key
                        // listener cannot swallow the next real back key.
                        index = 1;
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });
        setTitle(R.string.app_name);

        initWebView();
        mWebView.loadUrl(mUrl);
        Log.e("devlog","  mWebView.loadUrl(mUrl);   "+mUrl);
        addQiYuListener();
        imageButton = getCustomToolbar().addRightImageButton(getContext().getResources().getDrawable(R.drawable.ic_search), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pages that carry showSearchMenu=true get their own search through goSearch;
                // every other page gets the site-wide goWholeSearch.
                if (mWebView.getUrl().contains("showSearchMenu=true")) {
                    mWebView.callJsFunction("goSearch");
                } else {
                    mWebView.callJsFunction("goWholeSearch");
                }
            }
        });
        // Only fragments created with search set to true get the edit button, which opens
        // EditContributionActivity for the keyId taken from the arguments.
        if (isSearch) {
            getCustomToolbar().addRightButton("编辑", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), EditContributionActivity.class);
                    intent.putExtra("keyId", mId);
                    intent.putExtra("failed", "failed");
                    startActivity(intent);
                }
            });
        }
        mProgressDialog = new ProgressDialog(getContext());
        // Paired with the unregister in onDestroyView; the subscription delivers UnableRepeatEvent
        // and PaySuccessEvent to the handlers below.
        EventBus.getDefault().register(this);
        mReceiver = new UnableRepeatReceiver();
        // The receiver is kept in a field so the share button or onDestroyView can unregister it,
        // whichever runs first.
        getActivity().registerReceiver(mReceiver, new IntentFilter(UnableRepeatReceiver.Companion.getACTION()));
        return view;
    }

    public static CommonWebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonWebViewFragment newInstance(String url, boolean search) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putBoolean(KEY_SEARCH, search);
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only this factory supplies homeUrl and keyId, which the back handling and the edit button
     * depend on.
     */
    public static CommonWebViewFragment newInstance(String homeUrl, String url, boolean search, String keyId) {
        Bundle args = new Bundle();
        args.putString(HOME_URL, homeUrl);
        args.putString(KEY_URL, url);
        args.putBoolean(KEY_SEARCH, search);
        args.putString("keyId", keyId);
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before any loadUrl, because the clients, listeners and JS bridges set here only
     * affect loads that start after they are installed.
     */
    protected void initWebView() {

        mWebView.init(this);

        // Drops these three built-in JavaScript interface names before the app adds its own
        // bridges.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setAllowFileAccess(true);
        // File URLs may load, but their scripts cannot read other files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Scripts over plain HTTP are blocked on secure pages; images from the HTTP image host
            // still load.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setOnShareClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mWebView.callJsFunction("onShare");//javascript:onShare()
            }
        });
        mWebView.setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mWebView.callJsFunction("goSearch");
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (isDestroyed) {
                    return;
                }
                // The current time in milliseconds becomes the tag that identifies this download
                // in later broadcasts and events.
                String currentTimeMillis = System.currentTimeMillis() + "";
                getActivity().sendBroadcast(new Intent(UnableRepeatReceiver.Companion.getACTION())
                        .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_TAG(), currentTimeMillis)
                        .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_URL(), url));
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the Content-Disposition header text on the clipboard as plain text with a
                // null label.
                cmb.setPrimaryClip(ClipData.newPlainText(null, contentDisposition));
            }
        });

        // Two separate MobileFunImpl instances are exposed under two names, so pages using either
        // name reach a bridge, and each instance gets its own entry in mJspInterfaceMap.
        addJavascriptInterface(new MobileFunImpl(this), "WebAppJS");
        addJavascriptInterface(new MobileFunImpl(this), "injectedObject");

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // onKey fires for both the down and the up event of one key press, and index
                // suppresses the duplicate.
                if (isDestroyed) {
                    return false;
                }
                //goBack 之后的下一次按键不处理
                if (index == 2) {
                    index = 1;//还原创建值
                    return false;
                }
                // A repeat count of 0 means a held-down key triggers only once and auto-repeats
                // are ignored.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.getRepeatCount() == 0) {

                    if (mWebView.getUrl().equals(homeUrl) || mWebView.getUrl().contains("index.html")) {
                        //如果是首页 直接关闭页面
                        getActivity().finish();
                    } else {


                        if (mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                            index++;
                        } else {
                            getActivity().finish();
                        }
                    }
                    // Returning true consumes the back key so the activity does not also finish on
                    // top of the WebView navigation.
                    return true;
                }
                return false;
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView webView = (WebView) v;
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (null == hitTestResult) {
                    return false;
                }
                int type = hitTestResult.getType();
                // Returning false keeps the default long-press handling for text, links and other
                // hit types.
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    saveImgUrl = hitTestResult.getExtra();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    String[] items = {getContext().getResources().getString(R.string.savepicture),getContext().getResources().getString(R.string.cancel)};
                    alertDialog.setTitle("");
                    alertDialog.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                // Android 11 and later need all-files access; without it the
                                // settings screen opens with request code 1, and onActivityResult
                                // retries the save.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11
                                    if (Environment.isExternalStorageManager()) {//已授权
                                        ImagePreviewAdapter.savePhotoToGallery(getContext(), saveImgUrl);
                                    } else {
                                        //请求权限
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        Uri uri = Uri.parse("package:" + getContext().getPackageName());
                                        intent.setData(uri);
                                        startActivityForResult(intent, 1);
                                    }
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        ImagePreviewAdapter.savePhotoToGallery(getContext(), saveImgUrl);
                                    } else {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    }

                                } else {
                                    ImagePreviewAdapter.savePhotoToGallery(getContext(), saveImgUrl);
                                }
                            }
                        }
                    });
                    alertDialog.create().show();


                }
                // Always false, so after the dialog appears the WebView still handles the long
                // press in its usual way.
                return false;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default, so the WebView itself loads every link.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isDestroyed) {
                    return;
                }
                // Product detail pages hide the toolbar and show the custom itemTitle bar, whose
                // back and share buttons are routed to onClick; all other pages restore the
                // toolbar.
                if (url.contains("goods_detail.html")) {
                    hideToolbar();
                    itemTitle.setVisibility(View.VISIBLE);
                } else {
                    showToolbar();
                    itemTitle.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isDestroyed) {
                    return;
                }
                // Updates the title again once loading ends, in case onReceivedTitle did not fire
                // for this page.
                String title = view.getTitle();
                setTitle(title);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                // The lower-cased URL is also what is passed on to super, so matching against the
                // ad list is case-insensitive.
                String lowerUrl = url.toLowerCase();
                //非本页地址且命中广告列表时返回空响应
                return lowerUrl.contains(mUrl) || !hasAd(getContext(), lowerUrl) ? super.shouldInterceptRequest(view, lowerUrl) : new WebResourceResponse(null, null, null);

            }


        });

        mWebView.setWebChromeClient(webChromeClient);

    }


    //屏蔽广告地址
    //url需为小写
    public boolean hasAd(Context context, String url) {
        // Scans the adBlockUrl resource array on each call and returns true on the first substring
        // match; an empty array gives false.
        String[] adUrls = context.getResources().getStringArray(R.array.adBlockUrl);
        for (String adUrl : adUrls) {
            if (url.contains(adUrl)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Skip counter for the key listener: 1 is the resting value, and 2 means the next key event
     * belongs to a press that was already handled.
     */
    int index = 1;

    /**
     * Cleared in onPause and set in onResume, so onEvent drops download events while the fragment
     * is not in the foreground.
     */
    private boolean isDownLoadFlag = true;
    private Handler handler = new Handler();
    WebChromeClient webChromeClient = new WebChromeClient() {

        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);

            if (isDestroyed) {
                return;
            }

            boolean isTitle = title.equals("全部商品");
            // The search button shows on pages flagged with showSearchMenu=true or titled 全部商品,
            // and is hidden on all others.
            if (view.getUrl().contains("showSearchMenu=true") | isTitle) {
                imageButton.setVisibility(View.VISIBLE);
            } else {
                imageButton.setVisibility(View.GONE);
            }

            setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (isDestroyed) {
                return;
            }
            if (mProgress == null) {
                return;
            }
            // The bar is hidden only at exactly 100; for example a progress of 45 shows the bar at
            // 45.
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
            } else {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
            }
        }
    };

    public WebView getWebview() {
        return mWebView;
    }


    /**
     * Every bridge should be added through this method rather than on mWebView directly, or
     * onActivityResult will not forward results to it.
     */
    protected void addJavascriptInterface(Object object, String name) {

        mWebView.addJavascriptInterface(object, name);
        mJspInterfaceMap.put(name, object);
    }


    @Override
    public void startLoading() {
        // A reload stands in for the ILoadable loading request; the other ILoadable callbacks do
        // nothing here.
        mWebView.reload();
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void changeLoadState(LoadState loadState) {

    }

    @Override
    public void setAutoLoading(boolean autoLoading) {

    }

    @Override
    public BottomLoadStateView createBottomLoadStateView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void setTriggerLoadItemCount(int loadItemCount) {

    }

    /**
     * 创建内容视图
     *
     * @param inflater
     * @return
     */
    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up the WebView, progress bar and itemTitle bar; onPageStarted later shows or hides
        // itemTitle by URL.
        View view = inflater.inflate(R.layout.fragment_common_webview, null);
        mWebView = (CommonWebview) view.findViewById(R.id.webView);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);

        itemTitle = view.findViewById(R.id.itemTitle);
        itemTitle.findViewById(R.id.left_back_btn).setOnClickListener(this);
        itemTitle.findViewById(R.id.share_btn).setOnClickListener(this);
        return view;
    }

    /**
     * 将结果转发给webview和实现了ActivityResultTransferable的js接口
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 first takes the page back one history step, before the result is
        // passed to the WebView and the bridges.
        if (resultCode == 1) {
            mWebView.goBack();
        }
        mWebView.onActivityResult(requestCode, resultCode, data);
        // Every registered bridge that implements ActivityResultTransferable gets the same request
        // and result codes, once per name it was added under.
        for (Map.Entry<String, Object> entry : mJspInterfaceMap.entrySet()) {
            Object obj = entry.getValue();
            if (obj instanceof ActivityResultTransferable) {
                ActivityResultTransferable transferable = (ActivityResultTransferable) obj;
                transferable.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Request code 1 is the return from the all-files settings screen opened on long press; on
        // Android 11 and later the save is retried if access was granted.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11
                if (Environment.isExternalStorageManager()) {//已授权
                    ImagePreviewAdapter.savePhotoToGallery(getContext(), saveImgUrl);
                } else {
                    ToastUtils.toastShort("请先设置权限");
                }
            }

        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_back_btn://返回

                // Unlike the toolbar back button, this one ignores homeUrl and the index.html
                // check and only uses the WebView history.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getActivity().finish();
                }

                break;

            case R.id.share_btn:

                // Unregistering here and nulling the field stops onDestroyView from unregistering
                // the same receiver again, which Android rejects with an IllegalArgumentException.
                if (mReceiver != null) {
                    getActivity().unregisterReceiver(mReceiver);
                    mReceiver = null;
                }
                ProductMaterialActivity.starter(getActivity(), goodsId);
                break;
            default:
                break;

        }
    }


    /**
     * Returns false at the first non-granted entry; for example {GRANTED, DENIED} gives false at
     * index 1, while a null or empty array gives true.
     */
    @SuppressLint("NewApi")
    boolean acceptAllPermissions(String[] permissions, int[] grantResults) {
        boolean allow = true;
        if (grantResults != null && grantResults.length > 0) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    allow = false;
                    break;
                }
            }
        }

        return allow;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked, so any permission result either retries the image save
        // or shows the permission hint.
        boolean accessPermission = acceptAllPermissions(permissions, grantResults);
        if (!accessPermission) {
            Toast.makeText(getContext(), "请先设置权限", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(0, 10);
        } else {
            ImagePreviewAdapter.savePhotoToGallery(getContext(), saveImgUrl);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onResume() {
        super.onResume();
        isDownLoadFlag = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isDownLoadFlag = false;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Loads about:blank before destroy so the current page stops running while the WebView is
        // torn down.
        if (mWebView != null) {
            // 重置webview到初始化状态
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
        }
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        // Matches the register call in onCreateView, so each view creation and destruction
        // register and unregister exactly once.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnableRepeatEvent event) {
        // Events are dropped after destruction, on a null event, or while the fragment is paused.
        if (isDestroyed) {
            return;
        }
        if (event == null) {
            return;
        }
        if (!isDownLoadFlag) {
            return;
        }
        // A progress above 0 while the dialog is showing is a progress update; at 100 or more it
        // becomes a success broadcast carrying the download tag, a SavePhotoAndTextFragment, and a
        // reset, dismissed dialog.
        if (event.getDownloadProgress() > 0 && mProgressDialog != null && mProgressDialog.isShowing()) {
            if (event.getDownloadProgress() >= 100) {
                getContext().sendBroadcast(new Intent(UnableRepeatReceiver.Companion.getACTION())
                        .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_SUCCESS(), true)
                        .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_TAG(), event.getDownloadTag()));
                SavePhotoAndTextFragment.getInstance("视频").show(getChildFragmentManager());
                mProgressDialog.setTvProgress(0);
                mProgressDialog.dismiss();
            } else {
                // Formats the progress with the "0" pattern before showing it, so for example 42.7
                // is shown as a whole number.
                mProgressDialog.setTvProgress(ScaleFormatUtil.scaleFormat(event.getDownloadProgress(), "0"));
            }
        } else {
            // With no visible progress, isDownloadFlag decides: true shows the dialog and starts
            // downloading the URL into Constants.DICM_PATH under the same tag, while false with
            // progress at 0 or below shows a warning against repeated taps.
            if (event.isDownloadFlag()) {
                mProgressDialog.show();
                DownloadUtil.Companion.getDownloadVideo(event.getUrl(), Constants.DICM_PATH, event.getDownloadTag(), getActivity());
            } else {
                if (event.getDownloadProgress() <= 0.0f) {
                    ToastUtils.toastShort("请勿频繁点击");
                }
            }
        }
    }


    public void addQiYuListener() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PaySuccessEvent event) {
        // Code -2 means cancelled, 0 tells the page through updatePayResult(1), and -1 shows the
        // event message; any other code is ignored.
        if (event.getCode() == -2) {
            com.pelrebex.sanguo.personal.utils.ToastUtils.toastShort("您已取消支付");
        } else if (event.getCode() == 0) {
            mWebView.loadUrl("javascript:updatePayResult(" + 1 + ")");
        } else if (event.getCode() == -1) {
            com.pelrebex.sanguo.personal.utils.ToastUtils.toastShort(event.getMsg());
        }
    }
}
