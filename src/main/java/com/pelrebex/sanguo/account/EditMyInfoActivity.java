/*
 * Drives the shop-information form that finishes a phone-number registration, and shows an earlier
 * submission read-only while it is under review. The launch state picks the path. REGISTER fetches
 * an upload token so that photos taken or picked for the portrait and the four document slots can
 * be uploaded to Qiniu; each returned URL is kept in a field chosen by the last tapped slot. The
 * submit handler checks those fields and the typed text, then sends them with the values passed
 * from the previous screen. EXAMINING instead loads the stored shop record by mobile number and
 * covers the form with a touch-absorbing mask.
 */
package com.pelrebex.sanguo.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.bumptech.glide.Glide;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.login.RegisterSuccessActivity;
import com.pelrebex.sanguo.account.login.ShopInfoExaming;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.common.utils.IML;
import com.pelrebex.sanguo.personal.http.XStringRequest;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.citypicker.Province;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.framework.picture.picker.release.SelectPictureSourceFragment;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.customviews.iconcontent.IconTextArrowButton;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.MD5Util;
import com.briraria.android.frameworkbase.utils.SLog;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.briraria.android.frameworkbase.utils.ui.EditTextHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.solvator.jdaddress.bean.City;
import com.solvator.jdaddress.bean.County;
import com.solvator.jdaddress.bean.Street;
import com.solvator.jdaddress.widget.AddressSelector;
import com.solvator.jdaddress.widget.BottomDialog;
import com.solvator.jdaddress.widget.OnAddressSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the listener for the address bottom dialog, receiving both the selected region and
 * the close event, so no separate listener objects are created.
 */
public class EditMyInfoActivity extends BaseActivity implements OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {

    /**
     * Request codes passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult to decide whether the camera or the album follows a grant.
     */
    private static final int PERMISSIONS_REQUEST_TAKE_PHOTO = 1;
    private static final int PERMISSIONS_REQUEST_CHOSE_PHOTO = 2;

    private static final int TAKE_PHOTO = 0;
    private static final int PICK_PHOTO = 1;

    /**
     * Sent to the album picker as its maximum selection, so onActivityResult only reads the first
     * returned path.
     */
    private static final int MAXNUM_SELECTPIC = 1;

    @BindView(R.id.etShopPhone)
    IconTextArrowEditText etShopPhone;
    @BindView(R.id.etShopAddr)
    IconTextArrowEditText etShopAddr;
    @BindView(R.id.tvCharCount)
    TextView tvCharCount;
    @BindView(R.id.ivPortrait)
    ImageView ivPortrait;
    @BindView(R.id.tvPersonalId)
    TextView tvPersonalId;
    @BindView(R.id.viewAddPhoto1)
    View viewAddPhoto1;
    @BindView(R.id.viewAddPhoto2)
    View viewAddPhoto2;
    @BindView(R.id.viewAddPhoto3)
    View viewAddPhoto3;
    @BindView(R.id.viewAddPhoto4)
    View viewAddPhoto4;
    @BindView(R.id.btnZone)
    IconTextArrowButton btnZone;
    @BindView(R.id.btnCommintInfoRegister)
    Button btnCommintInfoRegister;
    @BindView(R.id.etShopName)
    IconTextArrowEditText etShopName;
    @BindView(R.id.etShopOwnerName)
    IconTextArrowEditText etShopOwnerName;
    @BindView(R.id.ivMaskImage)
    ImageView ivMaskImage;
    @BindView(R.id.tvBottomText)
    TextView tvBottomText;
    @BindView(R.id.lytMask)
    LinearLayout lytMask;
    @BindView(R.id.lytMain)
    LinearLayout lytMain;

    /**
     * Output target handed to the camera intent. Only it is set on SDK below 24, so the upload
     * then falls back to its string form.
     */
    private Uri mImageUri;
    /**
     * File path of the camera output on SDK 24 and above, where the Uri is a FileProvider content
     * Uri that cannot be uploaded directly; null on older SDKs.
     */
    private String mImagePath;

