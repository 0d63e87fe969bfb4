/*
 * A bottom dialog with three linked wheels for province, city and county, filled from a
 * CityDataSource created in onCreateView. When the province wheel stops, the city wheel is
 * reloaded; when the city wheel stops, the county wheel is reloaded. A level with no entries gets
 * a single blank placeholder. The confirm button turns the three selected names back into id/name
 * objects through findIds, hands them to the listener, and dismisses the dialog.
 */
package com.briraria.android.framework.citypicker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briraria.android.framework.R;
import com.briraria.android.frameworkbase.customviews.WheelView;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市的弹窗
 */
public class ChooseCityDialogFragment extends BottomDialogFragment implements View.OnClickListener {

    /**
     * Receives the picked items; any level whose name found no match keeps a null id and name.
     */
    public interface OnCitySelectedListener {
        void onSelected(Province province, Province.City city, Province.Country country);
    }

    private WheelView mWheelViewProvince;
    private WheelView mWheelViewCity;
    private WheelView mWheelViewCountry;

    private CityDataSource mCityDataSource;
    private OnCitySelectedListener mOnCitySelectedListener;

    /**
     * An index of -1 means the user has not yet stopped that wheel.
     */
    private int mCurrProvinceIndex = -1;
    private int mCurrCityIndex = -1;
    private int mCurrCountryIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_choose_city_dialog, container);
        // A new data source, which reads and parses the JSON asset, is built each time the view is
        // created.
        mCityDataSource = new CityDataSource(getContext());

        ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.btn_enter)).setOnClickListener(this);

        mWheelViewProvince = (WheelView) view.findViewById(R.id.wvProvince);
        mWheelViewCity = (WheelView) view.findViewById(R.id.wvCity);
        mWheelViewCountry = (WheelView) view.findViewById(R.id.wvCounty);
        if (mWheelViewCountry.getListSize() == 0) {
            mWheelViewCountry.setEnable(false);
        } else {
            mWheelViewCountry.setEnable(true);
        }
        mWheelViewCountry.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Ignores stops on an empty county wheel and on the blank placeholder entry.
                if (mWheelViewCountry.getListSize() == 0) return;
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Stopping again on the same county index is skipped.
                if (mCurrCountryIndex != id) {
                    mCurrCountryIndex = id;
                    String countryName = mWheelViewCountry.getData().get(mCurrCountryIndex);
                    if (TextUtils.isEmpty(countryName)) return;

                    int maxIndex = Integer.valueOf(mWheelViewCountry.getListSize());
                    if (id > maxIndex) {
                        mWheelViewCountry.setDefault(maxIndex - 1);
                    }


                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        mWheelViewCity.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Unlike the other two wheels, there is no same-index check, so every stop reloads
                // the counties.
                mCurrCityIndex = id;
                String citySelect = mWheelViewCity.getData().get(id);
                // Returns counties only if getCityNameList has already cached this city; otherwise
                // the list is empty.
                List<String> countryNameLists = mCityDataSource.getCountyNameList(citySelect);
                if (countryNameLists.size() > 0) {
                    mWheelViewCountry.setData(countryNameLists);
                    mWheelViewCountry.setDefault(0);
                    mWheelViewCountry.setEnable(true);
                } else {
                    // The list is a fresh one from getCountyNameList, so adding the blank entry
                    // leaves the data source's cache untouched. The wheel is then disabled.
                    countryNameLists.add("");
                    mWheelViewCountry.setData(countryNameLists);
                    mWheelViewCountry.setEnable(false);
                    mWheelViewCountry.setDefault(0);
                }

            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        mWheelViewProvince.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (mCurrProvinceIndex != id) {
                    mCurrProvinceIndex = id;
                    String provinceName = mWheelViewProvince.getData().get(mCurrProvinceIndex);
                    // Besides returning the names, this call caches each city's county list, which
                    // the city listener needs later.
                    List<String> cityNameList = mCityDataSource.getCityNameList(provinceName);
                    // If the province has no cities, the city and county wheels get a single
                    // blank entry each.
                    if (cityNameList.size() == 0) {
                        List<String> blankCityList = new ArrayList<>();
                        blankCityList.add("");
                        mWheelViewCity.setData(blankCityList);
                        mWheelViewCity.setDefault(0);
                        List<String> blankCountryList = new ArrayList<>();
                        blankCountryList.add("");
                        mWheelViewCountry.setData(blankCountryList);
                        mWheelViewCountry.setEnable(false);
                        mWheelViewCountry.setDefault(0);
                        return;
                    }
                    mWheelViewCity.setData(cityNameList);
                    // Preselects the second city when there are two or more, and the first
                    // otherwise.
                    if (cityNameList.size() > 1) {
                        mWheelViewCity.setDefault(1);
                    } else {

                        mWheelViewCity.setDefault(0);
                    }


                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // getProvinceNameList must run first, because it fills the province-to-cities cache that
        // getCityNameList reads.
        mWheelViewProvince.setData(mCityDataSource.getProvinceNameList());
        mWheelViewProvince.setDefault(0);


        String provinceName = mCityDataSource.getProvinceNameList().get(0);
        mWheelViewCity.setData(mCityDataSource.getCityNameList(provinceName));
        // The initial selection is the second city, so the first province must have at least two
        // cities for cityNameList.get(1) below.
        mWheelViewCity.setDefault(1);

        // Builds the same city list a second time; this call also re-caches the county lists.
        List<String> cityNameList = mCityDataSource.getCityNameList(provinceName);
        mWheelViewCountry.setData(mCityDataSource.getCountyNameList(cityNameList.get(1)));
        mWheelViewCountry.setDefault(0);


        // Tapping outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);

        return view;
    }

    /**
     * Returns null before onCreateView has created the wheels; the other two getters behave the
     * same way.
     */
    public String getSelectedProvinceName() {
        if (mWheelViewProvince != null) {
            return mWheelViewProvince.getSelectedText();
        }
        return null;
    }

    public String getSelectedCountryName() {
        if (mWheelViewCountry != null) {
            return mWheelViewCountry.getSelectedText();
        }
        return null;
    }

    public String getSelectedCityName() {
        if (mWheelViewCity != null) {
            return mWheelViewCity.getSelectedText();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_enter) {
            Province selectedProvince = new Province();
            Province.City selectedCity = new Province.City();
            Province.Country selectedCounty = new Province.Country();
            // findIds fills the three new objects in place; a name that is not found leaves that
            // object's fields null.
            mCityDataSource.findIds(getSelectedProvinceName(), selectedProvince,
                    getSelectedCityName(), selectedCity,
                    getSelectedCountryName(), selectedCounty);
            // setOnCitySelectedListener must have been called before the confirm button is
            // pressed.
            mOnCitySelectedListener.onSelected(selectedProvince,selectedCity,selectedCounty);
            dismiss();
        }
    }

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.mOnCitySelectedListener = onCitySelectedListener;
    }
}
