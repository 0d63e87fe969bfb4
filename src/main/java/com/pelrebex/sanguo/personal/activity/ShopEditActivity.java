/*
 * Lets a user edit a shop's profile fields, avatar and shop photo list, then submits all of them
 * in one request. The ShopInfo from the launching intent fills both the views and a set of
 * baseline values. Each text field is edited in a separate activity started for a result, and
 * onActivityResult writes the returned value into the matching field and records whether it
 * differs from the baseline. Saving first uploads a newly picked avatar, then every local shop
 * photo, and sends the JSON model only after all upload callbacks have arrived. The toolbar back
 * arrow and the back key compare the current state with the baseline and offer a save dialog
 * instead of closing straight away.
 */
package com.pelrebex.sanguo.personal.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.event.SelectStoreAddressEvent;
import com.pelrebex.sanguo.personal.adapter.ChooseImageAdapter;
import com.pelrebex.sanguo.personal.adapter.HDividerDecoration;
import com.pelrebex.sanguo.personal.bean.ShopInfo;
import com.pelrebex.sanguo.personal.dialog.ChoosePicDialog;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.framework.picture.picker.utils.FileManager;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ChooseImageAdapter.ChooseImageListener so the photo grid can call chooseImage with
 * the position where picked photos should be inserted.
 */
public class ShopEditActivity extends BaseActivity implements ChooseImageAdapter.ChooseImageListener {