    /**
     * Created lazily on the first image-slot tap and reused afterwards, so its two source
     * listeners are registered only once.
     */
    SelectPictureSourceFragment fragment;

    /**
     * The slot view last tapped. It is read again when an upload completes, to choose both the
     * image view to refresh and the URL field to fill, so it reflects the latest tap at completion
     * time.
     */
    View viewOfReqAddImage;

    /**
     * Registration inputs carried in by the REGISTER launch. They stay null for other states but
     * are still read on submit.
     */
    private String invitePhoneNumStr;
    private String phoneNumStr;
    private String pwdStr;
    private String captchaStr;
    /**
     * Activity request codes for the album picker and the camera, matched in onActivityResult.
     */
    private static final int PICK_UP_IMAGE = 202;
    private static final int TAKE_PHOTO_IMAGE = 201;

    /**
     * Built on first use in popupAddressSelector and reused, so the selector keeps its state
     * between openings.
     */
    private BottomDialog dialog;
    /**
     * Filled only by onAddressSelected. The province is required by checkInfo, while city and
     * county are sent only when non-null.
     */
    private Province mProvince;
    private Province.City mCity;
    private Province.Country mCountry;
    /**
     * Defaults to REGISTER but is overwritten from the intent in onCreate. If the extra is missing
     * it becomes null and neither setup branch runs.
     */
    State state = State.REGISTER;
    /**
     * Remote URLs saved by saveImageUrl after a successful upload, one per slot. The first three
     * are required by checkInfo; the licence and tax photo are optional.
     */
    private String shopIconUrl;
    private String shopOwnerIDPicFace;
    private String shopOwnerIDPicBack;
    private String businessLicenseUrl;
    private String taxRegistrationUrl;
    private final int ERROR = -1;
    private final int SUCCESS = -2;

    /**
     * Launch mode read in onCreate. Only REGISTER and EXAMINING get dedicated setup;
     * EXAMINE_FAILED leaves the form editable but fetches neither the token nor the stored record.
     */
    public enum State {
        REGISTER,//通过手机号注册跳转过来
        EXAMINING,//审核中
        EXAMINE_FAILED//审核失败
    }

