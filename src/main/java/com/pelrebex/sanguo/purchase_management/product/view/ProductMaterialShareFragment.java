/*
 * Bottom-sheet dialog that shares a product link to a WeChat chat, WeChat Moments or WeChat Work.
 * The constructor's values go into the arguments Bundle, and onCreateView reads them back.
 * onCreateView then fills the header through initView and starts an OkGo request whose response
 * fills materialProductInfo. A share click needs both a non-empty shareUrl and that loaded product
 * info. Each share builds a ShareData from the product name and image plus fixed text, and
 * shareListener reports the outcome with toasts through the application context in mAppRef.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrirex.youmengsharelib.ShareData;
import com.pelrirex.youmengsharelib.ShareHelper;
import com.pelrirex.youmengsharelib.ShareListener;
import com.pelrirex.youmengsharelib.SharePlatform;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.model.MaterialProductInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.lang.ref.SoftReference;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品素材分享
 */

public class ProductMaterialShareFragment extends BottomDialogFragment {
    @BindView(R.id.imgTip)
    ImageView imgTip;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.itemFriendShare)
    LinearLayout itemFriendShare;
    @BindView(R.id.btnClose)
    ImageView btnClose;
    @BindView(R.id.materialShareLine)
    View line;
    /**
     * True when the constructor's typeCode is "T"; in initView it, or the account level check,
     * selects the tip header instead of the profit header.
     */
    private boolean type;
    private double profit;//利润
    private String shareUrl;//分享链接
    private String goodId;//产品素材id
    /**
     * Set only by the getProductInfo response, so it stays null until the request returns; share
     * clicks do nothing while it is null.
     */
    private MaterialProductInfo materialProductInfo;
    /**
     * One listener serves all three share paths; its toasts go through mAppRef, so they rely on
     * onCreateView having run first.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onShareSuccess(Activity activity, SharePlatform sharePlatform) {
            Toast.makeText(mAppRef.get(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShareFailed(Activity activity, SharePlatform sharePlatform) {
            Toast.makeText(mAppRef.get(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShareCancel(Activity activity, SharePlatform sharePlatform) {
            Toast.makeText(mAppRef.get(), "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    private ShareData mShareInfo;
    /**
     * Holds the application context rather than the Activity, so the share callbacks can show
     * toasts without keeping the Activity reachable.
     */
    private SoftReference<Context> mAppRef;
    Unbinder mUnbinder;

    /**
     * typeCode must be non-null because equals is called on it. Every value is also written to the
     * arguments Bundle, so a re-created fragment, built through the no-argument constructor, can
     * restore them in onCreateView.
     */
    public ProductMaterialShareFragment(String goodId, String typeCode, double money, String url) {
        type = typeCode.equals("T") ? true : false;
        this.goodId = goodId;
        profit = money;
        shareUrl = url;
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_TYPE, type);
        bundle.putString(KEY_GOOD_ID, goodId);
        bundle.putDouble(KEY_PROFIT, money);
        bundle.putString(KEY_SHARE_URL, url);
        setArguments(bundle);
    }

    /**
     * Used by getInstance and by the framework on re-creation; on the getInstance path goodId,
     * shareUrl and profit stay unset, so share clicks stop at the empty-link check.
     */
    public ProductMaterialShareFragment() {

    }

    public static final String KEY_IS_POSTER = "isPoster";
    public static final String KEY_POSTER_URL = "posterUrl";
    private static final String KEY_TYPE = "type";
    private static final String KEY_GOOD_ID = "goodId";
    private static final String KEY_PROFIT = "profit";
    private static final String KEY_SHARE_URL = "shareUrl";
    /**
     * Marks the dialog as a poster share but puts no goodId in the Bundle, so onCreateView leaves
     * type, goodId, profit and shareUrl at their defaults.
     */
    public static ProductMaterialShareFragment getInstance(String posterUrl) {

        ProductMaterialShareFragment productMaterialFragment = new ProductMaterialShareFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_POSTER, true);
        bundle.putString(KEY_POSTER_URL, posterUrl);
        productMaterialFragment.setArguments(bundle);
        return productMaterialFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product_material_share, null, false);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.anim_dialog_y_fragment);
        // Binding has to come before initView, which writes to the bound views; the returned
        // Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        mAppRef = new SoftReference<Context>(getActivity().getApplicationContext());
        Bundle args = getArguments();
        // Only the four-argument constructor puts KEY_GOOD_ID in the Bundle; reading the values
        // back here lets them survive re-creation through the empty constructor.
        if (args != null && args.containsKey(KEY_GOOD_ID)) {
            type = args.getBoolean(KEY_TYPE);
            goodId = args.getString(KEY_GOOD_ID);
            profit = args.getDouble(KEY_PROFIT);
            shareUrl = args.getString(KEY_SHARE_URL);
        }
        // initView uses the restored fields right away, while getProductInfo only starts a request
        // whose result arrives later.
        initView();
        getProductInfo();
        return view;
    }

    /**
     * Sends goodId with the current access token in the token header, and on success parses the
     * JSON body's data member into materialProductInfo. A JSONException, including one for a
     * missing data key, is printed and leaves materialProductInfo null. There is no error override
     * here, so a failed request also leaves the share buttons inert.
     */
    private void getProductInfo() {
        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.get(UrlCenter.GET_PRODUCT_INFO).headers("token", token)
                .params("goodId", goodId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String info = jsonObject.getString("data");
                            if (info != null) {
                                materialProductInfo = JsonUtil.getBean(info, MaterialProductInfo.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Chooses one of two headers. The tip image and a fixed encouragement text show when type is
     * true or the level id equals the constant; otherwise the profit line shows, with a sentence
     * that highlights the amount.
     */
    private void initView() {
        String levelId = AccountManager.getCurrentAccount().getLevelId();
        if (type || TextUtils.equals(levelId, "267371146347261952")) {
            imgTip.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.GONE);
            tvDesc.setText("把我分享出去,离你业绩完成又更近一步啦");
        } else {
            imgTip.setVisibility(View.GONE);
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(getString(R.string.earn, profit));
            // Formats to two decimals, so a profit of 12.5 gives "12.50" and the red span covers
            // characters 26 to 31.
            String moneySpan = String.format("%.2f", profit);
            String text = "您的好友通过您的分享链接,交易成功后,您至少可以赚取" + moneySpan + "元利润~";
            SpannableString spannableString = new SpannableString(text);
            // highlight the amount, which starts right after the 26-character prefix
            spannableString.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(getContext(), R.color.mainRed)),
                    26,
                    26+moneySpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDesc.setText(spannableString);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listeners. mUnbinder is set in onCreateView,
        // and a second unbind throws.
        mUnbinder.unbind();
    }


    /**
     * All four click targets arrive here through the binding's debounced listeners.
     */
    @OnClick({R.id.btnClose, R.id.itemFriendShare, R.id.itemWXWork, R.id.itemPyqShare})
    public void onViewClicked(View view) {
        // The check runs before the switch for the share buttons; the close button always dismisses.
        if (view.getId() != R.id.btnClose && StringUtil.isEmpty(shareUrl)) {
            ToastUtils.toastShort("分享链接不存在");
            return;
        }
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.itemFriendShare:
                // Until the product request returns, materialProductInfo is null and the tap is
                // ignored with no message.
                if (materialProductInfo != null) {
                    doFriendShare();
                }
                break;
            case R.id.itemWXWork:
                if (materialProductInfo != null) {
                    doWXWorkShare();
                }
                break;
            case R.id.itemPyqShare:
                if (materialProductInfo != null) {
                    doPyqShare();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same ShareData as the other two paths and passes it straight to shareWechatWork,
     * with no WeChat install check on this path.
     */
    private void doWXWorkShare() {
        String name = materialProductInfo.getName();
        mShareInfo = new ShareData();
        // getImage() must be non-null. An empty image URL falls back to the launcher icon bitmap,
        // so the share always carries a picture.
        if (!StringUtil.isEmpty(materialProductInfo.getImage().getUrl())) {
            mShareInfo.setImageUrl(materialProductInfo.getImage().getUrl());
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            mShareInfo.setImageBitmap(bitmap);
        }
        mShareInfo.setTitle(name);
        mShareInfo.setContent("这款被大家热捧的宝贝，据说快要卖光了~你还不看看？");
        mShareInfo.setTargetUrl(shareUrl);
        ShareHelper.shareWechatWork(getActivity(), mShareInfo, shareListener);
    }

    /**
     * Shares to a WeChat chat. The ShareData is built before the install check, and if WeChat is
     * missing only a toast is shown.
     */
    private void doFriendShare() {
        String name = materialProductInfo.getName();
        mShareInfo = new ShareData();
        if (!StringUtil.isEmpty(materialProductInfo.getImage().getUrl())) {
            mShareInfo.setImageUrl(materialProductInfo.getImage().getUrl());
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            mShareInfo.setImageBitmap(bitmap);
        }
        mShareInfo.setTitle(name);
        mShareInfo.setContent("这款被大家热捧的宝贝，据说快要卖光了~你还不看看？");
        mShareInfo.setTargetUrl(shareUrl);
        if (!ShareHelper.isWeiXinAvailable(MyApplication.getInstance().getApplicationContext())) {
            EasyToast.showToast(getActivity(), "您还未安装微信，无法使用分享功能哦~");
            return;
        } else {
            ShareHelper.shareWechat(getActivity(), mShareInfo, shareListener);
        }
    }

    /**
     * Same steps as doFriendShare, but the data goes to WeChat Moments through shareWechatMoments.
     */
    private void doPyqShare() {
        String name = materialProductInfo.getName();
        mShareInfo = new ShareData();
        if (!StringUtil.isEmpty(materialProductInfo.getImage().getUrl())) {
            mShareInfo.setImageUrl(materialProductInfo.getImage().getUrl());
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            mShareInfo.setImageBitmap(bitmap);
        }
        mShareInfo.setTitle(name);
        mShareInfo.setContent("这款被大家热捧的宝贝，据说快要卖光了~你还不看看？");
        mShareInfo.setTargetUrl(shareUrl);
        if (!ShareHelper.isWeiXinAvailable(MyApplication.getInstance().getApplicationContext())) {
            EasyToast.showToast(getActivity(), "您还未安装微信，无法使用分享功能哦~");
            return;
        } else {
            ShareHelper.shareWechatMoments(getActivity(), mShareInfo, shareListener);
        }
    }
}
