/*
 * Keeps the four share fields in the arguments bundle built by shareArguments, so subclasses such
 * as ShareOneDialog can supply their own values under the same keys. onCreateView wires the
 * WeChat, Moments and cancel rows to one onClick. That onClick builds a ShareData from the
 * arguments, hands it to ShareHelper with a listener that toasts the outcome, and closes the
 * sheet.
 */
package com.pelrebex.sanguo.personal.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrirex.youmengsharelib.ShareData;
import com.pelrirex.youmengsharelib.ShareHelper;
import com.pelrirex.youmengsharelib.ShareListener;
import com.pelrirex.youmengsharelib.SharePlatform;

/**
 * Bottom sheet that shares one web page (title, description, picture, address) to WeChat friends
 * or WeChat Moments.
 */
public class ShareTwoDialog extends BottomDialogFragment implements View.OnClickListener {

    /**
     * Protected so that subclasses building their own arguments use the same keys that
     * getShareData reads.
     */
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_CONTENT = "content";
    protected static final String KEY_IMAGE_URL = "imageUrl";
    protected static final String KEY_TARGET_URL = "targetUrl";

    public static ShareTwoDialog newInstance(String title, String content, String imageUrl, String targetUrl) {
        ShareTwoDialog dialog = new ShareTwoDialog();
        dialog.setArguments(shareArguments(title, content, imageUrl, targetUrl));
        return dialog;
    }

    /**
     * Static so that newInstance methods can build the bundle before any instance exists; any of
     * the four values may be null.
     */
    protected static Bundle shareArguments(String title, String content, String imageUrl, String targetUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_IMAGE_URL, imageUrl);
        bundle.putString(KEY_TARGET_URL, targetUrl);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        view.findViewById(R.id.llShareDialogWechat).setOnClickListener(this);
        view.findViewById(R.id.llShareDialogMoments).setOnClickListener(this);
        view.findViewById(R.id.tvShareDialogCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Activity activity = getActivity();
        // With no attached activity no share starts, and the tap only closes the sheet.
        if (id == R.id.llShareDialogWechat && activity != null) {
            ShareHelper.shareWechat(activity, getShareData(), mShareListener);
        } else if (id == R.id.llShareDialogMoments && activity != null) {
            ShareHelper.shareWechatMoments(activity, getShareData(), mShareListener);
        }
        // Every tap closes the sheet, cancel included; success, failure or cancellation is
        // reported through mShareListener, not here.
        dismiss();
    }

    private ShareData getShareData() {
        // Missing arguments give a ShareData of four null strings instead of a crash.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        return new ShareData(args.getString(KEY_TITLE), args.getString(KEY_CONTENT),
                args.getString(KEY_IMAGE_URL), args.getString(KEY_TARGET_URL));
    }

    /**
     * Created with the fragment and passed to every share call; it only shows a toast for each
     * outcome and touches none of the dialog's views.
     */
    private final ShareListener mShareListener = new ShareListener() {
        @Override
        public void onShareSuccess(Activity activity, SharePlatform platform) {
            ToastUtils.toastShort("分享成功");
        }

        @Override
        public void onShareFailed(Activity activity, SharePlatform platform) {
            ToastUtils.toastShort("分享失败");
        }

        @Override
        public void onShareCancel(Activity activity, SharePlatform platform) {
            ToastUtils.toastShort("取消分享");
        }
    };
}
