/*
 * Bottom-sheet dialog that shares either a web card or a single image to WeChat chat or Moments. A
 * newInstance factory packs the inputs into the arguments bundle. onCreate turns them into one
 * ShareData, and onCreateView binds the views, hides buttons by flag and copies any paste text to
 * the clipboard. Clicks reach onClick, which hands mShareInfo and shareListener to ShareHelper and
 * then dismisses. The listener reports the outcome with a toast through the application context
 * captured in onCreateView.
 */
package com.pelrebex.sanguo.common.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrirex.youmengsharelib.ShareData;
import com.pelrirex.youmengsharelib.ShareHelper;
import com.pelrirex.youmengsharelib.ShareListener;
import com.pelrirex.youmengsharelib.SharePlatform;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.promotion.DeveloperDialogFragment;
import com.briraria.android.frameworkbase.customviews.DResizableTextView;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;
import com.briraria.android.frameworkbase.utils.BitmapUtil;

import java.lang.ref.SoftReference;

public class CSharePlatformsFragment extends BottomDialogFragment {
    /**
     * Argument key for a flag that, when true, hides the Moments button; only the two-argument
     * single-image factory sets it.
     */
    private static final String KEY_SHOW = "show";
    /**
     * Application context for the result toasts. It is set in onCreateView, so it exists before
     * any share button can be clicked.
     */
    private SoftReference<Context> mAppRef;
    /**
     * Text shown in the title and put on the clipboard; when null or empty, the title and tip
     * views are hidden instead.
     */
    private String pasteContent;
    /**
     * Holds a URL in web mode, but in single-image mode it is a Base64 string that onCreate
     * decodes into a bitmap.
     */
    private String imageUrl;
    private boolean isShow;
    /**
     * Built once in onCreate and passed unchanged to every share call.
     */
    private ShareData mShareInfo;
    @BindView(R.id.btnClose)
    ImageView btnClose;

    @BindView(R.id.tvDelete)
    DResizableTextView tvDelete;
    @BindView(R.id.tvEdit)
    DResizableTextView tvEdit;
    @BindView(R.id.tvWechatMoment)
    DResizableTextView tvWechatMoment;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTip)
    TextView tvTip;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every newInstance sets an arguments bundle, and keys a factory did not put read as null
        // or false.
        String title = getArguments().getString("title");
        String content = getArguments().getString("content");
        pasteContent = getArguments().getString("pasteContent");
        imageUrl = getArguments().getString("imageUrl");
        String targetUrl = getArguments().getString("targetUrl");
        // An empty title falls back to the app name; the single-image path ignores it.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        // In single-image mode, ShareData carries only a bitmap, with no title, text or link.
        if (getArguments().getBoolean("singleImg", false)) {
            mShareInfo = new ShareData();
            // With no image given, the launcher icon is shared; otherwise imageUrl is decoded from
            // Base64 rather than fetched.
            if (TextUtils.isEmpty(imageUrl)) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                mShareInfo.setImageBitmap(bitmap);
            } else {
                mShareInfo.setImageBitmap(BitmapUtil.stringBase64ToBitmap(imageUrl));
            }
        } else {
            // In web mode, the launcher icon is used as the thumbnail when no image URL is given;
            // otherwise the URL itself goes into ShareData.
            if (TextUtils.isEmpty(imageUrl)) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                mShareInfo = new ShareData(bitmap, title, content, targetUrl);
            } else {
                mShareInfo = new ShareData(title, content, imageUrl, targetUrl);
            }
        }
    }

    /**
     * Public so the framework can recreate the fragment. Callers go through newInstance to get
     * an arguments bundle.
     */
    public CSharePlatformsFragment() {
    }


    /**
     * 分享网页
     */
    public static CSharePlatformsFragment newInstance(String title, String content, String imageUrl, String targetUrl, boolean editable, String pasteContent) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("targetUrl", targetUrl);
        bundle.putBoolean("editable", false);
        bundle.putString("pasteContent", pasteContent);
        CSharePlatformsFragment fragment = new CSharePlatformsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Single-image share with both WeChat buttons visible, because KEY_SHOW is absent and reads as
     * false.
     */
    public static CSharePlatformsFragment newInstance(String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putBoolean("singleImg", true);
        CSharePlatformsFragment fragment = new CSharePlatformsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CSharePlatformsFragment newInstance(String imageUrl, boolean show) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putBoolean("singleImg", true);
        bundle.putBoolean(KEY_SHOW, show);
        CSharePlatformsFragment fragment = new CSharePlatformsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, null, false);
        getDialog().getWindow().setWindowAnimations(R.style.anim_dialog_y_fragment);
        // Binding must come before any bound field below is read, or those fields are still null.
        unbinder = ButterKnife.bind(this, view);
        mAppRef = new SoftReference<>(getActivity().getApplicationContext());
        this.isShow = getArguments().getBoolean(KEY_SHOW, false);
        if (getArguments().getBoolean(KEY_SHOW, false)) {
            tvWechatMoment.setVisibility(View.GONE);
        }
        // The paste text reaches the clipboard as soon as the view is built, before any button is
        // pressed.
        if (!TextUtils.isEmpty(pasteContent)) {
            tvTitle.setText(pasteContent);
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, pasteContent);
            clipboardManager.setPrimaryClip(clipData);
        } else {
            tvTip.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }
        // A missing "editable" key reads as false, so Edit and Delete are hidden unless the bundle
        // holds true.
        if (getArguments().getBoolean("editable")) {
            tvEdit.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners, so the view fields are null
        // after this.
        unbinder.unbind();
    }

    @OnClick({R.id.tvWechatMoment, R.id.tvWechat, R.id.tvDelete, R.id.tvEdit, R.id.btnClose})
    public void onClick(View view) {
        // The share buttons use dismissAllowingStateLoss, which does not throw if the activity
        // state is already saved, unlike the dismiss call used for the close button.
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.tvWechat:
                ShareHelper.shareWechat(getActivity(), mShareInfo, shareListener);
                dismissAllowingStateLoss();
                break;
            case R.id.tvWechatMoment:
                ShareHelper.shareWechatMoments(getActivity(), mShareInfo, shareListener);
                dismissAllowingStateLoss();
                break;
            // Edit and Delete behave identically: each closes this sheet and opens a new
            // DeveloperDialogFragment.
            case R.id.tvEdit:
                dismissAllowingStateLoss();
                new DeveloperDialogFragment().show(getActivity().getSupportFragmentManager());
                break;
            case R.id.tvDelete:
                dismissAllowingStateLoss();
                new DeveloperDialogFragment().show(getActivity().getSupportFragmentManager());
                break;
        }

    }

    /**
     * Each callback shows one fixed short toast; the activity and platform arguments are not used.
     */
    private ShareListener shareListener = new ShareListener() {

        @Override
        public void onShareSuccess(Activity act, SharePlatform platform) {
            Toast.makeText(mAppRef.get(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShareFailed(Activity act, SharePlatform platform) {
            Toast.makeText(mAppRef.get(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShareCancel(Activity act, SharePlatform platform) {
            Toast.makeText(mAppRef.get(), "取消分享", Toast.LENGTH_SHORT).show();
        }
    };
}
