/*
 * Shows the marketing materials for one product SKU and lets the user save, share or build a
 * poster from each. onCreate reads the skuId extra, and getGoodsId turns it into a goods id. It
 * then starts four independent requests that fill profit, materialProductInfo, the adapter list,
 * and shareUrl plus mBitmap. The share and poster actions read those fields, so they only have
 * data once the matching response has arrived. Saving an image material downloads its images
 * through Glide one after another and writes them to the gallery on a worker thread. Saving a
 * video material broadcasts to UnableRepeatReceiver, and onEvent drives the video download and
 * progress dialog from UnableRepeatEvent posts; isSave and savePosition throttle repeat saves.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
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

public class ProductMaterial2Activity extends BaseActivity {

    private RecyclerView recyclerView;
    private ProductMaterialAdapter mAdapter;

    /**
     * Set to false for 10 seconds after an image save finishes; together with savePosition it
     * blocks a second save of the same item during that window.
     */
    private boolean isSave = true;
    /**
     * Position of the item that was just saved, or -1 once the 10-second throttle has expired.
     */
    private int savePosition;
    /**
     * Share page address (h5Url) from the QR code response; it stays null until that request
     * succeeds and is passed as is to the share dialog.
     */
    private String shareUrl;
    /**
     * QR code image loaded by Glide; doPostShare does nothing while this is null.
     */
    private Bitmap mBitmap;
    /**
     * Product details for the poster; null until getProductInfo parses a response.
     */
    private MaterialProductInfo materialProductInfo;
    /**
     * Profit shown in the share dialog; 0 until the profit response is parsed.
     */
    private double profit;
    /**
     * Goods id resolved from skuId by getGoodsId and later passed to the share dialog.
     */
    private String goodsId;
    private boolean type = false;
    private ProgressDialog mProgressDialog;
    private UnableRepeatReceiver mReceiver;


    /**
     * True between onResume and onPause; onEvent ignores every download event while this is false.
     */
    private boolean isDownLoadFlag = true;

    private String skuId;

    /**
     * Passes the SKU id under the "skuId" extra that onCreate reads, and starts the screen with
     * request code 1.
     */
    public static void starter(Activity activity,String skuId) {
        Intent intent = new Intent(activity, ProductMaterial2Activity.class);
        intent.putExtra("skuId",skuId);
        activity.startActivityForResult(intent, 1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("素材");

        enableBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });/* 为返回按钮添加监听事件 */

        // Registration lets onEvent receive UnableRepeatEvent on the main thread; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        mProgressDialog = new ProgressDialog(this);

        recyclerView = findViewById(R.id.recycler);
        // Must run after recyclerView is found, because it attaches the adapter, layout manager
        // and click listener to it.
        initAdapter();
        //主动注册广播

        mReceiver =new UnableRepeatReceiver();
        // Registered for the action that switchSave and onEvent broadcast to; it is paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(mReceiver, new IntentFilter(UnableRepeatReceiver.Companion.getACTION()));

        skuId = getIntent().getStringExtra("skuId");
        // skuId must be read first, because both this request and the later QR code request send
        // it.
        getGoodsId();

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_product_material2, container, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
//        正常不在onResume，onPause中注册的需要对应解注册
        unregisterReceiver(mReceiver);

        EventBus.getDefault().unregister(this);
    }

    //通过sukID获取  goodId等基本信息
    private void getGoodsId(){
        // The token goes in a header. A response code other than "0000" shows the server message
        // and closes the screen. Otherwise data.results becomes goodsId, and the four follow-up
        // requests run in parallel, so their responses can arrive in any order. A JSONException is
        // only printed, which leaves the list empty and the screen open.
        String token = AccountManager.getTokenInfo().getAccessToken();
        //获取微盟id
        PostRequest request = OkGo.post(UrlCenter.WEIMOB_GET_GOOD_BY_GOOD_SKU_ID)
                .headers("token",token)
                .params("skuId",skuId);


        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    JSONObject object = new JSONObject(s);

                    String code=object.getString("code");

                    if(!"0000".equals(code)){

                        ToastUtils.toastShort(object.getString("msg"));

                        finish();

                        return;
                    }


                    String data = object.getString("data");

                    String results= JsonUtil.getString(data,"results");

                    // Stored for doShare; the follow-up requests receive the same value directly.
                    goodsId = results;
                    //请求商品利润
                    requestGoodProfit(results);
                    //请求加盟商商品信息
                    getProductInfo(results);
                    //素材
                    getMaterialContent(results);
                    //获取商品二维码
                    getRCodeImage(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 请求商品利润接口商品利润
     * @param id
     */
    private void requestGoodProfit(String id) {
        // Reads data.profit from the response. If parsing fails, profit keeps its previous value,
        // which is 0 at first.
        String token = AccountManager.getTokenInfo().getAccessToken();
        GetRequest request = OkGo.get(UrlCenter.GET_GOOD_PROFIT)
                .headers("token", token)
                .params("goodId", id);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                //商品利润
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject data = object.getJSONObject("data");
                    profit = data.getDouble("profit");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getProductInfo(String goodId) {
        // Parses the whole data object into MaterialProductInfo, which the poster share needs
        // along with mBitmap.
        String token = AccountManager.getTokenInfo().getAccessToken();
        GetRequest request = OkGo.get(UrlCenter.GET_PRODUCT_INFO)
                .headers("token", token)
                .params("goodId", goodId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    JSONObject object = new JSONObject(s);
                    String data = object.getString("data");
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
     * 获得商品素材列表
     */

    private void getMaterialContent(String goodsId) {
        // Unlike the other requests, this one sends the token as a query parameter, together with
        // the fixed orderBizType "trade".
        String token = AccountManager.getTokenInfo().getAccessToken();
        GetRequest request = OkGo.get(UrlCenter.GET_MATERIAL_CONTENT)
                .params("token", token)
                .params("goodsId", goodsId)
                .params("orderBizType", "trade");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    // A non-empty materialList fills the adapter. An empty list, or success false
                    // (which also shows the message), switches to the empty state, and a network
                    // error switches to the no-network state.
                    if (object.optBoolean("success")) {
                        JSONObject data = object.getJSONObject("data");
                        String materialList = data.optString("materialList");
                        List<ProductMaterial> items = JsonUtil.getBeanList(materialList, ProductMaterial.class);
                        if (items.size() > 0) {
                            mAdapter.setNewData(items);
                        } else {
                            setState(CompState.EMPTY);
                        }

                    } else {
                        ToastUtils.toastShort(object.optString("msg"));
                        setState(CompState.EMPTY);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                setState(CompState.EMPTY_INVALID_NEWWORK);

            }
        });
    }

    //获取商品二维码
    private void getRCodeImage(String id){
        // The JSON body is built by joining skuId, the account id and the mobile number into a
        // string. The response nests data, then results, then data, then h5Url and h5QrCodeUrl.
        // Any code other than "0000" returns silently, which leaves shareUrl and mBitmap null.
        String token = AccountManager.getTokenInfo().getAccessToken();
        //获取二维码
        PostRequest req = OkGo.post(UrlCenter.WEIMOB_GET_GOOD_QR_CODE)
                .headers("token",token)
                .upJson("{\"skuId\": \""+ skuId+"\", \"storeId\": \"" + AccountManager.getCurrentAccount().getId() + "\", \"mobile\": \"" + AccountManager.getCurrentAccount().getMobile() + "\"}");

        req.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = JsonUtil.getString(s,"code");
                if (!"0000".equals(code)) return;

                String results =  JsonUtil.getString(s,"data");
                String resData =  JsonUtil.getString(results,"results");

                String data= JsonUtil.getString(resData,"data");

                String h5Url= JsonUtil.getString(data,"h5Url");

                shareUrl = h5Url;

                String h5QrCodeUrl= JsonUtil.getString(data,"h5QrCodeUrl");

                String url = h5QrCodeUrl;

                // The QR code is decoded to a Bitmap and kept for the poster; nothing is set if
                // the load fails.
                Glide.with(ProductMaterial2Activity.this)
                        .load(url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                mBitmap = resource;
                            }
                        });

            }
        });


    }


    private void initAdapter() {
        // Starts with no data; getMaterialContent fills it later through setNewData.
        mAdapter = new ProductMaterialAdapter(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#f3f2f5"), -1, 16));
        recyclerView.setAdapter(mAdapter);
        // Item child clicks are dispatched by the id of the clicked view, and position indexes the
        // adapter data.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //保存
                    case R.id.itemSave:
                        //判断安卓版本如果是安卓11以上需要申请此权限
                        if (android.os.Build.VERSION.SDK_INT >= 30){
                            if (Environment.isExternalStorageManager()) {
                                switchSave(position);
                            } else {
                                //跳到设置界面进行对应权限赋予
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                startActivityForResult(intent,1);
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On API 23 to 29, both storage permissions must already be granted.
                            // Otherwise they are requested with request code 1, and this click
                            // saves nothing.
                            String[] mPermissionList = new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            };
                            int check1 = ContextCompat.checkSelfPermission(ProductMaterial2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            int check2 = ContextCompat.checkSelfPermission(ProductMaterial2Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (check1 == PackageManager.PERMISSION_GRANTED && check2 == PackageManager.PERMISSION_GRANTED) {
                                switchSave(position);
                            } else {
                                ActivityCompat.requestPermissions(ProductMaterial2Activity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        } else {
                            // Below API 23, storage permissions are granted at install time, so
                            // saving goes ahead directly.
                            switchSave(position);
                        }
                        break;

                    //分享
                    case R.id.itemShare:
                        // Opens the share dialog with whatever goodsId, profit and shareUrl have
                        // loaded so far.
                        type = !type;
                        doShare();
                        break;

                    case R.id.itemPostShare:
                        // The poster uses only the first image URL of the material; a material
                        // with no images only gets a toast.
                        ProductMaterial item = mAdapter.getData().get(position);
                        List<Image> imageVos = item.getImageVos();
                        if (imageVos != null && imageVos.size() > 0) {
                            String s = imageVos.get(0).getUrl();
                            doPostShare(s);
                        } else {
                            ToastUtils.toastShort("该素材未含有图片资源");
                        }

                        break;
                }
            }
        });
    }

    /**
     * Materials whose imageFlag is "T" go through the image save. All others take the video path:
     * a broadcast carrying the material id as tag and its video URL goes to UnableRepeatReceiver,
     * and the document text is copied to the clipboard.
     */
    private void  switchSave(int position){
        ProductMaterial productMaterial = mAdapter.getData().get(position);
        if(productMaterial.getImageFlag().equals("T")) {
            doSave(position);
        }else {
            sendBroadcast(new Intent(UnableRepeatReceiver.Companion.getACTION())
                    .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_TAG(),productMaterial.getId())
                    .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_URL(),productMaterial.getVideoUrl()));
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(null, productMaterial.getMaterialDocument());
            cm.setPrimaryClip(mClipData);

        }
    }

    /**
     * 保存
     */
    private void doSave(final int position) {
        // Rejects only a repeat of the same position while the throttle is active. For example,
        // after item 2 finishes saving, isSave is false and savePosition is 2, so tapping item 2
        // within 10 s shows the toast while item 3 saves normally.
        if (!isSave && savePosition == position) {
            ToastUtils.toastShort("请勿频繁点击");
        } else {
            savePhotosAndIntro(position);
        }
    }

    /**
     * The document text is copied to the clipboard before any download. With no images, that copy
     * is all that happens and no dialog is shown.
     */
    private void savePhotosAndIntro(final int position) {
        //先下载图片
        createPath(Constants.FILE_PATH);
        ProductMaterial productMaterial = mAdapter.getData().get(position);
        String materialDocument = productMaterial.getMaterialDocument();
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, materialDocument);
        cm.setPrimaryClip(mClipData);
        List<String> imageVos = new ArrayList<>();
        if (productMaterial.getImageVos() != null && productMaterial.getImageVos().size() > 0) {
            for (Image s : productMaterial.getImageVos()) {
                imageVos.add(s.getUrl());
            }
            mProgressDialog.show();
            // Starts the chain at index 0 with an empty list that collects the downloaded files.
            downloadBitmap(position, imageVos, 0, new ArrayList<File>());
        }
    }

    /**
     * Downloads the URLs one at a time: each Glide callback adds its file and calls this method
     * again with index + 1. When index equals the list size, all files are present and saving
     * starts. With 3 URLs, calls 0, 1 and 2 download, and call 3 saves.
     */
    private void downloadBitmap(final int position, final List<String> imageVos, final int index, final List<File> fileList) {
        if (imageVos.size() == index) {
            // Decoding and writing every file happens off the main thread; each picture is named
            // with the current time in milliseconds.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (File file : fileList) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        ImageUtil.savePicture(ProductMaterial2Activity.this, bitmap, System.currentTimeMillis() + ".jpg", false);
                    }

                    // Back on the main thread, the dialog is dismissed, the result fragment is
                    // shown and the 10-second throttle starts.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            SavePhotoAndTextFragment.getInstance("图片")
                                    .show(getSupportFragmentManager());
                            savePosition = position;
                            isSave = false;
                            // The Handler is created inside runOnUiThread, so it uses the main
                            // looper and the reset runs on the main thread after 10000 ms.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isSave = true;
                                    savePosition = -1;
                                }
                            }, 10000);
                        }
                    });

                }
            }).start();

        } else {
            Glide.with(this)
                    .load(imageVos.get(index))
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            fileList.add(resource);
                            downloadBitmap(position, imageVos, index + 1, fileList);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            ToastUtils.toastShort("保存失败，请查看您的网络重新保存");
                            mProgressDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * File.mkdir creates only the last path element, so the parent directory must already exist
     * for this to succeed.
     */
    public void createPath(String path) {
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
    }

    public void downloadToSDCard(String url) {
        // The name combines the MD5 of the URL with the current time, so repeated downloads of one
        // URL get distinct names. The request is tagged with this activity.
        final String videoName = MD5Utils.md5(url) + System.currentTimeMillis() + ".jpg";
        GetRequest request = OkGo.get(url);
        request
                .tag(this)
                .execute(new FileCallback(Constants.FILE_PATH, videoName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        //文件下载成功后,发送一条广播到系统相册,以便可以在相册中找到我们保存的图片
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(Constants.FILE_PATH + "/" + videoName))));

                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Silently does nothing until both the product info and the QR bitmap have loaded.
     */
    private void doPostShare(String url) {
        if (materialProductInfo != null && mBitmap != null) {
            new ProductPostShareFragment(url, materialProductInfo, mBitmap).show(getSupportFragmentManager());
        }
    }


    /**
     * 展示分享对话框
     */
    private void doShare() {
        // The dialog gets the current sub-account along with the goods data loaded earlier.
        String subAccount = AccountManager.getCurrentAccount().getSubAccount();
        new ProductMaterialShareFragment(goodsId, subAccount, profit, shareUrl)
                .show(getSupportFragmentManager());
    }


    /**
     * Runs only while the screen is resumed. If progress is above 0 and the dialog is showing, a
     * value of 100 or more reports success with the tag, shows the video result and closes the
     * dialog, and a lower value only updates the text. Otherwise, downloadFlag opens the dialog
     * and starts the video download into DICM_PATH. Without that flag, progress of 0 or less shows
     * the repeat-click toast, and progress above 0 with no dialog showing does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnableRepeatEvent event){
        if( event!=null&&isDownLoadFlag ){
//            下载中
            if(event.getDownloadProgress()>0f&&mProgressDialog!=null&&mProgressDialog.isShowing()){
//                下载完成
                if(event.getDownloadProgress()>=100f){
                    sendBroadcast(new Intent(UnableRepeatReceiver.Companion.getACTION())
                            .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_SUCCESS(),true)
                            .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_TAG(),event.getDownloadTag()));
                    SavePhotoAndTextFragment.getInstance("视频").show(getSupportFragmentManager());
                    // Resets the shown progress so the next download starts from 0.
                    mProgressDialog.setTvProgress(0);
                    mProgressDialog.dismiss();
                }else {
                    mProgressDialog.setTvProgress(ScaleFormatUtil.scaleFormat(event.getDownloadProgress(),"0"));
                }
            }else {
//                提供下载权限的时候也进行一个判断
                if(event.isDownloadFlag()){
//                    准备进行下载
                    mProgressDialog.show();
                    DownloadUtil.Companion.getDownloadVideo(event.getUrl(),
                            Constants.DICM_PATH,event.getDownloadTag(),this);
                }else  if(event.getDownloadProgress()<=0f){
                    ToastUtils.toastShort("请勿频繁点击");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Download events are handled again once the screen is visible.
        isDownLoadFlag =true;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops handling download events while the screen is not in the foreground.
        isDownLoadFlag =false;
    }

}
