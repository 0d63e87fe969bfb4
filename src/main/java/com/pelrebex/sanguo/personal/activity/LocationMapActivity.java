/*
 * Shows an address on a map. start passes the address text as an intent extra, and onCreate reads
 * it back, takes the AMap from the layout's map fragment and sends an asynchronous geocode query.
 * When the callback arrives, the first matching point is centred at zoom 15 and marked; otherwise
 * a short toast reports that nothing was found. The callback draws on the aMap field set in
 * onCreate, so the map must be fetched before geoInit sends the query.
 */
package com.pelrebex.sanguo.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

/**
 * 标题 : LocationMapActivity 位置地图<br>
 * 功能 : 类的作用是实现位置显示到地图上<br>
 */
public class LocationMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener
{
    private AMap aMap;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.act_map_location, null);

        return contentView;
    }

    /**
     * The location string is stored under the same extra key that onCreate reads, so the two must
     * change together.
     */
    public static void start(Activity activity, String location)
    {
        Intent intent = new Intent(activity, LocationMapActivity.class);
        intent.putExtra("com.pelrebex.sanguo.personal.one", location);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("活动地点");
        Intent intent = getIntent();

        String address = intent.getStringExtra("com.pelrebex.sanguo.personal.one");

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        aMap = mapFragment.getMap();
        geoInit(address);
    }

    /**
     * 初始化地理编码查询
     */
    private void geoInit(String address)
    {
        // The listener is set before the query is sent so that the asynchronous result reaches
        // onGeocodeSearched on this activity.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // name 表示地址，currentCity 表示查询城市，
        GeocodeQuery query = new GeocodeQuery(address, "");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * geoInit only requests forward geocoding, so this reverse-geocode callback has nothing to do.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode)
    {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode)
    {
        // 1000 表示查询成功
        if (rCode == 1000)
        {
            // A success code can still come with a null result or an empty address list, so both
            // are checked before index 0 is read.
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0)
            {
                //geoAddress 为查询得到的第一个地址
                GeocodeAddress geoAddress = result.getGeocodeAddressList().get(0);

                LatLonPoint latLonPoint = geoAddress.getLatLonPoint();
                // The service's LatLonPoint is converted to the map's LatLng type, keeping
                // latitude first and longitude second.
                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());

                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                aMap.addMarker(new MarkerOptions().position(latLng).snippet(geoAddress.getFormatAddress()));

            }
            else
            {
                ToastUtils.toastShort("没有搜索到");
            }
        }
        else
        {
            // Every code other than 1000 lands here and is shown after the message text.
            ToastUtils.toastShort("没有搜索到 错误码" + rCode);
        }
    }
}
