/*
 * Collects a rating, text and images for each product of an order and submits them as one request
 * per product. The Order arrives through the intent, and its product list feeds EvaluateAdapter,
 * whose callbacks write text, score and image changes back into that list by position. Adding an
 * image opens a camera or album chooser, and onActivityResult puts the result into the product at
 * parentPos, replacing the slot at Pos. Releasing calls saveData for each product: local image
 * paths are uploaded first through ImageUtils, then uploadData posts the evaluation, and the
 * screen closes once the last product's request succeeds.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.dialog.ChoosePicDialog;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.OrderStatusChangedEvent;
import com.pelrebex.sanguo.purchase_management.order.model.Order;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.EvaluateAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.framework.picture.picker.utils.FileManager;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's listener for saved text, rating scores and image add and remove events, so
 * those events arrive here with item positions.
 */
public class ProductEvaluateActivity extends BaseActivity implements EvaluateAdapter.SaveEvaluateContentListener, EvaluateAdapter.AddImageListener, EvaluateAdapter.RemoveImageListener {

    @BindView(R.id.rvListMain)
    RecyclerView rvListMain;
    private EvaluateAdapter evaluateAdapter;
    private CheckBox checkName;

    private List<OrderListVo> mOrderListVos;
    private ProgressDialog loading;
    private ImageUtils imageUtils;
    /**
     * parentPos and Pos record which product and which image slot the pending picture request is
     * for; they are set in addImages and read when the result returns.
     */
    private int parentPos;

    /**
     * Request codes that onActivityResult checks to tell a camera photo, an album pick and a crop
     * apart.
     */
    private static final int TAKE_PHOTO_IMAGE = 0xC9;
    private static final int PICK_UP_IMAGE = 0xCA;
    public static final int CROP = 0xCD;

    private static final int TYPE_IMAGE_ICON = -1;
    /**
     * Output location given to the camera, kept so the photo can be cropped after the camera
     * returns.
     */
    private Uri mImageUri;
    int productIndex;
    private int Pos;
    /**
     * Path returned by cropImage, held until the crop result adds it to the product's images.
     */
    String filePath;

    /**
     * onCreate reads the Order back as a Serializable under the same "data" key.
     */
    public static void starter(Context c, Order mOrderListVos) {
        Intent in = new Intent(c, ProductEvaluateActivity.class);
        in.putExtra("data", mOrderListVos);
        c.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("评价");
        getCustomToolbar().enableBackButton();
        loading = new ProgressDialog(this);
        imageUtils = new ImageUtils();
        imageUtils.reqQiniuyunToken();
        // Must run before setNewData, because it creates evaluateAdapter and attaches it to the
        // list.
        initAdapter();
        Order orderVos = (Order) getIntent().getSerializableExtra("data");
        mOrderListVos = orderVos.getOrderListVos();

        evaluateAdapter.setNewData(mOrderListVos);
    }

    private void initAdapter() {
        evaluateAdapter = new EvaluateAdapter(this, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvListMain.setLayoutManager(manager);
        rvListMain.setAdapter(evaluateAdapter);

        View footView = getLayoutInflater().inflate(R.layout.footer_evaluate_name, null);
        checkName = footView.findViewById(R.id.checkName);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_product_evaluate, null);
    }

    @OnClick(R.id.btnRelease)
    public void onViewClicked() {

        // Starts one save per product. productIndex counts successful responses from 0, and the
        // screen closes when the response for the last product succeeds.
        productIndex = 0;
        for (int i = 0; i < evaluateAdapter.getData().size(); i++) {
            saveData(evaluateAdapter.getData().get(i));
        }

    }

    /**
     * Fills empty text with a default sentence, then either uploads local images first or posts
     * the evaluation directly. The image list is copied, so stripping and replacing paths during
     * the upload leaves the product's own list untouched.
     */
    private void saveData(final OrderListVo orderListVos) {

        if (TextUtils.isEmpty(orderListVos.getEvaluateStr())) {
            orderListVos.setEvaluateStr("此用户没有填写评价。");
        }
        List<String> data = orderListVos.getEvaluateImgList();
        if (data != null && data.size() > 0) {
            uploadImageList(orderListVos, new ArrayList<>(data));
        } else {
            uploadData(orderListVos, null);
        }
    }

    /**
     * Splits the list into remote URLs, which are kept as they are, and local paths, which are
     * removed and uploaded. Each upload callback appends the returned URL and decrements a shared
     * counter, and the evaluation is posted when the counter reaches 0. Example: one remote URL
     * and two local paths leave one entry and raise the counter to 2; after both callbacks, three
     * URLs are posted. The counter is an array so the anonymous callbacks can change it.
     */
    private void uploadImageList(final OrderListVo orderVos, final List<String> mImageData) {
        // Local paths are gathered in a separate list first, because removing them from mImageData
        // inside its own for-each loop would throw ConcurrentModificationException.
        ArrayList<String> toUpload = new ArrayList<>();
        for (String url : mImageData) {
            if (!url.startsWith("http") && !TextUtils.isEmpty(url)) {
                // 本地路径
                toUpload.add(url);
            }
        }

        for (String path : toUpload) {
            mImageData.remove(path);
        }

        // With only remote URLs there is nothing to upload, so the evaluation is posted at once.
        if (toUpload.size() == 0) {
            uploadData(orderVos, mImageData);
            return;
        }

        loading.setMessage("上传照片中...");
        final int[] imageUploadCount = {0};
        for (String imgPath : toUpload) {
            imageUploadCount[0]++;
            ImageUtils.UrlCallback callback = new ImageUtils.UrlCallback() {
                @Override
                public void resultUrl(String url) {
                    imageUploadCount[0]--;
                    mImageData.add(url);
                    if (imageUploadCount[0] == 0) {
                        uploadData(orderVos, mImageData);
                    }
                }
            };
            imageUtils.uploadFile(imgPath, callback);
        }
    }

