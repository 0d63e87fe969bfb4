/*
 * Shows and edits the current shop's profile: name, owner name, phones, WeChat ID, description,
 * location, avatar and four document photos. Text fields start from the cached account and are
 * refreshed by a GET to the shop-info endpoint in onStartLoading. They change through
 * CommonEditActivity or ShopLocationActivity results, and those results set isSaveEdit. A photo
 * goes through camera or album, an optional crop, then a Qiniu upload whose key becomes a URL
 * stored in the field picked by mImagePosition and selectedImageView. saveData packs the edits
 * into JSON and uploadData sends it, closing the screen on success, while leaving with unsaved
 * changes first offers a save dialog.
 */
package com.pelrebex.sanguo.personal.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.model.LatLng;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.account.login.ShopInfoExaming;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.common.utils.IML;
import com.pelrebex.sanguo.event.SelectStoreAddressEvent;
import com.pelrebex.sanguo.personal.dialog.ChoosePicDialog;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.LoadableActivity;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.framework.picture.picker.utils.FileManager;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;
import com.briraria.android.frameworkbase.utils.DimensionUtil;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.SLog;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺基本信息
 */

public class PersonalDetailActivity extends LoadableActivity {

    /**
     * Request code for the crop step; at 205 it lies outside the 7..19 text range, so
     * onActivityResult routes it to the picture branch, where it uploads filePath.
     */
    public static final int CROP = 205;
    private static final String TAG = "PersonalDetailActivity";
    /**
     * Request codes for the text editors; onActivityResult treats any code from 7 to 19 as a text
     * result, so new editor codes must stay in that range and clear of the picture codes 201, 202
     * and 205.
     */
    private static final int TEXT_SHOP_NAME = 7;
    private static final int TEXT_PHONE_NUMBER = 8;
    private static final int TEXT_WECHAT = 9;
    private static final int TEXT_SHOP_DESC = 10;
    private static final int TEXT_SHOP_PHONE = 12;
    private static final int TEXT_ADDRESS = 11;
    private static final int TEXT_USER_NAME = 13;
    /**
     * Values of mImagePosition, not request codes; they pick which ImageView and which URL field
     * an upload fills.
     */
    private static final int IMAGE_ICON = 2;
    private static final int IMAGE_ID_CARD_NEGATIVE = 4;
    private static final int IMAGE_ID_CARD_POSITIVE = 3;
    private static final int IMAGE_BUSINESS_LICENSE = 5;
    private static final int IMAGE_TAX_REGISTRATION = 6;

    /**
     * Request codes for the system camera and the album picker.
     */
    private static final int PICK_UP_IMAGE = 202;
    private static final int TAKE_PHOTO_IMAGE = 201;
    /**
     * At most one picture from the album, which is why onActivityResult reads only the first
     * returned path.
     */
    private static final int MAXNUM_SELECTPIC = 1;

