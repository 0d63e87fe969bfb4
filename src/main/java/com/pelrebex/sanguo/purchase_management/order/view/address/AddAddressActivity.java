/*
 * Creates a new delivery address. onCreate wires the form: tapping the region field opens the
 * address picker, whose choice onAddressSelected turns into names, codes and the region text, and
 * the save button runs saveData. saveData validates the inputs, packs them with the region codes
 * into one JSON parameter and sends it; on success it posts an AddressChangedEvent, sets RESULT_OK
 * and closes. The region codes and names are filled only by the picker, so they stay null until a
 * region has been chosen.
 */
package com.pelrebex.sanguo.purchase_management.order.view.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.AddressChangedEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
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
 * New delivery address: the same form as EditAddressActivity (name, phone, region from the picker,
 * detail), saved as a new record. Answers RESULT_OK once the server has it.
 */
public class AddAddressActivity extends BaseActivity implements OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {

    private EditText edtPersonName;
    private EditText addressTelephone;
    private EditText addressArea;
    private EditText adrressDetails;

    private String token;
    private BottomDialog dialog;

    /**
     * Codes and names of the chosen region, written only by onAddressSelected and sent as they are
     * by saveData; area is an empty string when the region has no county.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String province;
    private String city;
    private String area;

    @Override
    public View createDataView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.activity_edit_address, viewGroup, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is read once here and reused by saveData for the save request.
        token = AccountManager.getTokenInfo().getAccessToken();
        enableBackButton();
        setTitle("新增收货地址");
        edtPersonName = (EditText) findViewById(R.id.edt_person_name);
        addressTelephone = (EditText) findViewById(R.id.address_telephone);
        addressArea = (EditText) findViewById(R.id.address_area);
        adrressDetails = (EditText) findViewById(R.id.adrress_details);
        addressArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker and its two listeners are built on the first tap only; later taps
                // reopen the same dialog.
                if (dialog == null) {
                    dialog = new BottomDialog(AddAddressActivity.this);
                    dialog.setOnAddressSelectedListener(AddAddressActivity.this);
                    dialog.setDialogDismissListener(AddAddressActivity.this);
                }
                dialog.show();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
    }

    /**
     * The same checks, in the same order, as when an address is edited.
     */
    private void saveData() {
        String receiptName = edtPersonName.getText().toString().trim();
        String mobile = addressTelephone.getText().toString().trim();
        String areaName = addressArea.getText().toString().trim();
        String detail = adrressDetails.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one message shows; the
        // mobile is tested for presence before its format.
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
            setState(CompState.EMPTY_REFRESHING);
            // The fields are gathered into a RequestParam, serialized with JsonUtil and sent as
            // the single modelJson query parameter; fiexdPhone and receiptEmail are always sent
            // empty.
            RequestParam param = new RequestParam();
            param.add("receiptName", receiptName);
            param.add("mobile", mobile);
            param.add("fiexdPhone", "");
            param.add("receiptEmail", "");
            param.add("provinceCode", provinceCode);
            param.add("provinceName", province);
            param.add("cityCode", cityCode);
            param.add("cityName", city);
            param.add("areaCode", areaCode);
            param.add("areaName", area);
            param.add("detailAddr", detail);
            // Sent as a GET request with the token in a header.
            GetRequest getRequest = (GetRequest) OkGo.get(UrlCenter.CREATE_ADDRESS)
                    .headers("token", token)
                    .params("modelJson", JsonUtil.toJson(param));
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    setState(CompState.DATA);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Success posts AddressChangedEvent for any subscriber and also returns
                        // RESULT_OK to a caller that started this screen for a result; both happen
                        // before finish.
                        if (jsonObject.optBoolean("success")) {
                            ToastUtils.toastShort("添加地址成功");
                            EventBus.getDefault().post(new AddressChangedEvent(true));
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.toastShort(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is only logged; the form stays open with the
                        // loading state already cleared.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Failed requests clear the loading state and show the network error, keeping
                    // the entered data for another try.
                    setState(CompState.DATA);
                    ToastUtils.toastShort(getString(R.string.network_error));
                }
            });
        }
    }

    /**
     * Region names and codes as EditAddressActivity keeps them: a city named "市辖区" or "县" is
     * replaced by its province, and without a county the area stays empty.
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // The province code is always kept as chosen; only the city and area values depend on the
        // branches below.
        provinceCode = province.regionCode;
        // For these two city names the province stands in as the city, both in the saved name and
        // code and in the text the field shows.
        boolean cityIsProvince = TextUtils.equals("市辖区", city.name) || TextUtils.equals("县", city.name);
        if (null == county) {
            // Without a county, cityCode and areaCode both get the city's code, or the province's
            // code when cityIsProvince is set, and area stays empty. For example, province P with
            // city "县" gives cityCode = areaCode = P's code, city = P's name, and the field shows
            // just P.
            cityCode = areaCode = cityIsProvince ? provinceCode : city.regionCode;
            area = "";
            this.city = cityIsProvince ? province.name : city.name;
            this.province = province.name;
            addressArea.setText(cityIsProvince ? province.name : province.name + " " + city.name);
        } else {
            // With a county, areaCode and area come from it; the same P with county C shows "P C"
            // rather than "P 县 C", and a normal city Q shows "P Q C".
            areaCode = county.regionCode;
            cityCode = cityIsProvince ? provinceCode : city.regionCode;
            area = county.name;
            this.city = cityIsProvince ? province.name : city.name;
            this.province = province.name;
            addressArea.setText(cityIsProvince ? province.name + " " + county.name
                    : province.name + " " + city.name + " " + county.name);
        }
        // The dialog is closed as soon as a choice has been applied.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dialogClose() {
        // Closing from the picker's own control only dismisses it; the region chosen earlier is
        // kept.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