    /**
     * Serializes the order id, SKU id, text, score and, when present, the image URLs into one JSON
     * string. It is sent as modelJson with the access token header. A success reply either
     * finishes the release or advances productIndex; a failed reply shows its msg and does not
     * advance, so the screen stays open.
     */
    private void uploadData(OrderListVo orderVo, List<String> mImageData) {
        RequestParam param = new RequestParam();
        param.add("orderId", orderVo.getOrderId());
        param.add("goodSkuId", orderVo.getPurGoodsSkuId());
        param.add("content", orderVo.getEvaluateStr());
        param.add("score", orderVo.getEvaluateScore());
        param.add("score", orderVo.getEvaluateScore());
        if (mImageData != null && mImageData.size() > 0) {
            param.add("imageUrlList", mImageData);
        }
        String p=JsonUtil.toJson(param);

        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>get(UrlCenter.ADD_EVALUATE)
                .headers("token", token)
                .params("modelJson", p)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getBoolean("success")) {
                                // Example with three products: the first two successes move
                                // productIndex from 0 to 2, and the third sees 2 equal to the last
                                // index, posts the status event and closes.
                                if (productIndex == evaluateAdapter.getData().size() - 1) {
                                    ToastUtils.toastShort("评价成功");
                                    EventBus.getDefault().post(new OrderStatusChangedEvent(true));
                                    finish();
                                } else
                                    productIndex++;

                            } else {
                                String msg = jsonObject.getString("msg");
                                ToastUtils.toastShort(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void saveEditContent(int pos, String content) {
        mOrderListVos.get(pos).setEvaluateStr(content);
    }

    @Override
    public void saveRatingBarScore(int pos, String score) {
        // Only the first character of the score text is parsed, so "4.0" gives 4; an empty string
        // or a non-digit first character throws.
        int index = Integer.valueOf(score.substring(0, 1));
        mOrderListVos.get(pos).setEvaluateScore(index);

    }

    @Override
    public void removeImages(int parentPos, int childPos) {
        // Drops the image at childPos of the product at parentPos and redraws the whole list.
        mOrderListVos.get(parentPos).getEvaluateImgList().remove(childPos);
        evaluateAdapter.notifyDataSetChanged();
    }

    @Override
    public void addImages(int pos, int childPos) {
        // Stored so onActivityResult knows where to put the picture once the chosen source
        // returns.
        this.parentPos = pos;
        this.Pos = childPos;
        showSelectImageWay();
    }

    private void showSelectImageWay() {
        ChoosePicDialog.newInstance().setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
            @Override
            public void takePhoto() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // From Android N on, passing a file URI to another app throws, so the camera gets
                // a content URI from the FileProvider whose authority is the package name plus
                // ".fileProvider"; older versions use TakePhoto's URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mImageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() +
                            ".fileProvider", getOutputMediaFileUri());
                } else {
                    TakePhoto takePhoto = TakePhoto.getInstance();
                    mImageUri = takePhoto.getOutputMediaFileUri(ProductEvaluateActivity.this);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(intent, TAKE_PHOTO_IMAGE);
            }

            @Override
            public void ChoosePic() {
                Intent in = new Intent(ProductEvaluateActivity.this, SelectAlbumActivity.class);
                in.putExtra("intent_img_num", 0);
                in.putExtra("intent_max_num", 1);
                startActivityForResult(in, PICK_UP_IMAGE);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Returns a File in FileManager's image folder, named IMG_ plus the current local time as
     * yyyyMMdd_HHmmss, ending in .jpg.
     */
    public File getOutputMediaFileUri() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String time = sdf.format(new Date());
        return new File(FileManager.getImagePath(this) + File.separator + "IMG_" + time + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera, album or crop leaves the image list
        // unchanged.
        switch (resultCode) {

            case RESULT_OK:
                // The slot at Pos is removed when the new image is added: for a camera photo,
                // once its CROP result returns.
                if (requestCode != TAKE_PHOTO_IMAGE)
                    mOrderListVos.get(parentPos).getEvaluateImgList().remove(Pos);

                if (requestCode == TAKE_PHOTO_IMAGE) {
                    // The camera photo is not added here; the path cropImage returns is stored and
                    // added when the CROP result arrives.
                    filePath = ImageUtils.cropImage(this, mImageUri);
                } else if (requestCode == PICK_UP_IMAGE) {
                    Bundle extras = data.getExtras();
                    ArrayList<String> resultPhotos = extras.getStringArrayList("INTENT_SELECTED_PICTURE");
                    // The picked album paths are appended to the product's list after its Pos slot
                    // was removed above.
                    mOrderListVos.get(parentPos).getEvaluateImgList().addAll(resultPhotos);
                    evaluateAdapter.notifyDataSetChanged();
                } else if (requestCode == CROP) {
                    // Reads the field saved at the camera step; the path is not taken from the
                    // crop result intent.
                    String filePath = this.filePath;
                    mOrderListVos.get(parentPos).getEvaluateImgList().add(filePath);
                    evaluateAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
