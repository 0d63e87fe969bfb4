/*
 * Requests one location fix from the AMap SDK. singleLocation stores the listener, then builds a
 * client on the application context and starts it. The client's options are one-shot, GPS-first
 * and high-accuracy, and also ask for an address. The fix arrives through the listener. onDestroy
 * releases the client and clears the field, and does nothing when no client exists.
 */
package com.pelrebex.sanguo.personal.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelrebex.sanguo.app.MyApplication;

/**
 * 定位工具 class
 *
 */
public class AmapLocation {


    private AMapLocationClient locationClient = null;

    AMapLocationListener locationListener;
    /**
     * 获取单次定位后的地址信息
     *
     * @param locationListener
     */
    public void singleLocation(AMapLocationListener locationListener) {
        this.locationListener = locationListener;
        // initLocation must run first, because it creates the client that startLocation is called
        // on; each call puts a new client in the field.
        initLocation();
        locationClient.startLocation();
    }

    /**
     * 初始化定位服务
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(MyApplication.getAppContext());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     *
     * @return
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        // The value is in milliseconds, so requests time out after 3 seconds.
        mOption.setHttpTimeOut(3000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(true); //可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        return mOption;
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
