/*
 * A dialog fragment that shows the share layout and keeps the ShareData it was built with. In
 * onCreateView it stores a soft reference to the application context. A Umeng post listener later
 * reads that reference to turn the status code from a finished share into a toast. The listener
 * relies on onCreateView having run first, because it dereferences mAppRef without a null check.
 */
package com.pelrebex.sanguo.common.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelrirex.youmengsharelib.ShareData;
import com.pelrebex.sanguo.R;
import com.briraria.android.frameworkbase.dialog.IOSAlertDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.lang.ref.SoftReference;

public class SharePlatformsFragment extends IOSAlertDialogFragment {

    private ShareData mShareInfo;
    /**
     * Set in onCreateView and cleared after the first non-SMS result, so it serves exactly one
     * toast.
     */
    private SoftReference<Context> mAppRef;


    public SharePlatformsFragment() {
    }

    /**
     * When Android recreates the fragment it calls the no-argument constructor, which leaves
     * mShareInfo null; the lint check is suppressed for this overload.
     */
    @SuppressLint("ValidFragment")
    public SharePlatformsFragment(ShareData info) {
        this.mShareInfo = info;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_share_demo, container, false);

        // The application context is kept instead of the activity, so a toast can still be shown
        // after the dialog's activity goes away; getActivity must be non-null at this point.
        mAppRef = new SoftReference<Context>(getActivity().getApplicationContext());

        return rootView;
    }


    private SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            // SMS completions show no toast and leave the reference in place for a later result.
            if (platform != SHARE_MEDIA.SMS) {
                Context context = mAppRef.get();
                if (null != context) {
                    // 200 counts as success and 40000 as cancelled; any other code, for example
                    // 500, falls through to the failure toast.
                    if (stCode == 200) {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    } else if (stCode == 40000) {
                        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // After clearing, later completions get null from get() and show nothing.
                mAppRef.clear();
            }
        }

    };
}
