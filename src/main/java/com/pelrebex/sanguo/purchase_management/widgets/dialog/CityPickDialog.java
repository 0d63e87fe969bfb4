/*
 * Shows a full-screen picker of three linked wheels for province, city and county, fed from
 * AreaDataUtil, and passes the three selected texts to an AreaClickable when the enter button is
 * tapped. onCreateView loads the province list, wires the wheel listeners, and then seeds the
 * wheels with the first province, its second city and that city's counties. When the province
 * wheel finishes a selection it reloads the city wheel, and when the city wheel finishes it
 * reloads the county wheel, so data flows down the chain in one direction. The cancel button and
 * the blank area only dismiss.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.common.views.AreaDataUtil;
import com.briraria.android.frameworkbase.customviews.WheelView;

import java.util.ArrayList;

/**
 * 标题: 城市选择控件.
 *
 */

public class CityPickDialog extends DialogFragment implements View.OnClickListener {
    private WheelView mMyWheelViewProvince;
    private WheelView mMyWheelViewCountry;
    private WheelView mMyWheelViewCity;
    private ArrayList<String> mProvinceList;

    /**
     * Receives the chosen area on enter. It must be set through setOnClickable before the user can
     * tap enter, because onClick calls it without a null check.
     */
    private AreaClickable mOnClickable;
    private AreaDataUtil mAreaDataUtil;

    public interface AreaClickable {
        void btnEnter(String province, String city, String country);
    }

    /**
     * Index of the last province the province listener handled. -1 means none yet, so the first
     * endSelect at any index reloads the cities.
     */
    private int mCurrProvinceIndex = -1;
    /**
     * Both the city listener and the county listener write this field, so it holds the index from
     * whichever of the two wheels finished a selection last. The county listener compares against
     * it to skip repeats.
     */
    private int mCurrCityIndex = -1;


    @Override
    public void onStart() {
        super.onStart();

        // The window fills the screen and uses the AnimBottom animation. The transparent
        // background set in onCreateView lets the blank area show what lies behind the dialog.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_city_pick, container);

        // A title feature has to be requested before the content is attached, and DialogFragment
        // attaches the view returned from here later.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Loads mAreaDataUtil and mProvinceList, which the seeding at the end of this method
        // reads.
        this.getAreaInfo();

        TextView cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        // mVwBlank is the area outside the wheels, and tapping it dismisses the dialog just like
        // cancel.
        view.findViewById(R.id.mVwBlank).setOnClickListener(this);

        TextView mCompleteSelection = view.findViewById(R.id.btn_enter);
        mCompleteSelection.setOnClickListener(this);

        mMyWheelViewProvince = view.findViewById(R.id.wvProvince);
        mMyWheelViewCity = view.findViewById(R.id.wvCity);
        mMyWheelViewCountry = view.findViewById(R.id.wvCounty);

        if(mMyWheelViewCountry.getListSize() == 0) {
            mMyWheelViewCountry.setEnable(false);
        } else {
            mMyWheelViewCountry.setEnable(true);
        }

        mMyWheelViewCountry.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(final int id, final String text) {

                // 区县没有数据时不处理
                if (mMyWheelViewCountry.getListSize() == 0) {
                    return;
                }
                // Empty text is ignored. This includes the single blank entry the city listener
                // inserts for a city with no counties.
                if (!text.equals("") && text != null) {
                    if (mCurrCityIndex != id) {
                        mCurrCityIndex = id;
                        String selectCounty = mMyWheelViewCountry.getSelectedText();
                        if (selectCounty == null || selectCounty.equals("")) {
                            return;
                        }

                        // 区县数量
                        Integer iCounty = Integer.valueOf(mMyWheelViewCountry
                                .getListSize());

                        // An index past the list size snaps the wheel to the last entry. For
                        // example, with 5 counties an id of 6 moves it to index 4.
                        if (id > iCounty) {
                            mMyWheelViewCountry.setDefault(iCounty - 1);
                        }
                    }
                }
            }


            @Override
            public void selecting(int id, String text) {
            }
        });

        mMyWheelViewCity.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (!text.equals("") && text != null) {

                    // 如果城市更改
                    mCurrCityIndex = id;
                    if (text != null && !text.equals("")) {

                        // A city with no counties gets a one-item list holding an empty string and
                        // a disabled wheel. This keeps the previous city's counties from staying
                        // on screen.
                        ArrayList<String> listCounty = mAreaDataUtil.getCountyList(text);
                        if (listCounty.size() > 0) {
                            mMyWheelViewCountry.setData(listCounty);
                            mMyWheelViewCountry.setDefault(0);
                            mMyWheelViewCountry.setEnable(true);
                        } else {
                            listCounty.add("");
                            mMyWheelViewCountry.setData(listCounty);
                            mMyWheelViewCountry.setEnable(false);
                            mMyWheelViewCountry.setDefault(0);
                        }
                    }
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        mMyWheelViewProvince.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (!text.equals("") && text != null) {
                    // 如果选中省份更改
                    if (mCurrProvinceIndex != id) {
                        mCurrProvinceIndex = id;
                        if (text != null && !text.equals("")) {
                            ArrayList<String> listCity = mAreaDataUtil.getCityList(text);
                            // An empty city list returns early, leaving the city and county wheels
                            // with the previous province's data.
                            if (listCity.size() == 0) {
                                return;
                            }
                            mMyWheelViewCity.setData(listCity);
                            // Defaults to the second city when there are at least two, otherwise
                            // to the first. This listener does not refill the county wheel itself.
                            if (listCity.size() > 1) {
                                mMyWheelViewCity.setDefault(1);
                            } else {
                                mMyWheelViewCity.setDefault(0);
                            }
                        }
                    }
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        mMyWheelViewProvince.setData(mProvinceList);
        mMyWheelViewProvince.setDefault(0);

        // Seeding follows the province listener's choice of the second city. The province list
        // must be non-empty and the first province needs at least two cities, or get(0) or get(1)
        // throws IndexOutOfBoundsException.
        String itemNameProvince = mProvinceList.get(0);
        mMyWheelViewCity.setData(mAreaDataUtil.getCityList(itemNameProvince));
        mMyWheelViewCity.setDefault(1);

        ArrayList<String> listCity = mAreaDataUtil.getCityList(itemNameProvince);
        mMyWheelViewCountry.setData(mAreaDataUtil.getCountyList(listCity.get(1)));
        mMyWheelViewCountry.setDefault(0);

        return view;
    }

    /**
     * 获取省份
     */
    public String getProvince() {
        // Returns null until onCreateView has found the wheels. getCountry and getCity follow the
        // same rule.
        if (mMyWheelViewProvince == null) {
            return null;
        }
        return mMyWheelViewProvince.getSelectedText();
    }

    /**
     * 获取区县
     */
    public String getCountry() {
        if (mMyWheelViewCountry == null) {
            return null;
        }
        return mMyWheelViewCountry.getSelectedText();
    }

    /**
     * 获取城市
     */
    public String getCity() {
        if (mMyWheelViewCity == null) {
            return null;
        }
        return mMyWheelViewCity.getSelectedText();
    }

    /**
     * 获取地区文件
     */
    private void getAreaInfo() {

        mAreaDataUtil = new AreaDataUtil(getContext());
        mProvinceList = mAreaDataUtil.getProvince();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_enter:
                // Reads all three wheels at the moment of the tap and calls the listener before
                // dismissing.
                mOnClickable.btnEnter(getProvince(), getCity(), getCountry());
                dismiss();
                break;
            case R.id.mVwBlank:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnClickable(AreaClickable onClickable) {
        mOnClickable = onClickable;
    }
}