    /**
     * 通过phoneNumStr，captchaStr，pwdStr跳转
     *
     * @param activity
     * @param requestCode
     * @param phoneNumStr
     * @param captchaStr
     * @param pwdStr
     * @param invitePhoneNumStr
     */
    public static void start(Activity activity, int requestCode, String phoneNumStr, String captchaStr, String pwdStr, String invitePhoneNumStr) {
        // Registration entry: passes the phone, captcha, password and inviter through the intent
        // and always forces state REGISTER. It uses startActivityForResult so the caller can
        // receive RESULT_OK after a successful submit.
        Intent intent = new Intent(activity, EditMyInfoActivity.class);
        intent.putExtra("phoneNumStr", phoneNumStr);
        intent.putExtra("captchaStr", captchaStr);
        intent.putExtra("pwdStr", pwdStr);
        intent.putExtra("invitePhoneNumStr", invitePhoneNumStr);
        intent.putExtra("state", State.REGISTER);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 通过state，mobile跳转
     *
     * @param activity
     * @param state
     * @param mobile
     */
    public static void start(Activity activity, State state, String mobile) {
        // Entry by state and mobile number. It is started without a result, so setResult on submit
        // has no receiver on this path; the mobile is only read for EXAMINING.
        Intent intent = new Intent(activity, EditMyInfoActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("mobile", mobile);
        activity.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Supplies the content view that BaseActivity hosts; the ButterKnife fields above are
        // bound against it.
        return inflater.inflate(R.layout.act_edit_my_info, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().setTitle("完善资料");
        enableBackButton();
        Intent intent = getIntent();
        if (intent != null) {
            // The enum is put as a Serializable extra by both start methods, so it is read back
            // with getSerializableExtra and cast.
            state = (State) intent.getSerializableExtra("state");
            if (state == State.REGISTER) {
                phoneNumStr = intent.getStringExtra("phoneNumStr");
                captchaStr = intent.getStringExtra("captchaStr");
                pwdStr = intent.getStringExtra("pwdStr");
                invitePhoneNumStr = intent.getStringExtra("invitePhoneNumStr");
            }
        }

        // Restricts the shop phone field to phone input before any data is loaded into it.
        EditTextHelper.setToPhoneType(etShopPhone.getEditTextView());
        etShopName.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the live counter as "length/10", for example "3/10" after three
                // characters. The limit of 10 matches setMaxLength just below.
                tvCharCount.setText(s.length() + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Caps the shop name at 10 characters, so the counter never goes past 10/10.
        EditTextHelper.setMaxLength(etShopName.getEditTextView(), 10);
        // The upload token is only requested for a fresh registration. Uploads in any other state
        // will find no token and request one at that point.
        if (state == State.REGISTER) {
            reqQiniuyunToken();
        } else if (state == State.EXAMINING) {
            // Review mode: the submit button and bottom text are hidden and a visible mask covers
            // the form.
            lytMain.setEnabled(false);
            btnCommintInfoRegister.setVisibility(View.GONE);
            tvBottomText.setVisibility(View.GONE);
            lytMask.setVisibility(View.VISIBLE);
            // Returning true consumes every touch on the mask, so the fields under it cannot be
            // edited while the record is under review.
            lytMask.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // The intent is known to be non-null here, since state could only be EXAMINING after
            // being read from it.
            String mobile = intent.getStringExtra("mobile");
            reqShopInfo(mobile);
        }
    }

    /**
     * Loads the stored shop record for the given mobile, shows a blocking loader, and fills the
     * form through updateViews when the body parses; both callbacks clear the loader.
     */
    private void reqShopInfo(String mobile) {
        //进入loading状态
        setRefreshingCancelable(false);
        // The loader is made non-cancellable first, so the user cannot dismiss it while the GET is
        // running.
        setState(CompState.EMPTY_REFRESHING);

        UrlParams params = new UrlParams();
        params.put("mobile", mobile);
        // The mobile is sent as a query parameter on the shop-info URL.
        String url = UrlParams.getUrlWithQueryString(UrlCenter.MY_SHOP_INFO, params);

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //退出loading状态
                        setState(CompState.DATA);
                        // An empty body counts as a data error and shows a toast; a body that
                        // fails to parse into ShopInfoExaming is silently ignored.
                        if (!TextUtils.isEmpty(response)) {
                            ShopInfoExaming shopInfoExaming = null;
                            shopInfoExaming = GsonUtils.string2Object(response, ShopInfoExaming.class);
                            if (shopInfoExaming != null) {
                                updateViews(shopInfoExaming);
                            }
                        } else {
                            EasyToast.showToast(EditMyInfoActivity.this, "数据异常");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EasyToast.showToast(getBaseContext(), "数据异常！");

                        //退出loading状态,Error
                        setState(CompState.DATA);
                    }
                });
        // Tagged and queued through QueueHelper with this activity, like the token request, so
        // both go through the shared Volley queue.
        request.setTag("volleyget");
        QueueHelper.getInstance().addQueue(this, request);
    }

    /**
     * Copies a loaded record into the form. Each document image is loaded only when its URL is
     * non-empty, so empty slots keep their placeholder.
     */
    private void updateViews(ShopInfoExaming shopInfoExaming) {
        etShopName.setEditText(shopInfoExaming.getName());
        etShopOwnerName.setEditText(shopInfoExaming.getUserName());
        etShopAddr.setEditText(shopInfoExaming.getAddress());
        etShopPhone.setEditText(shopInfoExaming.getPhone());
        // Joins province name and city with a space for the zone button's sub-text, for example a
        // province and a city give "Province City".
        CharSequence subText = TextUtils.concat(shopInfoExaming.getProvinceName(), " ", shopInfoExaming.getCity());
        btnZone.setSubText(subText);

        IML.loadUserHead(this, ivPortrait, shopInfoExaming.getHeadImgUrl());

        // Each add-photo slot is an included layout, so its image view is found by the shared
        // ivImage id inside that slot.
        ImageView ivImage1 = (ImageView) viewAddPhoto1.findViewById(R.id.ivImage);
        if (!TextUtils.isEmpty(shopInfoExaming.getIdCardIndex()))
            IML.load(this, ivImage1, shopInfoExaming.getIdCardIndex());

        ImageView ivImage2 = (ImageView) viewAddPhoto2.findViewById(R.id.ivImage);
        if (!TextUtils.isEmpty(shopInfoExaming.getIdCardBack()))
            IML.load(this, ivImage2, shopInfoExaming.getIdCardBack());

        ImageView ivImage3 = (ImageView) viewAddPhoto3.findViewById(R.id.ivImage);
        if (!TextUtils.isEmpty(shopInfoExaming.getBusinessLicence()))
            IML.load(this, ivImage3, shopInfoExaming.getBusinessLicence());

        ImageView ivImage4 = (ImageView) viewAddPhoto4.findViewById(R.id.ivImage);
        if (!TextUtils.isEmpty(shopInfoExaming.getTaxPhoto()))
            IML.load(this, ivImage4, shopInfoExaming.getTaxPhoto());
    }

    /**
     * Upload token for Qiniu. It is null until reqQiniuyunToken succeeds, and uploadFile refuses
     * to run while it is empty.
     */
    String qiniuUpToken = null;

    /**
     * 请求七牛云token
     */
    private void reqQiniuyunToken() {
        // Fetches the upload token. It is stored only when the JSON has success equal to "true"; a
        // failed parse, a false flag or an empty body all leave the previous value in place.
        StringRequest request = new XStringRequest(Request.Method.GET,
                UrlCenter.QINIU_TOKEN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //退出loading状态
                        setState(CompState.DATA);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String success = jsonObject.optString("success");
                                String uptoken = jsonObject.optString("uptoken");

                                if (TextUtils.equals("true", success)) {
                                    qiniuUpToken = uptoken;
                                    SLog.d("qiniuUpToken received");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //退出loading状态
                        setState(CompState.DATA);
                        // A token failure is reported as a file-upload failure because uploads
                        // cannot proceed without a token.
                        EasyToast.showToast(EditMyInfoActivity.this, "文件上传失败");
                    }
                });
        request.setTag("volleyget");
        QueueHelper.getInstance().addQueue(this, request);
    }

    /**
     * Shared handler for the portrait and the four document slots. It records which view was
     * tapped before showing the camera-or-album chooser.
     */
    @OnClick({R.id.ivPortrait, R.id.viewAddPhoto1, R.id.viewAddPhoto2, R.id.viewAddPhoto3, R.id.viewAddPhoto4})
    public void onLytAddImageClicked(View view) {
        this.viewOfReqAddImage = view;
        // The chooser and its listeners are created once. Later taps only change
        // viewOfReqAddImage, which the same listeners use through the activity.
        if (fragment == null) {
            fragment = SelectPictureSourceFragment.newInstance("拍照", "本地图库");
            fragment.setOnSourceCameraClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> acquirePermission = new ArrayList<String>();
                    // The camera path needs both camera and storage write permission. Only the
                    // missing ones are requested, and takePhoto runs directly when none are
                    // missing.
                    if (ContextCompat.checkSelfPermission(EditMyInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        acquirePermission.add(Manifest.permission.CAMERA);
                    }
                    if (ContextCompat.checkSelfPermission(EditMyInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        acquirePermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (acquirePermission.size() > 0) {
                        String[] permissions = acquirePermission.toArray(new String[acquirePermission.size()]);
                        ActivityCompat.requestPermissions(EditMyInfoActivity.this, permissions, PERMISSIONS_REQUEST_TAKE_PHOTO);
                    } else {
                        takePhoto();
                    }
                }
            });
            fragment.setOnSourceGalleryClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The album path needs only storage write permission. When it is missing, a
                    // toast is shown and the permission is requested; choosePhoto then runs from
                    // onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(EditMyInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        EasyToast.showToast(EditMyInfoActivity.this, "权限还没有授予");
                        ActivityCompat.requestPermissions(EditMyInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CHOSE_PHOTO);
                    } else {
                        choosePhoto();
                    }
                }
            });
        }

        // Checking isVisible keeps repeated taps from showing the chooser twice.
        if (!fragment.isVisible())
            fragment.show(getSupportFragmentManager());
    }

    /**
     * 从相机获取照片
     */
    public void takePhoto() {
        // Picks an output target by SDK. From 24 on, a FileProvider Uri under the package's
        // ".fileProvider" authority is used and the real path is kept; before that, the Uri from
        // TakePhoto is used and the path is cleared.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            File photoFile = TakePhoto.getInstance().getOutputMediaFile(EditMyInfoActivity.this);
            mImagePath = photoFile.getAbsolutePath();
            mImageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider",
                    photoFile);
        } else {
            mImagePath = null;
            mImageUri = TakePhoto.getInstance().getOutputMediaFileUri(this);
        }
        // The camera writes to mImageUri, so the result intent carries no image, and
        // onActivityResult reads the saved path or Uri instead.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, TAKE_PHOTO_IMAGE);
        // Dismissing with state loss allowed keeps the chooser from throwing if the activity saves
        // its state as the camera starts.
        fragment.dismissAllowingStateLoss();
    }

    /**
     * 从相册获取照片
     */
    public void choosePhoto() {
        // Opens the album picker with zero already chosen and a maximum of MAXNUM_SELECTPIC, so at
        // most one path comes back.
        Intent intent = new Intent(EditMyInfoActivity.this, SelectAlbumActivity.class);
        intent.putExtra("intent_img_num", 0);
        intent.putExtra("intent_max_num", MAXNUM_SELECTPIC);
        startActivityForResult(intent, PICK_UP_IMAGE);
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant results route to the action that triggered the request; a denial shows a short
        // toast and nothing else.
        if (requestCode == PERMISSIONS_REQUEST_TAKE_PHOTO) {
            if (acceptAllPermissions(permissions, grantResults)) {
                takePhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == PERMISSIONS_REQUEST_CHOSE_PHOTO) {
            if (acceptAllPermissions(permissions, grantResults)) {
                choosePhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        // The super call runs after both checks so the base activity and its fragments still
        // receive the callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns false as soon as any result is not granted. The permissions array is not consulted.
     */
    boolean acceptAllPermissions(String[] permissions, int[] grantResults) {
        boolean allPass = true;
        // A null or empty results array counts as all granted, so an interrupted request goes on
        // to the action.
        if (grantResults == null || grantResults.length <= 0) {
            return true;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allPass = false;
                break;
            }
        }

        return allPass;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the slot unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_IMAGE: {
                    uploadFile(EditMyInfoActivity.this, mImagePath != null ? mImagePath : mImageUri.toString());
                }
                break;
                case PICK_UP_IMAGE: {
                    // The picker returns its selection under INTENT_SELECTED_PICTURE; only the
                    // first entry is used, matching the one-picture limit.
                    Bundle bundle = data.getExtras();
                    ArrayList<String> imgPaths = bundle.getStringArrayList("INTENT_SELECTED_PICTURE");
                    uploadFile(EditMyInfoActivity.this, imgPaths.get(0));
                }
                break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片到七牛云
     *
     * @param context
     * @param fileUri
     */
    private void uploadFile(Context context, final String fileUri) {

        // Without a token the upload is abandoned, the user is asked to retry, and a new token is
        // requested so the next attempt can succeed.
        if (TextUtils.isEmpty(this.qiniuUpToken)) {
            EasyToast.showToast(EditMyInfoActivity.this, "上传图片失败， 请重新上传");
            reqQiniuyunToken();
            return;
        }

        //进入loading状态
        setState(CompState.EMPTY_REFRESHING);
        // Made non-cancellable right after the loader is shown, so the upload cannot be
        // interrupted from the UI.
        setRefreshingCancelable(false);

        final String imgPath;
        if (fileUri.startsWith("file://")) {
            imgPath = fileUri.substring(7);
        } else {
            imgPath = fileUri;
        }

        // Uploads the file with the current time in milliseconds as its key, so two uploads made
        // in the same millisecond would share a key.
        MyApplication.getUploadManager().put(imgPath, System.currentTimeMillis() + "", this.qiniuUpToken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                SLog.e("devlog", key + ",\r\n " + info + ",\r\n " + res);
                // Only HTTP 200 counts as success; any other status shows a retry toast and keeps
                // the old image and URL.
                if (info.statusCode == 200) {
                    SLog.e("devlog", "图片上传成功！！！");
                    // The image view is refreshed on the UI thread because the completion handler
                    // may run elsewhere; the local path is shown, not the remote URL.
                    EditMyInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //显示相应的image
                            updateImageView(imgPath);
                        }
                    });
                    String domain = "http://img.shopimages.example/";
                    // The remote URL is the fixed image domain plus the upload key, for example
                    // the domain followed by the millisecond key string.
                    final String logoUrl = domain + key;
                    saveImageUrl(logoUrl);
                } else {
                    EasyToast.showToast(EditMyInfoActivity.this, "上传图片失败， 请重新上传");
                }

                //退出loading状态
                setState(CompState.DATA);
            }
        }, null);
    }

    /**
     * Stores an uploaded URL in the field that matches the tapped slot's id; ids outside the five
     * slots are ignored.
     */
    private void saveImageUrl(String logoUrl) {
        int id = viewOfReqAddImage.getId();
        switch (id) {
            case R.id.ivPortrait:
                shopIconUrl = logoUrl;
                break;
            case R.id.viewAddPhoto1:
                shopOwnerIDPicFace = logoUrl;
                break;
            case R.id.viewAddPhoto2:
                shopOwnerIDPicBack = logoUrl;
                break;
            case R.id.viewAddPhoto3:
                businessLicenseUrl = logoUrl;
                break;
            case R.id.viewAddPhoto4:
                taxRegistrationUrl = logoUrl;
                break;
            default:
                break;
        }

    }

    /**
     * Shows a freshly uploaded local image in the tapped slot. The portrait goes through IML's
     * head loader, while a document slot hides its hint text and plus icon and loads the image
     * with Glide.
     */
    public void updateImageView(String imgPath) {
        // Nothing is drawn if no slot has been tapped yet.
        if (viewOfReqAddImage == null)
            return;

        if (viewOfReqAddImage == ivPortrait) {
            IML.loadUserHead(this, ivPortrait, imgPath);
        } else {
            ImageView imageView = (ImageView) viewOfReqAddImage.findViewById(R.id.ivImage);

            ((TextView) viewOfReqAddImage.findViewById(R.id.tvText)).setVisibility(View.INVISIBLE);
            ((ImageView) viewOfReqAddImage.findViewById(R.id.viewPlus)).setVisibility(View.INVISIBLE);

            // Glide loads only when the slot contains an ivImage view; the hint and plus views are
            // assumed to exist.
            if (imageView != null)
                Glide.with(this).load(imgPath).into(imageView);
        }
    }

    @OnClick({R.id.btnZone})
    void onBtnAddrClicked() {
        popupAddressSelector();
    }

    private void popupAddressSelector() {

        // The dialog is built once with this activity as both the selection and the dismiss
        // listener, then shown on every tap.
        if (dialog == null) {
            dialog = new BottomDialog(this);
            dialog.setOnAddressSelectedListener(this);
            dialog.setDialogDismissListener(this);
        }
        dialog.show();
    }

    @Override
    public void onAddressSelected(com.solvator.jdaddress.bean.Province province, City city, County county, Street street) {
        // Copies the selector's region beans into the picker's Province types, which are what
        // checkInfo and the submit handler read.
        mProvince = new Province();
        mProvince.id = province.regionCode;
        mProvince.name = province.name;

        mCity = new Province.City();
        mCity.id = city.regionCode;
        mCity.name = city.name;

        mCountry = new Province.Country();
        mCountry.id = county.regionCode;
        mCountry.name = county.name;

        // Builds the sub-text from the province name, adding city and county only when non-empty,
        // for example "P C D", or just "P" when the others are blank.
        String hint = mProvince.name;
        if (!TextUtils.isEmpty(mCity.name)) {
            hint += " " + mCity.name;
        }
        if (!TextUtils.isEmpty(mCountry.name)) {
            hint += " " + mCountry.name;
        }
        btnZone.setSubText(hint);

        // Closes the dialog once a full selection is made, so the user does not have to close it
        // separately.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dialogClose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 提交资料进行注册
     */
    @OnClick(R.id.btnCommintInfoRegister)
    public void onbtnCommintInfoRegister() {
        // All four text fields are trimmed, so a field holding only spaces fails checkInfo as
        // empty.
        String shopNameStr = etShopName.getEditText().trim();
        String shopOwnerNameStr = etShopOwnerName.getEditText().trim();
        String shopPhoneStr = etShopPhone.getEditText().trim();
        String shopAddressStr = etShopAddr.getEditText().trim();
        // Validation stops at the first missing item and shows one toast for it; nothing is sent
        // until every required value is present.
        if (!checkInfo(shopNameStr, shopOwnerNameStr, shopPhoneStr, shopAddressStr, shopIconUrl, shopOwnerIDPicFace, shopOwnerIDPicBack)) {
            return;
        }
        JSONObject subJsonObject = new JSONObject();
        // The password is passed through MD5Util before being placed in the payload, so the plain
        // value is not put into the JSON.
        String pwdStrMd5 = MD5Util.getMd5(pwdStr);

        // The request carries the captcha as "yzm" and the whole form as one JSON string under
        // "subJson".
        UrlParams params = new UrlParams();
        try {
            subJsonObject.put("mobile", phoneNumStr);
            subJsonObject.put("password", pwdStrMd5);
            subJsonObject.put("headImgUrl", shopIconUrl);
            subJsonObject.put("name", shopNameStr);
            subJsonObject.put("userName", shopOwnerNameStr);
            subJsonObject.put("phone", shopPhoneStr);
            // Region ids and names are added only for parts that were selected. A province is
            // already guaranteed by checkInfo, but city and county may be absent.
            if (mProvince != null) {
                subJsonObject.put("province", mProvince.id);
                subJsonObject.put("provinceName", mProvince.name);
            }
            if (mCity != null) {
                subJsonObject.put("city", mCity.id);
                subJsonObject.put("cityName", mCity.name);
            }
            if (mCountry != null) {
                subJsonObject.put("country", mCountry.id);
                subJsonObject.put("countryName", mCountry.name);
            }

            subJsonObject.put("address", shopAddressStr);
            // org.json removes a key when its value is null, so an optional photo never uploaded
            // is left out of the payload rather than sent as null.
            subJsonObject.put("idCardIndex", shopOwnerIDPicFace);
            subJsonObject.put("idCardBack", shopOwnerIDPicBack);
            subJsonObject.put("businessLicence", businessLicenseUrl);
            subJsonObject.put("taxPhoto", taxRegistrationUrl);

            params.put("yzm", captchaStr);
            params.put("subJson", subJsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loader is shown only after the payload is built, so validation toasts appear without
        // a loading state.
        IHttpRequest request = new MyHttpRequest(EditMyInfoActivity.this);
        //进入loading状态
        setState(CompState.EMPTY_REFRESHING);
        // On success, the "success" flag decides the result; a false flag shows the server's "msg"
        // or a default failure text.
        request.get(UrlCenter.REGISTER_DO, params, new DataRequestListener<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                //退出loading状态
                setState(CompState.DATA);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    boolean success = responseObject.optBoolean("success");
                    if (success) {
                        EasyToast.showToast(EditMyInfoActivity.this, "注册成功！");
                        // RESULT_OK tells the caller of the REGISTER start that registration
                        // finished, before this screen moves to the success page and closes.
                        setResult(Activity.RESULT_OK);
                        RegisterSuccessActivity.start(EditMyInfoActivity.this);
                        finish();
                    } else {
                        String msg = responseObject.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "注册失败！";
                        }
                        EasyToast.showToast(EditMyInfoActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);

                setState(CompState.DATA);
                // A failure callback with error number 0 and an empty message is handled exactly
                // like success: a toast, RESULT_OK, the success screen, and finish.
                if (errorNo == 0 && StringUtil.isEmpty(strMsg)) {
                    EasyToast.showToast(EditMyInfoActivity.this, "注册成功！");
                    setResult(Activity.RESULT_OK);
                    RegisterSuccessActivity.start(EditMyInfoActivity.this);
                    finish();
                }

                // Any non-empty failure message is shown as a short toast.
                if (!StringUtil.isEmpty(strMsg)) {
                    ToastUtils.toastShort(strMsg);
                }

            }
        });
    }

    /**
     * Checks required items in a fixed order: shop name, owner, phone, address, province, portrait
     * URL, then both ID-card URLs. The first gap gets its own toast and returns false.
     */
    private boolean checkInfo(String shopNameStr, String shopOwnerNameStr, String shopPhoneStr, String shopAddressStr, String shopIconUrl, String shopOwnerIDPicFace, String shopOwnerIDPicBack) {
        if (TextUtils.isEmpty(shopNameStr)) {
            EasyToast.showToast(EditMyInfoActivity.this, "请输入店铺名称");
            return false;
        }
        if (TextUtils.isEmpty(shopOwnerNameStr)) {
            EasyToast.showToast(EditMyInfoActivity.this, "请输入掌柜姓名");
            return false;
        }
        if (TextUtils.isEmpty(shopPhoneStr)) {
            EasyToast.showToast(EditMyInfoActivity.this, "请输入门店电话");
            return false;
        }
        if (TextUtils.isEmpty(shopAddressStr)) {
            EasyToast.showToast(EditMyInfoActivity.this, "请输入门店地址");
            return false;
        }
        // A province whose name is null, empty or only whitespace counts as no region chosen; city
        // and county are not checked.
        if (mProvince == null || TextUtils.isEmpty(mProvince.name) || TextUtils.isEmpty(mProvince.name.trim())) {
            EasyToast.showToast(EditMyInfoActivity.this, "请选择地区");
            return false;
        }

        if (TextUtils.isEmpty(shopIconUrl)) {
            EasyToast.showToast(EditMyInfoActivity.this, "请选择门店照片");
            return false;
        }
        if (TextUtils.isEmpty(shopOwnerIDPicFace)) {
            EasyToast.showToast(EditMyInfoActivity.this, "请上传个人身份证正面照");
            return false;
        }
        if (TextUtils.isEmpty(shopOwnerIDPicBack)) {
            EasyToast.showToast(EditMyInfoActivity.this, "请上传个人身份证背面照");
            return false;
        }

        // Reaching here means all seven required items are present; the business-licence and
        // tax-photo URLs stay optional.
        return true;
    }
}
