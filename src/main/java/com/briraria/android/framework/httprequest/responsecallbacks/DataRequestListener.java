/*
 * Wraps the request callbacks with an optional progress dialog: onStart shows a ProgressFragment
 * when the context is an AppCompatActivity, and onSuccess and onFailure hide it. The dialog stays
 * off until enableProgress(true) is called after construction, because both constructors switch it
 * off. onDeliverFailureResponse supplies a readable message for network failures and then hands
 * off to onFailure.
 */
package com.briraria.android.framework.httprequest.responsecallbacks;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.framework.httprequest.ResponseParser;
import com.briraria.android.frameworkbase.dialog.ProgressFragment;
import com.briraria.android.frameworkbase.utils.SLog;

/**
 * 主请求结果监听类
 */
public abstract class DataRequestListener<T> extends RequestListener<T> {

	public static final int ERR_CODE_INTERNAL_SERVER = -3;
    public static final int ERR_CODE_PARSE = -2;
	public static final int ERR_CODE_INVALID_NET = -1;

	private static final String ERR_STR_INTERNAL_SERVER = "未知错误";
    private static final String ERR_STR_PARSE = "数据解析异常";
	private static final String ERR_STR_INVALID_NET = "网络不可用，请检查网络";

	private static final String INTERNAL_SERVER_ERROR = "REST/INTERNAL_SERVER_ERROR";

    /**
     * 默认不显示刷新提示框
     */
	boolean isProgressEnable=false;
    /**
     * Created for the first shown request and reused after that; it is shown again only when it is
     * not already visible.
     */
    ProgressFragment progressFragment;

    /**
     * The class is wrapped in a ResponseParser, which the base class keeps as this listener's data
     * parser.
     */
    public DataRequestListener(Class cls) {
        super(new ResponseParser(cls));
        enableProgress(false);
    }

    public DataRequestListener(IResponseDataParser dataParser) {
        super(dataParser);
        enableProgress(false);
    }

    public void enableProgress(boolean isEnable) {
        if (isProgressEnable != isEnable) isProgressEnable = isEnable;
    }

    @Override
    public void onStart(Context cxt, String url) {
        // A plain Context has no support fragment manager to host the dialog, so any other context
        // type only writes a log line.
        if (cxt instanceof AppCompatActivity) {
            showProgress(cxt);
        } else {
            SLog.e(HttpRequest.TAG, "onStart(): 没有调用刷新dialog");
        }
    }

    /**
     * Subclasses that override onSuccess or onFailure must call super, or a shown dialog is never
     * dismissed.
     */
    @Override
    public void onSuccess(T t) {
        hideProgress();
    }

    @Override
    public void onFailure(Throwable throwable, int code, String msg) {
        hideProgress();
    }

    /**
     * 显示刷新提示框
     * @param cxt
     */
    public void showProgress(Context cxt) {
        if (!isProgressEnable) return;
        // The cast depends on the instanceof check in onStart; a direct caller passing another
        // context type gets a ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) cxt;
        if (progressFragment == null) {
            progressFragment = new ProgressFragment();
            progressFragment.show(activity.getSupportFragmentManager());
        } else {
            if (!progressFragment.isVisible()){
                progressFragment.show(activity.getSupportFragmentManager());
            }
        }
    }

    /**
     * 隐藏刷新提示框
     */
    public void hideProgress() {
        if (!isProgressEnable) return;
        if (progressFragment != null) {
            if (progressFragment.isVisible()) {
                // Dismissing with state loss allowed avoids an IllegalStateException when the
                // response arrives after the activity has saved its state.
                progressFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * http request交付的数据失败回调。
     * @param cause
     * @param code         错误码
     * @param msg
     */
    @Override
	public void onDeliverFailureResponse(Throwable cause, int code, String msg) {
		// VolleyHttp passes -1 with an empty message when an error had no HTTP response, such as a
		// timeout, so the user sees the network-unavailable text; a -1 that comes with a non-empty
		// message keeps that message.
		if (code == ERR_CODE_INVALID_NET && TextUtils.isEmpty(msg)) { // 网络异常
			code = ERR_CODE_INVALID_NET;
			msg = ERR_STR_INVALID_NET;
		}

        onFailure(cause, code, msg);
	}

}
