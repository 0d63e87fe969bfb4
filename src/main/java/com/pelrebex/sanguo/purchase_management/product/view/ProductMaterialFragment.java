/*
 * Shows the marketing materials for one product and lets the user share an item, build a poster
 * from it, or save it to the device. onCreate starts requests for the QR bitmap, share link and
 * product info, and onViewCreated fetches the material list and profit and registers a broadcast
 * receiver and EventBus. Each response only writes a field that later taps read, so a tap made
 * before its response arrives sees null or 0.0. Saving an image item copies its text and writes
 * every image on its own thread. Saving a video item broadcasts the item's id and URL, and
 * UnableRepeatEvent events then drive a download and a progress dialog while the fragment is
 * resumed. Storage access is requested in a way that depends on the SDK level, and tempPosition
 * lets the save resume once it is granted.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.utils.MD5Utils;
import com.pelrebex.sanguo.event.UnableRepeatEvent;
import com.pelrebex.sanguo.personal.Constants;
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.model.Image;
import com.pelrebex.sanguo.purchase_management.product.model.MaterialProductInfo;
import com.pelrebex.sanguo.purchase_management.product.model.ProductMaterial;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.ProductMaterialAdapter;
import com.pelrebex.sanguo.purchase_management.utils.DownloadUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.ProgressDialog;
import com.pelrebex.sanguo.receiver.UnableRepeatReceiver;
import com.pelrebex.sanguo.utils.ImageUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The response handlers call setState with CompState.EMPTY or EMPTY_INVALID_NEWWORK to pick an
 * empty or network-error view, and createEmptyView supplies the empty layout.
 */