    /**
     * Request codes for the text edits. Each lies between 6 and 19, the window that
     * onActivityResult tests with requestCode > 5 && < 20, so a new text field needs a distinct
     * code inside that range. TEXT_ADDRESS also lies in it and is handled in the same switch.
     */
    private static final int TEXT_SHOP_NAME = 7;
    private static final int TEXT_SHOP_CONTACT = 6;
    private static final int TEXT_PHONE_NUMBER = 8;
    private static final int TEXT_WECHAT = 9;
    private static final int TEXT_ADDRESS = 11;
    private static final int TEXT_SHOP_DESC = 10;
    private static final int TEXT_SHOP_SAFE = 12;
    /**
     * The photo request codes lie outside the text window, so onActivityResult routes them by
     * chooseImagePosition instead of by field.
     */
    private static final int PICK_UP_IMAGE = 202;
    private static final int TAKE_PHOTO_IMAGE = 201;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvContactName)
    TextView tvContactName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rvImageList)
    RecyclerView rvImageList;
    @BindView(R.id.ivShopIcon)
    ImageView ivShopIcon;
    @BindView(R.id.tvWechat)
    TextView tvWechat;
    @BindView(R.id.tvShopDesc)
    TextView tvShopDesc;
    @BindView(R.id.tvShopAddress)
    TextView tvShopAddress;
    @BindView(R.id.tvShopQrCode)
    TextView tvShopQrCode;
    @BindView(R.id.svParent)
    ScrollView svParent;
    @BindView(R.id.tvShopSale)
    TextView tvShopSale;

    /**
     * Created in iniData, so uploadData depends on onCreate having run iniData first.
     */
    private MyHttpRequest mRequest;

    //当前店铺
    private ShopInfo shopInfo;
    /**
     * Working copies of the text fields. They start as the ShopInfo values and are replaced by
     * each edit result, and saveData sends only the ones that are non-null.
     */
    private String phoneNumber;
    private String wechat;
    private String shopDesc;
    private String shopContactName;
    private String shopName;
    /**
     * Path or URI of a newly picked avatar, or null while the avatar is unchanged. During saving
     * it is replaced by the uploaded URL, which the success callback then stores in the account.
     */
    private String imageUrl;
    /**
     * Current photo list, mixing remote URLs that start with http and local picks that still need
     * uploading; defaultImageDate keeps the initial URLs for isImageChange.
     */
    private ArrayList<String> mImageData = new ArrayList<>();
    private ArrayList<String> defaultImageDate = new ArrayList<>();
    private ChooseImageAdapter shopImageAdapter;
    /**
     * Insertion index in mImageData for the next picked photo, or TYEP_IMAGE_ICON (-1) when the
     * pick is for the avatar; it is saved and restored with the instance state.
     */
    private int chooseImagePosition;
    private static final int TYEP_IMAGE_ICON = -1;
    private ImageUtils imageUtils;

    /**
     * The caller must pass a non-null ShopInfo, because iniData reads it without a check; the
     * extra key must match the one read in onCreate.
     */
    public static void start(Context context, ShopInfo shopInfo){
        Intent intent = new Intent(context, ShopEditActivity.class);
        intent.putExtra("com.pelrebex.sanguo.personal.one", shopInfo);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.act_shop_edit, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The camera result is read from mImageUri, not from the result intent, so the URI and
        // target position are restored here in case the activity was recreated while the camera
        // was open.
        TakePhoto.getInstance().initTakePhoto(savedInstanceState);
        if(savedInstanceState != null){
            mImageUri = savedInstanceState.getParcelable("mImageUri");
            chooseImagePosition = savedInstanceState.getInt("chooseImagePosition");
        }
        setTitle("店铺信息编辑");
        shopInfo = getIntent().getParcelableExtra("com.pelrebex.sanguo.personal.one");

        // initImageList must run before iniData, because iniData calls notifyDataSetChanged on the
        // adapter that initImageList creates.
        initRightButton();
        initImageList();
        iniData();
    }

    private void initRightButton(){
        // Buttons are added only while the right container is empty, so a second call cannot add a
        // second save button.
        if(getCustomToolbar().getRightButtonContainer().getChildCount() <= 0){
            getCustomToolbar().enableBackButton(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Same unsaved-change test as onKeyDown, so the arrow and the back key behave
                    // alike.
                    if(isSaveEdit || isImageChange()){
                        setSaveDialogShow();
                    }else{
                        finish();
                    }
                }
            });
            getCustomToolbar().setBackgroundResource(R.color.bg_black);
            getCustomToolbar().addRightButton("保存", new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    saveData();
                }
            });
        }
    }

    private void iniData(){
        ImageUtils.loadIcon(ivShopIcon, shopInfo.getHeadImgUrl());
        tvContactName.setText(shopInfo.getUserName());
        tvPhone.setText(shopInfo.getPhone());
        tvShopName.setText(shopInfo.getName());
        tvWechat.setText(shopInfo.getWeixin());
        tvShopDesc.setText(shopInfo.getDescription());
        //默认数据
        shopContactName = shopInfo.getUserName();
        phoneNumber = shopInfo.getPhone();
        shopName = shopInfo.getName();
        wechat = shopInfo.getWeixin();
        shopDesc = shopInfo.getDescription();
        shopSale = shopInfo.getBusinessContent();
        // defaultAddress is the baseline that the composed address string is compared against in
        // onActivityResult.
        defaultAddress = ViewUtils.getLocationStr(tvShopAddress, AccountManager.
                getCurrentAccount());
        tvShopSale.setText(shopInfo.getBusinessContent());
        // mImageData was handed to the adapter in initImageList, so filling it and then calling
        // notifyDataSetChanged shows the photos. The baseline copy is taken after the loop so it
        // holds the same entries.
        for(int i = 0; i < shopInfo.getPicList().size(); i++){
            mImageData.add(shopInfo.getPicList().get(i).getUrl());
        }
        defaultImageDate.addAll(mImageData);
        shopImageAdapter.notifyDataSetChanged();
        mRequest = new MyHttpRequest(getBaseContext());
        svParent.smoothScrollTo(0, 0);
    }

    ProgressDialog loading;

    /**
     * The loading dialog and the ImageUtils uploader are created here, well before saveData first
     * calls uploadFile.
     */
    private void initImageList(){
        loading = new ProgressDialog(this);
        shopImageAdapter = new ChooseImageAdapter(MAXNUM_SELECTPIC, 6);
        shopImageAdapter.setOnChooseImageListener(this);
        shopImageAdapter.setData(mImageData);
        rvImageList.setAdapter(shopImageAdapter);
        rvImageList.addItemDecoration((new HDividerDecoration.Builder()).size(20).build());
        imageUtils = new ImageUtils();
        imageUtils.reqQiniuyunToken();
    }

    /**
     * The address parts stay null until a location result arrives. org.json drops a key when null
     * is put, so saveData then sends no address fields at all.
     */
    private String mProvince;
    private String mCity;
    private String mCountry;
    private SelectStoreAddressEvent mSelectEvent;
    private String mDetailAddress;
    private String mSelectAddress;

    /**
     * Requires at least one photo. The chain runs saveData, then the avatar upload if any, then
     * uploadImageList, then uploadData; each step continues from the previous step's callback.
     */
    private void saveData(){
        if(mImageData.size() == 0){
            ToastUtils.toastShort("店内照片不能为空");
            return;
        }
        loading.show();
        loading.setMessage("修改资料中...");
        final JSONObject jo = new JSONObject();
        try{
            jo.put("id", shopInfo.getId());
            if(shopName != null){
                jo.put("name", shopName);
            }
            if(phoneNumber != null){
                jo.put("phone", phoneNumber);
            }
            if(wechat != null){
                jo.put("weixin", wechat);
            }
            if(shopDesc != null){
                jo.put("description", shopDesc);
            }
            if(shopSale != null){
                jo.put("businessContent", shopSale);
            }
            if(shopContactName != null){
                jo.put("userName", shopContactName);
            }
            // Any of these values that is still null removes its key rather than sending an empty
            // value.
            jo.put("addressRoom", mDetailAddress);
            jo.put("provinceName", mProvince);
            jo.put("cityName", mCity);
            jo.put("countryName", mCountry);
            jo.put("addressBuilding", mSelectAddress);

            // Coordinates are sent only when the chosen location carried a LatLng.
            if(mSelectEvent != null){
                LatLng latLng = mSelectEvent.getLocation();
                if(latLng != null){
                    jo.put("longitude", latLng.longitude);
                    jo.put("latitude", latLng.latitude);
                }
            }

            // The avatar is uploaded before the photos. Its callback stores the remote URL in
            // imageUrl, so the success handler writes the uploaded URL, not the local path, into
            // the account.
            if(imageUrl != null){
                loading.setMessage("上传头像中...");
                imageUtils.uploadFile(imageUrl, new ImageUtils.UrlCallback(){
                    @Override
                    public void resultUrl(String url){
                        try{
                            imageUrl = url;
                            jo.put("headImgUrl", url);
                            uploadImageList(jo);
                        }catch(JSONException jsonException){
                            jsonException.printStackTrace();
                        }
                    }
                });
            }else{
                uploadImageList(jo);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    private int imageUploadCount;
    private void uploadImageList(JSONObject jo){
        ArrayList<String> uploadData = new ArrayList<>();
        for(String path : mImageData){
            if(!path.startsWith("http")){
                uploadData.add(path);
            }
        }
        for(String data : uploadData){
            mImageData.remove(data);
        }
        // With nothing to upload, the request is sent at once.
        if(uploadData.size() == 0){
            uploadData(jo);
            return;
        }
        loading.setMessage("上传店内照片中...");
        // The counter goes up once for each file and down once in each callback, and uploadData
        // runs when it reaches zero again, after the last callback.
        for(String imgPath : uploadData){
            imageUploadCount++;
            imageUtils.uploadFile(imgPath, new ImageUtils.UrlCallback(){
                @Override
                public void resultUrl(String url){
                    imageUploadCount--;
                    mImageData.add(url);
                    if(imageUploadCount == 0){
                        uploadData(jo);
                    }
                }
            });
        }
    }

    /**
     * Joins the final photo URLs into a comma-separated shopPhoto value and sends the whole model
     * as one modelJson query parameter on a GET.
     */
    private void uploadData(JSONObject jo){
        final Account account = AccountManager.getCurrentAccount();
        StringBuilder shopImgUrl = new StringBuilder();
        for(int i = 0; i < mImageData.size(); i++){
            shopImgUrl.append(mImageData.get(i)).append(",");
        }
        // Removes the trailing comma: [u1, u2] builds "u1,u2," and becomes "u1,u2".
        if(shopImgUrl.length() > 0){
            shopImgUrl.deleteCharAt(shopImgUrl.length() - 1);
        }
        try{
            jo.put("shopPhoto", shopImgUrl.toString());
        }catch(JSONException e){
            e.printStackTrace();
        }
        loading.setMessage("提交修改中...");
        UrlParams urlParams = new UrlParams();
        urlParams.put("modelJson", jo.toString());
        String url = UrlParams.getUrlWithQueryString(UrlCenter.EDIT_SHOP_DETAIL, urlParams);
        mRequest.get(url, null,
                new PersonalStringRequestListener<String>(){
                    @Override
                    public void onSuccesss(String data){
                        try{
                            JSONObject jo = new JSONObject(data);
                            int code = jo.getInt("code");
                            String msg = jo.getString("msg");
                            // A code of 1 means success. Only then is the cached account updated
                            // with the name, shop phone and avatar that were sent.
                            if(code == 1){
                                if(shopName != null){
                                    account.setName(shopName);
                                }
                                if(phoneNumber != null){
                                    account.setPhone(phoneNumber);
                                }
                                if(imageUrl != null){
                                    account.setHeadImgUrl(imageUrl);
                                }
                                ToastUtils.toastShort("修改成功");
                            }else{
                                ToastUtils.toastShort(msg);
                            }
                        }catch(JSONException e){
                            ToastUtils.toastShort("修改失败");
                            e.printStackTrace();
                        }
                        // The dialog closes and the activity finishes after any parsed or unparsed
                        // response, whether or not the code was 1.
                        loading.dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg){
                        loading.dismiss();
                    }
                });
    }

    @OnClick(
            {R.id.tvShopName, R.id.tvContactName, R.id.tvPhone, R.id.flShopIcon, R.id.ivShopIcon,
                    R.id.tvWechat, R.id.tvShopDesc, R.id.tvShopAddress, R.id.tvShopQrCode,
                    R.id.tvShopSale})
    public void onClick(View view){
        // Text fields open CommonEditActivity with their request code, a title, the current
        // working value and a hint, so the editor starts from the latest edit rather than the
        // original. Three of the calls also pass a trailing int.
        switch(view.getId()){
            case R.id.tvShopName:
                CommonEditActivity.start(this, TEXT_SHOP_NAME, "编辑",
                        shopName, "输入店铺名称", 10);
                break;
            case R.id.tvContactName:
                CommonEditActivity.start(this, TEXT_SHOP_CONTACT, "编辑",
                        shopContactName, "输入茶掌柜名称", 10);
                break;
            case R.id.tvPhone:
                CommonEditActivity.start(this, TEXT_PHONE_NUMBER, "编辑",
                        phoneNumber, "输入门店电话");
                break;
            case R.id.flShopIcon:
            case R.id.ivShopIcon:
                // The avatar uses the -1 position, which onActivityResult treats as the icon
                // rather than a grid slot.
                chooseImage(TYEP_IMAGE_ICON);
                break;
            case R.id.tvWechat:
                CommonEditActivity.start(this, TEXT_WECHAT, "编辑",
                        wechat, "输入微信号", 20);
                break;
            case R.id.tvShopDesc:
                CommonEditActivity.start(this, TEXT_SHOP_DESC, "编辑",
                        shopDesc, getString(R.string.text_edit_shop_introduce));
                break;
            case R.id.tvShopAddress:
                // Passes the last chosen location event so the picker can start from it; it is
                // null until an address has been picked.
                ShopLocationActivity.start(this, TEXT_ADDRESS, mSelectEvent);
                break;
            case R.id.tvShopQrCode:
                // Uses the original ShopInfo name, not an edited one that has not been saved.
                MyShopQrCodeActivity.start(this, shopInfo.getName(), shopInfo.getStoreId());
                break;
            case R.id.tvShopSale:
                CommonEditActivity.start(this, TEXT_SHOP_SAFE, "编辑",
                        shopSale, "输入店铺主营产品");
                break;
        }
    }

    /**
     * Once set, the flag stays true. Text, address and album edits set it; camera photos and a new
     * avatar are caught by isImageChange instead.
     */
    public boolean isSaveEdit = false;

    /**
     * If both values are empty, there is no change. An empty baseline with non-empty new content
     * is a change. Otherwise equals decides: baseline "abc" and new null give true, while baseline
     * null and new "" give false. When equals is reached, defaultContent is non-empty.
     */
    public boolean isContentChange(String defaultContent, String shopContent){
        if(StringUtil.isEmpty(defaultContent) && StringUtil.isEmpty(shopContent)){
            return false;
        }else if(StringUtil.isEmpty(defaultContent) && !StringUtil.isEmpty(shopContent)){
            return true;
        }else if(!defaultContent.equals(shopContent)){
            return true;
        }
        return false;
    }

    /**
     * Reports a change when the list sizes differ, when the adapter count differs from the
     * baseline, or when an avatar has been picked. Otherwise it counts matches: baseline [a, b]
     * against current [a, c] gives 1, which is not 2, so true. Current [a, a] against baseline [a,
     * b] gives 2, so false.
     */
    public boolean isImageChange(){
        if(mImageData.size() != defaultImageDate.size()){
            return true;
        }
        if(shopImageAdapter.getItemDataSize() != defaultImageDate.size()){
            return true;
        }
        if(!StringUtil.isEmpty(imageUrl)){
            return true;
        }
        int count = 0;
        for(String url : mImageData){
            for(String defaultUrl : defaultImageDate){
                if(url.equals(defaultUrl)){
                    count++;
                }
            }
        }
        return count != mImageData.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode == RESULT_OK){
            // Covers every text request code, including the address.
            if(requestCode > 5 && requestCode < 20){
                String content = data.getStringExtra("content");
                switch(requestCode){
                    case TEXT_SHOP_NAME:
                        shopName = content;
                        // isSaveEdit stays set once any field has changed, even if that field is
                        // later reverted.
                        isSaveEdit |= isContentChange(shopInfo.getName(), shopName);
                        tvShopName.setText(shopName);
                        break;
                    case TEXT_SHOP_CONTACT:
                        shopContactName = content;
                        isSaveEdit |= isContentChange(shopInfo.getUserName(), shopContactName);
                        tvContactName.setText(shopContactName);
                        break;
                    case TEXT_PHONE_NUMBER:
                        phoneNumber = content;
                        isSaveEdit |= isContentChange(shopInfo.getPhone(), phoneNumber);
                        tvPhone.setText(phoneNumber);
                        break;
                    case TEXT_WECHAT:
                        wechat = content;
                        isSaveEdit |= isContentChange(shopInfo.getWeixin(), wechat);
                        tvWechat.setText(wechat);
                        break;
                    case TEXT_SHOP_DESC:
                        shopDesc = content;
                        isSaveEdit |= isContentChange(shopInfo.getDescription(), shopDesc);
                        tvShopDesc.setText(shopDesc);
                        break;
                    case TEXT_ADDRESS:
                        // A result without an event leaves the address fields and the label
                        // unchanged.
                        mSelectEvent = data.getParcelableExtra("eventData");
                        if(mSelectEvent == null){
                            break;
                        }
                        mProvince = mSelectEvent.getAddressDetail().province;
                        mCity = mSelectEvent.getAddressDetail().city;
                        mCountry = mSelectEvent.getAddressDetail().district;
                        mDetailAddress = mSelectEvent.getAddressDetailStr();
                        mSelectAddress = mSelectEvent.getName();

                        // Builds the label from province, city, district, building name and
                        // detail, adding each non-empty part after a space. Province "P", city "C"
                        // and an empty district give "P C" followed by the remaining parts. The
                        // result is compared with defaultAddress.
                        content = mProvince;
                        if(!TextUtils.isEmpty(mCity)){
                            content += " " + mCity;
                        }
                        if(!TextUtils.isEmpty(mCountry)){
                            content += " " + mCountry;
                        }
                        if(!TextUtils.isEmpty(mSelectAddress)){
                            content += " " + mSelectAddress;
                        }
                        if(!TextUtils.isEmpty(mDetailAddress)){
                            content += " " + mDetailAddress;
                        }
                        isSaveEdit |= isContentChange(defaultAddress, content);
                        tvShopAddress.setText(content);
                        break;
                    case TEXT_SHOP_SAFE:
                        shopSale = content;
                        isSaveEdit |= isContentChange(shopInfo.getBusinessContent(), shopSale);
                        tvShopSale.setText(shopSale);
                        break;
                    default:
                        break;
                }
            }else if(chooseImagePosition > -1){
                if(requestCode == TAKE_PHOTO_IMAGE){
                    String url = mImageUri.toString();
                    // A camera photo is inserted without setting isSaveEdit; the size change is
                    // caught by isImageChange.
                    mImageData.add(chooseImagePosition, url);
                    shopImageAdapter.notifyItemInserted(chooseImagePosition);
                }else if(requestCode == PICK_UP_IMAGE){
                    isSaveEdit = true;
                    List<String> selectedThumbnails = data.getExtras().getStringArrayList(
                            "INTENT_SELECTED_PICTURE");
                    // Every selected path is inserted at the chosen position, keeping the order of
                    // the selection.
                    mImageData.addAll(chooseImagePosition, selectedThumbnails);
                    shopImageAdapter.notifyDataSetChanged();
                }
            }else{
                String url = null;
                if(requestCode == TAKE_PHOTO_IMAGE){
                    url = mImageUri.toString();
                }else if(requestCode == PICK_UP_IMAGE){
                    List<String> selectedThumbnails = data.getExtras().getStringArrayList(
                            "INTENT_SELECTED_PICTURE");
                    // Only the first selection is used; the album was opened with a maximum of 1
                    // for this case.
                    url = selectedThumbnails.get(0);
                }
                ShopEditActivity.this.imageUrl = url;
                ImageUtils.loadIcon(ivShopIcon, url);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static final int MAXNUM_SELECTPIC = 1;

    @Override
    public void chooseImage(int position){
        chooseImagePosition = position;
        ChoosePicDialog dialog = ChoosePicDialog.newInstance();
        dialog.setChoosePicListener(new ChoosePicDialog.ChoosePicListener(){

            @Override
            public void takePhoto(){
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // From Android N on, the camera receives a FileProvider content URI for the file
                // built by getOutputMediaFileUri, and the authority must match the provider
                // declared by the app. Earlier versions use the URI from TakePhoto.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    File file = getOutputMediaFileUri();
                    mImageUri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.sumgotea.app.fileProvider", file);
                }else{
                    mImageUri = TakePhoto.getInstance().getOutputMediaFileUri(ShopEditActivity.this);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(intent, TAKE_PHOTO_IMAGE);
            }

            @Override
            public void ChoosePic(){
                Intent intent = new Intent(ShopEditActivity.this, SelectAlbumActivity.class);
                intent.putExtra("intent_img_num", 0);
                // The avatar allows one picture. Grid picks allow image_count minus the position,
                // so image_count 9 and position 3 allow 6.
                if(chooseImagePosition == TYEP_IMAGE_ICON){
                    intent.putExtra("intent_max_num", 1);
                }else{
                    intent.putExtra("intent_max_num",
                            shopImageAdapter.image_count - chooseImagePosition);
                }
                startActivityForResult(intent, PICK_UP_IMAGE);
            }
        });
        dialog.show(getSupportFragmentManager(), "choose");
    }

    /**
     * Only builds a File object named by a timestamp to the second; two captures in the same
     * second get the same name.
     */
    public File getOutputMediaFileUri(){
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String timeStamp = formatter.format(curDate);
        File file = new File(FileManager.getImagePath(this) + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return file;
    }

    public String defaultAddress;

    private Uri mImageUri;

    /**
     * A first back press with unsaved changes shows the save dialog and returns false without
     * calling super, so the activity stays open. Repeated key events and the no-change case go to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        //按下的如果是BACK，同时没有重复
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            if(isSaveEdit || isImageChange()){
                setSaveDialogShow();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Choosing save runs saveData, which finishes the activity once a response arrives. Choosing
     * not to save finishes at once and discards the edits.
     */
    public void setSaveDialogShow(){
        SimpleDialog.show(this, new SimpleDialog.SimpleContent("提示",
                "是否保存本次编辑", "不保存", "保存"), new SimpleDialog.OnDialogListener(){
            @Override
            public void onConfirm(){
                saveData();
            }

            @Override
            public void onCancel(){
                finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putParcelable("mImageUri", mImageUri);
        outState.putInt("chooseImagePosition", chooseImagePosition);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    private String address;
    /**
     * Main-products text, filled from getBusinessContent in iniData and sent as businessContent.
     */
    private String shopSale;
}