    @BindView(R.id.ivIdCardNegative)
    ImageView ivIdCardNegative;
    @BindView(R.id.ivIdCardPositive)
    ImageView ivIdCardPositive;
    @BindView(R.id.ivTaxRegistration)
    ImageView ivTaxRegistration;
    @BindView(R.id.ivBusinessLicense)
    ImageView ivBusinessLicense;
    @BindView(R.id.ivUserIcon)
    ImageView ivUserIcon;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvShopPhone)
    TextView tvShopPhone;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvShopUser)
    TextView tvShopUser;
    @BindView(R.id.tvShopLocation)
    TextView tvShopLocation;
    @BindView(R.id.tvWechat)
    TextView tvWechat;
    @BindView(R.id.tvShopDesc)
    TextView tvShopDesc;
    @BindView(R.id.flUserIcon)
    View flUserIcon;
    @BindView(R.id.tvQrCode)
    TextView tvQrCode;
    @BindView(R.id.item_photo)
    LinearLayout itemPhoto;
    /**
     * Cached current account; its values are the baseline that edit results are compared against
     * before isSaveEdit is set.
     */
    private Account account;

    /**
     * Path returned by ImageUtils.cropImage after a camera shot; the CROP result uploads it, and
     * onSaveInstanceState keeps it across recreation.
     */
    String filePath;
    private ImageUtils imageUtils;
    private File imageFile;
    /**
     * Where the camera writes its photo; saved in the instance state so a capture still finds its
     * file if the activity is recreated while the camera is open.
     */
    private Uri mImageUri;
    /**
     * URLs of pictures uploaded in this session; an empty one means no new picture, and saveData
     * then leaves its key out.
     */
    private String userIconUrl;
    private String shopOwnerIDPicFace;
    private String shopOwnerIDPicBack;
    private String businessLicenseUrl;
    private String taxRegistrationUrl;
    private MyHttpRequest mRequest;
    /**
     * Which picture the pending choose/upload is for (one of the IMAGE_ constants); set on click
     * before the picker opens and restored after recreation.
     */
    private int mImagePosition;
    /**
     * Target view for the current upload, chosen from mImagePosition in onActivityResult; the
     * upload callback previews into it and saveImageUrl maps its id to a URL field.
     */
    private ImageView selectedImageView = null;
    /**
     * Last location picked in ShopLocationActivity; handed back to it on the next open and the
     * source of the coordinates in saveData.
     */
    private SelectStoreAddressEvent mSelectEvent;
    private String mProvince, mCity, mCountry;
    private String detailAddress;
    private String mSelectAddress;
    private ShopInfoExaming shopInfoExaming;
    /**
     * Becomes true once any text or address result differs from the account's value; together with
     * isImageChange it decides whether leaving asks to save.
     */
    private boolean isSaveEdit = false;
    private String wechat;
    private LatLng mLatLng;
    /**
     * Location text rendered from the account in initData, compared with a newly built address
     * label to detect a change.
     */
    private String defaultAddress;

    public static void start(Context context) {
        Intent intent = new Intent(context,
                PersonalDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_personal_detail, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TakePhoto.getInstance().initTakePhoto(savedInstanceState);
        // Restores the picture-flow fields so a camera, album or crop result that arrives after
        // recreation still knows its target view and file.
        if (savedInstanceState != null) {
            mImageUri = savedInstanceState.getParcelable("mImageUri");
            mImagePosition = savedInstanceState.getInt("mImagePosition");
            filePath = savedInstanceState.getString("filePath");
        }
        // The toolbar back arrow follows the same unsaved-change rule as the hardware back key in
        // onKeyDown.
        getCustomToolbar().enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSaveEdit || isImageChange()) {

                    setSaveDialogShow();
                } else {
                    finish();
                }
            }
        });
        // A plain text view serves as the toolbar's save action; the padding is given in dp and
        // converted to pixels.
        TextView tv = new TextView(this);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setText("保存");
        tv.setPadding(DimensionUtil.dip2px(this, 10),
                DimensionUtil.dip2px(this, 5), DimensionUtil.dip2px(this, 5),
                DimensionUtil.dip2px(this, 10));
        getCustomToolbar().addRightView(tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                    }
                }
        );
        setTitle("个人信息");
        // 子账号
        if ("T".equals(AccountManager.getCurrentAccount().getSubAccount())){
            // Sub-accounts get a read-only screen; onClick also ignores everything but the QR code
            // for them.
            setEnable();
        }
        // initData fills the views from the cached account before startLoading is called.
        initData();
        startLoading();
    }

    /**
     * 设置所有的点击事件不可用
     */
    private void setEnable(){
        // Disabling the views stops their taps; the photo section is hidden rather than disabled.
        ivUserIcon.setEnabled(false);
        flUserIcon.setEnabled(false);
        tvShopName.setEnabled(false);
        tvShopPhone.setEnabled(false);
        tvPhoneNumber.setEnabled(false);
        tvShopUser.setEnabled(false);
        tvShopDesc.setEnabled(false);
        tvWechat.setEnabled(false);
        tvShopLocation.setEnabled(false);
        itemPhoto.setVisibility(View.GONE);
    }

    private void initData() {
        account = AccountManager.getCurrentAccount();
        ImageUtils.loadIcon(ivUserIcon, account.getHeadImgUrl());
        tvShopName.setText(account.getName());
        tvShopUser.setText(account.getUserName());
        tvPhoneNumber.setText(account.getMobile());
        // The rendered location string is kept as defaultAddress, the baseline for address
        // changes.
        defaultAddress = ViewUtils.getLocationStr(tvShopLocation, account);
        tvWechat.setText(account.getWechat());
        tvShopDesc.setText(account.getShopDesc());
        mRequest = new MyHttpRequest(getBaseContext());
        imageUtils = new ImageUtils();
        // Asks for the Qiniu upload token up front; uploadFile refuses to upload until
        // imageUtils.qiniuUpToken is set.
        imageUtils.reqQiniuyunToken();
    }


    @Override
    public void onStartLoading() {
        // The user can't cancel this load, and the refreshing state covers the screen until a
        // response or an error arrives.
        setRefreshingCancelable(false);
        setState(CompState.EMPTY_REFRESHING);
        UrlParams params = new UrlParams();
        params.put("shopId", AccountManager.getCurrentAccount().getId());
        String queryUrl = UrlParams.getUrlWithQueryString(UrlCenter.MY_SHOP_INFO, params);
        StringRequest request = new StringRequest(Request.Method.GET, queryUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The state returns to DATA before parsing, so the screen is usable even when the
                // body is empty or doesn't map.
                setState(CompState.DATA);
                if (!TextUtils.isEmpty(response)) {
                    shopInfoExaming = GsonUtils.string2Object(response, ShopInfoExaming.class);
                    // A body that Gson can't map leaves shopInfoExaming null and the cached values
                    // on screen.
                    if (shopInfoExaming != null) {
                        tvShopDesc.setText(shopInfoExaming.getDescription());
                        tvWechat.setText(shopInfoExaming.getWeixin());
                        tvShopPhone.setText(shopInfoExaming.getPhone());
                        tvPhoneNumber.setText(shopInfoExaming.getMobile());
                        tvShopName.setText(shopInfoExaming.getName());
                        tvShopUser.setText(shopInfoExaming.getUserName());
                        // Region fields are copied into the cached account so
                        // ViewUtils.getLocationStr can render them; its result is discarded here,
                        // so defaultAddress keeps the value from initData.
                        account.setProvince(shopInfoExaming.getProvinceName());
                        account.setCity(shopInfoExaming.getCityName());
                        account.setCountry(shopInfoExaming.getCountryName());
                        account.setAddress(shopInfoExaming.getAddress());
                        ViewUtils.getLocationStr(tvShopLocation, account);
                        // Each document photo is loaded only when the server sent a URL, so
                        // missing ones keep whatever the view already shows.
                        if (!TextUtils.isEmpty(shopInfoExaming.getIdCardBack()))
                            IML.load(PersonalDetailActivity.this, ivIdCardNegative, shopInfoExaming.getIdCardBack());
                        if (!TextUtils.isEmpty(shopInfoExaming.getIdCardIndex()))
                            IML.load(PersonalDetailActivity.this, ivIdCardPositive, shopInfoExaming.getIdCardIndex());
                        if (!TextUtils.isEmpty(shopInfoExaming.getBusinessLicence()))
                            IML.load(PersonalDetailActivity.this, ivBusinessLicense, shopInfoExaming.getBusinessLicence());
                        if (!TextUtils.isEmpty(shopInfoExaming.getTaxPhoto()))
                            IML.load(PersonalDetailActivity.this, ivTaxRegistration, shopInfoExaming.getTaxPhoto());
                    }
                } else {
                    EasyToast.showToast((PersonalDetailActivity.this), "数据异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EasyToast.showToast((getBaseContext()), "数据异常！");
                setState(CompState.DATA);
            }
        });

        // The tag identifies this request in the shared Volley queue.
        request.setTag("volleyget");
        QueueHelper.getInstance().addQueue(PersonalDetailActivity.this, request);
    }


    private void saveData() {
        // Text fields are added only when non-blank after trimming, so a cleared field sends no
        // key at all rather than an empty value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", AccountManager.getCurrentAccount().getId());
            String trim = tvShopName.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                jsonObject.put("name", trim);

            }
            trim = tvWechat.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                jsonObject.put("weixin", trim);

            }
            trim = tvPhoneNumber.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                jsonObject.put("mobile", trim);

            }
            trim = tvShopUser.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                jsonObject.put("userName", trim);

            }
            trim = tvShopPhone.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                jsonObject.put("phone", trim);

            }
            trim = tvShopDesc.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                jsonObject.put("description", trim);
            }
            // Picture URLs are set only by a successful upload in this session; pictures not
            // re-uploaded are left out of the JSON.
            if (!TextUtils.isEmpty(shopOwnerIDPicFace)) {
                jsonObject.put("idCardIndex", shopOwnerIDPicFace);
            }
            if (!TextUtils.isEmpty(shopOwnerIDPicBack)) {
                jsonObject.put("idCardBack", shopOwnerIDPicBack);
            }
            if (!TextUtils.isEmpty(businessLicenseUrl)) {
                jsonObject.put("businessLicence", businessLicenseUrl);
            }
            if (!TextUtils.isEmpty(taxRegistrationUrl)) {
                jsonObject.put("taxPhoto", taxRegistrationUrl);
            }
            if (!TextUtils.isEmpty(userIconUrl)) {
                jsonObject.put("headImgUrl", userIconUrl);
            }

            // The address keys are put unconditionally, but org.json removes a key whose value is
            // null, so they are sent only after a location was picked in ShopLocationActivity.
            jsonObject.put("addressRoom",detailAddress);
            jsonObject.put("provinceName",mProvince);
            jsonObject.put("cityName",mCity);
            jsonObject.put("countryName",mCountry);
            jsonObject.put("addressBuilding",mSelectAddress);

            // Coordinates come only from the picked location event; without a new pick none are
            // sent.
            if (mSelectEvent!=null){
                LatLng location = mSelectEvent.getLocation();
                if (location!=null){
                    jsonObject.put("longitude", location.longitude);
                    jsonObject.put("latitude", location.latitude);
                }
            }

            uploadData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传信息
     *
     * @param jsonObject
     */
    private void uploadData(JSONObject jsonObject) {
        // The whole model is serialized into one query parameter named modelJson of a GET request.
        setState(CompState.EMPTY_REFRESHING);
        UrlParams params = new UrlParams();
        params.put("modelJson", jsonObject.toString());

        String queryUrl = UrlParams.getUrlWithQueryString(UrlCenter.EDIT_SHOP_DETAIL, params);
        mRequest.get(queryUrl, null, new PersonalStringRequestListener<String>() {
            @Override
            public void onSuccesss(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Only code 1 counts as saved: the cached account then takes the new avatar
                    // URL and shop name, and this screen closes; the server's msg is toasted
                    // either way.
                    if (code == 1) {
                        // 修改成功
                        if (!TextUtils.isEmpty(userIconUrl)) {
                            AccountManager.getCurrentAccount().setHeadImgUrl(userIconUrl);
                        }
                        if (!TextUtils.isEmpty(tvShopName.getText().toString().trim())) {
                            AccountManager.getCurrentAccount().setName(tvShopName.getText().toString().trim());
                        }
                        finish();

                    }
                    ToastUtils.toastShort(msg);
                } catch (JSONException e) {
                    ToastUtils.toastShort("修改失败");
                    e.printStackTrace();
                }
                setState(CompState.DATA);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.toastShort(strMsg);
                setState(CompState.DATA);
            }
        });
    }

    @OnClick({R.id.ivUserIcon, R.id.tvShopName, R.id.ivIdCardNegative,
            R.id.tvShopPhone, R.id.tvPhoneNumber, R.id.tvShopUser,
            R.id.tvShopLocation, R.id.tvWechat, R.id.ivIdCardPositive,
            R.id.ivBusinessLicense, R.id.ivTaxRegistration, R.id.flUserIcon,
            R.id.tvQrCode, R.id.tvShopDesc})
    public void onClick(View view) {
        // 子账号
        if ("T".equals(AccountManager.getCurrentAccount().getSubAccount())){
            // Sub-accounts can only open the shop QR code; every other tap does nothing here,
            // besides being disabled in setEnable.
            switch (view.getId()) {
                case R.id.tvQrCode:
                    //显示店铺二维码
                    MyShopQrCodeActivity.start(PersonalDetailActivity.this,
                            AccountManager.getCurrentAccount().getName(),
                            AccountManager.getCurrentAccount().getId());
                    break;
            }
        }else {
            switch (view.getId()) {
                case R.id.ivUserIcon:
                case R.id.flUserIcon:
                    // mImagePosition is set before the picker opens because the chosen image
                    // returns later through onActivityResult, which maps it to the target view.
                    mImagePosition = IMAGE_ICON;
                    chooseImage();

                    break;
                case R.id.ivIdCardNegative:
                    mImagePosition = IMAGE_ID_CARD_NEGATIVE;
                    chooseImage();
                    break;
                case R.id.ivIdCardPositive:
                    mImagePosition = IMAGE_ID_CARD_POSITIVE;
                    chooseImage();
                    break;
                case R.id.ivBusinessLicense:
                    mImagePosition = IMAGE_BUSINESS_LICENSE;
                    chooseImage();
                    break;
                case R.id.ivTaxRegistration:
                    mImagePosition = IMAGE_TAX_REGISTRATION;
                    chooseImage();
                    break;
                case R.id.tvQrCode:
                    //显示店铺二维码
                    MyShopQrCodeActivity.start(PersonalDetailActivity.this,
                            AccountManager.getCurrentAccount().getName(),
                            AccountManager.getCurrentAccount().getId());
                    break;
                case R.id.tvShopName:
                    // Each text item opens CommonEditActivity with its TEXT_ constant as request
                    // code and the current text; the edited value comes back as the content extra
                    // in onActivityResult.
                    CommonEditActivity.start(PersonalDetailActivity.this, TEXT_SHOP_NAME,
                            "编辑", tvShopName.getText().toString(),
                            "输入店铺名称", 10);
                    break;
                case R.id.tvWechat:
                    CommonEditActivity.start(PersonalDetailActivity.this, TEXT_WECHAT,
                            "编辑", tvWechat.getText().toString(),
                            "输入微信号");
                    break;
                case R.id.tvShopDesc:
                    CommonEditActivity.start(PersonalDetailActivity.this, TEXT_SHOP_DESC,
                            "编辑", tvShopDesc.getText().toString(),
                            getString(R.string.text_edit_shop_introduce));
                    break;
                case R.id.tvShopPhone:
                    CommonEditActivity.start(PersonalDetailActivity.this, TEXT_SHOP_PHONE,
                            "编辑", tvShopPhone.getText().toString(),
                            "输入门店电话",true);
                    break;
                case R.id.tvShopUser:
                    CommonEditActivity.start(PersonalDetailActivity.this, TEXT_USER_NAME,
                            "编辑", tvShopUser.getText().toString(),
                            "输入茶掌柜名称", 10);
                    break;
                case R.id.tvShopLocation:
                    // The previous pick is passed so the location screen can start from it; it is
                    // null on the first visit.
                    ShopLocationActivity.start(PersonalDetailActivity.this, TEXT_ADDRESS, mSelectEvent);
                    break;
                default:
                    break;
            }
        }
    }




    private void chooseImage() {
        // The dialog offers camera or album; each path checks runtime permissions first and, if
        // any are missing, asks for them and resumes from onRequestPermissionsResult.
        ChoosePicDialog.newInstance().setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
            @Override
            public void takePhoto() {
                // Only missing permissions are requested, under code 999; e.g. with camera granted
                // but storage denied, the array holds just the storage permission.
                List<String> permissionList = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(PersonalDetailActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.CAMERA);
                }
                if (ContextCompat.checkSelfPermission(PersonalDetailActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (permissionList.size() > 0) {
                    String[] permissionsNeeded = new String[permissionList.size()];
                    permissionsNeeded = permissionList.toArray(permissionsNeeded);
                    ActivityCompat.requestPermissions(PersonalDetailActivity.this, permissionsNeeded, 999);
                } else {
                    takePhoto1();
                }
            }

            @Override
            public void ChoosePic() {
                if (ContextCompat.checkSelfPermission(PersonalDetailActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The album path needs storage access only and asks for it under code 998.
                    EasyToast.showToast(PersonalDetailActivity.this, "权限还没有授予");
                    ActivityCompat.requestPermissions(PersonalDetailActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            998);
                } else {
                    choosePhoto();
                }
            }
        }).show(getSupportFragmentManager(), "choose");
    }

    private void takePhoto1() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 指定开启系统相机的Action
        // The camera writes straight into this file; mImageUri is the address handed to the camera
        // app.
        imageFile = TakePhoto.getInstance().getOutputMediaFile(PersonalDetailActivity.this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mImageUri = FileProvider.getUriForFile(getApplicationContext(), "com.sumgotea.app.fileProvider", imageFile);
        } else {
            mImageUri = Uri.fromFile(imageFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        this.startActivityForResult(intent, TAKE_PHOTO_IMAGE);
    }


    private void choosePhoto() {
        Intent intent = new Intent(PersonalDetailActivity.this, SelectAlbumActivity.class);
        intent.putExtra("intent_img_num", 0);
        intent.putExtra("intent_max_num", MAXNUM_SELECTPIC);
        this.startActivityForResult(intent, PICK_UP_IMAGE);
    }

    /**
     * Builds a name from the current time, to the second, under the image folder and returns the
     * File itself; two calls in the same second yield the same name.
     */
    public File getOutputMediaFileUri() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(FileManager.getImagePath(this) + File.separator + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values are what onCreate reads back; without them a result arriving after
        // recreation would lose the camera URI, the target picture and the crop path.
        outState.putParcelable("mImageUri", mImageUri);
        outState.putInt("mImagePosition", mImagePosition);
        outState.putString("filePath", filePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving all state as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Codes 7 to 19 are editor results carrying a content string; e.g. 11 (TEXT_ADDRESS) lands
        // here, while 201, 202 and 205 fall through to the picture handling below.
        if (requestCode > 6 && requestCode < 20) {
            String result = data.getStringExtra("content");
            switch (requestCode) {
                case TEXT_SHOP_NAME:
                    // Only a value that differs from the cached account sets isSaveEdit;
                    // re-entering the same text changes nothing. The flag is only ever set to
                    // true, so editing back to the original still counts as a change.
                    if (!TextUtils.equals(account.getName(), result))
                        isSaveEdit = true;
                    tvShopName.setText(result);
                    break;
                case TEXT_PHONE_NUMBER:
                    if (!TextUtils.equals(account.getMobile(), result))
                        isSaveEdit = true;
                    tvPhoneNumber.setText(result);
                    break;
                case TEXT_WECHAT:
                    if (!TextUtils.equals(account.getWechat(), result))
                        isSaveEdit = true;
                    wechat = result;
                    tvWechat.setText(result);
                    break;
                case TEXT_SHOP_DESC:
                    if (!TextUtils.equals(account.getShopDesc(), result))
                        isSaveEdit = true;
                    tvShopDesc.setText(result);
                    break;
                case TEXT_SHOP_PHONE:
                    if (!TextUtils.equals(account.getPhone(), result))
                        isSaveEdit = true;
                    tvShopPhone.setText(result);
                    break;
                case TEXT_USER_NAME:
                    if (!TextUtils.equals(account.getUserName(), result))
                        isSaveEdit = true;
                    tvShopUser.setText(result);
                    break;
                case TEXT_ADDRESS:
                    // A missing event leaves the previous location state untouched.
                    mSelectEvent = data.getParcelableExtra("eventData");
                    if (mSelectEvent==null)break;
                    mProvince = mSelectEvent.getAddressDetail().province;
                    mCity = mSelectEvent.getAddressDetail().city;
                    mCountry = mSelectEvent.getAddressDetail().district;
                    detailAddress = mSelectEvent.getAddressDetailStr();
                    mSelectAddress = mSelectEvent.getName();
                    // The label starts with the province and appends each non-empty part after a
                    // space; e.g. province P, city C, empty district, place N and empty detail
                    // give "P C N".
                    String address = mProvince;
                    if (!TextUtils.isEmpty(mCity)){
                        address+=" "+mCity;
                    }if (!TextUtils.isEmpty(mCountry)){
                        address+=" "+mCountry;
                    }if (!TextUtils.isEmpty(mSelectAddress)){
                        address+=" "+mSelectAddress;
                    }if (!TextUtils.isEmpty(detailAddress)){
                        address+=" "+detailAddress;
                    }
                    // Any difference from the text rendered in initData, including spacing or
                    // parts, marks the form as edited.
                    if (!TextUtils.equals(defaultAddress, address))
                        isSaveEdit = true;
                    tvShopLocation.setText(address);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Picture results: a camera shot goes to cropping first, an album pick is uploaded
        // directly, and the crop result uploads the path saved from the camera step.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO_IMAGE) {
            filePath = ImageUtils.cropImage(PersonalDetailActivity.this, mImageUri);
        } else if (requestCode == PICK_UP_IMAGE) {
            Bundle resultBun = data.getExtras();
            // MAXNUM_SELECTPIC is 1, so the first entry is the only picked path.
            ArrayList<String> spList = resultBun.getStringArrayList("INTENT_SELECTED_PICTURE");
            String imagePath = spList.get(0);
            SLog.e(imagePath);
            uploadFile(PersonalDetailActivity.this, imagePath);
        } else if (requestCode == CROP) {
            uploadFile(PersonalDetailActivity.this, filePath);
        }
        // The target view is chosen from mImagePosition for every picture result; the upload
        // callback and saveImageUrl read it to place the preview and the URL.
        switch (mImagePosition){
            case IMAGE_ICON:
                selectedImageView = ivUserIcon;
                break;
            case IMAGE_ID_CARD_POSITIVE:
                selectedImageView = ivIdCardPositive;
                break;
            case IMAGE_ID_CARD_NEGATIVE:
                selectedImageView = ivIdCardNegative;
                break;
            case IMAGE_BUSINESS_LICENSE:
                selectedImageView = ivBusinessLicense;
                break;
            case IMAGE_TAX_REGISTRATION:
                selectedImageView = ivTaxRegistration;
                break;
        }

    }

    private void uploadFile(final Context mCtx, final String filepath) {
        // An empty path uploads nothing and leaves the loading state unchanged.
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        // Without an upload token the picture is dropped: the user is told to retry and a new
        // token is requested for the next attempt.
        if (TextUtils.isEmpty(imageUtils.qiniuUpToken)) {
            EasyToast.showToast(mCtx, "上传图片失败， 请重新上传");
            imageUtils.reqQiniuyunToken();
            return;
        }

        setState(CompState.EMPTY_REFRESHING);
        setRefreshingCancelable(false);
        String imagePath = filepath;
        if (imagePath.startsWith("file://")) {
            imagePath = imagePath.substring("file://".length());
        }

        //start upload

        //{"fsize":715,"hash":"Fj2KvxUy_dbgVmYpUjWg6JRXzrSH","key":"Fj2KvxUy_dbgVmYpUjWg6JRXzrSH",
        // "mimeType":"image/jpeg","w":640}
        MyApplication.getUploadManager().put(imagePath, System.currentTimeMillis() + "",
                imageUtils.qiniuUpToken, new UpCompletionHandler() {
                    // The upload key is the current time in milliseconds as a string; success
                    // means HTTP status 200, after which the key is appended to a fixed image host
                    // to form the stored URL.
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        SLog.e("vivi", key + ",\r\n "
                                + info + ",\r\n " + response);
                        if (info.statusCode == 200) {
                            SLog.e("vivi", "图片上传成功！！！");
                            // The preview is posted to the UI thread and shows the local file, not
                            // the uploaded copy; the avatar goes through loadIcon, the documents
                            // through plain load.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectedImageView != null) {
                                        if (mImagePosition == IMAGE_ICON) {
                                            ImageUtils.loadIcon(selectedImageView, filepath);
                                        } else {
                                            ImageUtils.load(selectedImageView, filepath);
                                        }
                                    }
                                }
                            });

                            String relativeImgUrl = "http://img.sample-cdn.example/" + key;
                            // Stores the URL in the field matching selectedImageView; it reaches
                            // the server only when saveData runs.
                            saveImageUrl(relativeImgUrl);
                        } else {
                            EasyToast.showToast(PersonalDetailActivity.this, "上传图片失败， 请重新上传");
                        }
                        // Clears the loading state after success and failure alike.
                        setState(CompState.DATA);
                    }
                }, null);
    }

    private void saveImageUrl(String relativeImgUrl) {
        // Maps the target view's id to its URL field; an id outside these five changes nothing.
        switch (selectedImageView.getId()) {
            case R.id.ivBusinessLicense:
                businessLicenseUrl = relativeImgUrl;
                break;
            case R.id.ivIdCardNegative:
                shopOwnerIDPicBack = relativeImgUrl;
                break;
            case R.id.ivIdCardPositive:
                shopOwnerIDPicFace = relativeImgUrl;
                break;
            case R.id.ivTaxRegistration:
                taxRegistrationUrl = relativeImgUrl;
                break;
            case R.id.ivUserIcon:
                userIconUrl = relativeImgUrl;
                break;
            default:
                break;
        }
    }

    /**
     * True exactly when a business-licence or tax photo was uploaded this session: the first check
     * returns false when both are empty, and past it at least one is non-empty, so the second
     * condition holds. Avatar and ID card uploads don't count here.
     */
    public boolean isImageChange() {
        if (StringUtil.isEmpty(taxRegistrationUrl) && StringUtil.isEmpty(businessLicenseUrl))
            return false;
        else if (!StringUtil.isEmpty(taxRegistrationUrl) || !StringUtil.isEmpty(businessLicenseUrl)
                || !TextUtils.equals(shopInfoExaming.getBusinessLicence(), businessLicenseUrl)
                || !TextUtils.equals(shopInfoExaming.getTaxPhoto(), taxRegistrationUrl))
            return true;
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is intercepted, not repeats while it is held; with
        // unsaved changes it shows the dialog and skips super, so the default back handling does
        // not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isSaveEdit || isImageChange()) {
                setSaveDialogShow();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Not saving simply closes; saving runs the same path as the toolbar button, which closes only
     * on a code 1 reply.
     */
    public void setSaveDialogShow() {
        SimpleDialog.show(PersonalDetailActivity.this,
                new SimpleDialog.SimpleContent(
                        "提示", "是否保存本次编辑", "不保存", "保存"),
                new SimpleDialog.OnDialogListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        saveData();
                    }

                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 999 is the camera request (camera plus storage) and 998 the album request (storage
        // only); each resumes its flow only if every requested permission was granted.
        if (requestCode == 999) {
            if (acceptAllPermissions(permissions, grantResults)) {
                takePhoto1();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 998) {
            if (acceptAllPermissions(permissions, grantResults)) {
                choosePhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    boolean acceptAllPermissions(String[] ps, int[] gs) {
        // A null or empty grant array counts as accepted; any single denial returns false.
        if (gs != null && gs.length > 0) {
            for (int g : gs) {
                if (g != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }
}