public class ProductMaterialFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ivRCode)
    ImageView ivRCode;

    /**
     * Flipped on every share tap; the shown code does not read it anywhere else.
     */
    private boolean type = false;
    private String goodId;
    private String orderBizType;
    private String productRCodeUrl;
    /**
     * Built in onCreate; its response's data.shareUrl ends up in shareUrl, which stays null until
     * then.
     */
    private String ShareCodeUrl;
    /**
     * QR image downloaded from productRCodeUrl; doPostShare needs it to be non-null.
     */
    private Bitmap mBitmap;
    private String shareUrl;
    /**
     * Stays null until getProductInfo succeeds; doPostShare does nothing while it is null.
     */
    private MaterialProductInfo materialProductInfo;
    private String storeId;
    private UnableRepeatReceiver mReceiver;
    private ProgressDialog mProgressDialog;

    /**
     * onCreate reads both keys back from the arguments bundle, so the fragment must be created
     * through this factory for goodId and orderBizType to be set.
     */
    public static ProductMaterialFragment newInstance(String goodId, String orderBizType) {
        ProductMaterialFragment fragment = new ProductMaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodId", goodId);
        bundle.putString("orderBizType", orderBizType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_product_material, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
        // setData must run after view binding, because initAdapter touches recyclerView.
        setData();
        mReceiver = new UnableRepeatReceiver();
        // switchSave and onEvent broadcast intents with this same action, so the receiver sees
        // both.
        getActivity().registerReceiver(mReceiver, new IntentFilter(UnableRepeatReceiver.Companion.getACTION()));
        // Registered here and unregistered in onDestroyView, matching each view lifecycle.
        EventBus.getDefault().register(this);
        // onEvent shows this dialog when a video download starts and dismisses it at 100 percent.
        mProgressDialog = new ProgressDialog(getContext());
        requestGoodProfit();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // The store id from the current account goes into both URLs below.
        storeId = AccountManager.getCurrentAccount().getId();
        goodId = getArguments().getString("goodId");
        orderBizType = getArguments().getString("orderBizType");
        // For goodId "42" and storeId "7" this gives PRODUCT_RCODE + "?goodId=42&storeId=7";
        // neither value is URL-encoded.
        productRCodeUrl = UrlCenter.PRODUCT_RCODE + "?goodId=" + goodId + "&storeId=" + storeId;
        ShareCodeUrl = UrlCenter.SHARE_URL + "?goodId=" + goodId + "&storeId=" + storeId;
        // These requests start before the view exists; their callbacks only assign fields, so they
        // never touch views.
        getRCodeImage();
        getProductInfo();
    }

    /**
     * Stays 0.0 until the profit response arrives, and doShare passes whatever value it holds at
     * tap time.
     */
    private double profit;

    /**
     * Fetches the profit for goodId, sending the access token as a header.
     */
    private void requestGoodProfit() {
        OkGo.<String>get(UrlCenter.GET_GOOD_PROFIT)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("goodId", goodId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A missing or non-numeric profit throws JSONException, which is
                            // caught, so profit keeps its earlier value.
                            profit = data.getDouble("profit");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Loads the product details that the poster dialog needs into materialProductInfo.
     */
    private void getProductInfo() {
        String access_token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>get(UrlCenter.GET_PRODUCT_INFO)
                .headers("token", access_token)
                .params("goodId", goodId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // A body without a data key throws here and is caught, which leaves
                            // materialProductInfo null.
                            String data = jsonObject.getString("data");
                            if (data != null) {
                                materialProductInfo = JsonUtil.getBean(data, MaterialProductInfo.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Fires two independent requests, one for the QR bitmap and one for the share link, and either
     * may finish first.
     */
    private void getRCodeImage() {
        OkGo.<Bitmap>get(productRCodeUrl)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        mBitmap = bitmap;
                    }
                });

        OkGo.<String>get(ShareCodeUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // shareUrl is set only when success is true and data is non-empty;
                        // otherwise it stays null.
                        boolean success = JsonUtil.getBoolean(body, "success");
                        if (success) {
                            String shareUrlInfo = JsonUtil.getString(body, "data");
                            if (!StringUtil.isEmpty(shareUrlInfo)) {
                                shareUrl = JsonUtil.getString(shareUrlInfo, "shareUrl");
                            }
                        }
                    }
                });
    }

    /**
     * Requests the material list for goodId and orderBizType, with the token sent as a query
     * parameter rather than a header.
     */
    private void setData() {
        String access_token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>get(UrlCenter.GET_MATERIAL_CONTENT)
                .params("token", access_token)
                .params("goodsId", goodId)
                .params("orderBizType", orderBizType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // optBoolean yields false when the key is missing, which sends the
                            // body to the else branch.
                            boolean success = jsonObject.optBoolean("success");

                            if (success) {
                                // If data is missing, this throws; the catch only prints, so the
                                // view state is left as it was.
                                JSONObject data = jsonObject.getJSONObject("data");
                                String list = data.optString("materialList");
                                List<ProductMaterial> productMaterialArrayList = JsonUtil.getBeanList(list, ProductMaterial.class);

                                // An empty list switches to the empty view; a non-empty list
                                // replaces the adapter's data.
                                if (productMaterialArrayList.size() > 0) {

                                    mAdapter.setNewData(productMaterialArrayList);
                                } else {
                                    setState(CompState.EMPTY);
                                }
                            } else {
                                // Shows the server's msg text, or an empty toast if msg is absent.
                                ToastUtils.toastShort(jsonObject.optString("msg"));
                                setState(CompState.EMPTY);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any transport failure shows the network-error state instead of the list.
                        setState(CompState.EMPTY_INVALID_NEWWORK);
                    }
                });
        // Runs right after the request is queued, not inside the callback, so mAdapter is assigned
        // before the success handler calls setNewData on it.
        initAdapter();
    }


    private ProductMaterialAdapter mAdapter;

    private void initAdapter() {
        // Starts with null data, and the list stays empty until setNewData delivers the response.
        mAdapter = new ProductMaterialAdapter(getActivity(), null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#f3f2f5"), -1, 16));
        recyclerView.setAdapter(mAdapter);
        // One child-click listener dispatches on the clicked view's id; position indexes the
        // adapter's current data.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                switch (view.getId()) {
                    case R.id.itemShare:
                        type = !type;
                        doShare();
                        break;

                    case R.id.itemPostShare:
                        List<Image> images = mAdapter.getData().get(position).getImageVos();
                        if (images != null && images.size() > 0) {
                            // Only the first image of the item is used for the poster.
                            String productHomeUrl = images.get(0).getUrl();
                            doPostShare(productHomeUrl);
                        } else {
                            ToastUtils.toastShort("该素材未含有图片资源");
                        }
                        break;

                    case R.id.itemSave:
                        // remembered so the save can resume after the permission prompt
                        tempPosition = position;
                        // On API 30 and up, saving needs all-files access; without it, the
                        // settings page opens for this package and onActivityResult with code 1
                        // resumes the save.
                        if (android.os.Build.VERSION.SDK_INT >= 30) {
                            if (Environment.isExternalStorageManager()) {
                                switchSave(position);
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                startActivityForResult(intent, 1);
                            }
                        } else {

                            // On API 23 to 29, both storage permissions must be granted at runtime
                            // before saving.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                if (!(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                        && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                                    // The request goes through the fragment, so its
                                    // onRequestPermissionsResult receives the result.
                                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                } else {
                                    switchSave(position);
                                }
                            } else {
                                // Below API 23, permissions are granted at install, so the save
                                // runs directly.
                                switchSave(position);
                            }

                        }


                        break;
                }
            }
        });

    }

    /**
     * An imageFlag of "T" means an image save; any other value is treated as a video, which is
     * handed off by broadcast.
     */
    private void switchSave(int position) {
        ProductMaterial productMaterial = mAdapter.getData().get(position);
        if (productMaterial.getImageFlag().equals("T")) {
            doSave(position);
        } else {
            // Carries the material id as the tag and its video URL, for the receiver registered in
            // onViewCreated and any other receiver of this action.
            getActivity().sendBroadcast(new Intent(UnableRepeatReceiver.Companion.getACTION())
                    .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_TAG(), productMaterial.getId())
                    .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_URL(), productMaterial.getVideoUrl()));
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Both save paths copy the item's text to the clipboard.
            cmb.setPrimaryClip(ClipData.newPlainText(null, productMaterial.getMaterialDocument()));
        }
    }

    /**
     * doSave replaces this handler on every save, and onRequestPermissionsResult posts to
     * whichever one is current.
     */
    private Handler handler = new Handler();
    /**
     * Set on each save tap, so a later tap overwrites an earlier pending position.
     */
    private int tempPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // requestCode is not checked, so any permission result that is fully granted resumes the
        // pending save.
        if (acceptAllPermissions(permissions, grantResults)) {
            switchSave(tempPosition);
        } else {
            Toast.makeText(getContext(), "请先设置权限", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(0, 10);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the settings intent in the itemSave branch; below API 30 nothing
        // happens here.
        if (requestCode == 1) {
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                if (Environment.isExternalStorageManager()) {
                    switchSave(tempPosition);
                } else {
                    ToastUtils.toastShort("请先设置权限");
                }
            }
        }
    }

    /**
     * Returns false at the first non-granted entry, so {GRANTED, DENIED} gives false; a null or
     * empty grantResults gives true.
     */
    boolean acceptAllPermissions(String[] permissions, int[] grantResults) {
        if (grantResults != null && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * If the product info or the QR bitmap has not loaded yet, the tap does nothing and shows no
     * message.
     */
    private void doPostShare(String productHomeUrl) {
        if (materialProductInfo != null && mBitmap != null)
            new ProductPostShareFragment(productHomeUrl, materialProductInfo, mBitmap).show(getActivity().getSupportFragmentManager());


    }

    private void doShare() {
        // The sub-account code is passed along with goodId, profit and shareUrl; the latter two
        // may still be 0.0 and null.
        String code = AccountManager.getCurrentAccount().getSubAccount();
        new ProductMaterialShareFragment(goodId, code, profit, shareUrl).show(getChildFragmentManager());
    }


    /**
     * isSave and savePosition together block a repeat save of the same item for 10 seconds.
     */
    private boolean isSave = true;
    private int savePosition;

    /**
     * Example: tap item 2, which saves and sets savePosition to 2; tapping item 2 again within 10
     * s shows the toast, while tapping item 3 saves at once and moves savePosition to 3.
     */
    private void doSave(int position) {
        if (!isSave && savePosition == position) {
            ToastUtils.toastShort("请勿频繁点击");
        } else {
            savePhotosAndIntro(position);
            SavePhotoAndTextFragment.getInstance("图片").
                    show(getChildFragmentManager());
            savePosition = position;
            isSave = false;
            // The runnable posted here sets isSave back to true and savePosition to -1 after 10000
            // ms.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSave = true;
                    savePosition = -1;
                }
            }, 10000);
        }
    }

    /**
     * Copies the item's text to the clipboard, then saves each image URL to the gallery.
     */
    private void savePhotosAndIntro(int position) {
        // mkdir creates only the last directory of the path, so its parent must already exist.
        createPath(Constants.FILE_PATH);

        ProductMaterial material = mAdapter.getData().get(position);
        String materialDocument = material.getMaterialDocument();
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, materialDocument));

        List<String> imgUrls = new ArrayList<>();
        if (material.getImageVos() != null && material.getImageVos().size() > 0) {
            for (Image image : material.getImageVos()) {
                imgUrls.add(image.getUrl());
            }
            // Starts one thread per URL with no join or ordering; each thread calls getContext()
            // only when it runs.
            for (final String url : imgUrls) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtil.saveImageToGallery2(getContext(), url);
                    }
                }).start();
            }
        }
    }


    /**
     * Creates the directory only if nothing exists at path; the result of mkdir is not checked.
     */
    public void createPath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }


    /**
     * 把图片下载到sd卡
     */
    public void downloadToSDCard(final String url) {
        // Example: a URL whose hash is H, fetched at time T, is saved as H + T + ".jpg", so
        // repeated downloads of one URL get distinct names.
        final String filename = MD5Utils.md5(url) + System.currentTimeMillis() + ".jpg";
        // Tagging with this fragment lets OkGo cancel the request by that tag.
        final GetRequest request = OkGo.get(url).tag(this);

        request.execute(new FileCallback(Constants.FILE_PATH, filename) {
            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                // Asks the media scanner to index the saved file so gallery apps can find it.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(Constants.FILE_PATH + "/" + filename))));
            }
        });
    }

    /**
     * Receives events on the main thread and acts only while isDownLoadFlag is true, which is
     * between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnableRepeatEvent event) {
        if (event == null)
            return;
        if (isDownLoadFlag) {
            // Positive progress counts only while the dialog is showing; any other event goes to
            // the start-or-reject branch.
            if (event.getDownloadProgress() > 0 && mProgressDialog != null && mProgressDialog.isShowing()) {
                // At 100 or more, a success broadcast is sent for the event's tag, a confirmation
                // dialog appears, and the progress dialog is reset and closed.
                if (event.getDownloadProgress() >= 100) {
                    getContext().sendBroadcast(
                            new Intent(UnableRepeatReceiver.Companion.getACTION())
                                    .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_SUCCESS(), true)
                                    .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_TAG(),
                                            event.getDownloadTag())
                    );
                    SavePhotoAndTextFragment.getInstance("视频").
                            show(getChildFragmentManager());
                    mProgressDialog.setTvProgress(0);
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.setTvProgress(ScaleFormatUtil.scaleFormat(event.getDownloadProgress(), "0"));
                }
            } else {
                // A start event shows the dialog and downloads event.getUrl() into
                // Constants.DICM_PATH under the event's tag.
                if (event.isDownloadFlag()) {
                    mProgressDialog.show();
                    DownloadUtil.Companion.getDownloadVideo(event.getUrl(), Constants.DICM_PATH, event.getDownloadTag(), this.getActivity());
                } else {
                    // An event that neither starts a download nor reports progress shows the same
                    // toast that doSave uses.
                    if (event.getDownloadProgress() <= 0) {
                        ToastUtils.toastShort("请勿频繁点击");
                    }
                }


            }
        }
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        // Replaces the default empty view's prompt with this fragment's no-material text.
        View view = inflater.inflate(R.layout.act_default_empty_view, null);
        TextView textView = view.findViewById(R.id.tvPrompt);
        textView.setText("很抱歉\n该商品暂无素材可以使用...");
        return view;
    }

    /**
     * Gates onEvent, so events that arrive while the fragment is paused are dropped.
     */
    private boolean isDownLoadFlag = true;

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
        // The dialog is dismissed and dropped first. The receiver and bus unregister after it, and onEvent's
        // null check covers the progress branch only.
        mProgressDialog.dismiss();
        mProgressDialog = null;
        getActivity().unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
    }

}
