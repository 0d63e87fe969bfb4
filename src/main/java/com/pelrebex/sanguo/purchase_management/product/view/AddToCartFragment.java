/*
 * Shows a bottom dialog where the user picks one of a product's SKUs across up to four nested spec
 * levels, sets a quantity, and then adds it to the cart or goes to order checkout. fillData builds
 * the level grids from the product's CargoSkuType tree. Each grid click rebuilds the levels below
 * it and records the chosen ids in skuName. doInform and getSkuIndex match skuName against each
 * GoodSkuVo's comma-separated skuValue to find the active SKU, and getTitleData then shows its
 * price, stock and limits and enables or disables the action buttons. Quantity changes go through
 * a server call that returns the new count, and a show() tag of "btnPay" switches to the sample
 * purchase flow.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.model.CartVo;
import com.pelrebex.sanguo.purchase_management.order.view.OrderCommitActivity;
import com.pelrebex.sanguo.purchase_management.product.CartNumChangedEvent;
import com.pelrebex.sanguo.purchase_management.product.SkuChangedEvent;
import com.pelrebex.sanguo.purchase_management.product.model.BestActivity;
import com.pelrebex.sanguo.purchase_management.product.model.CargoSkuItem;
import com.pelrebex.sanguo.purchase_management.product.model.CargoSkuType;
import com.pelrebex.sanguo.purchase_management.product.model.GoodSkuVo;
import com.pelrebex.sanguo.purchase_management.product.model.Image;
import com.pelrebex.sanguo.purchase_management.product.model.Product3;
import com.pelrebex.sanguo.purchase_management.product.model.PromotionalInfo;
import com.pelrebex.sanguo.purchase_management.product.model.SupplyPrice;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.SkuTypeAdapter;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.pelrebex.sanguo.purchase_management.utils.ViewUtil;
import com.pelrebex.sanguo.purchase_management.widgets.FullDisplayGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate reads the product from the arguments, so the fragment needs the Bundle that newInstance
 * sets; the fields below hold the bound views, the selection per level and the price and quantity
 * state the methods share.
 */
public class AddToCartFragment extends BottomDialogFragment {

    /**
     * Argument key for the isPlay flag; newInstance writes it and onCreate reads it back.
     */
    public static final String KEY_PLAY = "isPlay";

    private Product3 product3;

