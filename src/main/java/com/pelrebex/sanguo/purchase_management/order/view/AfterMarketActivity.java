/*
 * Collects and submits an after-sale application, either for a whole order (productData is a JSON
 * list of order lines) or for a single order line, as chosen by the orderSaleType extra passed
 * through starter. onCreate parses the product data, then fires two independent GET requests: one
 * builds the reason picker dialog, the other fills the amount field with the server's maximum. Up
 * to three reason images are held in mImageData, where an empty string stands for the add slot;
 * pictures arrive from the camera-and-crop or album flows through onActivityResult. On commit,
 * local image paths are uploaded first and replaced by returned URLs, and the form is sent to one
 * of three endpoints once the pending-upload counter falls back to zero. A successful submit posts
 * an OrderStatusChangedEvent and closes the screen after one second.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.dialog.ChoosePicDialog;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.OrderStatusChangedEvent;
import com.pelrebex.sanguo.purchase_management.order.model.AfterSaleReason;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.AfterReasonImagesAdapter;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.AfterSaleProductAdapter;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.CommitDialog;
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
 * 申请售后
 *
 */
public class AfterMarketActivity extends BaseActivity implements AfterSaleReasonFragment.AfterSaleReasonInterface {

    @BindView(R.id.rvListProduct)
    RecyclerView rvListProduct;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvMoneyNumber)
    TextView tvMoneyNumber;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.editDesc)
    EditText editDesc;
    @BindView(R.id.btnCommit)
    TextView btnCommit;
    @BindView(R.id.itemMoney)
    LinearLayout itemMoney;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.itemReason)
    LinearLayout itemReason;
    @BindView(R.id.itemServiceType)
    LinearLayout itemServiceType;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvReasonDesc)
    TextView tvReasonDesc;
    @BindView(R.id.tvServiceType)
    TextView tvServiceType;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.ivProduct)
    ImageView ivProduct;
    @BindView(R.id.itemProductSingle)
    View itemProductSingle;
    @BindView(R.id.tvProductNumberDesc)
    TextView tvProductNumberDesc;

    private String TAG = AfterMarketActivity.class.getSimpleName();
    /**
     * Stays null until the reason request succeeds, so tapping the reason row before then does
     * nothing.
     */
    private AfterSaleReasonFragment reasonFragment;
    /**
     * Used as the fragment tag when the reason dialog is shown; showDifferentView overwrites it
     * for each service type.
     */
    private String afterSaleType = "换货原因";
    /**
     * Service type from the intent: 1 is refund and return, 2 is refund only (also the default
     * when the extra is absent), 3 is exchange.
     */
    private int mAfterSaleType;

    private AfterReasonImagesAdapter reasonImagesAdapter;
    /**
     * Filled from productData in onCreate; index 0 is read in several places, so it must hold at
     * least one entry.
     */
    private List<OrderListVo> orderListVos = new ArrayList<>();
    /**
     * True when productData is a JSON array for a whole order, false when it is a single order
     * line object.
     */
    private boolean mOrderSaleType;

    /**
     * Request codes that route the camera, album and crop results in onActivityResult.
     */
    private static final int TAKE_PHOTO_IMAGE = 201;
    private static final int PICK_UP_IMAGE = 202;
    public static final int CROP = 205;
    private ImageUtils imageUtils;
    /**
     * Index of the tapped image slot; new pictures are inserted at this index.
     */
    private int chooseImagePosition;
    /**
     * Set by showDifferentView to refund_return, refund or exchange and sent as asType.
     */
    private String asType; //申请售后的类型
    private String orderId;
    private String orderType;
    private ProgressDialog loading;
    private String productData;
    /**
     * Raised once for each upload started and lowered for each URL returned; reaching zero
     * triggers the form submission.
     */
    private int imageUploadCount;//图片还剩余的count

    /**
     * Path of the cropped file, written when the camera result starts cropping and read back when
     * the CROP result arrives.
     */
    String filePath;
    /**
     * Camera output Uri, kept so the crop step can read the photo the camera wrote.
     */
    private Uri mImageUri;
    private boolean modifyApply;  //修改售后
    /**
     * Image slots shown by the reason image adapter: local paths, uploaded URLs and the empty add
     * placeholder, trimmed to three entries.
     */
    private ArrayList<String> mImageData = new ArrayList<>();
    /**
     * Server maximum, also written into etMoney as the starting amount.
     */
    private double maxAmount; //最大退款金额

    private Handler mHandler = new Handler();
    private String orderStatusName;

    /**
     * The extra keys here must match those read in onCreate; productData is a JSON array when
     * orderSaleType is true and a single object otherwise.
     */
    public static void starter(Context context, String orderId, String orderType, String productData, int afterSaleType,
                               boolean orderSaleType, boolean modifyApply, String orderStatusName) {
        Intent starter = new Intent(context, AfterMarketActivity.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("orderType", orderType);
        starter.putExtra("orderStatusName", orderStatusName);
        starter.putExtra("productData", productData);
        starter.putExtra("afterSaleType", afterSaleType);
        starter.putExtra("orderSaleType", orderSaleType);
        starter.putExtra("modifyApply", modifyApply);
        context.startActivity(starter);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_after_market, null);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOrderSaleType = getIntent().getBooleanExtra("orderSaleType", false);
        mAfterSaleType = getIntent().getIntExtra("afterSaleType", 2);
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        orderStatusName = getIntent().getStringExtra("orderStatusName");
        modifyApply = getIntent().getBooleanExtra("modifyApply", false);
        productData = getIntent().getStringExtra("productData");
        // The product list has to be filled before the requests and views below, since each of
        // them reads orderListVos.
        if (mOrderSaleType) {
            orderListVos = JsonUtil.getBeanList(productData, OrderListVo.class);
        } else {
            orderListVos.clear();
            orderListVos.add(JsonUtil.getBean(productData, OrderListVo.class));
        }

        enableBackButton();
        setTitle("申请售后");
        // Both requests answer asynchronously; their callbacks fill reasonFragment and the amount
        // views later.
        requestReasonData();
        requestMoneyData();
        initAdapter();
        initView();
    }

    private void initView() {
        // The service type row can only be tapped when editing an existing application whose order
        // status name is "待收货"; otherwise its arrow is hidden.
        if (modifyApply && TextUtils.equals("待收货", orderStatusName)) {
            itemServiceType.setClickable(true);
            ivNext.setVisibility(View.VISIBLE);
        } else {
            itemServiceType.setClickable(false);
            ivNext.setVisibility(View.GONE);
        }
        showDifferentView(mAfterSaleType);
    }

    private void initAdapter() {
        if (mOrderSaleType) {
            // The count label is only set for more than one product; otherwise the layout's own
            // text stays.
            if (orderListVos.size() > 1) {
                tvProductNumberDesc.setText("售后商品(" + orderListVos.size() + "件)");
            }
            rvListProduct.setVisibility(View.VISIBLE);
            itemProductSingle.setVisibility(View.GONE);

            AfterSaleProductAdapter afterSaleProductAdapter = new AfterSaleProductAdapter(orderListVos);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvListProduct.setLayoutManager(linearLayoutManager);
            rvListProduct.setAdapter(afterSaleProductAdapter);
        } else {
            rvListProduct.setVisibility(View.GONE);
            itemProductSingle.setVisibility(View.VISIBLE);
            // A single line shows the name and image of its only entry instead of the horizontal
            // list.
            tvProductName.setText(orderListVos.get(0).getPurGoodsName());
            GlideUtil.setImage(ivProduct, orderListVos.get(0).getPurGoodsImgUrl(), R.drawable.def_product_detail,
                    R.drawable.def_product_detail);
        }


        loading = new ProgressDialog(this);
        imageUtils = new ImageUtils();
        imageUtils.reqQiniuyunToken();
        // setImageData adds the first empty placeholder, so the grid starts with one add slot.
        reasonImagesAdapter = new AfterReasonImagesAdapter(setImageData());
        rvList.setAdapter(reasonImagesAdapter);
        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is saved before branching, because onActivityResult later
                // inserts the new picture at it.
                chooseImagePosition = position;
                switch (view.getId()) {
                    case R.id.ivDefImage:
                        showSelectImageWay();
                        break;
                    case R.id.ivDelete:
                        // Rebuilding through setImageData restores an add slot after a removal;
                        // for example [a, b, c] with position 1 deleted becomes [a, c] and then
                        // [a, c, ""].
                        mImageData.remove(position);
                        reasonImagesAdapter.setNewData(setImageData());
                        break;
                }
            }
        });

    }

    private void requestReasonData() {

        // Success builds the reason dialog from the raw reasonList string; a failure only toasts
        // the server message and leaves reasonFragment null.
        OkGo.get(UrlCenter.GET_AFTER_SALE_REASON).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optBoolean("success")) {
                        String reasonList = jsonObject.optJSONObject("data").optString("reasonList");
                        reasonFragment = AfterSaleReasonFragment.newInstance(reasonList);
                    } else {
                        ToastUtils.toastShort(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestMoneyData() {
        // Sends the id of every order line together with the order id and type, packed as one JSON
        // string in the modelJson query parameter.
        List<String> orderListIdList = new ArrayList<>();
        for (int i = 0; i < orderListVos.size(); i++) {
            orderListIdList.add(orderListVos.get(i).getId());
        }
        RequestParam requestParam = new RequestParam();
        requestParam.add("orderListIdList", orderListIdList);
        requestParam.add("orderId", orderId);
        requestParam.add("orderType", orderType);
        String modelJson = JsonUtil.toJson(requestParam);

        OkGo.get(UrlCenter.GET_AFTER_SALE_MONEY).params("modelJson", modelJson, new boolean[0]).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optBoolean("success")) {
                        maxAmount = jsonObject.optJSONObject("data").optDouble("maxAmount");
                        String amount = getString(R.string.product_price, maxAmount);
                        double freight = jsonObject.optJSONObject("data").optDouble("freight");
                        String freightPrice = getString(R.string.product_price, freight);
                        etMoney.setText("" + maxAmount);
                        // When the first line's status is "ship" the hint also states the freight;
                        // showDifferentView locks the amount field for that same status.
                        if (TextUtils.equals("ship", orderListVos.get(0).getStatus())) {
                            tvMoneyNumber.setText("最多" + amount + ",含发货邮费" + freightPrice);
                        } else {
                            tvMoneyNumber.setText(getString(R.string.after_sale_money, maxAmount));
                        }

                    } else {
                        ToastUtils.toastShort(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.btnCommit, R.id.itemReason, R.id.itemServiceType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemReason:
                // The current afterSaleType string doubles as the dialog's fragment tag.
                if (reasonFragment != null)
                    reasonFragment.show(getSupportFragmentManager(), afterSaleType);
                break;
            case R.id.itemServiceType:
                // Changing the service type hands the same data to ServiceSelectActivity and
                // closes this screen instead of waiting for a result.
                ServiceSelectActivity.starter(this, orderId, orderType, productData, mOrderSaleType, modifyApply, orderStatusName);
                finish();
                break;
            case R.id.btnCommit:
                saveData();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled camera, album or crop flows leave the image list
        // untouched.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case TAKE_PHOTO_IMAGE:
                //照相结束后执行裁剪
                filePath = ImageUtils.cropImage(this, mImageUri);
                break;
            case PICK_UP_IMAGE:
                //选择相片之后加入图片列表
                ArrayList<String> picture = data.getExtras().getStringArrayList("INTENT_SELECTED_PICTURE");
                // Pictures are inserted at the tapped slot, pushing the placeholder right; if that
                // makes four entries, the one at index 3 is dropped. For example [a, b, ""] with
                // position 2 and picture c becomes [a, b, c, ""] and then [a, b, c].
                mImageData.addAll(chooseImagePosition, picture);
                if (mImageData.size() > 3) {
                    mImageData.remove(3);
                }
                reasonImagesAdapter.notifyDataSetChanged();
                break;
            case CROP:
                //裁剪结束后加入图片列表并显示
                String fileName = filePath;
                // Same insert-and-trim rule as the album branch, using the cropped file's path.
                mImageData.add(chooseImagePosition, fileName);
                if (mImageData.size() > 3) {
                    mImageData.remove(3);
                }
                reasonImagesAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * The amount field is editable unless the first line's status is "ship"; the switch then sets
     * asType, the dialog tag and the labels, showing the amount row for both refund types and
     * hiding it for exchange.
     */
    private void showDifferentView(int afterSale) {
        if (TextUtils.equals("ship", orderListVos.get(0).getStatus())) {
            etMoney.setEnabled(false);
        } else {
            etMoney.setEnabled(true);
        }

        // A value other than 1, 2 or 3 leaves asType and the labels as they were.
        switch (afterSale) {
            case 1:
                //退款退货
                asType = "refund_return";
                afterSaleType = "退款原因";
                tvServiceType.setText("退款退货");
                tvReasonDesc.setText("退款原因:");
                itemMoney.setVisibility(View.VISIBLE);
                tvDesc.setText("退款说明:");
                break;
            case 2:
                asType = "refund";
                afterSaleType = "退款原因";
                tvServiceType.setText("仅退款");
                tvReasonDesc.setText("退款原因:");
                itemMoney.setVisibility(View.VISIBLE);
                tvDesc.setText("退款说明:");
                break;
            case 3:
                //换货
                asType = "exchange";
                afterSaleType = "换货原因";
                tvServiceType.setText("换货");
                tvReasonDesc.setText("换货原因:");
                itemMoney.setVisibility(View.GONE);
                tvDesc.setText("换货说明:");
                break;

        }
    }

    @Override
    public void getDataFromDia(AfterSaleReason reasonBean) {

        tvReason.setText(reasonBean.getReason());

    }


    private void showSelectImageWay() {
        ChoosePicDialog.newInstance().setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
            @Override
            public void takePhoto() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // From API 24 the camera app is handed a content Uri built by FileProvider, whose
                // authority is the package name followed by ".fileProvider"; older versions use a
                // Uri from TakePhoto.
                if (Build.VERSION.SDK_INT >= 24) {
                    //通过FileProvider创建一个content类型的Uri
                    mImageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", getOutputMediaFileUri());
                } else {
                    mImageUri = TakePhoto.getInstance().getOutputMediaFileUri(AfterMarketActivity.this);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(intent, TAKE_PHOTO_IMAGE);
            }

            @Override
            public void ChoosePic() {
                Intent intent = new Intent(AfterMarketActivity.this, SelectAlbumActivity.class);
                // The album picker is given a current count of 0 and a maximum of 1; its result
                // comes back under PICK_UP_IMAGE.
                intent.putExtra("intent_img_num", 0);
                intent.putExtra("intent_max_num", 1);
                startActivityForResult(intent, PICK_UP_IMAGE);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Returns a File rather than a Uri: a JPEG named IMG_ plus a yyyyMMdd_HHmmss timestamp inside
     * FileManager's image directory.
     */
    public File getOutputMediaFileUri() {
        // 以时间戳命名图片文件
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(FileManager.getImagePath(this) + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Appends the empty add placeholder when the list is empty, or when it has one or two entries
     * and the last is not already empty; at three entries nothing is added. It changes and returns
     * mImageData itself, so the adapter and this activity share one list.
     */
    private List<String> setImageData() {
        int size = mImageData.size();
        if (size == 0) {
            mImageData.add("");
        } else if (size < 3) {
            if (!TextUtils.equals("", mImageData.get(size - 1))) {
                mImageData.add(mImageData.size(), "");
            }
        }
        return mImageData;
    }

    private void saveData() {
        // An empty list goes straight to uploadData; any other list passes through
        // uploadImageList, which also sends at once when it finds no local file.
        if (mImageData == null || mImageData.size() <= 0) {
            uploadData();
        } else {
            uploadImageList();
        }
    }

    private void uploadImageList() {
        ArrayList<String> imagePath = new ArrayList<>();
        for (String path : mImageData) {
            // Local paths are entries that are non-empty and do not start with http; existing URLs
            // and the placeholder stay in the list.
            if (!path.startsWith("http") && !TextUtils.isEmpty(path)) {
                imagePath.add(path);
            }
        }
        // Local paths are removed before uploading and each returned URL is appended at the end,
        // so uploaded images end up behind existing URLs and the placeholder.
        for (String path : imagePath) {
            mImageData.remove(path);
        }
        if (imagePath.size() == 0) {
            //没有需要上传的图片
            uploadData();
            return;
        }
        loading.setMessage("上传照片中...");
        for (String path : imagePath) {
            // uploadData runs only from the callback that brings the counter back to zero, that is
            // after every started upload has answered.
            imageUploadCount++;
            imageUtils.uploadFile(path, new ImageUtils.UrlCallback() {
                @Override
                public void resultUrl(String url) {
                    imageUploadCount--;
                    mImageData.add(url);
                    if (imageUploadCount == 0) {
                        uploadData();
                    }
                }
            });
        }
    }

    private void uploadData() {
        // Joins non-empty entries, adding a comma after each one not at the last index; for [u1,
        // u2] the attachment is "u1,u2".
        StringBuffer stringBuffer = new StringBuffer();
        String returnReason = tvReason.getText().toString();
        String returnDesc = editDesc.getText().toString().trim();

        for (int i = 0; i < mImageData.size(); i++) {
            if (!TextUtils.isEmpty(mImageData.get(i))) {
                if (i != mImageData.size() - 1) {
                    stringBuffer.append(mImageData.get(i)).append(",");
                } else {
                    stringBuffer.append(mImageData.get(i));
                }
            }
        }
        // The first line's id is split on commas; "11,12" gives ["11", "12"] and a plain id gives
        // a one-element array.
        String[] orderIds = orderListVos.get(0).getId().split(",");

        // A reason text still reading "请选择" means no reason was picked, so nothing is sent.
        if (TextUtils.equals("请选择", returnReason)) {
            ToastUtils.toastShort("您还未选择售后理由");
            return;
        }
        // 发请求
        RequestParam requestParam = new RequestParam();
        requestParam.add("returnReason", returnReason);
        requestParam.add("returnAmount", etMoney.getText().toString().trim());
        requestParam.add("attachment", stringBuffer);
        requestParam.add("operDesc", returnDesc);
        requestParam.add("asType", asType);
        // Editing an existing application identifies it by the id of the first flow entry on the
        // first line and goes to MODIFY_APPLY instead of the two create endpoints.
        if (modifyApply) {
            requestParam.add("flowId", orderListVos.get(0).getFlowList().get(0).getId());
            String modelJson = JsonUtil.toJson(requestParam);
            doNetWork(UrlCenter.MODIFY_APPLY, modelJson);
        } else {
            if (mOrderSaleType) {
                //订单售后
                requestParam.add("orderId", orderId);
                String modelJson = JsonUtil.toJson(requestParam);
                doNetWork(UrlCenter.APPLY_FOR_AFTER_SALE_ORDER, modelJson);
            } else {
                //商品售后
                requestParam.add("orderListIdList", orderIds);
                String modelJson = JsonUtil.toJson(requestParam);
                doNetWork(UrlCenter.APPLY_FOR_AFTER_SALE_PRODUCT, modelJson);
            }
        }
    }

    private void doNetWork(String url, String modelJson) {
        // The access token goes in a token header and the form in the modelJson query parameter of
        // a GET request.
        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.get(url).headers("token", token).
                params("modelJson", modelJson, new boolean[0]).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                doAfterCommit(s);
            }
        });
    }

    private void doAfterCommit(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // On success a confirmation dialog shows, an OrderStatusChangedEvent tells EventBus
            // subscribers the order changed, and the screen closes after 1000 ms; a failure toasts
            // the server message and keeps the form open for another try.
            if (jsonObject.optBoolean("success")) {
                CommitDialog.show(this);
                EventBus.getDefault().post(new OrderStatusChangedEvent(true));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            } else {
                ToastUtils.toastLong(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
