/*
 * Lets the user pick a location on an AMap map and hands back the chosen text. Typing in the
 * search box sends an input-tips request for the current city, and the tip names fill the box's
 * dropdown. Picking a tip runs a POI search limited to that city; the first page of results is
 * drawn as markers and listed in the RecyclerView. Tapping a list row or a marker rewrites the box
 * with isSetText lowered, so the write does not start another tips request. The search city starts
 * from a default, takes the account's city when that is valid, and changes through the city
 * picker, which also recenters the map.
 */
package com.pelrebex.sanguo.personal.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter;
import com.pelrebex.sanguo.personal.utils.CommonUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.citypicker.ChooseCityDialogFragment;
import com.briraria.android.framework.citypicker.Province;
import com.briraria.android.frameworkbase.utils.RegularUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Map screen for picking an activity location: typing fetches input tips for the current city,
 * choosing a tip runs a POI search, and the confirm button returns the input box text under the
 * key "com.pelrebex.sanguo.personal.result".
 */
public class ChooseLocationActivity extends BaseActivity implements
        TextWatcher, Inputtips.InputtipsListener,
        AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener
{
    private static final String TAG = ChooseLocationActivity.class.getSimpleName();
    @BindView(R.id.tvCurrCity)
    TextView tvCurrCity;
    /**
     * Map controller taken from the map fragment in initView; it is null until then, and every
     * marker and camera call below assumes it is set.
     */
    private AMap aMap;

    private Province mProvince;
    private Province.City mCity;
    private Province.Country mCountry;


    /**
     * Search area for the district, tips and POI queries. initView replaces it with the account
     * city only when that value is valid. The picker callback in selectCity overwrites it with the
     * chosen city's name.
     */
    private String city = "厦门"; //  当前输入的搜索城市
    @BindView(R.id.etLocation)
    AutoCompleteTextView searchText;         // 输入搜索关键字
    /**
     * Backing list for the dropdown adapter, cleared and refilled on each successful tips
     * response.
     */
    ArrayList<String> tipString = new ArrayList<>();
    /**
     * The same list object is handed to ResultAdapter in initView, so it is changed in place and
     * the adapter notified rather than being replaced.
     */
    ArrayList<PoiItem> poiResultData = new ArrayList<>();

    /**
     * Last accepted search result; nextButton reads its page count.
     */
    private PoiResult poiResult; // poi返回的结果

    @BindView(R.id.rvLocationList)
    RecyclerView rvLocationList;

    private String keyWord = ""; // 要输入的poi搜索关键字
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Reset to 0 by doSearchQuery and advanced only by nextButton.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    private ProgressDialog progDialog = null;// 搜索时进度条
    /**
     * Gate for onTextChanged. Code that writes the box sets it false around setText so the write
     * sends no tips request. It must be set back to true afterwards, or typing stops producing
     * tips.
     */
    private boolean isSetText = true;

    /**
     * The caller's onActivityResult gets RESULT_OK and the box text under the result key when
     * confirm is tapped.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, ChooseLocationActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        initRightIcon();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("活动地点");

        initView();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_choose_location, null);
    }


    /**
     * Picks the search city, wires the result list, then obtains the map. setUpMap then registers
     * listeners and starts the first district lookup.
     */
    private void initView() {

        //获取当前用户所在的城市
        String currentAccountCity = AccountManager.getCurrentAccount().getCity();
        // The account city replaces the default only when it is non-null, non-empty and accepted
        // by RegularUtils.isChz; otherwise the default stays the search city.
        if (currentAccountCity != null && !"".equals(currentAccountCity) && RegularUtils.isChz(currentAccountCity)) {
            city = currentAccountCity;
        }
        tvCurrCity.setText(currentAccountCity);
        ResultAdapter resultAdapter = new ResultAdapter();
        resultAdapter.setData(poiResultData);
        rvLocationList.setAdapter(resultAdapter);

        resultAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int pos)
            {
                // PoiOverlay takes a list, so the tapped item is wrapped in a one-element list.
                List<PoiItem> poiItem = new ArrayList<>();
                poiItem.add(poiResultData.get(pos));
                isSetText = false;
                PoiItem item = poiResultData.get(pos);
                // The box becomes province, city, district and snippet joined by spaces, and this
                // is the text that confirm returns.
                searchText.setText(item.getProvinceName() + " " + item.getCityName() + " " + item.getAdName() + " " + item.getSnippet());
                isSetText = true;
                // clear drops all earlier markers, so only the chosen POI is drawn and the camera
                // zooms to it.
                aMap.clear();
                PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItem);
                poiOverlay.removeFromMap();
                poiOverlay.addToMap();
                poiOverlay.zoomToSpan();
            }

            @Override
            public boolean onItemLongClick(View view, int postion)
            {
                return false;
            }
        });


        // 初始化地图
        if (aMap == null)
        {
            // The map fragment is declared in the layout and found by id; the aMap null check
            // means this runs once per activity instance.
            SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            aMap = map.getMap();
            setUpMap();
        }


    }

    @OnClick(R.id.tvCurrCity)
    public void onClick()
    {
        //选择城市
        selectCity();
    }

    /**
     * Must run after aMap is set. The box serves both as text watcher (tips) and dropdown click
     * source (POI search), then the map is centered on the current city.
     */
    private void setUpMap() {
        // 监听地址搜索输入框
        searchText.addTextChangedListener(this);
        searchText.setOnItemClickListener(this);

        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);

        // 城市定位，比如厦门
        citySearch();
    }

    // 将地图移动到当前城市
    private void citySearch() {
        // Asynchronous district lookup by city name. The callback moves the camera to the first
        // district's center at zoom 12 and does nothing when no district comes back.
        DistrictSearch search = new DistrictSearch(this);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener()
        {
            @Override
            public void onDistrictSearched(DistrictResult districtResult)
            {
                ArrayList<DistrictItem> districtItemList = districtResult.getDistrict();
                if (districtItemList != null && districtItemList.size() > 0)
                {
                    DistrictItem districtItem = districtItemList.get(0);
                    LatLonPoint latLonPoint = districtItem.getCenter();
                    LatLng center = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 12));
                }
            }
        });
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setKeywords(city);
        search.setQuery(districtSearchQuery);

        search.searchDistrictAsyn();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Log.e(TAG, "onItemSelected: " + i);
        searchButton();
    }


    private void initRightIcon() {
        // Adds a 60dp-wide white confirm label to the toolbar's right container.
        LinearLayout llContainer = getCustomToolbar().getRightButtonContainer();

        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dip2px(60), LinearLayout.LayoutParams.MATCH_PARENT));
        tv.setText("确认");
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The box text is returned as it stands, so an empty box gives an empty string.
                String str = searchText.getText().toString();

                Intent data = new Intent();
                data.putExtra("com.pelrebex.sanguo.personal.result", str);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        llContainer.addView(tv);
    }

    /**
     * 开始进行poi搜索
     */
    public void searchButton() {
        keyWord = searchText.getText().toString();

        // An empty keyword shows a toast and starts no search.
        if ("".equals(keyWord)) {
            ToastUtils.toastShort("请输入搜索关键字");
            return;
        } else {
            doSearchQuery();
        }
    }


    /**
     * (1)上下文
     * (2）搜索的关键字
     * (3）分类（目前设置为空）
     * (4) 搜索范围
     */
    protected void doSearchQuery() {
        // Each new search restarts at page 0 with at most 10 items, limited to city. query is kept
        // so onPoiSearched can match the returned result against it.
        showProgressDialog();
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poi item
        query.setPageNum(currentPage);// 设置查第一页

        query.setCityLimit(true);

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    /**
     * 点击下一页poi搜索
     */
    public void nextButton() {
        // Asks for the next page only after a result has arrived. Example: with a page count of 3,
        // the pages go 0→1→2; at 2 the check 3-1 > 2 fails and the toast shows instead.
        if (query != null && poiSearch != null && poiResult != null) {
            if (poiResult.getPageCount() - 1 > currentPage) {
                currentPage++;
                query.setPageNum(currentPage);// 设置查后一页
                poiSearch.searchPOIAsyn();
            } else {
                ToastUtils.toastShort("对不起，没有搜索到相关数据！");
            }
        }
    }


    @Override
    public boolean onMarkerClick(final Marker marker) {

        // Box text becomes city, marker snippet and title. Returning false lets the map's own
        // marker handling run as well.
        isSetText = false;
        searchText.setText(city + " " + marker.getSnippet() + " " + marker.getTitle());
        isSetText = true;
        marker.showInfoWindow();

        return false;
    }


    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Builds a new info window for each marker, showing its title and snippet.
        View view = getLayoutInflater().inflate(R.layout.map_poi_maker, null);
        TextView title = (TextView) view.findViewById(R.id.map_poi_title);
        title.setText(marker.getTitle());

        TextView desc = (TextView) view.findViewById(R.id.map_poi_snippet);
        desc.setText(marker.getSnippet());

        return view;
    }


    // poi返回的结果
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // The dialog is dismissed on every outcome. 1000 is treated as success and other codes go
        // to ToastUtils.showerror. A result whose query is not equal to the current query is
        // dropped with no message.
        dissmissProgressDialog();// 隐藏对话框
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的建议
                    // Three outcomes: items give markers and list rows; no items but suggestions
                    // give a toast of those cities; neither gives a toast and opens the city
                    // picker.
                    if (poiItems != null && poiItems.size() > 0) {

                        // 加载marker
                        aMap.clear();
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        // 移动到可视区域
                        poiOverlay.zoomToSpan();
                        // Each page replaces the list rather than appending to it, so nextButton
                        // shows one page at a time.
                        poiResultData.clear();
                        poiResultData.addAll(poiItems);

                        rvLocationList.getAdapter().notifyDataSetChanged();
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        ToastUtils.toastShort("对不起，没有搜索到相关数据！");
                        //提示选择城市
                        selectCity();
                    }
                }
            } else {
                ToastUtils.toastShort("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showerror(rcode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Puts one line per suggested city, with its name, city code and ad code, under a heading in a
     * short toast.
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtils.toastShort(infomation);

    }

    /**
     * 输入提示 的 listen
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {

        if (rCode == 1000) {// 正确返回
            // An empty tip list closes the keyboard and opens the city picker, and the dropdown
            // keeps its earlier entries.
            if (tipList.size() == 0) {
                CommonUtils.collapseKeyboard(this);
                ToastUtils.toastShort("当前城市没有找到，选择其他城市试试");

                //提示选择城市
                selectCity();
                return;
            }
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            tipString.clear();
            tipString.addAll(listString);
            // A new adapter over tipString is attached on every successful response.
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    getApplicationContext(),
                    android.R.layout.simple_list_item_1, tipString);
            searchText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showerror(rCode);
        }
    }


    /**
     * 输入框输入文字监听回调
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only user edits arrive with isSetText true, and trimmed empty text sends nothing. Each
        // change sends its own async request: typing three characters sends three requests, one
        // per prefix.
        if (isSetText) {
            String newText = s.toString().trim();
            if (!ViewUtils.isEmpty(newText)) {
                InputtipsQuery inputquery = new InputtipsQuery(newText, city);
                Inputtips inputTips = new Inputtips(ChooseLocationActivity.this,
                        inputquery);
                inputTips.setInputtipsListener(this);
                inputTips.requestInputtipsAsyn();

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * Binds each PoiItem to item_map_layout, with the title as name and province, city, district
     * and snippet as address. Data and row clicks come through RecyclerViewAdapter's setData and
     * setOnItemClickListener.
     */
    private class ResultAdapter extends RecyclerViewAdapter<PoiItem, ResultAdapter.VH> {
        @Override
        public void onBindHolder(VH holder, int position, PoiItem data) {
            holder.name.setText(data.getTitle());
            String address = data.getProvinceName() + " " + data.getCityName() + " " + data.getAdName() + " " + data.getSnippet();
            holder.address.setText(address);

        }

        @Override
        public VH getViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_layout, parent, false);
            return new VH(view);
        }

        class VH extends RecyclerView.ViewHolder {
            private TextView name;
            private TextView address;

            public VH(View view) {
                super(view);
                name = (TextView) itemView.findViewById(R.id.item_map_title);
                address = (TextView) itemView.findViewById(R.id.item_map_address);
            }
        }

    }

    /**
     * 选择城市
     */
    void selectCity() {
        // The listener is attached after show. On a pick, the province, city and country are
        // stored, the label and search city take the city's name, and citySearch recenters the
        // map; later tips and POI searches use the new city.
        ChooseCityDialogFragment dialogFragment = new ChooseCityDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "tag");
        dialogFragment.setOnCitySelectedListener(new ChooseCityDialogFragment.OnCitySelectedListener() {
            @Override
            public void onSelected(Province province, Province.City city, Province.Country country) {
                mProvince = province;
                mCity = city;
                mCountry = country;

                //重置区域
                tvCurrCity.setText(city.name);
                ChooseLocationActivity.this.city = city.name;

                //触发重新搜索
                citySearch();
            }
        });
    }

    /////////////////显示进度框/////////////////////////////////////////////////
    // 显示进度框
    private void showProgressDialog() {
        // One dialog is reused across searches. It cannot be cancelled by the user, so it stays
        // until onPoiSearched dismisses it.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setMessage("正在搜索:\n" + keyWord);
        progDialog.show();
    }

    // 隐藏进度框
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

}
