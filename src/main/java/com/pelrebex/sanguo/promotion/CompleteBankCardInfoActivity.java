/*
 * Collects bank-card details for the current account, verifies the bank-reserved phone with an SMS
 * code, and submits them together with shop details passed in through start. onCreate wires the
 * captcha sender and the bank picker, then loads the bank list; the bank button stays inert until
 * that load succeeds. The complete button validates fields in a fixed order and stops at the first
 * failure. reqFullInfo then posts one JSON body that merges the launch Intent's extras with the
 * form. Picking a region in the bottom dialog fills the region name and code fields and the
 * address label, and the names go into the submitted body.
 */
package com.pelrebex.sanguo.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.helper.PickViewHelper;
import com.pelrebex.sanguo.personal.bean.BankInfoList;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.IComponentStatable;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.citypicker.Province;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.customviews.edittext.CaptchaEditText1;
import com.briraria.android.frameworkbase.customviews.iconcontent.IconTextArrowButton;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.briraria.android.frameworkbase.utils.ui.EditTextHelper;
import com.solvator.jdaddress.bean.City;
import com.solvator.jdaddress.bean.County;
import com.solvator.jdaddress.bean.Street;
import com.solvator.jdaddress.widget.AddressSelector;
import com.solvator.jdaddress.widget.BottomDialog;
import com.solvator.jdaddress.widget.OnAddressSelectedListener;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补充银行卡信息
 */
