package com.briraria.android.baseuicomponent.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.R;
import com.briraria.android.baseuicomponent.activity.swipeback.SwipeBackActivityHelper;
import com.briraria.android.baseuicomponent.activity.swipeback.SwipeBackable;
import com.briraria.android.baseuicomponent.view.CenterToolbar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Base screen: registers itself with ActivityManage, fixes portrait orientation, installs a
 * CenterToolbar and reports page views to MobclickAgent.
 */
public abstract class BaseActivity extends StateActivity implements SwipeBackable {
    protected boolean isStartTarget = false;
    TextView tvPrompt;
    private Unbinder unbinder;
    private SwipeBackActivityHelper mSwipeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before binding, so a queued target activity is started even if this one never
        // finishes setting up; isStartTarget tells subclasses this happened.
        startTargetActivity();
        unbinder = ButterKnife.bind(this);
        ActivityManage.getInstance().addActivity(this);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The toolbar must exist before setTitle, which writes to it.
        setCustomToolbar(new CenterToolbar(this));
        getCustomToolbar().setTitle(getTitle());
        initTitleBar();
        initDataView();
        loadListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.getInstance().removeActivity(this);
        unbinder.unbind();
    }

    /**
     * Keeps the window title and the custom toolbar title in step.
     */
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getCustomToolbar().setTitle(title);
    }

    public void setTitle(int titleId) {
        super.setTitle(titleId);
        getCustomToolbar().setTitle(titleId);
    }

    @Override
    public CenterToolbar getCustomToolbar() {
        return (CenterToolbar)super.getCustomToolbar();
    }

    public ImageButton enableBackButton() {
       return getCustomToolbar().enableBackButton();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * The swipe helper only exists if setSwipeBackEnable(true) was called earlier, typically
     * before this callback.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mSwipeHelper != null) {
            mSwipeHelper.onPostCreate();
        }
    }

    /**
     * Falls back to the swipe helper's views when the normal layout has no view with this id.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        if (v == null && mSwipeHelper != null) {
            return (T) mSwipeHelper.findViewById(id);
        }
        return v;
    }

    /**
     * Passing false leaves an existing helper in place; it does not disable swipe-back.
     */
    @Override
    public void setSwipeBackEnable(boolean enable) {
        if (enable) {
            mSwipeHelper = new SwipeBackActivityHelper(this);
            mSwipeHelper.onActivityCreate();
        }
    }

    /**
     * The reload button only restarts loading when this activity implements ILoadable.
     */
    @Override
    public View createEmptyInvalidNetView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.default_empty_invalid_net, null, false);
        view.findViewById(R.id.btnReload111).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.this instanceof ILoadable) {
                    ((ILoadable) BaseActivity.this).startLoading();
                }
            }
        });
        return view;
    }

    /**
     * Takes the first queued class, starts it and removes it from the queue, so each queued class
     * launches once.
     */
    public void startTargetActivity() {
        if (ActivityManage.getInstance().getStartActivity().size() > 0) {
            isStartTarget = true;
            start(ActivityManage.getInstance().getStartActivityItem(0));
            ActivityManage.getInstance().getStartActivity().remove(0);
        } else {
            isStartTarget = false;
        }
    }

    /**
     * Masks requestCode to its low 16 bits, then hands the result to the fragment and,
     * recursively, to every non-null child fragment.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        requestCode &= 0xffff;
        fragment.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * A touch listener returning true consumes events, so a non-cancelable refreshing view blocks
     * touches to views below it.
     */
    public void setRefreshingCancelable(final boolean cancelable) {
        getEmptyRefreshingView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !cancelable;
            }
        });
    }

    protected <V extends View> V findView(int id) {
        return (V) getDataView().findViewById(id);
    }

    /**
     * 重写后定义自己的empty view
     */
    @Override
    public View createEmptyView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.default_empty, null, false);
        tvPrompt = (TextView) view.findViewById(R.id.tvPrompt);
        return view;
    }

    /**
     * tvPrompt is only set once createEmptyView has run; calling this earlier throws a
     * NullPointerException.
     */
    public void setEmptyPrompt(String err) {
        tvPrompt.setText(err);
    }

    public void start(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void start(String key, String value, Class clazz) {
        startActivity(new Intent(this, clazz)
                .putExtra(key, value));
    }

    public void start(String key, boolean value, Class clazz) {
        startActivity(new Intent(this, clazz)
                .putExtra(key, value));
    }

    public void start(String key, int value, Class clazz) {
        startActivity(new Intent(this, clazz)
                .putExtra(key, value));
    }

    public void start(String key, Bundle value, Class clazz) {
        startActivity(new Intent(this, clazz)
                .putExtra(key, value));
    }

    /**
     * true shows the refreshing empty state; false shows the data view.
     */
    public void showLoading(boolean refreshing) {
        if (refreshing) setState(CompState.EMPTY_REFRESHING);
        else setState(CompState.DATA);
    }


    protected void initTitleBar() {

    }

    protected void loadListener() {

    }

    protected void initDataView() {

    }

}
