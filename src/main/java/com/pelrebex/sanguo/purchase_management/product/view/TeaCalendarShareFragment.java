/*
 * Shows a full-height dialog with a tea-calendar poster built from a parcelled
 * CalendarLibraryBean, and lets the user save that poster to the gallery or share it.
 * onViewCreated reads the arguments, logs an open event through record, loads the product picture
 * and arranges the layout by template id; getData then fetches a QR image, and its arrival makes
 * the poster container visible. Saving and sharing both draw itemLayout into a bitmap and scale it
 * to bitmapWidth; sharing does the drawing on a worker thread and posts the result back through
 * mHandler. Saving may first ask for storage permission, and onRequestPermissionsResult or
 * onActivityResult call doSave again once it is granted.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelrirex.youmengsharelib.ShareData;
import com.pelrirex.youmengsharelib.ShareHelper;
import com.pelrirex.youmengsharelib.ShareListener;
import com.pelrirex.youmengsharelib.SharePlatform;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.QRCodeBean;
import com.pelrebex.sanguo.personal.utils.FormatDateUtil;
import com.pelrebex.sanguo.personal.utils.GlideCircleTransform2;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.promotion.release.video.SizeUtils;
import com.pelrebex.sanguo.purchase_management.product.model.CalendarLibraryBean;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.LoadingDialog;
import com.pelrebex.sanguo.utils.DateUtils;
import com.pelrebex.sanguo.utils.ImageUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.framework.picture.picker.release.SimpleDialog;
import com.briraria.android.frameworkbase.dialog.base.CenterDialogFragment;
import com.briraria.android.frameworkbase.utils.BitmapUtil;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//茶叶日历分享弹窗
public class TeaCalendarShareFragment extends CenterDialogFragment  implements Handler.Callback{


    /**
     * Poster container; getData sets it INVISIBLE and it becomes visible only when the QR bitmap
     * has been placed, so users cannot act on a poster without its code.
     */
    @BindView(R.id.shareCl)
    ConstraintLayout shareCl;
    @BindView(R.id.tv_share_tea)
    TextView tvShareTea2;
    @BindView(R.id.tv_share_tea_tips)
    TextView tvShareTea2Tips;
    @BindView(R.id.imageProduct)
    ImageView imageProduct;
    @BindView(R.id.btnClose)
    ImageView btnClose;
    /**
     * Root of everything drawn into the saved or shared image; its current width and height set
     * the raw bitmap size, so it must already be laid out with non-zero size before doSave or
     * doPosterShare run.
     */
    @BindView(R.id.itemLayout)
    LinearLayout itemLayout;
    @BindView(R.id.tvCalendarLogo1Date)
    TextView mTvDate;
    @BindView(R.id.tvCalendarLogo1Week)
    TextView mTvWeek;
    @BindView(R.id.tvCalendarLogo1LunarDate)
    TextView mTvLunarDate;
    @BindView(R.id.ivCalendarLogo1)
    ImageView teaLogoView;
    @BindView(R.id.clCalendarShareLogo1)
    ConstraintLayout mClLogo1;
    @BindView(R.id.clCalendarShareLogo2)
    ConstraintLayout mClLogo2;
    @BindView(R.id.ivCalendarLogo1Code)
    ImageView mIvCodeLogo1;
    @BindView(R.id.ivCalendarLogo2Code)
    ImageView mIvCodeLogo2;
    @BindView(R.id.shareClSave)
    ConstraintLayout clSave;
    @BindView(R.id.shareClFriendsCircle)
    ConstraintLayout clFriendsCircle;
    @BindView(R.id.shareClFriends)
    ConstraintLayout clFriends;
    @BindView(R.id.ivCalendarLogo3)
    ImageView ivCalendarLogo3;

    @BindView(R.id.llIntro3)
    View llIntro3;
    @BindView(R.id.tvCalendarLogo3Date)
    TextView tvCalendarLogo3Date;
    @BindView(R.id.tvCalendarLogo3LunarDate)
    TextView tvCalendarLogo3LunarDate;

    @BindView(R.id.llIntro4)
    View llIntro4;
    @BindView(R.id.tvCalendarLogo4Date)
    TextView tvCalendarLogo4Date;
    @BindView(R.id.tvCalendarLogo4LunarDate)
    TextView tvCalendarLogo4LunarDate;

    @BindView(R.id.flImageProduct)
    View flImageProduct;

    /**
     * Released in onDestroyView, after which the bound views are null; this is why the async
     * callbacks null-check views.
     */
    Unbinder mUnbinder;
    public static final String KEY_DATA = "keyData";
    private CalendarLibraryBean mCalendarBean;
    /**
     * Its callback is this fragment, so any message sent to it ends in handleMessage and dismisses
     * the dialog; the permission-denied path uses it with a 10 ms delay.
     */
    private Handler handler = new Handler(this);
    /**
     * Checked first in doSave, where a false value refuses the save with a toast.
     */
    private boolean isSave = true;
    /**
     * Pixel width of the exported poster; 850 by default, and templates "5" and "6" raise it to
     * 1080 in onViewCreated, while the height is derived from itemLayout's aspect ratio.
     */
    private int bitmapWidth = 850 ;
    /**
     * Stays 0 when the one-argument getInstance is used, because onViewCreated reads it with a
     * default of 0; it is only sent to the server by record.
     */
    private long classifyId;

    /**
     * Factory without a classify id; the bean goes into the arguments under KEY_DATA so it
     * survives fragment re-creation.
     */
    public static TeaCalendarShareFragment getInstance(CalendarLibraryBean data) {
        TeaCalendarShareFragment fragment = new TeaCalendarShareFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the one-argument factory, but also stores the classify id under "classifyId", the
     * key onViewCreated reads back.
     */
    public static TeaCalendarShareFragment getInstance(CalendarLibraryBean data,long classifyId) {
        TeaCalendarShareFragment fragment = new TeaCalendarShareFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, data);
        bundle.putLong("classifyId",classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Full height is requested before the base onCreate runs, so the dimmed backdrop set in
        // onCreateView can fill the screen.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tea_calendar_share, null);
        mUnbinder = ButterKnife.bind(this, view);
        // Black at alpha 220 of 255 dims whatever is behind the poster.
        view.setBackgroundColor(Color.argb(220, 0, 0, 0));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All poster setup depends on the arguments, but getData below runs in either case.
        if(getArguments() != null){
            mCalendarBean = getArguments().getParcelable(KEY_DATA);
            classifyId = getArguments().getLong("classifyId",0);
            // Operation code "0" is logged once each time the view is created, before any click
            // codes.
            record("0");

            // The product picture loads asynchronously; the poster may be drawn before it arrives.
            Glide.with(getContext()).load(mCalendarBean.getPicture()).asBitmap().into(imageProduct);

            Date date = new Date();
            // Templates "1" and "4" share the date, week and lunar-date block and differ only in
            // logo drawable; "2" and "3" show the second block, with "3" replacing its two texts;
            // "5" and "6" hide both blocks, show their own intro view, and resize the product
            // image. Any other id keeps the inflated layout.
            switch (mCalendarBean.getTemplateId()){
                case "1":
                    mClLogo1.setVisibility(View.VISIBLE);
                    mClLogo2.setVisibility(View.GONE);

                    teaLogoView.setBackgroundResource(R.drawable.icon_calendar_logo_1);

                    mTvWeek.setText(DateUtils.getWeek(date));
                    mTvLunarDate.setText(DateUtils.getLunarDateStr(new Date()));
                    mTvDate.setText(FormatDateUtil.formatTime(date.getTime(), "yyyy.MM.dd"));
                    break;
                case "2":
                    mClLogo1.setVisibility(View.GONE);
                    mClLogo2.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    mClLogo1.setVisibility(View.GONE);
                    mClLogo2.setVisibility(View.VISIBLE);
                    tvShareTea2.setText("严 选 中 国 好 茶");
                    tvShareTea2Tips.setText("STRICT SELECT CHINESE TEA");
                    break;
                case "4":
                    mClLogo1.setVisibility(View.VISIBLE);
                    mClLogo2.setVisibility(View.GONE);

                    teaLogoView.setBackgroundResource(R.drawable.icon_calendar_logo_gold);

                    mTvWeek.setText(DateUtils.getWeek(date));
                    mTvLunarDate.setText(DateUtils.getLunarDateStr(new Date()));
                    mTvDate.setText(FormatDateUtil.formatTime(date.getTime(), "yyyy.MM.dd"));
                    break;

                case "5":
                    mClLogo1.setVisibility(View.GONE);
                    mClLogo2.setVisibility(View.GONE);
                    llIntro3.setVisibility(View.VISIBLE);
                    tvCalendarLogo3LunarDate.setText(DateUtils.getLunarDateStr(new Date()));
                    tvCalendarLogo3Date.setText(FormatDateUtil.formatTime(date.getTime(), "yyyy.MM.dd"));

                    // The taller 540:960 layout gets a wider output bitmap than the 850 default.
                    bitmapWidth = 1080;

                    // Existing params are reused when present, so other constraints on the image
                    // stay intact; new zero-size params are a fallback.
                    ConstraintLayout.LayoutParams cp = (ConstraintLayout.LayoutParams) imageProduct.getLayoutParams();
                    if (cp == null) {
                        cp = new ConstraintLayout.LayoutParams(0, 0);
                    }
                    cp.width = SizeUtils.dp2px(requireContext(),285);
                    cp.height = 0;
                    // Height 0 with a ratio makes ConstraintLayout derive height from width; for
                    // example at density 3, 285dp is 855px wide and 855 × 960 / 540 gives 1520px
                    // tall.
                    cp.dimensionRatio = "540:960";
                    imageProduct.setLayoutParams(cp);
                    break;

                case "6":
                    mClLogo1.setVisibility(View.GONE);
                    mClLogo2.setVisibility(View.GONE);
                    llIntro3.setVisibility(View.GONE);
                    llIntro4.setVisibility(View.VISIBLE);
                    tvCalendarLogo4LunarDate.setText(DateUtils.getLunarDateStr(new Date()));
                    tvCalendarLogo4Date.setText(FormatDateUtil.formatTime(date.getTime(), "yyyy.MM.dd"));

                    bitmapWidth = 1080;

                    // Same resize as template "5", so both templates export at the same size.
                    ConstraintLayout.LayoutParams cp2 = (ConstraintLayout.LayoutParams) imageProduct.getLayoutParams();
                    if (cp2 == null) {
                        cp2 = new ConstraintLayout.LayoutParams(0, 0);
                    }
                    cp2.width = SizeUtils.dp2px(requireContext(),285);
                    cp2.height = 0;
                    cp2.dimensionRatio = "540:960";
                    imageProduct.setLayoutParams(cp2);
                    break;

            }
        }

        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the bound views; pending network and Glide callbacks may
        // still fire afterwards.
        mUnbinder.unbind();
    }

    /**
     * Each share or save click logs its own operation code before acting: "3" friend share, "2"
     * moments share, "4" work-chat share and "1" save; close only dismisses.
     */
    @OnClick(value = {R.id.shareClFriends
            , R.id.shareClFriendsCircle, R.id.shareClSave, R.id.shareWechatWork, R.id.btnClose
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btnClose:
                dismiss();
                break;
            case R.id.shareClFriends:    // 分享微信好友
                record("3");
                doPosterShare(false,true);
                break;
            case R.id.shareClFriendsCircle:   // 分享微信朋友圈
                record("2");
                doPosterShare(false,false);
                break;

            case R.id.shareWechatWork:   // 分享企业微信
                record("4");
                // Both flags true routes to the work-chat share, because doPosterShare checks
                // isWeChatWork before isShareFriend.
                doPosterShare(true,true);
                break;
            case R.id.shareClSave:   //保存图片
                record("1");
                // From Android 11 only the write permission is checked, on 6.0 to 10 read and
                // write are both required, and below 6.0 no runtime check exists, so doSave runs
                // directly. Permission requests use code 1 and finish in
                // onRequestPermissionsResult.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        doSave();
                    }else {
                        //android11权限问题
                        SimpleDialog.show(getActivity(), new SimpleDialog.SimpleContent("存储权限使用说明",
                                        "为了上传手机图片及保存文件至手机，请先同意存储权限",
                                        getString(R.string.cancel), "确定"),
                                new SimpleDialog.OnDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The grant or denial comes back through
                                        // onRequestPermissionsResult, which either saves or
                                        // dismisses the dialog; cancelling the explanation dialog
                                        // does nothing.
                                        requestPermissions(
                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    }
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                } else if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        SimpleDialog.show(getActivity(), new SimpleDialog.SimpleContent("存储权限使用说明",
                                        "为了上传手机图片及保存文件至手机，请先同意存储权限",
                                        getString(R.string.cancel), "确定"),
                                new SimpleDialog.OnDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        requestPermissions(
                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    }
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        return;
                    } else {
                        doSave();
                    }
                } else {
                    doSave();
                }

                break;
        }
    }

    //获取二维码
    private void getData() {
        // Requests the store's mini-program QR code with the account token and store id; the body
        // is unwrapped as data, then results, into a QRCodeBean. The poster stays hidden until the
        // circle-cropped QR bitmap lands in the view that matches the template.
        shareCl.setVisibility(View.INVISIBLE);
        //获取网络图片
        OkGo.<String>post(UrlCenter.WEIXIN_QR)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("storeId", AccountManager.getCurrentAccount().getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (isDetached()) {
                            return;
                        }
                        // JSON is parsed in nested steps: the "data" string holds "results", which
                        // is turned into the bean.
                        String data = JsonUtil.getString(s, "data");
                        String result = JsonUtil.getString(data, "results");
                        QRCodeBean qrCodeBean = JsonUtil.getBean(result, QRCodeBean.class);
                        if (qrCodeBean == null) {
                            // A response without a usable bean finishes the host activity, closing
                            // the whole screen rather than just this dialog.
                            getActivity().finish();
                            return;
                        }
                        if (isDetached() || getActivity() == null) {
                            return;
                        }
                        // GlideCircleTransform2 is applied before the bitmap reaches the
                        // SimpleTarget, so every template receives the same circular QR image.
                        Glide.with(TeaCalendarShareFragment.this.getActivity()).load(qrCodeBean.getXcxQrCodePicUrl()).asBitmap().transform(new GlideCircleTransform2(getActivity())).
                                into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                        // Routing mirrors the template switch: "1" and "4" use the
                                        // first code view, "5" and "6" the shared intro code view,
                                        // and every other id the second code view.
                                        if(mCalendarBean.getTemplateId().equals("1") || mCalendarBean.getTemplateId().equals("4")){
                                            if(mIvCodeLogo1 != null){
                                                mIvCodeLogo1.setImageBitmap(resource);
                                            }
                                        }else if(mCalendarBean.getTemplateId().equals("5") || mCalendarBean.getTemplateId().equals("6")){
                                            if(ivCalendarLogo3 != null){
                                                // CENTER_INSIDE keeps the whole code visible inside
                                                // that view without cropping.
                                                ivCalendarLogo3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                ivCalendarLogo3.setImageBitmap(resource);
                                            }
                                        }else {
                                            if(mIvCodeLogo2 != null){
                                                mIvCodeLogo2.setImageBitmap(resource);
                                            }
                                        }

                                        if(shareCl != null){
                                            shareCl.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Alternative QR fetch by GET, where the image arrives as a base64 string under data.imgStr
     * and is decoded locally; the poster is made visible whether or not decoding produced a
     * bitmap.
     */
    private void getQRCode(){
        shareCl.setVisibility(View.INVISIBLE);
        OkGo.<String>get(UrlCenter.CALENDAR_QR_CODE)
                .params("storeId", AccountManager.getCurrentAccount().getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        String data = JsonUtil.getString(s, "data");
                        String imgStr = JsonUtil.getString(data, "imgStr");

                        Bitmap bitmap = BitmapUtil.base64ToBitmap(imgStr);
                        if(bitmap != null){
                            // Only "1" and "4" go to the first code view; all other templates,
                            // including "5" and "6", go to the second one.
                            if(mCalendarBean.getTemplateId().equals("1") || mCalendarBean.getTemplateId().equals("4")){
                                if(mIvCodeLogo1 != null){
                                    mIvCodeLogo1.setImageBitmap(bitmap);
                                }
                            }else {
                                if(mIvCodeLogo2 != null){
                                    mIvCodeLogo2.setImageBitmap(BitmapUtil.base64ToBitmap(imgStr));
                                }
                            }
                        }

                        if(shareCl != null){
                            shareCl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Shows a loading dialog, renders the poster on a new thread, then returns to the main looper
     * to hand the image to ShareHelper. isWeChatWork selects the work-chat share; otherwise
     * isShareFriend chooses friend share over moments.
     */
    private void doPosterShare(boolean isWeChatWork,boolean isShareFriend) {
        //加载弹出框
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        //开启线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap long_bitmap = Bitmap.createBitmap(itemLayout.getWidth(), itemLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(long_bitmap);
                itemLayout.draw(canvas);
                // Height keeps itemLayout's aspect ratio at the target width; for a 700 × 1400
                // layout the ratio is 0.5, so 850 / 0.5 gives an 850 × 1700 image.
                int sharePic_h = (int) (bitmapWidth / ((float) itemLayout.getWidth() * 1.0F / (float) itemLayout.getHeight()));
                Bitmap toLongImage = Bitmap.createScaledBitmap(long_bitmap,  bitmapWidth, sharePic_h, true);
                ShareData shareInfo = new ShareData();
                shareInfo.setImageBitmap(toLongImage);

                //回到主线程关闭弹出框并分享
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A detached fragment has no activity to share from, so the post-back
                        // stops here.
                        if (isDetached())
                            return;
                        loadingDialog.dismiss();
                        if(isWeChatWork){
                            ShareHelper.shareIMGWechatWork(getActivity(), shareInfo, shareListener);
                        }else {
                                if(isShareFriend){
                                    ShareHelper.shareWechat(getActivity(), shareInfo, shareListener);
                                }else {
                                    ShareHelper.shareImgWechatMoments(getActivity(), shareInfo, shareListener);
                                }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only shows a toast for the outcome; nothing else in the dialog changes after sharing.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onShareSuccess(Activity activity, SharePlatform media) {
            ToastUtils.toastShort("分享成功");
        }

        @Override
        public void onShareFailed(Activity activity, SharePlatform media) {
            ToastUtils.toastShort("分享失败");
        }

        @Override
        public void onShareCancel(Activity activity, SharePlatform media) {
            ToastUtils.toastShort("取消分享");
        }
    };


    /**
     * Bound to the main looper, unlike handler, so the worker thread in doPosterShare can post
     * back to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Renders and scales the poster on the calling thread, the same way doPosterShare does, then
     * gives it to ImageUtil.savePicture under a name made of the current milliseconds plus ".jpg",
     * so repeated saves get distinct names.
     */
    private void doSave(){
        if (!isSave) {
            ToastUtils.toastShort("请勿频繁点击");
            return;
        }

        Bitmap long_bitmap = Bitmap.createBitmap(itemLayout.getWidth(), itemLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(long_bitmap);
        itemLayout.draw(canvas);

        int sharePic_h = (int) (bitmapWidth / ((float) itemLayout.getWidth() * 1.0F / (float) itemLayout.getHeight()));
        Bitmap toLongImage = Bitmap.createScaledBitmap(long_bitmap, bitmapWidth, sharePic_h, true);
        ImageUtil.savePicture(getActivity(),toLongImage,System.currentTimeMillis() + ".jpg");
        isSave = true;
    }

    /**
     * Writes a PNG into the Pictures/sumgotea collection through MediaStore; a null bitmap returns
     * at once without touching storage.
     */
    public void saveImageToGallery2(Bitmap mBitmap, String name) {
        if (mBitmap == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "sumgotea");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // IS_PENDING set to 1 hides the entry from other apps until the bytes are fully written;
        // RELATIVE_PATH and IS_PENDING are MediaStore columns added in Android 10.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver contentResolver = getContext().getContentResolver();
        Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            try (OutputStream outputStream = contentResolver.openOutputStream(insertUri)) {
                // PNG is lossless, so the quality value 100 does not change the output; a false
                // result is turned into IOException so the cleanup in the catch runs.
                if(!mBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    throw new IOException("Failed to compress");
                }
            }

            // Clearing IS_PENDING and DATE_EXPIRES publishes the finished image, so it is no
            // longer hidden from other apps.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
            contentResolver.update(insertUri, values, null, null);
            ToastUtils.toastShort("保存成功");
        } catch (IOException exception) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On failure, the half-written entry is removed so no empty image stays in the
                // gallery.
                contentResolver.delete(insertUri, null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Any denied entry shows a toast and closes the dialog 10 ms later through handler; full
        // acceptance goes straight to doSave. The request code is not checked.
        if (!acceptAllPermissions(permissions, grantResults)) {
            Toast.makeText(getContext(), "请先设置权限", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(0, 10);
        } else {
            doSave();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On Android 11 and later, a result for request code 1 is checked against all-files
        // access, and saving goes ahead only when that access is granted.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                doSave();
            } else {

                ToastUtils.toastShort("请先设置权限");
            }
        }
    }

    /**
     * Returns false on the first denied entry; an empty or null result array counts as accepted,
     * so the caller goes on to doSave in that case.
     */
    boolean acceptAllPermissions(@NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults != null && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Any message dismisses the dialog and is reported as handled.
        dismiss();
        return true;
    }


    /**
     * Sends a usage event with shop, calendar, classify id, the given operation code and channel
     * "1". It reads mCalendarBean, so it must run after onViewCreated has set the bean; the server
     * response is ignored.
     */
    private void record(String operatorType){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId",AccountManager.getCurrentAccount().getId());
            jsonObject.put("calendarId",mCalendarBean.getId());
            jsonObject.put("classifyId",classifyId);
            jsonObject.put("operType",operatorType);
            jsonObject.put("channel","1");
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were added before it.
            e.printStackTrace();
        }

        OkGo.<String>post(UrlCenter.TEA_CALENDAR_RECORD)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }
}
