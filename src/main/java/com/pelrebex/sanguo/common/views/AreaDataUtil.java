/*
 * Reads area names for a three-level picker from CityDataSource, one level per call. Each result
 * is copied into a new ArrayList, so callers can change the returned list without touching the
 * data source's own lists.
 */
package com.pelrebex.sanguo.common.views;

import android.content.Context;

import com.briraria.android.framework.citypicker.CityDataSource;

import java.util.ArrayList;

/**
 * Province, city and county names for the city picker, from the framework's area data. As there,
 * the cities of a province are known once the provinces were read, and the counties of a city
 * once the cities of its province were read.
 */
public class AreaDataUtil {
    private final CityDataSource mDataSource;

    public AreaDataUtil(Context context) {
        // One data source is built per instance and shared by the three getters.
        mDataSource = new CityDataSource(context);
    }

    public ArrayList<String> getProvince() {
        return new ArrayList<>(mDataSource.getProvinceNameList());
    }

    public ArrayList<String> getCityList(String provinceName) {
        return new ArrayList<>(mDataSource.getCityNameList(provinceName));
    }

    public ArrayList<String> getCountyList(String cityName) {
        return new ArrayList<>(mDataSource.getCountyNameList(cityName));
    }
}
