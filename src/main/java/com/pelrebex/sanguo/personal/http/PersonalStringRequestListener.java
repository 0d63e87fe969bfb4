/*
 * Base callback for requests whose raw response text PersonalStringResponseParser passes through
 * unchanged. The framework's onSuccess and onFailure hide the progress view, then forward to the
 * subclass hooks onSuccesss(T) and onFailure(int, String). Before that, onDeliverFailureResponse
 * turns a failed delivery into either one of the negative codes below or a server-supplied status
 * and message. It then calls the framework onFailure.
 */
package com.pelrebex.sanguo.personal.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.briraria.android.framework.httprequest.HttpRequest;
import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PersonalStringRequestListener<T> extends RequestListener<T> {

    public static final int ERR_CODE_INVALID_NET = -1;
    public static final int ERR_CODE_PARSE = -2;
    /**
     * -1 doubles as the incoming statusCode that onDeliverFailureResponse reads as a network
     * failure.
     */
    public static final int ERR_CODE_INTERNAL_SERVER = -3;


    private static final String ERR_STR_INVALID_NET = "网络不可用，请检查网络";
    private static final String ERR_STR_PARSE = "数据解析异常";
    private static final String ERR_STR_INTERNAL_SERVER = "未知错误";


    private static final String INTERNAL_SERVER_ERROR = "REST/INTERNAL_SERVER_ERROR";
    public PersonalStringRequestListener(){
        //处理raw data
        super(new PersonalStringResponseParser());


        //默认开启进度条显示
        enableProgress(true);
    }

    boolean isProgressEnable = false;
    /**
     * Only records the flag; the constructor turns it on at construction.
     */
    public void enableProgress(boolean enable){
        if (isProgressEnable != enable){
            isProgressEnable = enable;
        }
    }

    /**
     * 显示progress 界面
     *
     * @param context 建议调用 getTopActivity()
     */
    public void showProgress(Context context){
    }

    /**
     * 隐藏progress 界面
     */
    public void hideProgress(){
    }

    /**
     * 请求开始时调用，context 不是 AppCompatActivity 时输出日志
     * @param context
     * @param method
     */
    @Override
    public void onStart(Context context, String method) {
        if (!(context instanceof AppCompatActivity)){
            HttpRequest.log("onStart(): 没有调用刷新dialog");
        }
    }




    @Override
    public void onSuccess(T resp) {
        hideProgress();

        onSuccesss(resp);
    }


    @Override
    public void onFailure(Throwable tr, int statusCode, String responseString) {
        hideProgress();

        onFailure(statusCode,responseString);

    }

    /**
     * 基类进行了过滤，子类对错误的接收
     */
    public abstract void onSuccesss(T resp);

    public abstract void onFailure(int code,String msg);

    @Override
    public void onDeliverFailureResponse(Throwable tr, int statusCode, String raw) {

        // Starts from the parse error, so any path that sets nothing else reports it.
        int outCode = ERR_CODE_PARSE;
        String outMsg = ERR_STR_PARSE;
        // A network failure is recognised only when the status is -1 and there is no body; a -1
        // that comes with a body is parsed like any other.
        if (statusCode == ERR_CODE_INVALID_NET && TextUtils.isEmpty(raw)){
            outCode = ERR_CODE_INVALID_NET;
            outMsg = ERR_STR_INVALID_NET;
        }else{//其他的情况一律以raw为解析对象
            try {
                JSONObject json = new JSONObject(raw);
                String code = json.optString("code");
                String msg = json.optString("msg");

                // Both fields must be present and non-empty; optString gives "" for a missing key.
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(msg)){
                    outCode = ERR_CODE_PARSE;
                    outMsg = ERR_STR_PARSE;
                    Log.w("Http", "解析异常， error code 或者 error message 为空");
                }else{
                    //code 别无用处，主要用于与其他错误区分
                    if (INTERNAL_SERVER_ERROR.equals(code)){
                        // Only this code passes the server status and msg through. For example,
                        // status 500 with {"code":"REST/INTERNAL_SERVER_ERROR","msg":"timeout"}
                        // yields (500, "timeout"), while any other non-empty code becomes (-3,
                        // ERR_STR_INTERNAL_SERVER).
                        outCode = statusCode;
                        outMsg = msg;
                    }else{
                        Log.w("Http", "未知错误：" + msg);
                        outCode = ERR_CODE_INTERNAL_SERVER;
                        outMsg = ERR_STR_INTERNAL_SERVER;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.w("Http", "解析异常， 服务器返回的数据非json格式");
                outCode = ERR_CODE_PARSE;
                outMsg = ERR_STR_PARSE;
            }
        }

        // Goes to the three-argument onFailure above, which hides progress before calling the
        // subclass's onFailure(int, String).
        onFailure(tr,outCode,outMsg);
    }
}
