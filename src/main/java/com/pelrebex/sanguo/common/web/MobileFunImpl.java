/*
 * Exposes methods that JavaScript in the web fragment's pages can call to open native screens: a
 * product's material, a contribution's editor or the share panel. Each method hands its screen
 * work to runOnActivity, which posts it to the UI thread of the fragment's activity. runOnActivity
 * drops the work when the fragment has no activity.
 */
package com.pelrebex.sanguo.common.web;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.pelrebex.sanguo.app.promotion.EditContributionActivity;
import com.pelrebex.sanguo.common.share.CSharePlatformsFragment;
import com.pelrebex.sanguo.purchase_management.order.model.XiaoETongShareInfoBean;
import com.pelrebex.sanguo.purchase_management.product.view.ProductMaterialActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;

/**
 * The JavaScript bridge of CommonWebViewFragment's pages (window.WebAppJS, window.injectedObject):
 * the calls by which a page opens the app's own screens. Pages call it off the main thread.
 */
public class MobileFunImpl {
    private final CommonWebViewFragment mFragment;

    public MobileFunImpl(CommonWebViewFragment fragment) {
        mFragment = fragment;
    }

    /**
     * A goods page opens the product material of its goods; the title bar's button of the goods
     * page opens it again.
     */
    @JavascriptInterface
    public void openProductMaterial(String goodsId) {
        // Stored in the fragment's static field before posting, so it is set even when no activity
        // is present and is overwritten by each later call.
        CommonWebViewFragment.goodsId = goodsId;
        runOnActivity(activity -> ProductMaterialActivity.starter(activity, goodsId));
    }

    /**
     * A contribution page opens the editing of the contribution.
     */
    @JavascriptInterface
    public void editContribution(String id) {
        // The id goes under "keyId", the same string as CommonWebViewActivity.KEY_ID, together
        // with a "failed" extra.
        runOnActivity(activity -> activity.startActivity(new Intent(activity, EditContributionActivity.class)
                .putExtra("keyId", id)
                .putExtra("failed", "failed")));
    }

    /**
     * A page shares itself: a JSON object with share_link, share_title, share_content and
     * share_image, offered in the share panel.
     */
    @JavascriptInterface
    public void share(String json) {
        // The JSON is parsed on the calling thread, so only showing the panel waits for the main
        // thread.
        XiaoETongShareInfoBean info = JsonUtil.getBean(json, XiaoETongShareInfoBean.class);
        runOnActivity(activity -> CSharePlatformsFragment.newInstance(info.getShareTitle(), info.getShareContent(),
                info.getShareImage(), info.getShareLink(), false, null)
                .show(activity.getSupportFragmentManager()));
    }

    /**
     * Runs the action on the main thread of the fragment's activity, while it has one.
     */
    private void runOnActivity(Action action) {
        // The activity is read at call time, so a call from a page whose fragment is detached does
        // nothing.
        FragmentActivity activity = mFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> action.run(activity));
        }
    }

    /**
     * Hands the action the activity already looked up, so the lambdas need not call getActivity
     * again on the main thread.
     */
    private interface Action {
        void run(FragmentActivity activity);
    }
}
