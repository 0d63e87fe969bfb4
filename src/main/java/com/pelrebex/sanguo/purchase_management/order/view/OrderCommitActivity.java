/*
 * Shows the order confirmation screen for cart items passed in as JSON, asks the server for a
 * priced preview, and then submits the order. onCreate parses the items, binds the product list
 * and a first price summary, and starts requests for the invoice and the default address. When an
 * address arrives, showAddressItem builds the city/area context and getPayInfo requests a preview.
 * Its freight, courier list and totals feed showFreightInfo, bindData and bindPriceData. The
 * commit button's tag, set by bindPriceData, selects a two-stage presell, a single-payment presell
 * or a normal order, both for the preview's order type and for the create URL that createOrder
 * calls. Address and courier choices come back through onActivityResult or an EventBus event, and
 * each one runs the preview again.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.utils.TimeUtils;
import com.pelrebex.sanguo.personal.activity.DiaSelectKdActivity;
import com.pelrebex.sanguo.personal.adapter.HDividerDecoration;
import com.pelrebex.sanguo.personal.utils.AppDialogUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;
import com.pelrebex.sanguo.purchase_management.order.model.CartVo;
import com.pelrebex.sanguo.purchase_management.order.model.Fvo;
import com.pelrebex.sanguo.purchase_management.order.model.Invoice;
import com.pelrebex.sanguo.purchase_management.order.model.KdServicer;
import com.pelrebex.sanguo.purchase_management.order.model.Order;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.order.model.Payment;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.CommitOrderAdapter;
import com.pelrebex.sanguo.purchase_management.order.view.address.ManageAddressActivity;
import com.pelrebex.sanguo.purchase_management.product.AddressChangedEvent;
import com.pelrebex.sanguo.purchase_management.product.model.BestActivity;
import com.pelrebex.sanguo.purchase_management.product.model.GoodSkuVo;
import com.pelrebex.sanguo.purchase_management.product.model.Rule;
import com.pelrebex.sanguo.purchase_management.product.view.ProductPromotionFragment;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.InvoiceDialog;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseActivity supplies the content view through createDataView and provides the custom toolbar
 * that onCreate configures.
 */
public class OrderCommitActivity extends BaseActivity {

