/*
 * Loads one saved delivery address by the id passed in the launching intent, fills the form with
 * it, lets the user pick a new region from a bottom dialog, and sends the edited address back to
 * the server. initData fetches the detail with the session token and stores it in item, which
 * saveData requires, so saving does nothing until that fetch has succeeded. The region name fields
 * are filled first by fillData and then overwritten by each dialog selection, while the region
 * code fields are assigned only by onAddressSelected. A successful save posts EventBus events,
 * returns RESULT_OK and closes the screen.
 */
package com.pelrebex.sanguo.purchase_management.order.view.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;
import com.pelrebex.sanguo.purchase_management.product.AddressChangedEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.solvator.jdaddress.bean.City;
import com.solvator.jdaddress.bean.County;
import com.solvator.jdaddress.bean.Province;
import com.solvator.jdaddress.bean.Street;
import com.solvator.jdaddress.widget.AddressSelector;
import com.solvator.jdaddress.widget.BottomDialog;
import com.solvator.jdaddress.widget.OnAddressSelectedListener;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the selection listener and the close listener of the region dialog, so the one
 * BottomDialog built in onClick reports back here.
 */
public class EditAddressActivity extends BaseActivity implements OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {

    @Override
    public View createDataView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.activity_edit_address, viewGroup, false);
    }

    @BindView(R.id.edt_person_name)
    EditText edtPersonName;
    @BindView(R.id.address_telephone)
    EditText addressTelephone;
    @BindView(R.id.address_area)
    EditText addressArea;
    @BindView(R.id.adrress_details)
    EditText adrressDetails;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Access token read once in onCreate and sent as the token header on both the detail request
     * and the update request.
     */
    private String token;
    /**
     * Address returned by the detail request; it stays null until that request succeeds, and
     * saveData and fillData return early while it is null. Its id is the one sent on update.
     */
    private AddressItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initData, which builds its request headers from this token.
        token = AccountManager.getTokenInfo().getAccessToken();
        enableBackButton();
        setTitle("编辑收货地址");
        initData();
    }

    private void initData() {
        String id = getIntent().getStringExtra("id");
        // The id extra is set by ManageAddressActivity's edit action; the data field of the
        // response body holds the address JSON.
        GetRequest getRequest = (GetRequest) OkGo.get(UrlCenter.ADDRESS_DETAIL)
                .headers("token", token)
                .params("id", id);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String data = jsonObject.optString("data");
                    item = JsonUtil.getBean(data, AddressItem.class);
                    fillData(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                setState(CompState.EMPTY_ERROR);
                ToastUtils.toastShort("获取地址失败");
            }
        });
    }

    private void fillData(AddressItem item) {
        if (item == null) return;
        edtPersonName.setText(item.getReceiptName());
        addressTelephone.setText(item.getMobile());
        adrressDetails.setText(item.getDetailAddr());
        province = item.getProvinceName();
        city = item.getCityName();
        area = item.getAreaName();
        // A null area, or the literal text "null", is treated as a two-level address: the province
        // name moves into city and the city name into area, and only those two are shown. For
        // example province A, city B, area null gives city A, area B and the text "A B".
        if (area == null || area.equals("null")) {
            province = item.getProvinceName();
            city = item.getProvinceName();
            area = item.getCityName();
            addressArea.setText(city + " " + area);
        } else {
            province = item.getProvinceName();
            city = item.getCityName();
            area = item.getAreaName();
            addressArea.setText(province + " " + city + " " + area);

        }

    }

    /**
     * Region codes and names sent by saveData. The codes are written only by onAddressSelected;
     * the names come from fillData until the user picks a region.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String province;
    private String city;
    private String area;


    private void saveData() {
        if (item == null) return;
        //收货人姓名
        String receiptName = edtPersonName.getText().toString().trim();
        //收货人电话
        String mobile = addressTelephone.getText().toString().trim();
        //地区
        String areaName = addressArea.getText().toString().trim();

        String detail = adrressDetails.getText().toString().trim();
        // Checks run in this order and stop at the first failure, each showing its own toast;
        // nothing is sent unless all of them pass. The area check looks at the visible text, not
        // at the stored codes.
        if (TextUtils.isEmpty(receiptName)) {
            EasyToast.showToast(this, "收货人姓名不能为空！");
        } else if (TextUtils.isEmpty(mobile)) {
            EasyToast.showToast(this, "手机号码不能为空！");
        } else if (!RegularUtils.isMobileSimple(mobile)) {
            EasyToast.showToast(this, "手机号码有误，请检查！");
        } else if (TextUtils.isEmpty(areaName)) {
            EasyToast.showToast(this, "所在地区不能为空！");
        } else if (TextUtils.isEmpty(detail)) {
            EasyToast.showToast(this, "详细地址不能为空！");
        } else {
            // Shows the refreshing state while the update is pending; both callbacks put the
            // screen back into DATA.
            setState(CompState.EMPTY_REFRESHING);
            RequestParam param = new RequestParam();
            param.add("id", item.getId());
            param.add("receiptName", receiptName);
            param.add("mobile", mobile);
            // Fixed phone and email are always sent as empty strings.
            param.add("fiexdPhone", "");
            param.add("receiptEmail", "");
            param.add("provinceCode", provinceCode);
            param.add("provinceName", province);
            param.add("cityCode", cityCode);
            param.add("cityName", city);
            param.add("areaCode", areaCode);
            param.add("areaName", area);
            param.add("detailAddr", detail);
            // The whole address is serialised into one JSON string and passed as the modelJson
            // query parameter of a GET request.
            String modelJson = JsonUtil.toJson(param);
            GetRequest getRequest = (GetRequest) OkGo.get(UrlCenter.UPDATE_ADDRESS)
                    .headers("token", token)
                    .params("modelJson", modelJson);
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    setState(CompState.DATA);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            ToastUtils.toastShort("更新地址成功");
                            // Subscribers receive the AddressItem loaded at startup and an
                            // AddressChangedEvent. RESULT_OK lets ManageAddressActivity either
                            // reload its list or close, depending on how it was opened.
                            EventBus.getDefault().post(item);
                            EventBus.getDefault().post(new AddressChangedEvent(true));
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A response with success false shows the server's msg and keeps the
                            // form open for another try.
                            ToastUtils.toastShort(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    setState(CompState.DATA);
                }
            });

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the QueueHelper requests registered for this activity under the "edit_address"
        // tag when the screen stops.
        QueueHelper.getInstance().cancelAll(this, "edit_address");
    }

    @OnClick({ R.id.address_area, R.id.btn_save })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_area:
                // The dialog is built once and reused, so its listeners are registered only one
                // time.
                if (dialog == null) {
                    dialog = new BottomDialog(this);
                    dialog.setOnAddressSelectedListener(this);
                    dialog.setDialogDismissListener(this);
                }
                dialog.show();
                break;
            case R.id.btn_save:
                saveData();
                break;
        }

    }

    BottomDialog dialog;

    /**
     * Stores the codes and names of the picked region, shows them in the area field and closes the
     * dialog. When county is null, the city code also serves as the area code and area is emptied.
     * A city named "市辖区" or "县" is replaced by the province: for province P with city "县" and
     * county C, cityCode becomes P's code, city becomes P, area becomes C and the field shows "P
     * C".
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        provinceCode = province.regionCode;
        if (null == county) {
            if (TextUtils.equals("市辖区", city.name) || TextUtils.equals("县", city.name)) { //城市为“市辖区”或“县”时用省代替
                cityCode = areaCode = provinceCode;
                area = "";
                this.city = province.name;
                this.province = province.name;
                addressArea.setText(province.name);
            } else {
                cityCode = areaCode = city.regionCode;
                area = "";
                this.city = city.name;
                this.province = province.name;
                addressArea.setText(province.name + " " + city.name);
            }
        } else {
            areaCode = county.regionCode;
            if (TextUtils.equals("市辖区", city.name) || TextUtils.equals("县", city.name)) { //城市为“市辖区”或“县”时用省代替
                cityCode = provinceCode;
                area = county.name;
                this.city = province.name;
                this.province = province.name;
                addressArea.setText(province.name + " " + county.name);
            } else {
                cityCode = city.regionCode;
                area = county.name;
                this.city = city.name;
                this.province = province.name;
                addressArea.setText(province.name + " " + city.name + " " + county.name);
            }
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Runs when the selector asks to close; it only dismisses the shared dialog and leaves the
     * stored region fields unchanged.
     */
    @Override
    public void dialogClose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
