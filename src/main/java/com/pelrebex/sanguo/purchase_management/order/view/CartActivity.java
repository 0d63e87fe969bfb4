/*
 * Shows the signed-in user's shopping cart and lets them select items, change quantities, delete
 * items and start checkout. The cart is reloaded from the server on every resume. Quantity changes
 * go to a server endpoint that returns the new count, and the row and totals are then recomputed
 * on the device. Selection lives in each CartVo's check flag; bindPrice and setCheckAllStatus read
 * those flags back to fill the total, the button label and the select-all box. The edit flag
 * switches the screen between checkout mode and delete mode and changes what row clicks,
 * select-all and the bottom button do.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.HDividerDecoration;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.category.view.CategoryActivity;
import com.pelrebex.sanguo.purchase_management.order.model.CartVo;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.CartAdapter;
import com.pelrebex.sanguo.purchase_management.product.model.SupplyPrice;
import com.pelrebex.sanguo.purchase_management.product.view.ProductDetailActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.ActivityManage;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends BaseActivity {

    /**
     * Created with no data in initViews; initData fills it on every resume. Every handler reads
     * items from it by adapter position.
     */
    private CartAdapter cartAdapter;

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.checkAll)
    CheckBox checkAll;

    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;

    @BindView(R.id.btn)
    TextView btn;

    /**
     * Read once in onCreate and sent as the token header on every request this screen makes.
     */
    private String token;
    private String userId;

    //是编辑状态
    private boolean edit = false;

    /**
     * Opens the cart from any context without extras; all state comes from AccountManager and the
     * server.
     */
    public static void starter(Context context) {
        Intent intent = new Intent(context, CartActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_cart, null);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Closes whichever activity ActivityManage has flagged, then flags this one, so at most
        // one such flagged page stays open while the cart is shown.
        super.onCreate(savedInstanceState);
        //关闭其它页面
        if (ActivityManage.getInstance().getActivityFlag() != null)
            ActivityManage.getInstance().getActivityFlag().finish();

        ActivityManage.getInstance().setActivityFlag(this);

        // userId and token must be set before initViews and onResume, because initData and every
        // click handler send them.
        userId = AccountManager.getCurrentAccount().getId();
        token = AccountManager.getTokenInfo().getAccessToken();
        enableBackButton();
        getCustomToolbar().addRightButton("编辑", listener);
        this.setTitle("购物车");
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, means the cart is refreshed after returning from
        // product detail or order commit.
        initData();
    }

    private void initData() {
        // Leaves edit mode and clears the selection before the request, so a reload always lands
        // in checkout mode with nothing selected.
        clearStatus();
        String level_id = AccountManager.getCurrentAccount().getLevelId();

        OkGo.<String>get(UrlCenter.GET_CART_LIST)
                .headers("token", token)
                .params("userId", userId)
                .params("storeLevelId", level_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(body);
                            if (object.getBoolean("success")) {
                                JSONObject data = object.getJSONObject("data");
                                String cartVos = data.getString("cartVos");
                                // A missing cart list or an empty parsed list switches the base
                                // view to its empty state, which shows createEmptyView.
                                if (cartVos == null) {
                                    setState(CompState.EMPTY);
                                    return;
                                }
                                List<CartVo> list = JsonUtil.getBeanList(cartVos, CartVo.class);
                                if (list.size() < 1) {
                                    setState(CompState.EMPTY);
                                    return;
                                }
                                cartAdapter.setNewData(list);
                            } else {
                                // A response with success false only shows the server message; the
                                // adapter keeps its previous rows.
                                ToastUtils.toastShort("" + object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setState(CompState.EMPTY_ERROR);
                    }
                });
    }

    private void initViews() {
        // The data list starts as null; the rows arrive later through setNewData in initData.
        cartAdapter = new CartAdapter(CartActivity.this, null, R.layout.item_cart_list);
        rvList.setAdapter(cartAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new HDividerDecoration.Builder().color(0xfff5f5f5).size(20).build());

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening product detail is blocked in edit mode, so a tap there does not leave
                // the screen.
                if(!edit) {
                    ProductDetailActivity.starter(CartActivity.this, cartAdapter.getData().get(position).getGood().getId(), 1);
                }
            }
        });

        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CartVo cartVo = cartAdapter.getData().get(position);
                // Invalid items can't be selected or changed in checkout mode; in edit mode they
                // can still be selected for deletion.
                if (!cartVo.getIsValid()&&!edit) {
                    ToastUtils.toastShort(cartVo.getMessage());
                    return;
                }
                CartVo.GoodBean good = cartVo.getGood();
                boolean mulNumFlag = good.getMulNumFlag();
                // A start quantity of 0 is treated as 1, so the step used by the minus and plus
                // buttons is never zero.
                int startNum = good.getStartNum() == 0 ? 1 : good.getStartNum();
                int onSalesNo = good.getOnSalesNo();
                int selectedCount = cartVo.getGoodsCount();
                switch (view.getId()) {
                    case R.id.cb:
                        final CheckBox checkBox = (CheckBox) view;
                        final String name = cartVo.getGood().getName();
                        boolean limitFlg = cartVo.getLimitFlg();

                        // The quantity checks apply only when selecting for checkout. Items with a
                        // purchase limit are checked against that limit only; all other items are
                        // checked against the start quantity and then the stock.
                        if(!edit) {
                            if (limitFlg) {
                                //判断该商品是否有限购
                                if (judgeLimitNum(cartVo)) {
                                    // A failed check returns without toggling the item and also
                                    // makes the box unclickable.
                                    checkBox.setClickable(false);
                                    ToastUtils.toastShort(name + "限购数量为" + cartVo.getLimitNum() + ",请重新选择数量");
                                    return;
                                }
                            } else {
                                if (judgeStartNum(cartVo)) {
                                    checkBox.setClickable(false);
                                    ToastUtils.toastShort(name + "起订量为" + cartVo.getGood().getStartNum() + ",请重新选择数量");
                                    return;
                                }

                                if (judgeStockWithGoodCount(cartVo)) {
                                    checkBox.setClickable(false);
                                    ToastUtils.toastShort(name + "库存不足,请重新选择数量");
                                    return;
                                }
                            }
                        }
                        // Toggles the model flag, not the view; the total, the button count and
                        // the select-all box are all rebuilt from these flags.
                        cartVo.setCheck(!cartVo.isCheck());
                        bindPrice();

                        adapter.notifyItemChanged(position);

                        setCheckAllStatus();
                        break;
                    case R.id.ivSub:
                        if (mulNumFlag) {
                            // When multiples are required, the step is the start quantity;
                            // otherwise it is 1.
                            subNum(position, cartVo, startNum,selectedCount,"数量不能低于起订量");
                        } else {
                            subNum(position, cartVo, 1,selectedCount,"数量不能低于1");
                        }
                        break;
                    case R.id.ivPlus:
                        if (mulNumFlag) {
                          addNum(position,cartVo,startNum,onSalesNo,selectedCount);
                        } else {
                          addNum(position,cartVo,1,onSalesNo,selectedCount);
                        }
                        break;

                }
            }
        });
    }

    /**
     * Rejects the decrease when the count minus one step would fall below one step. For example,
     * with step 5 and count 8, 8 − 5 = 3 < 5, so the toast is shown. Otherwise the server computes
     * the new count with operation sub.
     */
    private void subNum(int position, CartVo cartVo, int  num,int selectedCount,String toastContent) {
        if (selectedCount - num < num) {
            ToastUtils.toastShort(toastContent);
            return;
        }
       refreshPrice(cartVo.getGoodsId(), selectedCount, 1, position);
    }

    /**
     * Rejects the increase when one more step would pass the on-sale quantity. For example, count
     * 10 + step 5 > 12 shows the toast. Otherwise the server is asked to add.
     */
    private void addNum(int position,CartVo cartVo,int startNum,int onSalesNo,int selectedCount) {
        if (selectedCount + startNum > onSalesNo) {
            ToastUtils.toastShort("数量不能超出库存");
            return;
        }
        refreshPrice(cartVo.getGoodsId(), selectedCount, 0, position);
    }


    /**
     * Picks the tiered unit price for a count by scanning every tier. A tier whose end is 0 has no
     * upper bound. A later matching tier overrides an earlier one, and 0 is returned when none
     * matches. For example, tiers 1–9 at 10 and 10–0 at 8 give 8 for a count of 12.
     */
    private double getSanChaPrice(CartVo.GoodBean good, int goodCount) {
        List<SupplyPrice> list = good.getSupplyPriceList();
        int size = list.size();
        double price = 0;
        for (int j = 0; j < size; j++) {
            if (list.get(j).getSectionEnd() != 0) {
                if (list.get(j).getSectionStart() <= goodCount && list.get(j).getSectionEnd() >= goodCount) {
                    price = list.get(j).getSupplyPrice();
                }
            } else {
                if (list.get(j).getSectionStart() <= goodCount) {
                    price = list.get(j).getSupplyPrice();
                }
            }
        }
        return price;
    }

    /**
     * Mirrors the select-all box, so the checkAll click handler can flip the intended state before
     * applying it to the items.
     */
    private boolean check = false;

    /**
     * Ticks select-all only when every item is checked. An empty cart also counts as all checked,
     * because 0 equals a size of 0.
     */
    private void setCheckAllStatus() {
        int checkNum = 0;
        for (int i = 0; i < cartAdapter.getData().size(); i++) {
            if (cartAdapter.getData().get(i).isCheck()) {
                checkNum++;
            }
        }
        if (checkNum == cartAdapter.getData().size()) {
            check = true;
            checkAll.setChecked(true);
        } else {
            check = false;
            checkAll.setChecked(false);
        }
    }

    /**
     * Adds unit price × count over the checked items. Tiered items look up their price from the
     * current count, and others use getPrice. The number of checked items goes into the checkout
     * label.
     */
    private void bindPrice() {
        double price = 0;
        List<CartVo> carts = cartAdapter.getData();
        int status = 0;
        for (int i = 0; i < carts.size(); i++) {
            if (carts.get(i).isCheck()) {
                CartVo.GoodBean good = carts.get(i).getGood();
                double temp;
                if (good.getIsSancha()) {
                    temp = getSanChaPrice(good, carts.get(i).getGoodsCount());
                    // For example, a count of 12 at the tier price of 8 adds 96 to the total.
                    temp *= (carts.get(i).getGoodsCount());
                } else {
                    temp = good.getPrice();
                    temp *= (carts.get(i).getGoodsCount());
                }
                price += temp;
                status++;
            }
        }
        // The amount is formatted through the product_total_pay string resource, so the layout of
        // the text is set there.
        tvTotalAmount.setText(String.format(getString(R.string.product_total_pay), price));
        if(edit){
            btn.setText("删除");
        }else{
            btn.setText("去结算(" + status + ")");
        }
    }

    /**
     * Sends the current count, not the target count, with operation add for type 0 and sub for
     * anything else. The server decides the resulting count.
     */
    private void refreshPrice(String skuId, int nowNum, int type, int position) {
        RequestParam requestParam = new RequestParam();
        requestParam.add("skuId", skuId);
        requestParam.add("nowNum", nowNum);
        if (type == 0) {//增
            requestParam.add("operation", "add");
        } else {//减
            requestParam.add("operation", "sub");
        }
        String json = GsonUtils.object2String(requestParam);
        OkGo.<String>get(UrlCenter.CALCULATE_CART_NUM)
                .headers("token", token)
                .params("modelJson", json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(body);
                            if (object.optBoolean("success")) {
                                JSONObject data = object.optJSONObject("data");
                                int num = data.optInt("num");
                                // Looks up the row by the position captured when the request was
                                // sent, stores the server's count and, for tiered goods, updates
                                // the stored unit price for that count before redrawing.
                                CartVo cartVo = cartAdapter.getData().get(position);
                                CartVo.GoodBean good = cartVo.getGood();
                                cartVo.setGoodsCount(num);
                                //计算出三叉价格
                                if (good.getIsSancha()) {
                                    good.setPrice(getSanChaPrice(good, num));
                                }
                                cartAdapter.notifyItemChanged(position);
                                // Recomputes the total so that a checked item's new count and
                                // price show up at once.
                                bindPrice();
                            } else {
                                ToastUtils.toastShort(object.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.toastShort("网络异常请重试");
                    }
                });
    }

    @OnClick({R.id.btn, R.id.checkAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The button's own label chooses the action: the checkout label set outside edit
                // mode runs doCalculate, and any other label runs doDel.
                if (btn.getText().toString().contains("去结算")) {
                    doCalculate();
                } else {
                    doDel();
                }
                break;
            case R.id.checkAll:
                // The flag is flipped first, and then each eligible item is set to the new state
                // instead of being toggled.
                check = !check;

                if(edit){
                    for (CartVo entity : cartAdapter.getData()) {
                        if (check) {
                            entity.setCheck(true);
                        } else {
                            entity.setCheck(false);
                        }
                    }
                }else {
                    // Outside edit mode, select-all only touches items that are valid and in
                    // stock. Items over their purchase limit, or below a required start quantity,
                    // keep their current state.
                    for (CartVo entity : cartAdapter.getData()) {
                        if (isViableItem(entity)) {
                            if (entity.getLimitFlg()) {
                                if (judgeLimitNum(entity)) {
                                    continue;
                                } else {
                                    if (check) {
                                        entity.setCheck(true);
                                    } else {
                                        entity.setCheck(false);
                                    }
                                }
                            }else{
                                if(judgeStartNum(entity)){
                                }else{
                                    if (check) {
                                        entity.setCheck(true);
                                    } else {
                                        entity.setCheck(false);
                                    }
                                }
                            }
                        }
                    }
                }
                // One full refresh and one price pass after the loop, rather than per item.
                cartAdapter.notifyDataSetChanged();
                bindPrice();
                break;
        }
    }

    /**
     * Valid, with stock above zero, and flagged by the server as having enough stock.
     */
    private boolean isViableItem(CartVo entity) {
        int stock = entity.getGood().getStock();
        if (entity.getIsValid()
                && stock > 0
                && entity.getIsStockEnough()) {
            return true;
        } else {
            return false;
        }
    }

    //判断是否超出限购数量
    private boolean judgeLimitNum(CartVo cartVo){
        // Returns true only for limited items whose count is strictly above the limit; a count
        // equal to the limit passes.
        boolean limitFlg = cartVo.getLimitFlg();
        int limitNum = cartVo.getLimitNum();
        int goodsCount = cartVo.getGoodsCount();
        if(limitFlg&&(goodsCount>limitNum)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns true only when the good requires multiples and the count is below its start
     * quantity.
     */
    private boolean judgeStartNum(CartVo cartVo){
        boolean mulNumFlag = cartVo.getGood().getMulNumFlag();
        int goodsCount = cartVo.getGoodsCount();
        int startNum = cartVo.getGood().getStartNum();
        if(mulNumFlag&&(goodsCount<startNum)){
            return true;
        }else{
            return false;
        }
    }

    //判断商品库存
    private boolean judgeStockWithGoodCount(CartVo cartVo){
        // Returns true when the selected count is above the good's stock.
        int stock = cartVo.getGood().getStock();
        int goodsCount = cartVo.getGoodsCount();
        if(stock<goodsCount){
            return true;
        }else{
            return false;
        }
    }


    /**
     * The toolbar's right button. Each click flips edit mode and replaces the button with 完成 or
     * 编辑, re-adding this same listener so the next click toggles back.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            edit = !edit;

            if(edit){
                getCustomToolbar().clearRight();
                getCustomToolbar().addRightButton("完成", listener);
            }else{
                getCustomToolbar().clearRight();
                getCustomToolbar().addRightButton("编辑", listener);
            }
            doStatusSwitch();
        }
    };

  //改变状态
    private void doStatusSwitch() {
        //清空所有的checked
        for (CartVo entity : cartAdapter.getData()) {
            entity.setCheck(false);
        }
        checkAll.setChecked(false);
        check = false;
        // In edit mode every item is flagged as editing for the adapter, the button becomes a red
        // delete button and the total is blanked. Leaving edit mode clears those flags and
        // restores a zero total and a brown checkout button.
        if(edit){
            for (CartVo entity : cartAdapter.getData()) {
                entity.setEdit(true);
            }
            cartAdapter.notifyDataSetChanged();

            btn.setText("删除");
            btn.setBackgroundColor(ContextCompat.getColor(CartActivity.this,R.color.mainRed));
            tvTotalAmount.setText("");
        }else{
            for (CartVo entity : cartAdapter.getData()) {
                entity.setEdit(false);
            }
            cartAdapter.notifyDataSetChanged();
            btn.setText("去结算(0)");
            tvTotalAmount.setText("总计:\n\u00a50.00");
            btn.setBackgroundColor(ContextCompat.getColor(CartActivity.this,R.color.bg_brown));
        }
    }

    /**
     * Deletes the checked items in one request by joining their cart ids with commas, for example
     * "a,b,c".
     */
    private void doDel() {
        final List<String> cartList = new ArrayList<>();
        for (CartVo cartVo : cartAdapter.getData()) {
            if (cartVo.isCheck()) {
                cartList.add(cartVo.getId());
            }
        }
        if (cartList.size() == 0) {
            ToastUtils.toastShort("您未选中任何商品");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cartList.size(); i++) {
            if(i==0){
                sb.append(cartList.get(0));
            }else{
                sb.append(",");
                sb.append(cartList.get(i));
            }
        }
        OkGo.get(UrlCenter.DEL_CART)
                .headers("token", token)
                .params("idList", sb.toString())
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(body);
                            if (object.getBoolean("success")) {
                                ToastUtils.toastShort("移除商品成功");
                                // Reloading after a delete also calls clearStatus, which leaves
                                // edit mode.
                                initData();
                            } else {
                                ToastUtils.toastShort(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });
    }

    /**
     * Passes the checked items to the order screen as one JSON array of CartVo; nothing is sent to
     * the server here.
     */
    private void doCalculate() {
        List<CartVo> cartVoList = new ArrayList<>();
        for (CartVo cartVo : cartAdapter.getData()) {
            if (cartVo.isCheck()) {
                cartVoList.add(cartVo);
            }
        }
        if (cartVoList.size() < 1) {
            ToastUtils.toastShort("您还未选择需要下单的商品");
            return;
        }
        String target = GsonUtils.object2String(cartVoList);
        OrderCommitActivity.starter(this, target, null,false,true);

    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        // The empty-cart view's button opens the category screen and closes the cart.
        View view = inflater.inflate(R.layout.act_cart_list_no_product, null);
        view.findViewById(R.id.btn2Category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryActivity.starter(CartActivity.this);
                finish();
            }
        });
        return view;
    }


    /**
     * Resets only the bottom bar, the toolbar and the select-all flag; the items' own check and
     * edit flags are left as they are.
     */
    public void clearStatus() {
        edit = false;
        getCustomToolbar().clearRight();
        getCustomToolbar().addRightButton("编辑", listener);

        check = false;
        checkAll.setChecked(false);
        tvTotalAmount.setText("");
        btn.setText("去结算(0)");
    }
}
