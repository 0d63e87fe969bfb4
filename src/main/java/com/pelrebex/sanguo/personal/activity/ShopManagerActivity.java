/*
 * Shows the current account's shop details. onResume and onReload send a GET request keyed by the
 * account id, and updateViews parses a successful non-empty response into a ShopInfo and writes it
 * into the bound views. The parsed ShopInfo stays in a field that both the edit button and the
 * phone-number tap read, so both act on the last loaded data and see null before the first load.
 * The edit button exists only for accounts whose sub-account value is "F"; tapping the phone
 * number opens the dialer after a length check.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.BasePersonalActivity;
import com.pelrebex.sanguo.personal.bean.ShopInfo;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的店铺界面
 */
public class ShopManagerActivity extends BasePersonalActivity {

    //店铺名称
    @BindView(R.id.tvShopName)
    TextView tvShopName;

    //头像
    @BindView(R.id.ivUserIcon)
    ImageView ivUserIcon;

    //头像背景
    @BindView(R.id.flUserIcon)
    FrameLayout flUserIcon;

    //店主名
    @BindView(R.id.tvShopUser)
    TextView tvShopUser;

    //联系电话
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;

    //地址
    @BindView(R.id.tvLocation)
    TextView tvLocation;

    //成立时间
    @BindView(R.id.tvCreateDate)
    TextView tvCreateDate;

    //主营范围
    @BindView(R.id.tvShopMain)
    TextView tvShopMain;

    //店铺描述
    @BindView(R.id.tvShopDesc)
    TextView tvShopDesc;

    //图片数量
    @BindView(R.id.tvImageNumber)
    TextView tvImageNumber;

    @BindView(R.id.svParent)
    ScrollView svParent;

    @BindView(R.id.nineGrid)
    NineGridView nineGridView;

    private ArrayList<String> mImageData = new ArrayList<>();

    /**
     * Picks where the edit button goes: true opens the edit screen with the loaded shopInfo, false
     * opens the shop data screen; onCreate sets it to true.
     */
    private boolean isEdit;

    /**
     * Last parsed response; it is null until the first successful load, and call() checks for
     * that.
     */
    private ShopInfo shopInfo;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShopManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View dataView = inflater.inflate(R.layout.act_shop_manager, null);
        return dataView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TakePhoto.getInstance().initTakePhoto(savedInstanceState);
        getCustomToolbar().enableBackButton();
        // getSubAccount is called without a null check, so a current account must exist when this
        // screen opens.
        Account account = AccountManager.getCurrentAccount();
        String subA = account.getSubAccount();
        setTitle("店铺详情");
        initData();
        isEdit = true;
        // Only a sub-account value of exactly "F" adds the edit button; null or any other value
        // leaves the toolbar without it.
        if ("F".equals(subA)) {
            initRightIcon();
        }

    }

    @Override
    protected void onResume() {
        // Loading starts here rather than in onCreate, so the data is fetched again each time the
        // screen returns to the foreground, such as after coming back from the screen the edit
        // button opens.
        reqShopInfo();
        super.onResume();
    }

    private void reqShopInfo() {
        setRefreshingCancelable(false);
        // Shows the empty refreshing state until a response arrives; the listeners below replace
        // it with the data state or the error state.
        setState(CompState.EMPTY_REFRESHING);
        UrlParams urlParams = new UrlParams();
        urlParams.put("shopId", AccountManager.getCurrentAccount().getId());
        String url = UrlParams.getUrlWithQueryString(UrlCenter.MY_SHOP_INFO, urlParams);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The data state is set first and then replaced by the error state if the body is
                // empty; a body that is not valid JSON only prints the exception, so the data
                // state and the old view contents remain.
                setState(CompState.DATA);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject result = new JSONObject(response);
                        updateViews(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    setState(CompState.EMPTY_INVALID_NEWWORK);
                    EasyToast.showToast(ShopManagerActivity.this, "数据异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EasyToast.showToast(getBaseContext(), "数据异常！");
                setState(CompState.EMPTY_INVALID_NEWWORK);
            }
        });
        // The tag lets every pending request carrying it be cancelled together through Volley's
        // cancelAll(tag).
        request.setTag("volleyget");
        QueueHelper.getInstance().addQueue(this, request);
    }

    private void initData() {
        svParent.smoothScrollTo(0, 0);
    }

    private void updateViews(JSONObject result) {
        // The JSON is turned back into a string so GsonUtils can map it onto ShopInfo; the getters
        // below run on the result without a null check.
        shopInfo = GsonUtils.string2Object(result.toString(), ShopInfo.class);
        tvShopName.setText(shopInfo.getName());
        ImageUtils.loadIcon(ivUserIcon, shopInfo.getHeadImgUrl());
        tvShopUser.setText(shopInfo.getUserName());
        tvPhoneNumber.setText(shopInfo.getPhone());
        tvCreateDate.setText(shopInfo.getCreateTime());
        tvShopMain.setText(shopInfo.getBusinessContent());
        tvShopDesc.setText(shopInfo.getDescription());

        List<ShopInfo.PicListBean> picList = shopInfo.getPicList();
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        // Each picture URL serves as both the thumbnail and the full image. The count label is
        // formatted with the number of pictures: three entries give 3, and an empty or missing
        // list gives 0.
        if (picList != null && picList.size() > 0) {
            for (ShopInfo.PicListBean picInfo : picList) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(picInfo.getUrl());
                imageInfo.setBigImageUrl(picInfo.getUrl());
                imageInfos.add(imageInfo);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(this, imageInfos);
            nineGridView.setAdapter(adapter);

            tvImageNumber.setText(getString(R.string.text_image_num, imageInfos.size()));
        }else{
            tvImageNumber.setText(getString(R.string.text_image_num, 0));
        }

        // The shop's province, city, country and address are copied onto the object returned by
        // getCurrentAccount, and ViewUtils.getLocationStr then uses that object to fill
        // tvLocation.
        Account account = AccountManager.getCurrentAccount();
        account.setProvince(shopInfo.getProvinceName());
        account.setCity(shopInfo.getCityName());
        account.setCountry(shopInfo.getCountryName());
        account.setAddress(shopInfo.getAddress());
        ViewUtils.getLocationStr(tvLocation, account);
    }

    /**
     * 初始化右边图标
     */
    private void initRightIcon() {
        getCustomToolbar().addRightImageButton(R.mipmap.ic_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads shopInfo at tap time, so it is null if no load has succeeded yet.
                if (isEdit) {
                    ShopEditActivity.start(ShopManagerActivity.this, shopInfo);
                } else {
                    ShopDataActivity.start(ShopManagerActivity.this);
                }
            }
        });
    }

    @Override
    public void onReload() {
        // Retries by sending the same request as onResume.
        reqShopInfo();
    }

    /**
     * Bound to tvPhoneNumber through the view binding class, which wraps it in a debouncing
     * listener.
     */
    @OnClick(R.id.tvPhoneNumber)
    public void onClick() {
        call();
    }

    private void call() {
        // Rejects a missing shop or phone and any phone shorter than 8 characters; for example,
        // "1234567" shows the toast, while "12345678" opens the dialer.
        if (shopInfo == null || shopInfo.getPhone() == null || shopInfo.getPhone().length() < 8) {
            ToastUtils.toastShort("电话号码不符合规则，不能拨出");
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopInfo.getPhone()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
