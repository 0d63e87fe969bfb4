/*
 * Displays the return shipping address. onCreate sets up the toolbar and calls requestData, which
 * marks the screen as refreshing and fetches the address. The success callback parses the whole
 * body into returnAddress, and initData copies its parts into five text views. A parse failure and
 * a network failure each show a toast. onAfter returns the screen to its data state in both cases.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.purchase_management.order.model.ReturnAddress;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.SLog;

import okhttp3.Call;
import okhttp3.Response;

public class ReturnAddressActivity extends BaseActivity {
    /**
     * Written by the success callback and read by initData; it stays null until a response has
     * been parsed.
     */
    private ReturnAddress returnAddress;
    @BindView(R.id.tvReturnReceiver)
    TextView tvReturnReceiver;
    @BindView(R.id.tvReturnPhone)
    TextView tvReturnPhone;
    @BindView(R.id.tvReturnAddress)
    TextView tvReturnAddress;
    @BindView(R.id.tvReturnZipCode)
    TextView tvReturnZipCode;
    @BindView(R.id.tvReturnRemark)
    TextView tvReturnRemark;

    /**
     * This builds an intent for this screen and passes the account
     * under the "com.pelrebex.sanguo.personal.one" extra.
     */
    public static void start(Context context, String account) {
        Intent starter = new Intent(context, ReturnAddressActivity.class);
        starter.putExtra("com.pelrebex.sanguo.personal.one", account);
        context.startActivity(starter);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the code that receives this view decides where it
        // is added.
        View view = inflater.inflate(R.layout.fragment_check_return_address, container, false);
        return view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        setTitle(getString(R.string.title_return_address));
        // The request is sent from onCreate, so every new instance of this activity fetches the
        // address again.
        requestData();
    }

    private void requestData() {
        // Shows the loading state before the request; onAfter below replaces it with the data
        // state.
        setState(CompState.EMPTY_REFRESHING);
        // The request is tagged with this activity, which gives OkGo a key for finding it by tag.
        OkGo.get(UrlCenter.GET_RETURN_ADDRESS)
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        SLog.e("更新订单》" + body);
                        try {
                            // The whole body maps onto ReturnAddress, not a nested field. If
                            // parsing fails, the catch below shows a toast and initData is
                            // skipped.
                            returnAddress = GsonUtils.string2Object(body, ReturnAddress.class);
                            initData();

                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            EasyToast.showToast(getApplicationContext(), "解析地址失败");

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only adds a toast; the state is reset in onAfter rather than here.
                        EasyToast.showToast(getApplicationContext(), "网络不给力");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        setState(CompState.DATA);
                    }
                });
    }

    private void initData() {
        // Leaves every view untouched when nothing has been parsed.
        if (returnAddress == null)
            return;
        // An exception while filling stops at that view; the views after it keep their layout
        // text.
        try {
            tvReturnReceiver.setText(returnAddress.getName());
            tvReturnPhone.setText(returnAddress.getMobile());
            String provinceName = returnAddress.getProvinceName();
            String cityName = returnAddress.getCityName();
            String countyName = returnAddress.getCountyName();
            // The parts are joined with no separators: "ProvA" + "CityB" + "CountyC" + "Road 1"
            // gives "ProvACityBCountyCRoad 1". A null part appears as the text "null".
            tvReturnAddress.setText(provinceName + cityName + countyName + returnAddress.getAddress());
            tvReturnZipCode.setText(returnAddress.getPostcode());
            tvReturnRemark.setText(returnAddress.getNote());


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
