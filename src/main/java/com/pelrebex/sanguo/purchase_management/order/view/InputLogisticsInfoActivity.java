/*
 * Collects the return carrier and tracking number for one after-sale process and sends them to the
 * server. starter puts the process id into the intent, initDataView reads it back along with the
 * two input fields, and the commit button runs commit. commit checks both fields, shows the
 * loading state and sends a GET request carrying the user's token. On success it posts an
 * OrderStatusChangedEvent so order screens reload, then closes; otherwise the form stays open and
 * shows a message.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.OrderStatusChangedEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for the parcel the buyer sends back in a return: carrier and tracking number, saved on the
 * after-sale process.
 */
public class InputLogisticsInfoActivity extends BaseActivity {

    private static final String KEY_AFTER_SALE_ID = "afterSaleId";

    private EditText etCompany;
    private EditText etNumber;
    private String afterSaleId;

    /**
     * The id is passed through unchanged and sent as flowId on commit; it is not checked here.
     */
    public static void starter(Context context, String afterSaleId) {
        Intent intent = new Intent(context, InputLogisticsInfoActivity.class);
        intent.putExtra(KEY_AFTER_SALE_ID, afterSaleId);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_input_logistics_info, null);
    }

    @Override
    protected void initTitleBar() {
        enableBackButton();
        setTitle("填写退货物流");
    }

    @Override
    protected void initDataView() {
        // Read from the intent, which Android keeps when the activity is re-created, so the id
        // survives a rotation.
        afterSaleId = getIntent().getStringExtra(KEY_AFTER_SALE_ID);
        etCompany = (EditText) findViewById(R.id.etLogisticsCompany);
        etNumber = (EditText) findViewById(R.id.etLogisticsNumber);
    }

    @Override
    protected void loadListener() {
        findViewById(R.id.btnLogisticsCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // Input is trimmed, so a field holding only spaces counts as empty; company is checked
        // before number, so only the first missing field is reported.
        String company = etCompany.getText().toString().trim();
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            ToastUtils.toastShort("请填写物流公司");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtils.toastShort("请填写物流单号");
            return;
        }
        // Shows the loading state while the request runs; each callback switches back to DATA so
        // the form can be used again.
        setState(CompState.EMPTY_REFRESHING);
        // The token is read at commit time and sent as a header; the three values go as query
        // parameters of a GET request.
        OkGo.<String>get(UrlCenter.MODIFY_LOGISTICS_INFO)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("flowId", afterSaleId)
                .params("expressCompany", company)
                .params("expressNumber", number)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        setState(CompState.DATA);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The body is JSON with a boolean success; optBoolean gives false when
                            // the key is missing, so such a body takes the failure branch and
                            // shows msg.
                            if (jsonObject.optBoolean("success")) {
                                ToastUtils.toastShort("提交成功");
                                // Posted before finish so order screens get the event while this
                                // one closes; the flag is always true here.
                                EventBus.getDefault().post(new OrderStatusChangedEvent(true));
                                finish();
                            } else {
                                ToastUtils.toastShort(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged: the loading state is already
                            // cleared, but no message is shown and the form stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures restore the form and show the generic network
                        // error; the entered values stay in place for another try.
                        setState(CompState.DATA);
                        ToastUtils.toastShort(getString(R.string.network_error));
                    }
                });
    }
}
