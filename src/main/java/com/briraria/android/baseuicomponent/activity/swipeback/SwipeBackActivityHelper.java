/*
 * Wires SwipeBackLayout into an Activity in two steps that follow its lifecycle. onActivityCreate
 * makes the window background transparent and creates the layout. onPostCreate, which must come
 * after it, moves the already built content under that layout.
 */
package com.briraria.android.baseuicomponent.activity.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * 侧滑退出助手: onActivityCreate中把窗口背景设为透明(侧滑时露出下层页面),
 * onPostCreate中把SwipeBackLayout插入到DecorView和页面内容之间。
 */
public class SwipeBackActivityHelper {
    private Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    /**
     * Searches only inside the swipe layout, which holds the moved content. It returns null before
     * onActivityCreate.
     */
    public View findViewById(int id) {
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }
}
