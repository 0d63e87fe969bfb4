/*
 * Loads the province tree from the fwb_province_list.json asset once, in the constructor, and
 * answers name lookups for the picker wheels. City and county lookups use two name-keyed caches
 * that are filled lazily. getProvinceNameList fills the province-to-cities map, and
 * getCityNameList fills the city-to-counties map. A level therefore returns names only after the
 * level above it has been listed. findIds walks the full tree to turn selected names back into
 * ids.
 */
package com.briraria.android.framework.citypicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.SLog;
import com.briraria.android.frameworkbase.utils.io.AssetsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityDataSource {
    private static final String FILE_NAME = "fwb_province_list.json";

    /**
     * The full parsed tree; findIds reads it directly instead of going through the caches.
     */
    private final List<Province> provinceList;
    /**
     * Built on the first call and then returned as the same list object, so every caller shares
     * it.
     */
    List<String> provinceNameList;

    /**
     * Keyed by name, so if two provinces share a name, the one listed later overwrites the earlier
     * entry.
     */
    HashMap<String, List<Province.City>> mCacheCityMap = new HashMap<>();
    /**
     * City names are shared across all provinces, so a later city with an existing name replaces
     * the earlier city's county list.
     */
    HashMap<String, List<Province.Country>> mCacheCountyMap = new HashMap<>();

    public CityDataSource(Context context) {
        // The timestamps only measure how long the asset read takes, for logging.
        long costTime = System.currentTimeMillis();
        SLog.e("devlog", "time --> " + costTime);
        String provinceListString = AssetsUtil.getStringFromAssets(context, FILE_NAME);
        SLog.e("devlog", "cost time --> " + (System.currentTimeMillis() - costTime));
        provinceList = GsonUtils.string2ObjecetList(provinceListString, Province[].class);
    }

    public List<String> getProvinceNameList() {

        if (provinceNameList != null) {
            return provinceNameList;
        }
        provinceNameList = new ArrayList<>();
        for (Province province : provinceList) {
            provinceNameList.add(province.name);
            // Side effect: this fills the cache that getCityNameList depends on.
            mCacheCityMap.put(province.name, province.cityList);
        }
        return provinceNameList;
    }


    public List<String> getCityNameList(String provinceName) {
        List<String> cityList = new ArrayList<>();

        // A province name that is unknown or not yet cached gives an empty list and a warning.
        List<Province.City> city = (List<Province.City>) mCacheCityMap.get(provinceName);
        if (city != null && city.size() > 0) {
            for (Province.City city1 : city) {
                cityList.add(city1.name);
                // Because the county cache is filled here, counties can be found only for cities
                // of provinces already listed.
                mCacheCountyMap.put(city1.name, city1.countryList);
            }
        } else {
            Log.w("city", "getCityNameList 选中的省份没有城市信息");
        }
        return cityList;
    }

    public List<String> getCountyNameList(String cityName) {
        ArrayList<String> countyList = new ArrayList<>();
        try {
            // A city not yet cached gives an empty list. Any exception is logged, and the names
            // collected before it are returned.
            if (mCacheCountyMap.get(cityName) != null) {
                for (Province.Country country : mCacheCountyMap.get(cityName)) {
                    countyList.add(country.name);
                }
            }
        } catch (Exception e) {
            SLog.e("devlog", "cityName = " + cityName + "e " + e.getStackTrace());
            e.printStackTrace();
        }
        return countyList;
    }

    /**
     * Writes results into caller-supplied objects and matches with TextUtils.equals. A null or
     * empty city or county name skips that level. Every matching entry is visited without
     * breaking, so with duplicate names the last match's values remain.
     */
    public void findIds(String provinceName, Province ids,
                        String cityName, Province.City cityId,
                        String countyName, Province.Country countryId) {
        for (Province province : provinceList) {
            if (TextUtils.equals(province.name, provinceName)) {
                ids.id = province.id;
                ids.name = province.name;
                if (!TextUtils.isEmpty(cityName)) {
                    for (Province.City city : province.cityList) {
                        if (TextUtils.equals(city.name, cityName)) {
                            cityId.id = city.id;
                            cityId.name = city.name;
                            if (!TextUtils.isEmpty(countyName)) {
                                for (Province.Country country : city.countryList) {
                                    if (TextUtils.equals(country.name, countyName))
                                    {
                                        countryId.id = country.id;
                                        countryId.name = country.name;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