    @BindView(R.id.etBuyNum)
    TextView etBuyNum;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvSkuType)
    TextView tvSkuType;
    @BindView(R.id.tvSkuPack)
    TextView tvSkuPack;
    @BindView(R.id.tvStartNum)
    TextView tvStartNum;
    @BindView(R.id.btnAddToCart)
    TextView btnAddToCart;
    @BindView(R.id.ivPlus)
    ImageView ivPlus;
    @BindView(R.id.ivSub)
    ImageView ivSub;
    @BindView(R.id.ivProductImg)
    ImageView ivProductImg;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvStock)
    TextView tvStock;

    /**
     * grid0 to grid3 hold the four spec levels, each inside item_0 to item_3, which are hidden
     * when that level has no items.
     */
    @BindView(R.id.gridSkuType)
    FullDisplayGridView grid0;

    @BindView(R.id.gridSkuPack)
    FullDisplayGridView grid1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.grid2)
    FullDisplayGridView grid2;

    @BindView(R.id.grid3)
    FullDisplayGridView grid3;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.item_0)
    LinearLayout item_0;
    @BindView(R.id.item_1)
    LinearLayout item_1;
    @BindView(R.id.item_2)
    LinearLayout item_2;
    @BindView(R.id.item_3)
    LinearLayout item_3;

    /**
     * 立即购买
     */
    @BindView(R.id.tvBuyNow)
    TextView tvBuyNow;

    @BindView(R.id.btnPayEarnest)
    TextView btnPayEarnest;

    /**
     * 限购
     */
    @BindView(R.id.tvLimitation)
    TextView tvLimitation;

    /**
     * One adapter per level. Once the first level has items, fillData gives grid1 to grid3 an
     * adapter even for hidden levels, so the click listeners can call setNewData on them directly.
     */
    private SkuTypeAdapter adapterFirst, adapterSecond, adapterThird, adapterFourth;

    private boolean isPlay;

    /**
     * True when the product is flagged as a sample ("1") and carries sample data; together with a
     * "btnPay" tag it switches the dialog to the sample flow.
     */
    private boolean isSample;

    /**
     * 散茶
     */
    private boolean isSanCha;

    /**
     * Packs the product and flags into the arguments bundle, so they are restored when the system
     * re-creates the fragment.
     */
    public static AddToCartFragment newInstance(Product3 product, boolean type, boolean isPlay) {
        AddToCartFragment fragment = new AddToCartFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", product);
        args.putBoolean("type", type);
        args.putBoolean(KEY_PLAY, isPlay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the three-argument form with isPlay false.
     */
    public static AddToCartFragment newInstance(Product3 product, boolean type) {
        return newInstance(product, type, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        product3 = (Product3) arguments.getSerializable("data");
        isPlay = arguments.getBoolean(KEY_PLAY);
        // show() sets tag before the dialog is created. After the system re-creates the fragment
        // the field is null again, so the tag kept by the fragment manager is read back here.
        if (tag == null) tag = getTag();
    }

    Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent because the dialog window hosts the view; the views must be
        // bound before fillData touches them.
        View v = inflater.inflate(R.layout.dialog_add_to_cart, null, false);
        getDialog().getWindow().setWindowAnimations(R.style.anim_dialog_y_fragment);
        mUnbinder = ButterKnife.bind(this, v);
        fillData();
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // fillData appends ids to skuName, so the list is emptied here. Otherwise a re-created
        // view would add its ids after the old ones, and the index-based updates in the click
        // listeners would land on the wrong level. The selectPosition fields are kept, so the
        // previous choice comes back.
        skuName.clear();
        mUnbinder.unbind();
    }

    private void fillData() {
        tvTitle.setText(product3.getPurGoodsName());
        isSample = TextUtils.equals(product3.getIsSample(), "1") && product3.getSample() != null;
        // Loose tea ("T") is priced by quantity tier through getSanChaPrice instead of the fixed
        // SKU price.
        isSanCha = TextUtils.equals(product3.getIsSancha(), "T");

        // Shows the first SKU's price and stock right away; doInform later replaces them with the
        // SKU that matches the selection.
        getTitleData(0); //包括售价

        // Sample flow: the only choice is one item named after the sample SKU, no click listeners
        // are set, and skuName holds the first SKU's purchase goods id rather than a spec item id.
        if (isSample && tag.equals("btnPay")) {
            tvSkuType.setText("规格");
            List<CargoSkuItem> list = new ArrayList<>();
            CargoSkuItem cargoSkuItem = new CargoSkuItem();
            cargoSkuItem.setName(product3.getSample().getSampleSku());
            list.add(cargoSkuItem);
            data0 = list;
            if (data0.size() < 1) {
                item_0.setVisibility(View.GONE);
                return;
            }
            skuName.add(product3.getGoodSkuVoList().get(0).getPurGoodsId());

            adapterFirst = new SkuTypeAdapter(getActivity(), R.layout.item_cart_button, data0);
            grid0.setAdapter(adapterFirst);
        } else {
            // Normal flow: the selected item of each level may carry a child CargoSkuType that
            // defines the next level, up to four levels deep.
            CargoSkuType cargoSkuType = product3.getCargoSkuType();
            tvSkuType.setText(cargoSkuType.getName());
            data0 = cargoSkuType.getCargoSkuItemList();
            if (data0 == null || data0.size() < 1) {
                item_0.setVisibility(View.GONE);
                return;

            }

            // A saved position is kept across view re-creation. Only the first run picks the first
            // valid item. If no item is valid, this falls back to the first item.
            if (selectPosition0 < 0) selectPosition0 = getValidCargoSkuItem(data0);

            // skuName holds one id per shown level in level order, so index 0 is this level.
            skuName.add(data0.get(selectPosition0).getId());

            adapterFirst = new SkuTypeAdapter(getActivity(), R.layout.item_cart_button, data0);
            grid0.setAdapter(adapterFirst);
            adapterFirst.refreshUI(selectPosition0);

            // The chosen item's child type, if any, defines level 1; a null type hides that level
            // and everything below it.
            CargoSkuType skuType = data0.get(selectPosition0).getSkuType();
            if (skuType != null) {
                item_1.setVisibility(View.VISIBLE);
                tvSkuPack.setText(skuType.getName());
                // data1 to data3 are cleared and refilled in place rather than replaced, so an
                // adapter built on one of them keeps seeing the same list object.
                data1.clear();
                data1.addAll(skuType.getCargoSkuItemList());

                // A saved choice is reused here too, so it must still be in range for the new
                // list; when no item is valid, index 0 is chosen.
                if (selectPosition1 < 0) selectPosition1 = getValidCargoSkuItem(data1);
                skuName.add(data1.get(selectPosition1).getId());

                adapterSecond = new SkuTypeAdapter(getActivity(), R.layout.item_cart_button, data1);
                grid1.setAdapter(adapterSecond);
                adapterSecond.refreshUI(selectPosition1);

                skuType = data1.get(selectPosition1).getSkuType();
                if (skuType != null) {
                    item_2.setVisibility(View.VISIBLE);
                    tv2.setText(skuType.getName());
                    data2.clear();
                    data2.addAll(skuType.getCargoSkuItemList());

                    if (selectPosition2 < 0) selectPosition2 = getValidCargoSkuItem(data2);
                    skuName.add(data2.get(selectPosition2).getId());

                    adapterThird = new SkuTypeAdapter(getActivity(), R.layout.item_cart_button, data2);
                    adapterThird.setSelectFlag(true);
                    grid2.setAdapter(adapterThird);
                    adapterThird.refreshUI(selectPosition2);

                    skuType = data2.get(selectPosition2).getSkuType();
                    if (skuType != null) {
                        item_3.setVisibility(View.VISIBLE);
                        tv3.setText(skuType.getName());
                        data3.clear();
                        data3.addAll(skuType.getCargoSkuItemList());
                        if (selectPosition3 < 0) selectPosition3 = getValidCargoSkuItem(data3);
                        skuName.add(data3.get(selectPosition3).getId());
                        adapterFourth = new SkuTypeAdapter(getActivity(), R.layout.item_cart_button, data3);
                        adapterFourth.setSelectFlag(true);
                        grid3.setAdapter(adapterFourth);
                        adapterFourth.refreshUI(selectPosition3);
                    } else {
                        item_3.setVisibility(View.GONE);
                    }
                } else {
                    item_2.setVisibility(View.GONE);
                }
            } else {
                item_1.setVisibility(View.GONE);
            }

            // Runs once every level is filled, so the id list is complete before it is matched
            // against the SKUs.
            doInform();

            // Hidden levels still get an empty adapter here, because the click listeners below
            // update adapterSecond to adapterFourth through setNewData and a null adapter would
            // throw.
            if (grid1.getAdapter() == null) {
                adapterSecond = new SkuTypeAdapter(getActivity(), R.layout.item_cart_button, data1);
                grid1.setAdapter(adapterSecond);
            }
            if (grid2.getAdapter() == null) {
                adapterThird = new SkuTypeAdapter(getActivity(), R.layout.item_cart_button, data2);
                adapterThird.setSelectFlag(true);
                grid2.setAdapter(adapterThird);
            }
            if (grid3.getAdapter() == null) {
                adapterFourth = new SkuTypeAdapter(getActivity(), R.layout.item_cart_button, data3);
                adapterFourth.setSelectFlag(true);
                grid3.setAdapter(adapterFourth);
            }

            grid0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // An item that is not valid ignores the tap and leaves the current selection
                    // as it was.
                    if (!data0.get(position).getIsValid())
                        return;

                    // A new top-level choice rebuilds the whole id list: this id goes to index 0,
                    // and each lower level falls back to its first valid item, ignoring any saved
                    // position.
                    skuName.clear();
                    skuName.add(0, data0.get(position).getId());

                    selectPosition0 = position;
                    adapterFirst.refreshUI(position);


                    CargoSkuType skuType = data0.get(position).getSkuType();
                    if (skuType != null) {
                        item_1.setVisibility(View.VISIBLE);
                        data1.clear();
                        data1.addAll(skuType.getCargoSkuItemList());


                        int index = getValidCargoSkuItem(data1);

                        // Inserting at a fixed index works because the list was just cleared and
                        // the levels are added in order, so the index equals the level.
                        skuName.add(1, data1.get(index).getId());

                        // Reuses the adapter set up in fillData.
                        adapterSecond.setNewData(data1);
                        adapterSecond.refreshUI(index);

                        skuType = data1.get(index).getSkuType();
                        if (skuType != null) {
                            item_2.setVisibility(View.VISIBLE);

                            data2.clear();
                            data2.addAll(skuType.getCargoSkuItemList());

                            int index2 = getValidCargoSkuItem(data2);
                            skuName.add(2, data2.get(index2).getId());
                            adapterThird.setNewData(data2);
                            adapterThird.refreshUI(index2);

                            skuType = data2.get(index2).getSkuType();
                            if (skuType != null) {

                                item_3.setVisibility(View.VISIBLE);
                                data3.clear();
                                data3.addAll(skuType.getCargoSkuItemList());
                                int index3 = getValidCargoSkuItem(data3);
                                skuName.add(3, data3.get(index3).getId());
                                adapterFourth.setNewData(data3);
                                adapterFourth.refreshUI(index3);
                            } else {
                                item_3.setVisibility(View.GONE);
                            }
                        } else {
                            item_2.setVisibility(View.GONE);
                        }
                    } else {
                        item_1.setVisibility(View.GONE);
                    }

                    // Re-matches the SKU and refreshes price, stock and buttons for the new
                    // selection.
                    doInform();
                }
            });

            grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (!data1.get(position).getIsValid())
                        return;

                    adapterSecond.refreshUI(position);
                    selectPosition1 = position;
                    CargoSkuType skuType = data1.get(position).getSkuType();

                    // Drops this level's id and the deeper ones before re-inserting it. The deeper
                    // ids appended below then land at indexes 2 and 3.
                    skuName.subList(1, skuName.size()).clear();
                    skuName.add(1, data1.get(position).getId());



                    if (skuType != null) {
                        item_2.setVisibility(View.VISIBLE);
                        data2.clear();
                        data2.addAll(skuType.getCargoSkuItemList());

                        int index = getValidCargoSkuItem(data2);
                        skuName.add(2, data2.get(index).getId());
                        adapterThird.setNewData(data2);
                        adapterThird.refreshUI(index);

                        skuType = data2.get(index).getSkuType();
                        if (skuType != null) {

                            item_3.setVisibility(View.VISIBLE);

                            data3.clear();
                            data3.addAll(skuType.getCargoSkuItemList());

                            int index3 = getValidCargoSkuItem(data3);
                            skuName.add(3, data3.get(index3).getId());
                            adapterFourth.setNewData(data3);
                            adapterFourth.refreshUI(index3);
                        } else {
                            item_3.setVisibility(View.GONE);
                        }
                    } else {
                        item_2.setVisibility(View.GONE);
                    }
                    doInform();
                }
            });

            grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (!data2.get(position).getIsValid())
                        return;

                    adapterThird.refreshUI(position);
                    selectPosition2 = position;
                    CargoSkuType skuType = data2.get(position).getSkuType();
                    // Keeps the ids of levels 0 and 1 and drops level 2 and any level 3 before the
                    // new level 2 id is inserted.
                    skuName.subList(2, skuName.size()).clear();
                    skuName.add(2, data2.get(position).getId());


                    if (skuType != null) {

                        item_3.setVisibility(View.VISIBLE);

                        data3.clear();
                        data3.addAll(skuType.getCargoSkuItemList());

                        int index = getValidCargoSkuItem(data3);
                        skuName.add(3, data3.get(index).getId());

                        adapterFourth.setNewData(data3);
                        adapterFourth.refreshUI(index);

                    } else {
                        item_3.setVisibility(View.GONE);
                    }
                    doInform();
                }
            });

            grid3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (!data3.get(position).getIsValid())
                        return;

                    adapterFourth.refreshUI(position);
                    selectPosition3 = position;

                    // Level 3 is the deepest, so only its id is swapped. The list must already
                    // hold four ids, which is the case whenever the fourth level is shown.
                    skuName.remove(3);
                    skuName.add(3, data3.get(position).getId());

                    doInform();
                }
            });
        }

    }

    /**
     * Returns the index of the first item whose isValid is true, or 0 when none is valid.
     */
    private int getValidCargoSkuItem(List<CargoSkuItem> data) {
        // For items [invalid, valid, valid] this returns 1.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIsValid()) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Scans every SKU and treats one as selected when its comma-split skuValue contains all ids in
     * skuName; for example, skuName [a, b] matches "a,b,c" but not "a,c". Each match reloads the
     * header through getTitleData and posts a SkuChangedEvent with its index, so with several
     * matches the last one is what stays on screen. An empty skuName matches every SKU.
     */
    private void doInform() {

        for (int i = 0; i < product3.getGoodSkuVoList().size(); i++) {
            String size = product3.getGoodSkuVoList().get(i).getSkuValue();
            List<String> list = new ArrayList<>();
            // split keeps the pieces exactly as given, so a space around a comma would stop an id
            // from matching.
            Collections.addAll(list, size.split(","));
            if (list.containsAll(skuName)) {
                getTitleData(i);
                EventBus.getDefault().post(new SkuChangedEvent(i));
            }
        }
    }

    /**
     * Set from the best activity when a promotion exists; bindAboutPrice shows the limit label
     * only when this is true and limitation is above 0.
     */
    private boolean limitFlag;

    /**
     * 起订量
     */
    int mStartNum = 0;
    /**
     * 限购量
     */
    int limitation = 0;

    /**
     * 库存
     */
    int stock = 0;

    /**
     * Measuring unit shown with the price; getSanChaPrice reuses it for its label.
     */
    private String unit = "";
    private String limitUnit = "";
    /**
     * Last tier price found by getSanChaPrice; it starts at 0 and keeps its old value when no tier
     * matches.
     */
    private double sanChaSectionPrice;

    /**
     * Loads the SKU at position into the header: image, price label, stock, order limits and the
     * enabled state of the three action buttons, ending with bindAboutPrice.
     */
    private void getTitleData(int position) {
        //散茶预付作规格处理
        if (isSample && tag.equals("btnPay")) {
            btnAddToCart.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.VISIBLE);
            btnPayEarnest.setVisibility(View.GONE);
        }
        // Every button is re-enabled first because each call starts from a new SKU; the checks
        // below disable them again where needed.
        btnAddToCart.setEnabled(true);
        tvBuyNow.setEnabled(true);
        btnPayEarnest.setEnabled(true);
        GoodSkuVo goodSkuVo = product3.getGoodSkuVoList().get(position);

        mulNumFlag = goodSkuVo.getMulNumFlag();

        if (goodSkuVo.getCoverImg() != null) {
            GlideUtil.setImage(ivProductImg, goodSkuVo.getCoverImg().getUrl(), R.drawable.icon_def, R.drawable.icon_def);
        }
        double price = 0;
        String tag = "";
        PromotionalInfo promotionalInfo = goodSkuVo.getPromotionalInfo();
        price = goodSkuVo.getSupplyPrice();
        // Regular stock comes from TextUtil.getStock; a presale replaces it below with the presale
        // quantity.
        stock = TextUtil.getStock(goodSkuVo.getOnSalesNo(), goodSkuVo.getCargoSkuStock());
        if (promotionalInfo != null) {
            BestActivity bestActivity = promotionalInfo.getBestActivity();

            tag = bestActivity.getActivityType();
            // With a promotion, the promotional price replaces the supply price and the activity
            // type becomes the price label tag.
            price = promotionalInfo.getPrice();
            if ("预售".equals(bestActivity.getActivityName())) {
                // A presale of type "second" shows the first amount with tag presell2; any other
                // presale shows the presale amount with presell1.
                if (TextUtils.equals("second", bestActivity.getPresellType())) {
                    price = bestActivity.getFirstAmount();
                    tag = "presell2";
                } else {
                    price = bestActivity.getPresellAmount();
                    tag = "presell1";
                }

                //预售时库存取预售数量
                stock = bestActivity.getPresellNum();

            }

            limitFlag = bestActivity.getLimitFlg();
            limitation = bestActivity.getLimitNum();
            limitUnit = bestActivity.getLimitUnit();
            // ViewUtil decides from the activity which of the three buttons are visible.
            ViewUtil.setBottomBtnVisible(btnAddToCart, tvBuyNow, btnPayEarnest, bestActivity);

            //活动开始时间 - 当前时间 > 0 : 活动未开始
            //否则 活动已经开始
            long activityStartTime = bestActivity.getActivityStart() - System.currentTimeMillis();
            // Only a limited activity counts its limit here. This hides tvLimitation, but
            // bindAboutPrice sets its final visibility afterwards.
            int activity_limitation = 0;
            if (limitFlag) {
                activity_limitation = bestActivity.getLimitNum();
                tvLimitation.setVisibility(View.GONE);
            }

            // The first matching rule wins. With multiples on, a start quantity of 10 and a limit
            // of 5, no order can meet both, so all buttons are disabled. Zero stock and stock
            // below the start quantity come next. Only when none applies does a presale that has
            // not started disable them, while a "sale" that has not started keeps them enabled.
            if (mulNumFlag && activity_limitation > 0 && goodSkuVo.getStartNum() > 0 && (goodSkuVo.getStartNum() > activity_limitation)) {
                btnAddToCart.setEnabled(false);
                tvBuyNow.setEnabled(false);
                btnPayEarnest.setEnabled(false);
            } else if (stock <= 0) {
                btnAddToCart.setEnabled(false);
                tvBuyNow.setEnabled(false);
                btnPayEarnest.setEnabled(false);
            } else if (mulNumFlag && stock < goodSkuVo.getStartNum()) {
                btnAddToCart.setEnabled(false);
                tvBuyNow.setEnabled(false);
                btnPayEarnest.setEnabled(false);
            }
            //预售 不能立即购买 只能预付金购买
            else if (activityStartTime > 0) {
                if ("预售".equals(bestActivity.getActivityName())) {
                    btnAddToCart.setEnabled(false);
                    tvBuyNow.setEnabled(false);
                    btnPayEarnest.setEnabled(false);
                } else if (bestActivity.getActivityType().equals("sale")) {
                    btnAddToCart.setEnabled(true);
                    tvBuyNow.setEnabled(true);
                    btnPayEarnest.setEnabled(true);
                }
            }
        } else {
            // Without a promotion only the stock rules apply: zero stock, or stock below the start
            // quantity when multiples are on.
            if (stock <= 0) {
                btnAddToCart.setEnabled(false);
                tvBuyNow.setEnabled(false);
                btnPayEarnest.setEnabled(false);
            } else if (mulNumFlag && stock < goodSkuVo.getStartNum()) {
                btnAddToCart.setEnabled(false);
                tvBuyNow.setEnabled(false);
                btnPayEarnest.setEnabled(false);
            }
        }

        // this.tag is the dialog tag passed to show(), unlike the activity type in the local tag;
        // TextUtil builds the price label from both together with isSample.
        String title = TextUtil.showPriceType(tag, isSample, this.tag);
        // The sample flow uses the sample's own price, unit and start quantity.
        if (isSample && this.tag.equals("btnPay")) {
            price = product3.getSample().getSamplePrice();
            unit = product3.getSample().getUnit();
            mStartNum = product3.getSample().getStartNum();
        } else {
            //计量单位
            unit = goodSkuVo.getUnit();
            //起订量
            mStartNum = goodSkuVo.getStartNum();
        }

        // A start quantity of 0 or less is shown and stored as 1, so the default count never drops
        // below 1.
        if (mStartNum > 0) {
            bindAboutPrice(title, price, unit, mStartNum, stock, limitation);
        } else {
            bindAboutPrice(title, price, unit, 1, stock, limitation);
            mStartNum = 1;
        }

    }


    /**
     * Routes taps from the close button, the three action buttons and the plus and minus buttons.
     */
    @OnClick({R.id.ivClose, R.id.btnAddToCart, R.id.ivSub, R.id.ivPlus, R.id.tvBuyNow, R.id.btnPayEarnest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.btnPayEarnest:
                doPayEarnest();
                break;
            case R.id.btnAddToCart:
                //加入购物车
                doAddToCart(getSkuIndex());
                break;
            case R.id.ivSub:
                subBuyNum();
                break;
            case R.id.ivPlus:
                addBuyNum();
                break;
            case R.id.tvBuyNow:
                //立即购买后进入结算页
                doBuyNow();
                break;
        }
    }

    /**
     * Reads the shown count, which must parse as an integer, and asks the server for the decreased
     * count of the selected SKU; "T" marks the sample flow.
     */
    private void subBuyNum() {
        Num = Integer.valueOf(etBuyNum.getText().toString());
        String skuId = product3.getGoodSkuVoList().get(getSkuIndex()).getId();
        if (isSample && tag.equals("btnPay")) {
            calculateGoodsNumberChanged(skuId, Num, "sub", "T");
        } else {
            calculateGoodsNumberChanged(skuId, Num, "sub", "");
        }
    }

    /**
     * Works like subBuyNum with "add"; a shown count of 0 is sent as 1.
     */
    private void addBuyNum() {
        Num = Integer.valueOf(etBuyNum.getText().toString());
        if (Num == 0) {
            Num = 1;
        }
        String skuId = product3.getGoodSkuVoList().get(getSkuIndex()).getId();
        if (isSample && tag.equals("btnPay")) {
            calculateGoodsNumberChanged(skuId, Num, "add", "T");
        } else {
            calculateGoodsNumberChanged(skuId, Num, "add", "");
        }
    }

    /**
     * The dialog closes before the order page opens; buying now and paying the deposit both go
     * through goToCommitOrder.
     */
    private void doBuyNow() {
        dismiss();
        goToCommitOrder(getSkuIndex(), isSample);
    }

    /**
     * 预付定金
     */
    private void doPayEarnest() {
        dismiss();
        goToCommitOrder(getSkuIndex(), isSample);
    }


    //查找当前选择的规格序列
    private int getSkuIndex() {
        // Returns the first SKU whose skuValue contains every selected id, or 0 when none does,
        // using the same matching as doInform.
        for (int i = 0; i < product3.getGoodSkuVoList().size(); i++) {
            List<String> list = new ArrayList<>();
            String[] strings = product3.getGoodSkuVoList().get(i).getSkuValue().split(",");
            Collections.addAll(list, strings);
            if (list.containsAll(skuName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sends the SKU at position and the shown count as text to the add-to-cart endpoint, with the
     * access token in the header and the parameters as one JSON query value. A true success flag
     * shows a toast, posts CartNumChangedEvent and closes the dialog; otherwise the server's msg
     * is shown.
     */
    private void doAddToCart(int position) {

        String token = AccountManager.getTokenInfo().getAccessToken();
        GoodSkuVo goodSkuVo = product3.getGoodSkuVoList().get(position);
        String userId = AccountManager.getCurrentAccount().getId();
        String num = etBuyNum.getText().toString();
        RequestParam requestParam = new RequestParam();
        requestParam.add("goodsId", goodSkuVo.getId());
        requestParam.add("userId", userId);
        requestParam.add("goodsCount", num);
        String json = GsonUtils.object2String(requestParam);
        GetRequest request = OkGo.get(UrlCenter.ADD_TO_CART).headers("token", token);
        request.params("queryJson", json).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getBoolean("success")) {
                        ToastUtils.toastShort("加入购物车成功");
                        EventBus.getDefault().post(new CartNumChangedEvent(true));
                        AddToCartFragment.this.dismiss();
                    } else {
                        ToastUtils.toastShort(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or HTTP failure only shows a retry toast, and the dialog stays open.
                super.onError(call, response, e);
                ToastUtils.toastShort("网络故障，请重新尝试~");
            }
        });
    }

    /**
     * The sixth argument is shown as the stock count. The start label shows only when multiples
     * are on and startNum is positive; otherwise the stock label moves left. The count field then
     * starts at startNum, and at 1 in every other case, so each SKU change resets the chosen
     * count.
     */
    private void bindAboutPrice(String title, double price, String unit, int startNum, int promotionalPrice, int limitation) {
        if (mulNumFlag && startNum > 0) {
            tvStartNum.setVisibility(View.VISIBLE);
        } else {
            tvStartNum.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvStock.getLayoutParams();
            params.leftMargin = 0;
            tvStock.setLayoutParams(params);
        }
        tvStock.setVisibility(View.VISIBLE);
        if (limitation > 0 && limitFlag) {
            tvLimitation.setVisibility(View.VISIBLE);
        } else {
            tvLimitation.setVisibility(View.GONE);
        }
        String startNumStr = startNum > 0 && mulNumFlag ? (startNum + "") : "1";

        etBuyNum.setText(startNumStr);
        tvPrice.setText(title + ": ¥" + price + "/" + unit);
        tvStartNum.setText("起订量: " + startNum + unit);
        tvStock.setText("库存: " + promotionalPrice);
        tvLimitation.setText("限购: " + limitation + limitUnit + "/人");
        // The stock label loses its 90 dp left padding only when it is the only one of the three
        // labels shown.
        if (tvLimitation.getVisibility() == View.GONE && tvStartNum.getVisibility() == View.GONE && tvStock.getVisibility() == View.VISIBLE) {
            tvStock.setPadding(0, 0, 0, 0);
        } else {
            tvStock.setPadding(DisplayUtil.dip2px(getContext(), 90), 0, 0, 0);
        }
    }

    /**
     * @param isSample 是否将样品作为规格
     */
    private void goToCommitOrder(int position, boolean isSample) {
        // Builds a one-item cart list from the SKU at position and the shown count, then opens the
        // order page with it as JSON; the product must have at least one show image.
        GoodSkuVo goodSkuVo = product3.getGoodSkuVoList().get(position);
        PromotionalInfo promotionalInfo = goodSkuVo.getPromotionalInfo();
        CartVo.GoodBean goodBean = new CartVo.GoodBean();
        Image image = new Image();
        image.setUrl(product3.getShowImages().getImages().get(0).getUrl());
        goodBean.setName(product3.getPurGoodsName());
        goodBean.setImage(image);
        goodBean.setSkuName(goodSkuVo.getCargoSkuName());
        goodBean.setSkuId(goodSkuVo.getId());
        boolean isSampleG = false;
        // The price comes, in this order, from the sample price in the sample flow, the quantity
        // tier for loose tea, the presale amount for a "presell" activity, and the supply price
        // otherwise.
        if (isSample && tag.equals("btnPay")) {
            goodBean.setPrice(product3.getSample().getSamplePrice());
            isSampleG = true;
        } else {
            if (isSanCha) {
                // getSanChaPrice also rewrites tvPrice, and its result is read from
                // sanChaSectionPrice right after.
                getSanChaPrice(Integer.valueOf(etBuyNum.getText().toString()));
                goodBean.setPrice(sanChaSectionPrice);
            } else if (promotionalInfo != null && TextUtils.equals("presell", promotionalInfo.getBestActivity().getActivityType())) {
                goodBean.setPrice(promotionalInfo.getBestActivity().getPresellAmount());
            } else {
                goodBean.setPrice(goodSkuVo.getSupplyPrice());
            }
        }
        CartVo cartVo = new CartVo(Integer.valueOf(etBuyNum.getText().toString()), goodBean);
        List<CartVo> cartVoList = new ArrayList<>();
        cartVoList.add(cartVo);
        String json = GsonUtils.object2String(cartVoList);
        // isSampleG is true only in the sample flow.
        OrderCommitActivity.starter(getActivity(), json, goodSkuVo, isSampleG, false);
    }


    /**
     * Last count read from etBuyNum or returned by the server.
     */
    private int Num;//购买数量

    /**
     * Subtracts one start quantity only when at least one start quantity would remain; Num 6 with
     * startNum 3 gives 3, while Num 5 stays 5 and shows s.
     */
    private void subNum(int startNum, String s) {
        if ((Num - startNum) >= startNum) {
            Num = Num - startNum;
        } else {
            ToastUtils.toastShort(s);
        }
    }

    /**
     * Adds one start quantity only while the total stays within count; Num 8 with startNum 3 and
     * count 10 stays 8 and shows s.
     */
    private void addNum(int startNum, int count, String s) {
        if (Num + startNum <= count) {
            Num = Num + startNum;
        } else {
            ToastUtils.toastShort(s);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Stored after super.show so getTitleData and the other flow checks can see it.
        this.tag = tag;
    }

    /**
     * Dialog tag from show(); "btnPay" together with isSample selects the sample flow.
     */
    private String tag;
    /**
     * Per-SKU flag set in getTitleData; when true, the start quantity is checked against stock and
     * limits and is used as the first count.
     */
    private boolean mulNumFlag;

    /**
     * -1 means no choice yet, and fillData then picks the first valid item. Only fillData reads
     * these, so a saved choice survives a re-created view.
     */
    private int selectPosition0 = -1;
    private int selectPosition1 = -1;
    private int selectPosition2 = -1;
    private int selectPosition3 = -1;

    /**
     * Items of each level; data0 is replaced, while data1 to data3 are refilled in place.
     */
    private List<CargoSkuItem> data0 = new ArrayList<>();
    private List<CargoSkuItem> data1 = new ArrayList<>();
    private List<CargoSkuItem> data2 = new ArrayList<>();
    private List<CargoSkuItem> data3 = new ArrayList<>();

    /**
     * Selected item ids, one per shown level in level order, matched against each SKU's skuValue.
     */
    private List<String> skuName = new ArrayList<>();


    /**
     * @param isSample 是否为样品，"T" 为是
     */
    private void calculateGoodsNumberChanged(String skuId, int nowNum, String operation, String isSample) {
        // Asks the server to apply operation to nowNum for skuId and, on success, shows the
        // returned count. The parameter isSample hides the field, so the callback uses
        // AddToCartFragment.this.isSample for the flow check.
        RequestParam requestParam = new RequestParam();
        requestParam.add("skuId", skuId);
        requestParam.add("nowNum", nowNum);
        requestParam.add("operation", operation);
        requestParam.add("isSample", isSample);
        String json = JsonUtil.toJson(requestParam);
        GetRequest request = OkGo.get(UrlCenter.CALCULATE_GOODS_NUM).headers("token", AccountManager.getTokenInfo().getAccessToken());
        request.params("modelJson", json).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.optBoolean("success")) {
                        // The server decides the new count; loose tea outside the sample flow also
                        // gets its tier price recomputed for that count.
                        Num = object.optJSONObject("data").optInt("num");

                        if (isSanCha && !(AddToCartFragment.this.isSample && tag.equals("btnPay"))) {
                            getSanChaPrice(Num);
                        }
                        etBuyNum.setText(Num + "");
                    } else {
                        ToastUtils.toastShort(object.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Picks the tier price for changedNum from the first SKU's supply price list, where a tier
     * with sectionEnd 0 has no upper bound. Every tier is checked and a later match overwrites an
     * earlier one. With tiers 1–9 at 100 and 10–0 at 90, a count of 12 gives 90 and a count of 5
     * gives 100. The price label is then rewritten with the result.
     */
    private void getSanChaPrice(int changedNum) {
        List<SupplyPrice> supplyPriceList = product3.getGoodSkuVoList().get(0).getSupplyPriceList();
        for (int i = 0; i < supplyPriceList.size(); i++) {
            if (supplyPriceList.get(i).getSectionEnd() != 0) {
                if (supplyPriceList.get(i).getSectionStart() <= changedNum && supplyPriceList.get(i).getSectionEnd() >= changedNum) {
                    sanChaSectionPrice = supplyPriceList.get(i).getSupplyPrice();
                }
            } else {
                if (supplyPriceList.get(i).getSectionStart() <= changedNum) {
                    sanChaSectionPrice = supplyPriceList.get(i).getSupplyPrice();
                }
            }
        }
        tvPrice.setText("供货价: ¥" + sanChaSectionPrice + "/" + unit);
    }
}
