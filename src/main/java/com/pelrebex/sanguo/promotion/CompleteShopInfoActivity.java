/*
 * Collects a shop's name, region, phone and storefront photo, uploads the photo, and saves the
 * profile to the server before opening MainActivity. onCreate requests the upload token that
 * uploadFile requires. A photo from the camera or the album comes back through onActivityResult
 * and is uploaded, and its remote address is then kept in potraidUrl. The region arrives as a
 * SelectStoreAddressEvent on the EventBus after the address row opens SelectStoreAddressActivity.
 * onBtnNextClicked checks the inputs, sends them all in one GET request, and copies them into the
 * current Account on success.
 */
package com.pelrebex.sanguo.promotion;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.utils.IML;
import com.pelrebex.sanguo.event.SelectStoreAddressEvent;
import com.pelrebex.sanguo.personal.utils.EditTextUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.view.address.SelectStoreAddressActivity;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.framework.picture.picker.release.SelectPictureSourceFragment;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.briraria.android.frameworkbase.utils.SLog;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.briraria.android.frameworkbase.utils.ui.EditTextHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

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

public class CompleteShopInfoActivity extends BaseActivity {

    /**
     * Result code for the caller of start(Activity, int) when the user leaves without saving.
     */
    public static final int RESULT_CANCEL_COMPLETE = 257;

    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.constraintAddr)
    ConstraintLayout constraintAddr;
    @BindView(R.id.ivShopIcon)
    ImageView ivShopIcon;
    @BindView(R.id.tvAddr)
    TextView tvAddr;


    @BindView(R.id.etShopName)
    EditText etShopName;
    @BindView(R.id.etDetailAddr)
    EditText etDetailAddr;
    @BindView(R.id.etShopPhone)
    EditText etShopPhone;

    /**
     * Codes 1 and 2 go to requestPermissions, while 201 and 202 go to startActivityForResult and
     * are matched in onActivityResult.
     */
    private static final int PERMISSIONS_REQUEST_TAKE_PHOTO = 1;
    private static final int PERMISSIONS_REQUEST_CHOSE_PHOTO = 2; // 获取相册
    /**
     * Passed to the album screen as its max count; onActivityResult reads only the first returned
     * path.
     */
    private static final int MAXNUM_SELECTPIC = 1;
    private static final int TAKE_PHOTO_IMAGE = 201;
    private static final int PICK_UP_IMAGE = 202;

    /**
     * Created on the first photo tap and then reused, so its two listeners are attached only once.
     */
    SelectPictureSourceFragment fragment;
    /**
     * Set in takePhoto and read in onActivityResult; the camera writes the image to this file and
     * returns no path of its own.
     */
    private File imageFile;
    private Uri mImageUri;
    /**
     * Stays empty until an upload reports status 200, and onBtnNextClicked refuses to save while
     * it is empty.
     */
    String potraidUrl;

    /**
     * Null until a token response with success "true" arrives; uploadFile refuses to upload while
     * it is empty.
     */
    String qiniuUpToken = null;
    /**
     * Latest region chosen; it supplies the province, city, district, building name and
     * coordinates sent on save.
     */
    public SelectStoreAddressEvent mSelectStoreEvent;


    @OnClick(R.id.btnBack)
    void onBtnBackClicked() {
        // Returns RESULT_CANCEL_COMPLETE so the caller can tell a cancel from a normal finish.
        setResult(RESULT_CANCEL_COMPLETE);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key down the same cancel path as the on-screen back button.
        this.onBtnBackClicked();
    }

    @OnClick(R.id.btnNext)
    void onBtnNextClicked() {

        String name = etShopName.getText().toString().trim();

        // The name is trimmed first, so a name of only spaces counts as empty.
        if (name.length() <= 0) {
            EasyToast.showToast(this, "请输入店铺名称");
            return;
        }

        // Needs both a received event and non-empty address text; either one alone is rejected.
        if (mSelectStoreEvent == null || TextUtil.isTextViewEmpty(tvAddr)) {
            EasyToast.showToast(this, "请选择地区");
            return;
        }

        // The detail address is not validated and may be sent empty.
        String addrHouse = etDetailAddr.getText().toString().trim();
        String phone = etShopPhone.getText().toString().trim();


        if (TextUtils.isEmpty(phone)) {
            EasyToast.showToast(this, "请输入门店电话");
            return;
        }

        // Rejects the number only when it matches neither the mobile nor the landline pattern.
        if (!RegularUtils.isMobileSimple(phone) && !RegularUtils.isTel(phone)) {
            EasyToast.showToast(this, "请输入正确的门店电话");
            return;
        }

        if (TextUtils.isEmpty(potraidUrl)) {
            EasyToast.showToast(this, "门头照片不能为空");
            return;
        }


        // Sends the access token as a header and every field as a query parameter; the account id
        // comes from the current account.
        OkGo.get(UrlCenter.LOGIN_SAVE_INFO)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("id", AccountManager.getCurrentAccount().getId())
                .params("name", name)
                .params("headImgUrl", potraidUrl)
                .params("phone", phone)
                .params("provinceName", mSelectStoreEvent.getAddressDetail().province)
                .params("cityName",  mSelectStoreEvent.getAddressDetail().city)
                .params("countryName",  mSelectStoreEvent.getAddressDetail().district)
                .params("addressBuilding", mSelectStoreEvent.getName())
                .params("addressRoom", addrHouse)
                .params("longitude", mSelectStoreEvent.getLocation().longitude)
                .params("latitude", mSelectStoreEvent.getLocation().latitude)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Success is read from the "success" flag in the body, not the HTTP
                        // status; on failure the server's "msg" is shown if present.
                        if (JsonUtil.getBoolean(s, "success")) {
                            ToastUtils.toastShort("保存成功");
                            // Copies the saved values into the current Account; addrHouse is
                            // stored as the address, and the building name is not copied.
                            Account account = AccountManager.getCurrentAccount();
                            account.setAddress(addrHouse);
                            account.setName(name);
                            account.setPhone(phone);
                            account.setHeadImgUrl(potraidUrl);
                            account.setProvince( mSelectStoreEvent.getAddressDetail().province);
                            account.setCity( mSelectStoreEvent.getAddressDetail().city);
                            account.setCountry( mSelectStoreEvent.getAddressDetail().district);
                            // Finishes this screen before starting MainActivity, so back from the
                            // main screen does not return here.
                            finish();
                            start(MainActivity.class);
                        } else {
                            String msg = JsonUtil.getString(s, "msg");
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Both network failures and error responses end here with a generic toast.
                        super.onError(call, response, e);
                        ToastUtils.toastShort("保存失败,请稍后再试");
                    }
                });
    }


    @OnClick({R.id.ivShopIcon})
    public void onIvShopIconClicked(View view) {

        if (null == fragment) {
            fragment = SelectPictureSourceFragment.newInstance("拍照", "本地图库");
            fragment.setOnSourceCameraClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // android 6.0 对permission的动态调用。
                    List<String> permissionToGet = new ArrayList<>();
                    // Collects only the permissions not yet granted; the camera needs both camera
                    // and storage access.
                    if (ContextCompat.checkSelfPermission(CompleteShopInfoActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissionToGet.add(Manifest.permission.CAMERA);
                    }
                    if (ContextCompat.checkSelfPermission(CompleteShopInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissionToGet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    // When anything is missing, it asks for it and returns without opening the
                    // camera.
                    if (permissionToGet.size() > 0) {
                        String[] reqs = permissionToGet.toArray(new String[permissionToGet.size()]);
                        ActivityCompat.requestPermissions(CompleteShopInfoActivity.this, reqs, PERMISSIONS_REQUEST_TAKE_PHOTO);
                        return;
                    } else {
                        // 权限设置完毕。
                        takePhoto();
                    }

                }
            });

            fragment.setOnSourceGalleryClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The album path needs only storage access and shows a toast before asking.
                    if (ContextCompat.checkSelfPermission(CompleteShopInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        EasyToast.showToast(CompleteShopInfoActivity.this, "权限还没有授予");
                        ActivityCompat.requestPermissions(CompleteShopInfoActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CHOSE_PHOTO);
                        return;
                    } else {
                        choosePhoto();
                    }


                }
            });
        }

        // Guards against showing the same fragment instance twice.
        if (!fragment.isVisible()) {
            fragment.show(getSupportFragmentManager());
        }
    }


    public void takePhoto() {

        // The camera intent writes the full-size image to the URI passed in EXTRA_OUTPUT.
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        imageFile = TakePhoto.getInstance().getOutputMediaFile(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mImageUri = FileProvider.getUriForFile(getApplicationContext(), "com.sumgotea.app.fileProvider", imageFile);
        } else {
            mImageUri = Uri.fromFile(imageFile);
        }

        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(getImageByCamera, TAKE_PHOTO_IMAGE);
        // Closes the source picker once the camera has been launched.
        fragment.dismissAllowingStateLoss();

    }

    public void choosePhoto() {

        Intent intent = new Intent(this, SelectAlbumActivity.class);
        // Opens the album with 0 images already chosen and a limit of MAXNUM_SELECTPIC.
        intent.putExtra("intent_img_num", 0);
        intent.putExtra("intent_max_num", MAXNUM_SELECTPIC);
        startActivityForResult(intent, PICK_UP_IMAGE);
        fragment.dismissAllowingStateLoss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored. A camera result uploads imageFile's path,
        // and an album result uploads the first entry of INTENT_SELECTED_PICTURE.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO_IMAGE) {
                uploadFile(this, imageFile.getPath());
            } else if (requestCode == PICK_UP_IMAGE) {
                ArrayList<String> images = data.getExtras().getStringArrayList("INTENT_SELECTED_PICTURE");
                uploadFile(this, images.get(0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    private void uploadFile(Context context, String files) {

        // With no token yet, it asks for one again and returns; the chosen photo is not kept, so
        // it must be picked again.
        if (TextUtils.isEmpty(qiniuUpToken)) {
            EasyToast.showToast(this, "上传图片失败， 请重新上传");
            this.reqQiniuyunToken();
            return;
        }

        // Shows a loading state the user cannot cancel until the upload callback sets DATA.
        setState(CompState.EMPTY_REFRESHING);
        setRefreshingCancelable(false);

        final String imgPath;
        if (files.startsWith("file://")) {
            imgPath = files.substring(7);
        } else {
            imgPath = files;
        }
        // The storage key is the current time in milliseconds as text, for example 123456 becomes
        // "123456", and it is reused to build potraidUrl.
        String key = "" + System.currentTimeMillis();


        // Uploads the local file under the key with the current token; the last argument passes no
        // upload options.
        MyApplication.getUploadManager().put(imgPath, key, qiniuUpToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                SLog.e("uploader", key + ",\r\n " + info + ",\r\n " + response);
                // Only status 200 counts as success; any other status shows a toast and leaves
                // potraidUrl unchanged.
                if (info.statusCode == 200) {
                    SLog.e("uploader", "图片上传成功！！！");

                    // Loads the local file into ivShopIcon on the UI thread, because views may be
                    // changed only there.
                    runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          IML.loadUserHead(CompleteShopInfoActivity.this, ivShopIcon, imgPath);
                                      }
                                  }
                    );
                    // The remote address is a fixed prefix followed by the upload key.
                    potraidUrl = "http://img.cdn.example/" + key;

                } else {
                    EasyToast.showToast(CompleteShopInfoActivity.this, "上传图片失败， 请重新上传");
                }
                // Runs on both branches so the loading state always ends.
                setState(CompState.DATA);
            }
        }, null);
    }


    /**
     * Delivered on the main thread so tvAddr can be updated directly; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectStoreAddressEvent event) {
        if (event != null) {
            this.mSelectStoreEvent = event;
            tvAddr.setText(event.getName());
        }
    }

    @OnClick({R.id.constraintAddr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.constraintAddr:
                // Passes the last chosen location, or null if there is none, to the address
                // picker.
                startActivity(new Intent(this, SelectStoreAddressActivity.class)
                        .putExtra(SelectStoreAddressActivity.Companion.getKEY_DATA_LOCATION(), mSelectStoreEvent != null ? mSelectStoreEvent.getLocation() : null));
                break;
            default:
                break;
        }
    }

    public static void start(Activity context, int requestCode) {
        // Launches this screen for a result, so the caller receives RESULT_CANCEL_COMPLETE when
        // the user backs out.
        context.startActivityForResult(new Intent(context, CompleteShopInfoActivity.class), requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // Asks for the upload token at creation so it is likely ready before the user picks a
        // photo.
        reqQiniuyunToken();
        // Registered here and unregistered in onDestroy, so events reach onEvent only while the
        // activity exists.
        EventBus.getDefault().register(this);
        // Sets a phone keypad for the phone field, a 10-character limit on the name and an emoji
        // filter on the detail address.
        EditTextHelper.setToPhoneType(etShopPhone);
        EditTextHelper.setMaxLength(etShopName, 10);
        etDetailAddr.setFilters(new InputFilter[]{EditTextUtil.noEmojiFilter()});
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Supplies the layout that BaseActivity places into its container.
        View view = inflater.inflate(R.layout.act_complete_shop_info, container, false);
        return view;
    }

    /**
     * 请求七牛云token
     */
    private void reqQiniuyunToken() {
        // On any response it first ends the loading state. It then stores "uptoken" only when
        // "success" is the string "true"; a missing key makes optString return "", and bad JSON is
        // only logged.
        com.android.volley.Response.Listener<String> stringListener = new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                setState(CompState.DATA);

                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject mJSONObject = new JSONObject(s);
                        String isSuccess = mJSONObject.optString("success");
                        String token = mJSONObject.optString("uptoken");
                        if (TextUtils.equals("true", isSuccess)) {
                            qiniuUpToken = token;
                            SLog.d("qiniuUpToken received");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        };

        // On a network error it ends the loading state, shows a toast and leaves the token empty.
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setState(CompState.DATA);
                EasyToast.showToast(CompleteShopInfoActivity.this, "文件上传失败");
            }
        };
        StringRequest request = new StringRequest(Request.Method.GET, UrlCenter.QINIU_TOKEN, stringListener, errorListener);
        // The tag lets Volley cancel this request together with other requests that share the same
        // tag.
        request.setTag("volleyget");
        QueueHelper.getInstance().addQueue(this, request);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown so this activity receives no more address events.
        EventBus.getDefault().unregister(this);
    }
}
