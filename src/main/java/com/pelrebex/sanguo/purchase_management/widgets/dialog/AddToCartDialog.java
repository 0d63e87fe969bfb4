/*
 * A bottom-sheet dialog for choosing a product's SKU options before adding it to the cart or
 * buying it. show builds an instance, stores it in a static field, sets the product and listener,
 * then displays it. fillData reads product3 to fill the image, title, price and two grids. SKU
 * options form a tree: each CargoSkuType lists items, and each item carries a CargoSkuType for the
 * next level. The first grid lists top-level items, and the second lists the children of the last
 * tapped top-level item, starting with the first.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.base.BaseDialog;
import com.pelrebex.sanguo.purchase_management.product.model.CargoSkuItem;
import com.pelrebex.sanguo.purchase_management.product.model.CargoSkuType;
import com.pelrebex.sanguo.purchase_management.product.model.Product3;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.SkuTypeAdapter;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.pelrebex.sanguo.purchase_management.widgets.FullDisplayGridView;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class AddToCartDialog extends BaseDialog implements View.OnClickListener {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvStock)
    TextView tvStock;
    @BindView(R.id.tvSkuType)
    TextView tvSkuType;
    @BindView(R.id.tvSkuPack)
    TextView tvSkuPack;
    @BindView(R.id.etBuyNum)
    EditText etBuyNum;
    @BindView(R.id.tvLimitation)
    TextView tvLimitation;
    @BindView(R.id.ivProductImg)
    ImageView ivProductImg;
    @BindView(R.id.gridSkuType)
    FullDisplayGridView gridSkuType;
    @BindView(R.id.gridSkuPack)
    FullDisplayGridView gridSkuPack;
    private Context mContext;
    private OnConfirmListener mListener;
    /**
     * Set by each call to show and used by onClick to dismiss, so it points at the latest instance
     * show created.
     */
    private static AddToCartDialog dialog;
    private Product3 product3;
    private SkuTypeAdapter adapterFirst;
    private SkuTypeAdapter adapterSecond;
    private SkuTypeAdapter adapterThird;
    private SkuTypeAdapter adapterFourth;
    /**
     * Level-by-level SKU item lists; fillData replaces them with the product's own lists.
     */
    private List<CargoSkuItem> dataFirst = new ArrayList<>();
    private List<CargoSkuItem> dataSecond = new ArrayList<>();
    private List<CargoSkuItem> dataThird = new ArrayList<>();
    private List<CargoSkuItem> dataFourt = new ArrayList<>();

    /**
     * Private, so instances come only from the static show method.
     */
    private AddToCartDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    private AddToCartDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_add_to_cart, null);
    }

    /**
     * Anchors the dialog at the bottom of the screen, full width, and 400 dp tall converted to
     * pixels for the current density.
     */
    @Override
    public WindowManager.LayoutParams getWindowParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtil.dip2px(mContext, 400);
        return params;
    }

    /**
     * Routes the close, minus, plus and two action buttons to this dialog's onClick, then fills
     * the content from product3, which must already be set.
     */
    @Override
    protected void initView(View view) {
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.ivSub).setOnClickListener(this);
        view.findViewById(R.id.ivPlus).setOnClickListener(this);
        view.findViewById(R.id.btnAddToCart).setOnClickListener(this);
        view.findViewById(R.id.tvBuyNow).setOnClickListener(this);

        fillData();
    }

    private void fillData() {
        // Requires at least one show image and one SKU entry. The price text is the first SKU's
        // formatted supply price, then "/" and its market unit.
        GlideUtil.setImage(ivProductImg, product3.getShowImages().getImages().get(0).getUrl(), R.drawable.def_item_tea_list, R.drawable.def_item_tea_list);
        tvTitle.setText(product3.getPurGoodsName());
        tvPrice.setText(String.format(getContext().getString(R.string.detail_product_supply_price), product3.getGoodSkuVoList().get(0).getSupplyPrice()) + "/" + product3.getGoodSkuVoList().get(0).getMarketUnit());

        CargoSkuType cargoSkuType = product3.getCargoSkuType();
        tvSkuType.setText(cargoSkuType.getName());
        // Each get(0) below assumes a non-empty level. The second grid starts with the children of
        // the first top-level item, and the third level is taken from the first second-level item.
        dataFirst = cargoSkuType.getCargoSkuItemList();
        adapterFirst = new SkuTypeAdapter(mContext, R.layout.item_cart_button, dataFirst);
        CargoSkuType cargoSkuType1 = dataFirst.get(0).getSkuType();
        tvSkuPack.setText(cargoSkuType1.getName());
        dataSecond = cargoSkuType1.getCargoSkuItemList();
        adapterSecond = new SkuTypeAdapter(mContext, R.layout.item_cart_button, dataSecond);
        dataThird = dataSecond.get(0).getSkuType().getCargoSkuItemList();
        adapterThird = new SkuTypeAdapter(mContext, R.layout.item_cart_button, dataThird);
        gridSkuType.setAdapter(adapterFirst);
        gridSkuPack.setAdapter(adapterSecond);

        gridSkuType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped top-level item, then replaces the second grid's contents
                // with that item's children.
                adapterFirst.refreshUI(position);
                adapterSecond.clearData();
                adapterSecond.addAllRefresh(dataFirst.get(position).getSkuType().getCargoSkuItemList());
            }
        });
        gridSkuPack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Second-level taps only change the highlight; nothing else is refreshed.
                adapterSecond.refreshUI(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Close only dismisses. Add-to-cart and buy-now show a toast, notify the listener with
        // null data when one is set, then dismiss. Minus and plus go to their helper methods.
        switch (view.getId()) {
            case R.id.ivClose:
                dialog.dismiss();
                break;
            case R.id.btnAddToCart:
                EasyToast.showToast(mContext, "添加购物车");
                if (mListener != null) {
                    mListener.onAddToCartClicked(null);
                }
                dialog.dismiss();
                break;
            case R.id.tvBuyNow:
                EasyToast.showToast(mContext, "立即购买");
                if (mListener != null) {
                    mListener.onBuyNowClicked(null);
                }
                dialog.dismiss();
                break;
            case R.id.ivSub:
                subBuyNum();
                break;
            case R.id.ivPlus:
                addBuyNum();
                break;
            default:
                break;
        }
    }

    private void subBuyNum() {
        EasyToast.showToast(mContext, "减少购物数量");
    }

    private void addBuyNum() {
        EasyToast.showToast(mContext, "增加购物数量");
    }

    /**
     * Each call builds a fresh dialog and overwrites the static field. product3 must be non-null
     * and hold the lists fillData reads.
     */
    public static AddToCartDialog show(Context context, Product3 product3, OnConfirmListener listener) {
        dialog = new AddToCartDialog(context);
        dialog.product3 = product3;
        dialog.mListener = listener;
        dialog.show();
        return dialog;
    }

    /**
     * Package-private, so only classes in this package can implement it; onClick passes null as
     * the data to both callbacks.
     */
    interface OnConfirmListener {
        void onAddToCartClicked(String data);

        void onBuyNowClicked(String data);
    }

}
