/*
 * Defines the callback contract for one HTTP request. It holds the response data parser that the
 * HTTP layer feeds each body to, and it declares the start, success and failure callbacks that
 * layer invokes. The three error hooks do nothing by default, so subclasses override only the ones
 * they need.
 */
package com.briraria.android.framework.httprequest.responsecallbacks;

import android.content.Context;

import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.framework.httprequest.ResponseParser;

/**
 * 请求结果监听类<p/>
 *
 * 数据解析方式采用：
 * 1、指定实体类，由网络库自动解析
 * 2、新建类继承IResponseDataParser接口自定义解析JSON
 *
 */
public abstract class RequestListener<T> {

    private IResponseDataParser<T> mDataParser;

    public RequestListener(IResponseDataParser dataParser) {
        mDataParser = dataParser;
    }

    /**
     * 初始化，使用默认的ResponseParser解析指定的实体类
     *
     * @param cls
     */
    @Deprecated
    public RequestListener(Class<T> cls) {
        mDataParser = new ResponseParser<T>(cls);
    }

    public abstract void onStart(Context cxt, String url);

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable cause, int code, String msg);

    public abstract void onDeliverFailureResponse(Throwable cause, int code, String msg);

    public void onServiceError(int errorNo) {
    }

    public void onDataParseError(Exception e) {
    }

    public void onNetworkError() {
    }

    /**
     * 获取数据解析实例, 方便获取解析中的更多信息
     */
    public IResponseDataParser<T> getResponseDataParser() {
        // VolleyHttp reads the parser here to parse each body, and list listeners ask it whether
        // more pages remain.
        return mDataParser;
    }
}