    @BindView(R.id.itemNoAddress)
    RelativeLayout itemNoAddress;
    @BindView(R.id.itemAddress)
    RelativeLayout itemAddress;
    @BindView(R.id.tvCustomerName)
    TextView tvCustomerName;
    @BindView(R.id.tvCustomerPhone)
    TextView tvCustomerPhone;
    @BindView(R.id.tvCustomerAddress)
    TextView tvCustomerAddress;
    @BindView(R.id.tvInformPhone)
    TextView tvInformPhone;
    @BindView(R.id.itemDiscount)
    LinearLayout itemDiscount;
    @BindView(R.id.rvProductList)
    RecyclerView rvProductList;
    @BindView(R.id.tvDelivery)
    TextView tvDelivery;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.editMark)
    EditText editMark;
    @BindView(R.id.itemDelivery)
    LinearLayout itemDelivery;
    @BindView(R.id.tvPayAmount)
    TextView tvPayAmount;
    @BindView(R.id.tvEarNest)
    TextView tvEarNest;
    @BindView(R.id.tvTailNest)
    TextView tvTailNest;
    @BindView(R.id.tvProductPrice)
    TextView tvProductPrice;
    @BindView(R.id.tvDiscountAmount)
    TextView tvDiscountAmount;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    /**
     * Only the two-stage presell branch of bindPriceData makes this row and itemPreSellMoney
     * visible; both keep their layout visibility otherwise.
     */
    @BindView(R.id.itemPreSellInfo)
    FrameLayout itemPreSellInfo;
    @BindView(R.id.itemPreSellMoney)
    LinearLayout itemPreSellMoney;
    /**
     * Besides submitting, the button's tag stores the order mode: "1" for two-stage presell, "2"
     * for any other presell, and no tag for a normal order.
     */
    @BindView(R.id.btnCommit)
    Button btnCommit;
    /**
     * Clicks toggle payEarnest. createOrder also forces the box to checked on every submit
     * attempt.
     */
    @BindView(R.id.cbPayEarnest)
    CheckBox cbPayEarnest;
    @BindView(R.id.tvPayMethod)
    TextView tvPayMethod;
    @BindView(R.id.itemPayMethod)
    LinearLayout itemPayMethod;
    @BindView(R.id.cbStep)
    CheckBox cbStep;
    @BindView(R.id.itemInvoiceInfo)
    LinearLayout itemInvoiceInfo;
    @BindView(R.id.textView10)
    TextView textView10;
    @BindView(R.id.tvInvoiceInfo)
    TextView tvInvoiceInfo;
    @BindView(R.id.itemMark)
    LinearLayout itemMark;
    @BindView(R.id.itemPromotion)
    LinearLayout itemPromotion;
    /**
     * onCreate makes this label visible. The two-stage presell branch always shows it with zero,
     * while freight is added to the tail payment instead.
     */
    @BindView(R.id.order_commit_tv_freight)
    TextView tvCommitFreight;
    /**
     * Created with no data in fillData. It only receives rows when the first successful preview
     * arrives in bindData.
     */
    CommitOrderAdapter commitOrderAdapter;
    /**
     * Filled once in onCreate from the intent JSON. Every request body (listJson, preview, create)
     * is rebuilt from this list, so its order defines the SKU order sent.
     */
    List<CartVo> mData = new ArrayList<>();
    /**
     * getPayInfo replaces this list from each preview and requestFreightInfo clears and refills
     * it. It is serialized as-is for the courier picker, and kdServicePos indexes into it.
     */
    List<KdServicer> mServiceInfo = new ArrayList<>();
    /**
     * Null means no address. createOrder refuses to submit while it is null, and getPayInfo then
     * sends null address fields.
     */
    private AddressItem mAddressItem;
    /**
     * JSON of the city and area keys built in showAddressItem. Only requestFreightInfo sends it.
     */
    private String tradeContextJson = "";
    /**
     * JSON of SKU id, count and line amount for each item, built once in fillData and used by
     * requestFreightInfo.
     */
    private String listJson = "";
    double totalProductPrice = 0.00;//商品总金额
    double discountAmount = 0.00;//优惠金额
    double freight = 0.00;//运费
    double waitPayAmount = 0;//待支付总额(包括预售首款)
    /**
     * The courier last passed to showFreightInfo. A null argument leaves it unchanged, so an older
     * courier can survive an empty result.
     */
    private KdServicer mKdServicer;
    /**
     * Starts false and is flipped on each click of cbPayEarnest. When it is true, a two-stage
     * presell skips the warning dialog.
     */
    private boolean payEarnest;
    /**
     * Index of the chosen courier in mServiceInfo. It is reset to 0 when a new address comes back,
     * and getPayInfo also resets it to 0 when it falls outside the list.
     */
    private int kdServicePos = 0;
    private boolean isSample;//是否是样品
    private boolean fromCartAct;//是否从购物车里来
    private Invoice mInvoice;//发票

    @BindView(R.id.tvPromotionDesc)
    TextView tvPromotionDesc;
    /**
     * The flattened rules of all preview activities, each tagged by getRuleListData. It is
     * serialized for the promotion sheet.
     */
    private List<Rule> mRuleList = new ArrayList<>();
    /**
     * Read once in onCreate and used by the invoice requests. The other requests read the token
     * again from AccountManager each time.
     */
    private String token;
    /**
     * May be null. bindPriceData only checks it for a presell activity that decides the tag and
     * the earnest/tail display.
     */
    private GoodSkuVo goodSkuVo;

    /**
     * Passes the cart JSON, the optional SKU, the sample flag and the cart-origin flag. onCreate
     * reads all of them back under the same keys.
     */
    public static void starter(Context context, String data, GoodSkuVo goodSkuVo, boolean isSample, boolean fromCart) {
        Intent starter = new Intent(context, OrderCommitActivity.class);
        starter.putExtra("data", data);
        starter.putExtra("goodSkuVo", goodSkuVo);
        starter.putExtra("isSample", isSample);
        starter.putExtra("fromCartAct", fromCart);
        context.startActivity(starter);

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Inflated without a parent. BaseActivity decides where the returned view is attached.
        return inflater.inflate(R.layout.activity_order_commit2, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册Eventbus
        EventBus.getDefault().register(this);
        // Must run before requestInvoiceInfo, which sends this field as its header.
        token = AccountManager.getTokenInfo().getAccessToken();
        requestInvoiceInfo();
        String data = getIntent().getStringExtra("data");
        goodSkuVo = (GoodSkuVo) getIntent().getSerializableExtra("goodSkuVo");
        isSample = getIntent().getBooleanExtra("isSample", false);
        fromCartAct = getIntent().getBooleanExtra("fromCartAct", false);
        // Parsed from the "data" extra. Only a non-empty result is added, and fillData and
        // bindPriceData then read the first element.
        List<CartVo> cartVos = GsonUtils.string2ObjecetList(data, CartVo[].class);
        if (cartVos.size() > 0) {
            mData.addAll(cartVos);
        }
        getCustomToolbar().enableBackButton();
        setTitle("确认订单");
        // Made visible here because its text is set later from several places: the address,
        // courier and price updates.
        tvCommitFreight.setVisibility(View.VISIBLE);
        // The address request is asynchronous. Its callback arrives after fillData has already run
        // and set the button tag that getPayInfo reads.
        getDefaultAddress();
        // Binds the list and prices right away from local data. Totals stay at zero until the
        // first preview returns.
        fillData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters to balance the registration in onCreate, so no AddressChangedEvent reaches a
        // destroyed activity.
        super.onDestroy();
        //反注册Eventbus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the saved invoice so the dialog can be prefilled, but the order still defaults to no
     * invoice. On error mInvoice keeps its previous value.
     */
    private void requestInvoiceInfo() {
        OkGo.<String>get(UrlCenter.GET_INVOICE_INFO)
                .headers("token", token).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    //发票信息
                    JSONObject jsonObject = new JSONObject(s);
                    String js = jsonObject.optString("data");
                    // Only a data string longer than five characters is parsed. Anything shorter
                    // clears mInvoice.
                    if (js != null && js.length() > 5) {
                        mInvoice = JsonUtil.getBean(js, Invoice.class);
                        // Clearing the name makes createOrder fall into the no-invoice branch
                        // until the user confirms the dialog. The other saved fields stay
                        // available for prefilling.
                        mInvoice.setName("");
                        tvInvoiceInfo.setText("不要发票");
                    } else {
                        mInvoice = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * On confirm the chosen invoice replaces mInvoice, is saved remotely when it has a name, and
     * the label shows either the no-invoice text or the paper-invoice text with the name.
     */
    private void initInvoiceDialog() {
        InvoiceDialog.newInstance(this, mInvoice, new InvoiceDialog.OnConfirmListener() {
            @Override
            public void onConfirmClick(Invoice invoice) {
                mInvoice = invoice;
                doSaveInvoiceInfo(invoice);
                String name = invoice.getName();
                if (TextUtils.isEmpty(name)) {
                    tvInvoiceInfo.setText("不要发票");
                } else {
                    tvInvoiceInfo.setText(getResources().getString(R.string.invoice_paper) + "(" + name + ")");
                }
            }
        }).show();
    }

    /**
     * Returns without a request when the name is empty, so choosing no invoice never overwrites
     * the saved one. The response is ignored.
     */
    private void doSaveInvoiceInfo(Invoice invoice) {
        if (TextUtils.isEmpty(invoice.getName())) {
            return;
        }
        RequestParam requestParam = new RequestParam();
        requestParam.add("name", invoice.getName());
        // Content and duty paragraph are added only when non-empty, so the server receives only
        // the fields that were filled.
        if (!TextUtils.isEmpty(invoice.getContent())) {
            requestParam.add("content", invoice.getContent());
        }
        if (!TextUtils.isEmpty(invoice.getDutyParagraph())) {
            requestParam.add("dutyParagraph", invoice.getDutyParagraph());
        }
        OkGo.<String>get(UrlCenter.SAVE_INVOICE_INFO)
                .headers("token", token)
                .params("modelJson", JsonUtil.toJson(requestParam))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }


    /**
     * Fetches the default address and routes every outcome through showAddressItem, except a
     * failure flag (toast only) and a JSON error (log only).
     */
    private void getDefaultAddress() {
        OkGo.<String>post(UrlCenter.DEFAULT_ADDRESS)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optBoolean("success")) {
                                String js = jsonObject.optString("data");
                                // A data string shorter than six characters is treated as no
                                // default address.
                                if (js.length() < 6) {
                                    showAddressItem(null);
                                    return;
                                }
                                AddressItem addressItem = JsonUtil.getBean(js, AddressItem.class);
                                if (addressItem != null) {
                                    // mAddressItem has to be set before the call, because
                                    // showAddressItem reads the area fields from the field, not
                                    // from its argument.
                                    mAddressItem = addressItem;
                                    showAddressItem(addressItem);
                                } else {
                                    showAddressItem(null);
                                }
                            } else {
                                ToastUtils.toastShort(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure shows the same empty state as having no address.
                        showAddressItem(null);
                    }
                });
    }


    /**
     * A null argument clears the address and shows the empty state. A non-null one fills the
     * header and starts a new preview, which re-prices freight for that address.
     */
    private void showAddressItem(AddressItem addressItem) {
        if (addressItem == null) {
            mAddressItem = null;
            itemNoAddress.setVisibility(View.VISIBLE);
            itemAddress.setVisibility(View.GONE);
            // With no address there is no courier, so the delivery text goes back to the
            // placeholder that onViewClicked checks before opening the courier picker.
            tvDelivery.setText("暂无");
            tvFreight.setText(getString(R.string.commit_freight, freight));
            tvCommitFreight.setText(String.format(getString(R.string.order_commit_order_freight), freight));
            showFreightInfo(null);
        } else {
            itemAddress.setVisibility(View.VISIBLE);
            itemNoAddress.setVisibility(View.GONE);
            tvCustomerName.setText(addressItem.getReceiptName());
            tvCustomerPhone.setText(addressItem.getMobile());
            // Masks the middle digits, for example 12345678901 becomes 123****8901. This expects a
            // mobile number at least eleven characters long.
            tvInformPhone.setText(addressItem.getMobile().substring(0, 3) + "****" + addressItem.getMobile().substring(7, 11));
            RequestParam requestParam = new RequestParam();
            // Without an area name, province and city move down one level to fill the city and
            // area keys, and the address line skips the area.
            if (TextUtils.isEmpty(mAddressItem.getAreaName())) {
                requestParam.add("city", mAddressItem.getProvinceName());
                requestParam.add("area", mAddressItem.getCityName());
                tvCustomerAddress.setText(addressItem.getProvinceName() + addressItem.getCityName() + addressItem.getDetailAddr());
            } else {
                requestParam.add("city", mAddressItem.getCityName());
                requestParam.add("area", mAddressItem.getAreaName());
                //特殊城市
                if (TextUtils.equals(mAddressItem.getProvinceName(), mAddressItem.getCityName())) {
                    tvCustomerAddress.setText(addressItem.getProvinceName() + addressItem.getAreaName() + addressItem.getDetailAddr());
                } else {
                    tvCustomerAddress.setText(addressItem.getProvinceName() + addressItem.getCityName() + addressItem.getAreaName() + addressItem.getDetailAddr());
                }
            }

            // The context has to be stored before getPayInfo, although only requestFreightInfo
            // sends it.
            tradeContextJson = GsonUtils.object2String(requestParam);
            getPayInfo();
        }
    }

    /**
     * Sets up the list with a divider, then builds listJson from the cart. For example, 3 units at
     * 12.5 give a finalAmount of "37.5".
     */
    private void fillData() {
        commitOrderAdapter = new CommitOrderAdapter(null);
        rvProductList.setAdapter(commitOrderAdapter);
        rvProductList.addItemDecoration(new HDividerDecoration.Builder().color(0xfff5f5f5).size(2).build());

        List<RequestParam> requestParams = new ArrayList<>();
        for (CartVo vo : mData) {
            RequestParam requestParam = new RequestParam();
            requestParam.add("purGoodsSkuId", vo.getGood().getSkuId());
            requestParam.add("number",vo.getGoodsCount() + "");
            requestParam.add("finalAmount", vo.getGoodsCount() * vo.getGood().getPrice() + "");
            requestParams.add(requestParam);
        }
        // Runs before any preview, so at this point the presell check mainly sets the button tag
        // and the earnest/tail texts from local counts.
        bindPriceData(mData.get(0).getGoodsCount());
        listJson = GsonUtils.object2String(requestParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 0 is the one passed to ManageAddressActivity.starter. Code 1 carries a
        // courier JSON and its position.
        switch (requestCode) {
            case 0:
                // A new address may offer a different courier list, so the selection goes back to
                // the first entry.
                kdServicePos = 0;
                mAddressItem = (AddressItem) data.getSerializableExtra("purchase_key_one");
                showAddressItem(mAddressItem);
                break;
            case 1:
                String js = data.getStringExtra("data");
                // The position is kept so that later previews and the picker keep the same courier
                // selected.
                kdServicePos = data.getIntExtra("kdServicePos", 0);
                KdServicer kdServicer = GsonUtils.string2Object(js, KdServicer.class);
                showFreightInfo(kdServicer);
                // Runs the preview again because the courier changes the expressId sent and so the
                // priced freight.
                getPayInfo();
                break;
        }

    }

    /**
     * A non-null courier becomes mKdServicer and its name is shown. With null, the placeholder is
     * shown, and the freight is kept only for two-stage presell, otherwise shown as zero.
     */
    private void showFreightInfo(KdServicer kdServicer) {
        if (kdServicer != null) {
            this.mKdServicer = kdServicer;
            tvDelivery.setText(mKdServicer.getServicerName());
            tvFreight.setText(getString(R.string.commit_freight, freight));
            tvCommitFreight.setText(String.format(getString(R.string.order_commit_order_freight), freight));
        } else {
            tvDelivery.setText("暂无");
            if ("1".equals(btnCommit.getTag()))
                tvFreight.setText(getString(R.string.commit_freight, freight));
            else
                tvFreight.setText(getString(R.string.commit_freight, 0.00));
        }
    }

    /**
     * Fetches the courier list for listJson and tradeContextJson, then shows the courier at
     * kdServicePos. An empty list or a failure flag shows the empty courier state.
     */
    public void requestFreightInfo() {
        // Cleared before sending, so the list is empty while the request is in flight and stays
        // empty if it fails.
        mServiceInfo.clear();
        OkGo.<String>get(UrlCenter.FREIGHT_RULE)
                .params("listJson", listJson)
                .params("tradeContextJson", tradeContextJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String msg = jsonObject.optString("msg");
                            if (jsonObject.optBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String fvoStr = data.optString("fvo");
                                Fvo fvo = GsonUtils.string2Object(fvoStr, Fvo.class);
                                List<KdServicer> servicerList = fvo.getServicerList();
                                if (servicerList != null && servicerList.size() > 0) {
                                    mServiceInfo.addAll(servicerList);
                                    // Uses the stored position directly, so it relies on
                                    // kdServicePos being within the returned list.
                                    showFreightInfo(servicerList.get(kdServicePos));
                                } else {
                                    ToastUtils.toastShort("网络故障，请检查网络连接~");
                                    showFreightInfo(null);
                                }
                            } else {
                                ToastUtils.toastShort(msg);
                                showFreightInfo(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.toastShort("网络故障，请检查网络连接~");
                    }
                });


    }

    //创建订单  商城订单&&预售订单
    private void createOrder(String url) {
        // The SKU list and the stored address, courier, remark and invoice are sent as one
        // modelJson. On success the activity hands over to PayActivity and finishes.
        List<RequestParam> skuList = new ArrayList<>();
        cbPayEarnest.setChecked(true);
        String userId = AccountManager.getCurrentAccount().getId();
        String token = AccountManager.getTokenInfo().getAccessToken();
        for (CartVo cartVo : mData) {
            RequestParam map = new RequestParam();
            map.add("number", cartVo.getGoodsCount() + "");
            map.add("purGoodsSkuId", cartVo.getGood().getSkuId());
            // Every line carries the same sample flag, "T" or "F", taken from the intent.
            map.add("isSample", isSample ? "T" : "F");
            skuList.add(map);
        }
        RequestParam modelParam = new RequestParam();
        modelParam.add("orderListVos", skuList);

        // Checked only after the SKU list is built. An early return sends nothing, and the user is
        // asked for an address.
        if (mAddressItem == null) {
            ToastUtils.toastShort("请填写收货地址");
            return;
        }
        modelParam.add("province", mAddressItem.getProvinceName());
        modelParam.add("city", mAddressItem.getCityName());
        modelParam.add("district", mAddressItem.getAreaName() == null ? "" : mAddressItem.getAreaName());
        // The address field is the area name (empty when absent) followed by the detail address,
        // without province or city.
        modelParam.add("address", (mAddressItem.getAreaName() != null ? mAddressItem.getAreaName() : "") + mAddressItem.getDetailAddr());
        modelParam.add("receiver", mAddressItem.getReceiptName());
        //收货人手机号
        modelParam.add("receiverPhone", mAddressItem.getMobile());
        //添加快递id  快递名称
        if (mKdServicer == null) {
            ToastUtils.toastShort("没有快递信息，无法下单");
            return;
        }
        // A courier is required. Without one the submit is refused with a toast and no request is
        // made.
        modelParam.add("expressId", mKdServicer.getServicerId());
        modelParam.add("expressCompany", mKdServicer.getServicerName());
        modelParam.add("buyerRemark", editMark.getText().toString().trim());
        // An invoice named exactly 单位 is sent as type 3 with its name, content and duty paragraph.
        // 个人 is sent as type 2 with only the name. Anything else, including no invoice, is sent as
        // type 1 with needInvoice false.
        if (mInvoice != null && !TextUtils.isEmpty(mInvoice.getName()) && mInvoice.getName().equals("单位")) {
            modelParam.add("needInvoice", true);
            modelParam.add("invoiceType", "3");
            modelParam.add("invoiceName", StringUtil.isEmptyStr(mInvoice.getName()));
            modelParam.add("invoiceContent", StringUtil.isEmptyStr(mInvoice.getContent()));
            modelParam.add("invoiceDutyParagraph", StringUtil.isEmptyStr(mInvoice.getDutyParagraph()));
        } else if (mInvoice != null && !StringUtil.isEmpty(mInvoice.getName()) && mInvoice.getName().equals("个人")) {
            modelParam.add("needInvoice", true);
            modelParam.add("invoiceType", "2");
            modelParam.add("invoiceName", mInvoice.getName());
        } else {
            modelParam.add("needInvoice", false);
            modelParam.add("invoiceType", "1");
        }
        String modelJson = GsonUtils.object2String(modelParam);

        // Joins the cart ids with commas and no trailing comma, for example a, b, c gives "a,b,c".
        StringBuilder cartIds = new StringBuilder();
        for (int i = 0; i < mData.size(); i++) {
            if (i != mData.size() - 1) {
                cartIds.append(mData.get(i).getId()).append(",");
            } else {
                cartIds.append(mData.get(i).getId());
            }
        }

        GetRequest stringGetRequest = OkGo.<String>get(url)
                .headers("token", token)
                .params("modelJson", modelJson)
                .params("userId", userId);
        // Cart ids are sent only when the screen was opened from the cart. A direct purchase sends
        // none.
        if (fromCartAct) {
            stringGetRequest.params("cartIds", cartIds.toString());
        }
        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getBoolean throws when "success" is missing, and that lands in the catch,
                    // which only logs.
                    if (jsonObject.getBoolean("success")) {
                        Order order = JsonUtil.getBean(jsonObject.getString("data"), Order.class);
                        String orderId = order.getId();
                        String createDate = TimeUtils.Long2StringDate(order.getCreateTime());
                        double remainPay = 0;
                        // For a presell order, the amount due is that of the first payment whose
                        // status is "F"; if none matches it stays 0. Other order types use the
                        // order's own wait-pay amount.
                        if (TextUtils.equals("presell", order.getOrderType())) {
                            for (Payment payment : order.getPaymentList()) {
                                if (TextUtils.equals("F", payment.getPayStatus())) {
                                    remainPay = payment.getWaitpayAmount();
                                    break;
                                }
                            }
                        } else {
                            remainPay = order.getWaitpayAmount();
                        }
                        // The order id, amount due and formatted creation time go to the payment
                        // screen, and this screen closes so it cannot be submitted twice.
                        PayActivity.starter(OrderCommitActivity.this, orderId, remainPay, createDate);
                        finish();
                    } else {
                        // Error code "00001" opens the re-login dialog with the server message.
                        // Any other failure just shows the message.
                        if(TextUtils.equals(jsonObject.optString("errorCode"), "00001")) {
                            AppDialogUtils.Companion.reLoginDialog(OrderCommitActivity.this, jsonObject.optString("msg"));
                        } else {
                            ToastUtils.toastShort(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.toastShort("网络故障，请重新尝试~");
            }
        });
    }

    /**
     * Requests a priced preview from the SKU counts, the order type from the button tag, and the
     * current address and courier. The reply refreshes freight, the courier list and all the
     * totals.
     */
    private void getPayInfo() {
        String token = AccountManager.getTokenInfo().getAccessToken();
        List<RequestParam> skuList = new ArrayList<>();
        for (CartVo cartVo : mData) {
            RequestParam map = new RequestParam();
            map.add("number", cartVo.getGoodsCount() + "");
            map.add("purGoodsSkuId", cartVo.getGood().getSkuId());
            skuList.add(map);
        }
        RequestParam modelParam = new RequestParam();
        modelParam.add("orderListVos", skuList);
        // Both presell tags ask for a presell preview. An untagged button asks for a normal one.
        if ("1".equals(btnCommit.getTag()) || "2".equals(btnCommit.getTag())) {
            modelParam.add("orderType", "presell");
        } else {
            modelParam.add("orderType", "normal");
        }
        // Without an address, the keys are still present but null, so a preview can be priced
        // before any address exists.
        if (mAddressItem == null) {
            modelParam.add("province", null);
            modelParam.add("city", null);
            modelParam.add("district", null);
            modelParam.add("address", null);
        } else {
            modelParam.add("province", mAddressItem.getProvinceName());
            modelParam.add("city", mAddressItem.getCityName());
            modelParam.add("district", mAddressItem.getAreaName() == null ? "" : mAddressItem.getAreaName());
            // Unlike createOrder, the preview address joins province, city, the area (if any) and
            // the detail address.
            modelParam.add("address",
                    mAddressItem.getProvinceName() + mAddressItem.getCityName() + (mAddressItem.getAreaName() != null ? mAddressItem.getAreaName() : "") +
                            mAddressItem.getDetailAddr());
        }
        // The courier is sent only when one is stored and its position is not 0. Otherwise the
        // server prices with no expressId.
        if (mKdServicer == null || kdServicePos == 0) {
            modelParam.add("expressId", null);
            modelParam.add("expressCompany", null);
        } else {
            modelParam.add("expressId", mKdServicer.getServicerId());
            modelParam.add("expressCompany", mKdServicer.getServicerName());
        }
        String modelJson = GsonUtils.object2String(modelParam);
        OkGo.<String>get(UrlCenter.PREVIEW_ORDER)
                .headers("token", token)
                .params("modelJson", modelJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optBoolean("success")) {
                                String data = jsonObject.optString("data");
                                // Reads the courier list nested in
                                // data.freightResult.servicerList, then maps the same data a
                                // second time as an Order to get the prices.
                                String freightResultStr = JsonUtil.getString(data, "freightResult");
                                String sLsitStr = JsonUtil.getString(freightResultStr, "servicerList");
                                mServiceInfo = JsonUtil.getBeanList(sLsitStr, KdServicer.class);
                                Order order = JsonUtil.getBean(data, Order.class);
                                // Freight has to be stored before showFreightInfo, which displays
                                // this field rather than anything read from the courier.
                                freight = order.getCarriage();
                                // With no courier the empty state is shown; a position outside
                                // the list falls back to the first courier.
                                if (mServiceInfo.isEmpty()) {
                                    showFreightInfo(null);
                                } else {
                                    if (kdServicePos >= mServiceInfo.size()) {
                                        kdServicePos = 0;
                                    }
                                    showFreightInfo(mServiceInfo.get(kdServicePos));
                                }
                                // bindData sets freight again from the same carriage value and
                                // then updates all the totals.
                                bindData(order);
                            } else {
                                // A failed preview shows the server message in a dialog whose
                                // buttons do nothing. The screen stays open with the previous
                                // values.
                                String msg = jsonObject.optString("msg");
                                SimpleDialog.SimpleContent simpleContent = new SimpleDialog.SimpleContent("提示", msg, "", getString(R.string.ok));
                                SimpleDialog.show(OrderCommitActivity.this, simpleContent, new SimpleDialog.OnDialogListener() {
                                    @Override
                                    public void onConfirm() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.toastShort("网络连接异常，请重试~");
                        // A network failure closes the screen, since no price can be shown or
                        // submitted without a preview.
                        finish();
                    }
                });
    }

    /**
     * Starts false. The first preview sets it, so the product rows and promotions are bound only
     * once, while later previews refresh only the prices.
     */
    boolean firstRequest;

    /**
     * Copies the preview totals into the fields that bindPriceData displays, so they must be set
     * before it is called.
     */
    private void bindData(Order order) {
        totalProductPrice = order.getTotalPrice();//总商品价格
        discountAmount = order.getDiscountAmount();//总优惠
        freight = order.getCarriage();//运费
        waitPayAmount = order.getWaitpayAmount();
        tvFreight.setText(getString(R.string.commit_freight, freight));
        tvCommitFreight.setText(String.format(getString(R.string.order_commit_order_freight), freight));
        if (!firstRequest) {//展示购买商品信息和活动信息
            firstRequest = true;
            List<OrderListVo> orderListVos = new ArrayList<>();
            orderListVos.addAll(order.getOrderListVos());
            commitOrderAdapter.setNewData(orderListVos);
            getRuleListData(order.getActivityList());
        }
        // The first item's quantity becomes the multiplier for the presell earnest and tail
        // amounts.
        bindPriceData(order.getOrderListVos().get(0).getNumber());
    }

    /**
     * Sets the button tag and the price texts. It only takes the presell path when the SKU's best
     * activity is named 预售, and the path then depends on whether the presell type is "second".
     */
    private void bindPriceData(int count) {
        if (goodSkuVo != null && goodSkuVo.getPromotionalInfo() != null && TextUtils.equals("预售", goodSkuVo.getPromotionalInfo().getBestActivity().getActivityName())) {
            BestActivity bestActivity = goodSkuVo.getPromotionalInfo().getBestActivity();
            //分定金和尾款两次支付
            if ("second".equals(bestActivity.getPresellType())) {
                // Tag "1" makes the preview request a presell order and makes the commit show the
                // non-refundable-deposit warning.
                btnCommit.setTag("1");
                itemPreSellMoney.setVisibility(View.VISIBLE);
                itemPreSellInfo.setVisibility(View.VISIBLE);
                double firstPay = bestActivity.getFirstAmount();
                // The tail is the remaining amount per unit times count, plus freight. For
                // example, 30 per unit, 2 units and 10 freight give 70, while the earnest and the
                // amount paid now are 50 × 2 = 100.
                double tailPay = bestActivity.getRemainingAmount() * count + freight;
                tvEarNest.setText(getString(R.string.commit_earnest, firstPay * count));
                tvTailNest.setText(getString(R.string.commit_tail, tailPay));
                String payTime = TimeUtils.time2Day(bestActivity.getPaymentStart()) + "开始支付尾款";
                tvPayTime.setText("(" + payTime + ")");
                tvPayAmount.setText(getString(R.string.commit_pay_amount, firstPay * count));
                tvProductPrice.setText(getString(R.string.product_price, totalProductPrice));
                tvFreight.setText(getString(R.string.commit_freight, freight));
                // The summary freight is shown as zero here because freight is charged with the
                // tail payment.
                tvCommitFreight.setText(String.format(getString(R.string.order_commit_order_freight), 0.00));

            } else {
                // Any presell type other than "second" is paid in one go, so it shows the
                // preview's wait-pay amount like a normal order.
                btnCommit.setTag("2");
                tvPayAmount.setText(getString(R.string.commit_pay_amount, waitPayAmount));
                tvProductPrice.setText(getString(R.string.product_price, totalProductPrice));
            }
        } else {
            tvPayAmount.setText(getString(R.string.commit_pay_amount, waitPayAmount));
            tvProductPrice.setText(getString(R.string.product_price, totalProductPrice));
        }
        // The discount row is shown only for a positive amount, but its text is refreshed either
        // way.
        if (discountAmount > 0) {
            itemDiscount.setVisibility(View.VISIBLE);
        } else {
            itemDiscount.setVisibility(View.GONE);
        }
        tvDiscountAmount.setText(getString(R.string.commit_discount, discountAmount));
    }

    /**
     * A null or empty activity list hides the promotion row. Otherwise all the rules are flattened
     * into mRuleList, and the first rule's tag is shown as the summary.
     */
    private void getRuleListData(List<BestActivity> activityList) {

        if (activityList == null || activityList.size() < 1) {
            itemPromotion.setVisibility(View.GONE);
            return;
        }
        itemPromotion.setVisibility(View.VISIBLE);
        mRuleList.clear();

        for (BestActivity activity : activityList) {
            if (activity.getRuleList() != null) {
                for (Rule rule : activity.getRuleList()) {
                    // Full-reduction (manjian) rules take the activity's tag2 and gift (manzeng)
                    // rules take tag3. Other types keep whatever tag the rule already has.
                    if (TextUtils.equals("manjian", activity.getActivityType()))
                        rule.setTag(activity.getTag2());//规则对应的活动标签2
                    else if (TextUtils.equals("manzeng", activity.getActivityType()))
                        rule.setTag(activity.getTag3());//规则对应的活动标签3
                }
                mRuleList.addAll(activity.getRuleList());
            }
        }
        // If every activity has a null rule list, mRuleList is empty and the promotion row is hidden.
        if (mRuleList.isEmpty()) {
            itemPromotion.setVisibility(View.GONE);
            return;
        }
        // Only the first rule's tag is shown. The full list is opened through the promotion row.
        String tag = mRuleList.get(0).getTag();
        tvPromotionDesc.setText(tag);
    }


    /**
     * itemPayMethod and cbStep are bound here but have no case, so tapping them does nothing.
     */
    @OnClick({R.id.itemNoAddress, R.id.itemDelivery, R.id.btnCommit, R.id.itemInvoiceInfo, R.id.itemAddress, R.id.cbPayEarnest, R.id.itemPromotion, R.id.itemPayMethod, R.id.cbStep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemNoAddress:
                ManageAddressActivity.starter(this, 0);
                break;
            case R.id.itemAddress:
                ManageAddressActivity.starter(this, 0);
                break;
            case R.id.itemDelivery:
                // The placeholder text means no courier list was loaded, so the picker is not
                // opened.
                if (TextUtils.equals("暂无", tvDelivery.getText().toString())) {
                    ToastUtils.toastShort("该商品暂无快递信息");
                    return;
                }
                // Passes the current courier list and selected position. The choice comes back to
                // onActivityResult with code 1.
                DiaSelectKdActivity.starter(this, GsonUtils.object2String(mServiceInfo), kdServicePos);
                break;
            case R.id.btnCommit:
                // Two-stage presell warns that the deposit is not refunded unless payEarnest is
                // set. Confirming, or skipping the warning, submits to the presell URL.
                if ("1".equals(btnCommit.getTag())) {//分期预售
                    if (!payEarnest) {
                        SimpleDialog.SimpleContent dialogContent = new SimpleDialog.SimpleContent("提示",
                                "预售商品,定金不退!\n确认继续下单?", getString(R.string.think), getString(R.string.ok));
                        SimpleDialog.show(this, dialogContent, new SimpleDialog.OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                createOrder(UrlCenter.CREATE_PRE_SELL_ORDER);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        createOrder(UrlCenter.CREATE_PRE_SELL_ORDER);
                    }
                } else if("2".equals(btnCommit.getTag())){//一次性支付预售
                    // Single-payment presell also uses the presell create URL, without a warning.
                    createOrder(UrlCenter.CREATE_PRE_SELL_ORDER);
                } else {//普通订单
                    createOrder(UrlCenter.CREATE_COMMON_ORDER);
                }

                break;
            case R.id.cbPayEarnest:
                // Toggles the local flag on every click instead of reading the checkbox state.
                // createOrder later checks the box again.
                payEarnest = !payEarnest;
                break;
            case R.id.itemInvoiceInfo:
                initInvoiceDialog();
                break;
            case R.id.itemPromotion:
                // Opens the promotion sheet with all the tagged rules as JSON. It may be empty if
                // the preview has not returned yet.
                ProductPromotionFragment.newInstance(JsonUtil.toJson(mRuleList)).show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Delivered on the main thread because the handler updates views through getDefaultAddress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressChangedEvent event) {
        // Only a true result reloads the default address, which then refreshes the header and the
        // preview.
        if (event.getResult()) {
            getDefaultAddress();
        }
    }
}
