/*
 * Lets the user apply to return the goods of one order. onCreate reads the access token and the
 * order id, then builds the reason picker and requests its options as a JSON list of ReturnReason.
 * Once they arrive, tapping the reason label opens the picker, and a choice fills the label and
 * optionId. The apply button calls onClick, which hands the order id to updateOrder. That method
 * checks that a description was typed, POSTs it with the id and user name, and closes the screen
 * on a successful reply.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.helper.PickViewHelper;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.model.ReturnReason;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.EasyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退货的页面
 */


public class OrderReturnActivity extends BaseActivity {


    @BindView(R.id.etReturnDescription)
    EditText etReturnDescription;
    @BindView(R.id.btnApplyReturnGoods)
    Button btnApplyReturnGoods;
    @BindView(R.id.tvReason)
    TextView tvReason;

    private String token;

    private String ORDER_ID;

    /**
     * The picker's selected index is read from this list, so it must be the same list that was
     * last passed to setPicker.
     */
    private ArrayList<ReturnReason> optionsList;

    private OptionsPickerView mPickerView;

    /**
     * Id of the last picked reason; null until the user makes a choice.
     */
    private String optionId;


    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderReturnActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_order_return, parent, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.token = AccountManager.getTokenInfo().getAccessToken();
        getCustomToolbar().enableBackButton();
        setTitle("申请退货");
        ORDER_ID = getIntent().getStringExtra("orderId");
        // The picker is built and its options requested during onCreate, so the reasons load while
        // the user fills in the form.
        initPickerView();
    }

    private void initPickerView() {
        optionsList = new ArrayList<>();

        // The builder passes through PickViewHelper.Companion.setStyle, then has cyclic scrolling
        // turned off for all three wheels before it is built.
        mPickerView = PickViewHelper.Companion.setStyle(new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only options1 matters because the picker gets a single list and shows one wheel;
                // picking the third row reads optionsList.get(2).
                tvReason.setText(optionsList.get(options1).getReason());
                optionId = optionsList.get(options1).getId();
            }
        })).setCyclic(false, false, false)
                .build();

        GetRequest request = (GetRequest) OkGo.get(UrlCenter.GET_RETURN_REASON).tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // ReturnReason items rather than generic maps.
                Type listType = new TypeToken<ArrayList<ReturnReason>>() {
                }.getType();
                optionsList = new Gson().fromJson(s, listType);

                mPickerView.setPicker(optionsList);
                // The label gets its click listener only after a successful load, so the picker
                // cannot be opened before the reasons arrive.
                tvReason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPickerView.show();
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // After a failure the label stays without a listener and no new request is made
                // until the screen is opened again.
                EasyToast.showToast(getApplicationContext(), "网络不给力");
            }
        });
    }


    /**
     * Returns before any request when the trimmed description is empty, so a description of only
     * spaces is refused too.
     */
    private void updateOrder(String action, final String returnId) {
        final String username = AccountManager.getCurrentAccount().getUserName();

        String description = etReturnDescription.getText().toString().trim();

        if (TextUtils.isEmpty(description)) {
            ToastUtils.toastShort("请填写退货说明！");
            return;
        }

        // The description is sent as {"content": description} in the "mapStr" parameter, the same
        // shape the refund screen uses.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the refund request, this one is a POST, but it carries the same three parameters
        // and the token header.
        PostRequest request = (PostRequest) OkGo.post(UrlCenter.APPLY_RETURN).tag(this).headers("token", token)
                .params("ids", returnId)
                .params("mapStr", jsonObject.toString())
                .params("username", username);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("msg");
                    // getBoolean throws if "success" is missing or not a boolean, and the catch
                    // only logs, so the screen stays open with no toast; "msg" falls back to an
                    // empty string.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        EasyToast.showToast(getApplicationContext(), "申请退货成功");
                        finish();
                    } else {
                        ToastUtils.toastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                EasyToast.showToast(getApplicationContext(), "网络不给力");
            }
        });
    }


    @OnClick(R.id.btnApplyReturnGoods)
    public void onClick() {
        if(ORDER_ID == null){
            return;
        }
        updateOrder("return", ORDER_ID);
    }
}
