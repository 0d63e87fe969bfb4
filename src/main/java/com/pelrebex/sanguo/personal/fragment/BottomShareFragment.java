/*
 * Bottom dialog that offers share targets and a QR code card. A factory method stores the type, QR
 * URL and share data in the arguments. onCreateView binds the views, then onViewCreated reads the
 * arguments, shows or hides rows by type and asks for storage permission. Row clicks arrive in
 * onViewClick through the generated binding. If permission is refused, a delayed handler message
 * reaches handleMessage, which closes the dialog.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.briraria.android.baseuicomponent.activity.ActivityManage;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;

import java.io.ByteArrayOutputStream;

public class BottomShareFragment extends BottomDialogFragment implements Handler.Callback {
    /**
     * Argument keys, followed by the three type values that onCreateData switches on.
     */
    public static final String KEY_DATA_TYPE = "keyType";
    public static final String KEY_DATA_URL = "keyUrl";
    public static final String KEY_DATA_BEAN = "keyBean";
    public static final String TYPE_WECHAT = "weKey";
    public static final String TYPE_CODE = "qrCode";
    public static final String TYPE_LINK = "link";

    public String mType;
    Unbinder mUnbinder;
    @BindView(R.id.llBottomShareWeChat)
    LinearLayout mWeChat;
    @BindView(R.id.llBottomShareWeChatCircle)
    LinearLayout mWeChatCircle;
    @BindView(R.id.llBottomShareQrCode)
    LinearLayout mQrCode;
    @BindView(R.id.llBottomShareMessage)
    LinearLayout mMessage;
    @BindView(R.id.llBottomShareLink)
    LinearLayout mLink;
    /**
     * Uses this fragment as its callback, so every message sent to it goes to handleMessage.
     */
    private Handler handler = new Handler(this);

    private String mQRCodeUrl;
    private ShareData mShareData;
    private ShopQRCodeCardFragment shopQRCodeCardFragment;

    /**
     * Stores only the type and QR URL; mShareData stays null, so the two share rows do nothing.
     */
    public static BottomShareFragment getInstance(String type, String QRCodeUrl) {
        BottomShareFragment fragment = new BottomShareFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DATA_TYPE, type);
        args.putString(KEY_DATA_URL, QRCodeUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public static BottomShareFragment getInstance(String type, ShareData data) {
        BottomShareFragment fragment = new BottomShareFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DATA_TYPE, type);
        args.putSerializable(KEY_DATA_BEAN, data);

        fragment.setArguments(args);
        return fragment;
    }

    public static BottomShareFragment getInstance(String type, String QRCodeUrl, ShareData data) {
        BottomShareFragment fragment = new BottomShareFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DATA_TYPE, type);
        args.putString(KEY_DATA_URL, QRCodeUrl);
        args.putParcelable(KEY_DATA_BEAN, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the window animation on the dialog before the content view is inflated.
        getDialog().getWindow().setWindowAnimations(R.style.anim_dialog_y_fragment);
        View view = inflater.inflate(R.layout.fragment_bottom_share, null);
        // The unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding because it changes the visibility of the bound rows.
        onCreateData();

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1. The answer arrives in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }
    }

    protected void onCreateData() {
        if (getArguments() != null) {
            mType = getArguments().getString(KEY_DATA_TYPE);
            mQRCodeUrl = getArguments().getString(KEY_DATA_URL);
            mShareData = getArguments().getParcelable(KEY_DATA_BEAN);
        }
        // TYPE_WECHAT hides the QR, message and link rows. TYPE_CODE shows only the QR row of
        // those three, and TYPE_LINK shows message and link. The two share rows are never hidden
        // here.
        switch (mType) {
            case TYPE_WECHAT:
                mQrCode.setVisibility(View.GONE);
                mMessage.setVisibility(View.GONE);
                mLink.setVisibility(View.GONE);
                break;
            case TYPE_CODE:
                mQrCode.setVisibility(View.VISIBLE);
                mMessage.setVisibility(View.GONE);
                mLink.setVisibility(View.GONE);
                break;
            case TYPE_LINK:
                mQrCode.setVisibility(View.GONE);
                mMessage.setVisibility(View.VISIBLE);
                mLink.setVisibility(View.VISIBLE);
                break;
        }
    }


    @OnClick({R.id.llBottomShareWeChat, R.id.llBottomShareWeChatCircle, R.id.llBottomShareQrCode, R.id.ivBottomShareClose, R.id.llBottomShareMessage, R.id.llBottomShareLink})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivBottomShareClose:
                dismiss();
                break;
            case R.id.llBottomShareWeChat:
                // With no share data, the click does nothing and the dialog stays open.
                if (mShareData != null) {
                    // Shares from the topmost activity reported by ActivityManage, not from this
                    // dialog's activity.
                    ShareHelper.shareWechat(ActivityManage.getInstance().getTopActivity(), mShareData, mShareList);
                    dismiss();
                }

                break;
            case R.id.llBottomShareWeChatCircle:
                if (mShareData != null) {
                    ShareHelper.shareImgWechatMoments(ActivityManage.getInstance().getTopActivity(), mShareData, mShareList);
                    dismiss();
                }
                break;
            case R.id.llBottomShareQrCode:
                // Creates a new card each time, built from mQRCodeUrl. It is shown over the host
                // activity, and this dialog stays open.
                shopQRCodeCardFragment = ShopQRCodeCardFragment.getInstance(mQRCodeUrl);
                shopQRCodeCardFragment.show(getActivity().getSupportFragmentManager());
                // Called after show, so the card cannot be closed by a touch outside it.
                shopQRCodeCardFragment.setCanceledOnTouchOutside(false);
                break;
        }
    }

    /**
     * Encodes the bitmap as PNG, a lossless format that ignores the quality value of 100. If
     * needRecycle is true, the bitmap is recycled after encoding and must not be drawn again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; any exception is only printed.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Passed to both share calls; all of its callbacks are empty.
     */
    private ShareListener mShareList = new ShareListener() {
        @Override
        public void onShareSuccess(Activity activity, SharePlatform platform) {

        }

        @Override
        public void onShareFailed(Activity activity, SharePlatform platform) {

        }

        @Override
        public void onShareCancel(Activity activity, SharePlatform platform) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; calling unbind a second time would throw.
        mUnbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial shows a toast and closes the dialog shortly after. An empty result array counts
        // as accepted.
        if (!acceptAllPermissions(permissions, grantResults)) {
            Toast.makeText(getContext(), "请先设置权限", Toast.LENGTH_SHORT).show();
            // Sends a message after 10 ms instead of dismissing directly; handleMessage performs
            // the dismiss.
            handler.sendEmptyMessageDelayed(0, 10);

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns false at the first result that is not granted. Example: {GRANTED, DENIED} returns
     * false, while an empty or null array returns true.
     */
    boolean acceptAllPermissions(String[] permissions, int[] grantResults) {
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
    public boolean handleMessage(Message msg) {
        // Any message closes the dialog, and returning true marks it as handled.
        dismiss();
        return true;
    }
}