public class CompleteBankCardInfoActivity extends BaseActivity implements OnAddressSelectedListener,
        AddressSelector.OnDialogCloseListener {

    @BindView(R.id.btnBack) ImageButton btnBack;
    @BindView(R.id.etName) IconTextArrowEditText etName;
    @BindView(R.id.etID) IconTextArrowEditText etID;
    @BindView(R.id.etBankCardNumber) IconTextArrowEditText etBankCardNumber;
    @BindView(R.id.btnBank) IconTextArrowButton btnBank;
    @BindView(R.id.etBankBranch) IconTextArrowEditText etBankBranch;
    @BindView(R.id.etPhone) IconTextArrowEditText etPhone;
    @BindView(R.id.etCaptcha) CaptchaEditText1 etCaptcha;
    @BindView(R.id.btnComplete) Button btnComplete;
    @BindView(R.id.tvAddr) TextView tvAddr;
    /**
     * Built once in onCreate. Its items are supplied only after the bank list loads.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Holds banks in the same order as the picker items, so the picker's first index maps straight
     * into this list.
     */
    private ArrayList<BankInfoList> mBankList = new ArrayList<>();
    @BindView(R.id.constraintAddr) ConstraintLayout constraintBankCardAddress;
    /**
     * Set by onAddressSelected. Only the three name fields are read when submitting.
     */
    private String provinceCode, areaCode, cityCode, province, area, city;
    /**
     * Becomes true once the bank list has loaded. Until then, taps on the bank button return
     * early.
     */
    private boolean isBankFlag;
    /**
     * Created on the first address tap and reused after that, so the selector keeps its listeners.
     */
    private BottomDialog dialog;

    /**
     * Province, City and Country travel as Serializable extras and are read back in reqFullInfo
     * under the same keys. The area argument is stored under "country".
     */
    public static void start(Activity activity, String shopName, Province province, Province.City city, Province.Country area, String detailAddress,
                             String phoneStr, String potraidUrl) {
        Intent intent = new Intent(activity, CompleteBankCardInfoActivity.class);
        intent.putExtra("shopName", shopName);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("detailAddr", detailAddress);
        intent.putExtra("country", area);
        intent.putExtra("phoneStr", phoneStr);
        intent.putExtra("potraidUrl", potraidUrl);
        activity.startActivity(intent);

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // Passes false for resetPwd, so the ordinary captcha URL is used rather than the
        // reset-password one.
        initCaptchaEt1(this, this, etCaptcha, etPhone, false);
        EditTextHelper.setToPhoneType(etPhone.getEditTextView());
        // The callback indexes mBankList by the first-level position only, because getBankInfo
        // supplies a single list of names.
        optionsPickerView = PickViewHelper.Companion.setStyle(new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                btnBank.setSubText(mBankList.get(options1).getBankname());
            }
        })).build();
        // Runs after the picker exists, since the success callback fills the picker.
        getBankInfo();

    }

    @Override public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_complete_bank_card_info, container, false);
        return view;
    }

    /**
     * Installs the send handler on the captcha field. resetPwd chooses which captcha URL is
     * requested. componentStatable is switched back to DATA whenever a response arrives.
     */
    public void initCaptchaEt1(Context context, IComponentStatable componentStatable, CaptchaEditText1 etCaptcha,
                               final IconTextArrowEditText etPhone, final boolean resetPwd) {
        etCaptcha.setChackableimpl(new CaptchaEditText1.SendCheckable() {
            @Override public void sendCheckCode(TextView textView) {
            }

            //请求服务器发送验证码
            @Override public void onSendButtonClicked(View sendButton) {
                //从输入框中获取手机号
                String phoneNumberText = etPhone.getEditText().trim();
                // An empty or malformed number stops here with a toast, before any request is
                // sent.
                if (TextUtils.isEmpty(phoneNumberText) || !RegularUtils.isMobileSimple(phoneNumberText)) {
                    EasyToast.showToast(context, "手机号码输入错误");
                    return;
                }

                if (RegularUtils.isMobileSimple(phoneNumberText)) {
                    requestCaptcha(phoneNumberText, resetPwd);
                } else {
                    EasyToast.showToast(context, "手机号码输入错误");
                }
            }

            // Sends a GET with the number as the phoneCode query parameter through the shared
            // Volley queue.
            private void requestCaptcha(String phoneNumberText, boolean isResetPwd) {
                String url;
                if (isResetPwd) {
                    url = UrlCenter.CAPTCHA_RESET_PWD + "?phoneCode=" + phoneNumberText;
                } else {
                    url = UrlCenter.CAPTCHA + "?phoneCode=" + phoneNumberText;
                }
                StringRequest registerRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override public void onResponse(String response) {
                        // DATA is restored first, whether or not the body parses.
                        componentStatable.setState(CompState.DATA);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject returnData = new JSONObject(response);
                                String msg = returnData.optString("msg");
                                EasyToast.showToast(context, msg);
                                String success = returnData.optString("success");
                                // The countdown starts only when the success field reads "true".
                                // The server's msg is toasted for every body that parses.
                                if (TextUtils.equals(success, "true")) {
                                    EasyToast.showToast(context, "发送验证码");
                                    etCaptcha.setState(CaptchaEditText1.CountdownState.COUNTING);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        EasyToast.showToast(context, "获取验证码失败！");
                    }
                });
                // Volley tags allow queued requests to be cancelled together by the same tag.
                registerRequest.setTag("volleyget");
                QueueHelper.getInstance().addQueue(context, registerRequest);
            }
        });
    }

    @OnClick({R.id.btnBack, R.id.btnBank, R.id.btnComplete, R.id.constraintAddr}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnBank:
                //银行列表
                if (!isBankFlag) {
                    return;
                }
                optionsPickerView.show();
                break;
            case R.id.btnComplete:
                //保存信息
                checkAndSaveBankInfo();
                break;
            case R.id.constraintAddr:
                popupAddressSelector();
                break;
        }
    }

    /**
     * Posts with the access token in the token header. On success it marks the list as loaded,
     * appends the parsed banks, and gives their names to the picker in the same order. On a false
     * success flag it toasts the server's msg if that is non-empty. Transport errors show a fixed
     * toast.
     */
    private void getBankInfo() {
        String token = AccountManager.getTokenInfo().getAccessToken();
        ((PostRequest) OkGo.post(UrlCenter.BANK_INFO_LIST)
                .headers("token", token))
                .execute(new StringCallback() {

                    @Override public void onSuccess(String s, Call call, okhttp3.Response response) {
                        if (JsonUtil.getBoolean(s, "success")) {
                            String data = JsonUtil.getString(s, "data");
                            isBankFlag = true;
                            // Appends rather than replaces, so the picker-to-list index mapping
                            // holds for a single load per activity.
                            mBankList.addAll(JsonUtil.getBeanList(data, BankInfoList.class));
                            ArrayList<String> list = new ArrayList<>();
                            for (BankInfoList infoList : mBankList) {
                                list.add(infoList.getBankname());
                            }
                            optionsPickerView.setPicker(list);
                        } else {
                            if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg")))
                                ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                        }
                    }

                    @Override public void onError(Call call, okhttp3.Response response, Exception e) {
                        ToastUtils.toastShort("初始化数据失败，请稍后再试");
                        // The toast is shown before the callback's default error handling runs.
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * Checks fields top to bottom and toasts the first failure. Every field must be non-empty
     * after trimming, and only the phone gets a format check. The bank comes from the button's sub
     * text, which the picker callback sets.
     */
    private void checkAndSaveBankInfo() {
        String userName = etName.getEditText().trim();
        if (userName.length() <= 0) {
            EasyToast.showToast(this, "请输入您的真实姓名");
            return;
        }
        String idCard = etID.getEditText().trim();
        if (idCard.length() <= 0) {
            EasyToast.showToast(this, "请输入持卡人身份证号");
            return;
        }
        String bankCardNumber = etBankCardNumber.getEditText().trim();
        if (bankCardNumber.length() <= 0) {
            EasyToast.showToast(this, "请输入银行卡号");
            return;
        }
        String bank = btnBank.getSubTextView().getText().toString().trim();
        if (bank.length() <= 0) {
            EasyToast.showToast(this, "请选择所属银行");
            return;
        }
        String bankBranch = etBankBranch.getEditText().trim();
        if (bankBranch.length() <= 0) {
            EasyToast.showToast(this, "请输入开户行");
            return;
        }

        String phoneStr = etPhone.getEditText().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            EasyToast.showToast(this, "请输入银行预留手机号码");
            return;
        }
        if (!RegularUtils.isMobileSimple(phoneStr)) {
            EasyToast.showToast(this, "请输入正确的银行预留手机号码");
            return;
        }

        String captcha = etCaptcha.getEditText().trim();
        if (captcha.length() <= 0) {
            EasyToast.showToast(this, "请输入验证码");
            return;
        }
        // Shop, contact and address data are taken from this activity's launch Intent, not from
        // the form.
        reqFullInfo(getIntent(), userName, idCard, bankCardNumber, bank, bankBranch, phoneStr, captcha);
    }

    private void reqFullInfo(Intent intent, String name, String idCard, String bankCard, String bankName,
                             String bankAddress,
                             String mobile, String verifyCode) {
        // The refreshing state ends only in onFailure. On success the activity finishes instead.
        setState(CompState.EMPTY_REFRESHING);
        String shopName = intent.getStringExtra("shopName");
        String phone = intent.getStringExtra("phoneStr");
        String headImgUrl = intent.getStringExtra("potraidUrl");
        String address = intent.getStringExtra("detailAddr");
        // These extras may be null. Their keys are then left out of the body.
        final Province.Country area = (Province.Country)intent.getSerializableExtra("country");
        final Province.City city = (Province.City)intent.getSerializableExtra("city");
        final Province province = (Province)intent.getSerializableExtra("province");

        JSONObject object = new JSONObject();
        try {
            // Requires a current account to be present.
            object.put("id", AccountManager.getCurrentAccount().getId());
            object.put("headImgUrl", headImgUrl);
            object.put("name", shopName);
            if (province != null) {
                object.put("provinceName", province.name);
                object.put("province", province.id);
            }
            if (city != null) {
                object.put("cityName", city.name);
                object.put("city", city.id);
            }
            if (area != null) {
                object.put("countryName", area.name);
                object.put("country", area.id);
            }
            // Region names picked in the dialog are each passed through StringUtil.isEmptyStr
            // before being added.
            object.put("1", StringUtil.isEmptyStr(this.province));
            object.put("2", StringUtil.isEmptyStr(this.city));
            object.put("3", StringUtil.isEmptyStr(this.area));
            object.put("address", address);
            object.put("phone", phone);
            object.put("bankUserName", name);
            object.put("idCard", idCard);
            object.put("bankCard", bankCard);
            object.put("bankName", bankName);
            object.put("bankAddress", bankAddress);
            object.put("mobile", mobile);
            object.put("verifyCode", verifyCode);

            MyHttpRequest request = new MyHttpRequest(this);
            request.post(UrlCenter.LOGIN_FULL_INFO, object, new DataRequestListener<String>(String.class) {
                @Override public void onSuccess(String object) {
                    super.onSuccess(object);
                    EasyToast.showToast(CompleteBankCardInfoActivity.this, "保存成功");
                    // Copies the submitted values into the in-memory account before moving to the
                    // main screen. The region ids come from the Intent extras, not from the dialog
                    // selection.
                    Account account = AccountManager.getCurrentAccount();
                    account.setName(shopName);
                    account.setBankName(bankName);
                    account.setBankCard(bankCard);
                    account.setPhone(mobile);
                    if (province != null) {
                        account.setProvince(province.id);
                    }
                    if (city != null) {
                        account.setCity(city.id);
                    }
                    if (area != null) {
                        account.setCountry(area.id);
                    }
                    finish();
                    // finish runs before MainActivity.start, so this screen is not left on the
                    // back stack.
                    MainActivity.start(CompleteBankCardInfoActivity.this);

                }

                @Override public void onFailure(Throwable error, int statusCode, String responseBody) {
                    super.onFailure(error, statusCode, responseBody);
                    // Returns to DATA so the form can be used again, then shows the raw response
                    // body as the message.
                    setState(CompState.DATA);
                    EasyToast.showToast(CompleteBankCardInfoActivity.this, responseBody);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void popupAddressSelector() {

        // Listeners are attached only once, when the dialog is first created.
        if (dialog == null) {
            dialog = new BottomDialog(this);
            dialog.setOnAddressSelectedListener(this);
            dialog.setDialogDismissListener(this);
        }
        dialog.show();
    }

    @Override
    public void onAddressSelected(com.solvator.jdaddress.bean.Province province, City city, County county, Street street) {
        provinceCode = province.regionCode;
        if (county != null) {
            areaCode = county.regionCode;
            if (TextUtils.equals("市辖区", city.name) || TextUtils.equals("县", city.name)) {
                cityCode = provinceCode;
                area = county.name;
                this.city = province.name;
                this.province = province.name;
                tvAddr.setText(province.name + " " + county.name);
            } else {
                cityCode = city.regionCode;
                area = county.name;
                this.city = city.name;
                this.province = province.name;
                tvAddr.setText(province.name + " " + city.name + " " + county.name);
            }
        } else {
            if (TextUtils.equals("市辖区", city.name) || TextUtils.equals("县", city.name)) {
                cityCode = areaCode = provinceCode;
                area = "";
                this.city = province.name;
                this.province = province.name;
                tvAddr.setText(province.name);
            } else {
                cityCode = areaCode = city.regionCode;
                area = "";
                this.city = city.name;
                this.province = province.name;
                tvAddr.setText(province.name + " " + city.name);
            }
        }

        // Closes the dialog once a region has been picked.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dialogClose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
