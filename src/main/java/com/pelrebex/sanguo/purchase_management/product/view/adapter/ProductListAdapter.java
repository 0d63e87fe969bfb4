/*
 * Binds PurchaseGoodsVo rows in a product table, using a tablet or phone layout. A row shows the
 * image, name, optional label, stock marker, price with unit, sales count, promotion labels and an
 * optional checkbox. Checked state lives on the items themselves, and each change made from a row
 * posts a CollectEvent with the checked count and whether every item is checked. The public
 * helpers read or change that state across the whole list, and setShowCheckBos switches
 * multi-select mode by redrawing every row.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.personal.event.CollectEvent;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.pelrebex.sanguo.purchase_management.product.model.BestActivity;
import com.pelrebex.sanguo.purchase_management.product.model.PromotionalInfo;
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoodsVo;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductListAdapter extends BaseQuickAdapter<PurchaseGoodsVo, BaseViewHolder> {

    /**
     * Hides the base adapter's field of the same name, so each mContext in this class is the one
     * passed to the constructor.
     */
    private Context mContext;
    private boolean isShowAddCart = true;//是否显示采购按钮
    private boolean isShowCheckBox; //是否显示多选框

    private ProductListAdapter(Context context, int layoutResId, List<PurchaseGoodsVo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public ProductListAdapter(Context context, List<PurchaseGoodsVo> data, boolean type) {
        // Tablet devices get item_product_table_pad and all others get item_product_table.
        this(context, SystemUtil.isTabletDevice(context) ? R.layout.item_product_table_pad : R.layout.item_product_table, data);
    }

    public ProductListAdapter(Context context, int layoutResId, List<PurchaseGoodsVo> data, boolean type) {
        this(context, layoutResId, data);
    }

    public ProductListAdapter(Context context, List<PurchaseGoodsVo> data) {
        this(context, SystemUtil.isTabletDevice(context) ? R.layout.item_product_table_pad : R.layout.item_product_table, data);
    }



    @Override
    public void convert(BaseViewHolder helper, final PurchaseGoodsVo item) {
        ImageView imageView = helper.getView(R.id.ivItemImg);

             // Without an image URL the default icon is loaded through Glide, so it replaces any
             // earlier request on a recycled view.
             if (item.getImage() != null && item.getImage().getUrl() != null) {
                GlideUtil.setImage(imageView, item.getImage().getUrl(), R.drawable.icon_def, R.drawable.icon_def);
            } else {
                Glide.with(mContext.getApplicationContext()).load(R.drawable.icon_def).into(imageView);
            }

        //是否显示采购
        helper.setVisible(R.id.ivProductItemAddCart, isShowAddCart);
        String unit = item.getUnit();

        helper.setText(R.id.tvItemTitle, item.getName());

        if (!TextUtils.isEmpty(item.getLabel())) {
            helper.setVisible(R.id.tvTitleLabel, true);
            helper.setText(R.id.tvTitleLabel, item.getLabel());
        } else {
            helper.setVisible(R.id.tvTitleLabel, false);
        }
        // Stock of zero or below shows the out-of-stock mark and hides the purchase button,
        // overriding the visibility set just above.
        if (item.getStock() <= 0) {
            helper.setVisible(R.id.ivNoStock, true);
            if (isShowAddCart) {
                helper.setVisible(R.id.ivProductItemAddCart, false);
            }
        } else {
            helper.setVisible(R.id.ivNoStock, false);
        }
        // Reset on every bind. Only the promotion branch may show the tag again.
        helper.setVisible(R.id.ivTag, false);
        // The price text gets "/" and the unit appended, and the whole string is passed to
        // TextUtil with "." and the sizes 17 and 12.
        String tmpPrice = String.format(mContext.getString(R.string.product_price), item.getPrice());
        String price = tmpPrice + "/" + unit;
        TextView priceTv = (TextView) helper.getView(R.id.tvItemPrice);
        TextUtil.setDifferentSizeText1(priceTv, price, ".", 17, 12);
        helper.setText(R.id.tvSalesNum, "" + String.valueOf(item.getSaleNum()));
        final PromotionalInfo promotionalInfo = item.getPromotionalInfo();
        LinearLayout label = (LinearLayout) helper.getView(R.id.itemLabel);
        // Recycled rows still hold the previous item's labels, so they are cleared before any are
        // added.
        label.removeAllViews();

        // When getIsSancha is true, any promotion is ignored: labels stay hidden and the price is
        // titled as supply price.
        if (item.getIsSancha()) {
                helper.setVisible(R.id.itemLabel, false);
                helper.setText(R.id.tvPriceType, "供货价:");

                //是活动商品
            } else if (promotionalInfo != null) {
                //是否显示采购按钮
                if (isShowAddCart) {
                    // Inside the promotion branch the purchase button ends up hidden either way,
                    // since it was already hidden when isShowAddCart is false.
                    helper.setVisible(R.id.ivProductItemAddCart, false);
                }
                helper.setVisible(R.id.itemLabel, true);
                //最优活动
                BestActivity bestActivity = promotionalInfo.getBestActivity();
                //其他活动
                List<BestActivity> bestActivities = promotionalInfo.getActivityList();
                // getBestActivity and getActivityList are used without null checks, so a non-null
                // PromotionalInfo must carry both. Only the best activity decides between the
                // presale and supply price titles.
                if (TextUtils.equals("presell", bestActivity.getActivityType())) {
                    helper.setText(R.id.tvPriceType, "预售价:");
                } else {

                    helper.setText(R.id.tvPriceType, "供货价:");
                }
                // Keeps only the manjian, manzeng and sale types, each once, in list order. The
                // kept types are joined into a string that starts with "1", and a type is skipped
                // when that string contains it. For manjian, sale, manjian, presell the string is
                // "1", then "1manjian", then "1manjiansale", so the kept labels are manjian and
                // sale.
                List<BestActivity> labels = new ArrayList<>();
                for (int i = 0; i < bestActivities.size(); i++) {
                    String filter = "1";
                    for (BestActivity best : labels) {
                        filter += best.getActivityType();
                    }
                    String type = bestActivities.get(i).getActivityType();
                    //只保留满减、满赠、特卖，并去重
                    if ((!TextUtils.equals("manjian", type) && !TextUtils.equals("manzeng", type) && !TextUtils.equals("sale", type))) {
                        continue;
                    }
                    if (filter.contains(type)) {
                        continue;
                    }
                    labels.add(bestActivities.get(i));
                }
                // The corner tag needs a non-empty tag1 image, a tag1Valid of "T" and stock above
                // zero. It loads through the application context.
                if (!StringUtil.isEmpty(bestActivity.getTag1()) && TextUtils.equals("T", bestActivity.getTag1Valid()) && item.getStock()>0) {

                    helper.setVisible(R.id.ivTag, true);
                    Glide.with(MyApplication.getAppContext()).load(bestActivity.getTag1()).into((ImageView) helper.getView(R.id.ivTag));
                } else {
                    helper.setVisible(R.id.ivTag, false);
                }
                //动态创建活动标签
                for (int i = 0; i < labels.size(); i++) {
                    // Labels get white size-9 text, 5 px side padding and a 10 px right margin.
                    // manjian and manzeng show fixed text, and sale shows its own tag2.
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    labelParams.setMargins(0, 0, 10, 0);
                    TextView tv = new TextView(mContext);
                    tv.setTextColor(0xffffffff);
                    tv.setTextSize(9);
                    tv.setPadding(5, 0, 5, 0);
                    tv.setBackgroundResource(R.drawable.bg_normal_label_red);
                    tv.setLayoutParams(labelParams);
                    String type = labels.get(i).getActivityType();
                    if (TextUtils.equals("manjian", type)) {
                        tv.setText("满减");
                    } else if (TextUtils.equals("manzeng", type)) {
                        tv.setText("满赠");
                    } else {
                        tv.setText(labels.get(i).getTag2());
                    }
                    label.addView(tv);
                }
            } else {

                // With no promotion, the labels are hidden and the price gets the supply price
                // title.
                helper.setVisible(R.id.itemLabel, false);
                helper.setText(R.id.tvPriceType, "供货价:");

            }
        final CheckBox cbSelect = (CheckBox) helper.getView(R.id.cbProductItem);
        // The checkbox shows the item's stored state on each bind. A tap copies its new state to
        // the item and posts the count with an all-checked flag, so 3 checked of 3 posts (3,
        // true).
        if (isShowCheckBox) {
            cbSelect.setChecked(item.isChecked());
            cbSelect.setVisibility(View.VISIBLE);
            cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setChecked(cbSelect.isChecked());
                    EventBus.getDefault().post(new CollectEvent(getCheckNum(), getCheckNum() == getDataSize()));
                 }
            });
        } else {
            helper.setVisible(R.id.cbProductItem, false);
        }
        // Listeners are attached only if an item click listener exists at bind time, so it must be
        // set before rows are bound.
        if (mOnItemClickListener != null) {
         helper.getView(R.id.flProductListItem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // In multi-select mode a row tap flips the item's check, redraws the row and
                     // posts the new count before it reports the click.
                     if (isShowCheckBox){
                         item.setChecked(!item.isChecked());
                         notifyItemChanged(helper.getAdapterPosition() + getHeaderLayoutCount());
                        EventBus.getDefault().post(new CollectEvent(getCheckNum(), getCheckNum() == getDataSize()));
                    }
                    mOnItemClickListener.onItemClick(v, helper.getAdapterPosition());

                }
            });
        }

        // This block runs after the one above. In multi-select mode it keeps the row click listener
        // set above, so a row tap toggles the check and then reports the click.
        if (mOnItemClickListener != null) {
            // The purchase button reports through the same item click listener as the row, passing
            // the tapped view so the listener can tell the two apart.
            helper.getView(R.id.ivProductItemAddCart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, helper.getAdapterPosition());
                }
            });
            if (!isShowCheckBox) {
            helper.getView(R.id. flProductListItem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, helper.getAdapterPosition());
                }
            });
            }
        }
    }

    public boolean isShowAddCart() {
        return isShowAddCart;
    }


    /**
     * Defaults to true. A change shows only on rows bound afterwards, because no redraw is
     * requested here.
     */
    public void setShowAddCart(boolean showAddCart) {

        isShowAddCart = showAddCart;

    }

    //获取选中商品的ID，以逗号分隔
    public String getCheckId() {
        // Joins the ids of checked items in list order with commas and no leading comma. Checked
        // ids 5 and 9 give "5,9", and no checked item gives "".
        StringBuffer checkIds = new StringBuffer();

        for (int i = 0; i < getDataSize(); i++) {
            PurchaseGoodsVo module = getItem(i);

            if (module.isChecked()) {
                if(StringUtil.isEmpty(checkIds)){
                    checkIds.append(module.getId());
                }else{
                    checkIds.append("," + module.getId());
                }
            }
        }
        return checkIds.toString();
    }

    //删除选中得商品
    public void removeAllCheck() {
        // Builds a new list of the unchecked items, swaps it in for mData and redraws everything.
        // No CollectEvent is posted.
        List<PurchaseGoodsVo> purchaseGoodsVo = new ArrayList<>();

        for (int i = 0; i < getDataSize(); i++) {
            PurchaseGoodsVo module = getItem(i);
            if (!module.isChecked()) {
                purchaseGoodsVo.add(getItem(i));
            }
        }
        mData = purchaseGoodsVo;
        notifyDataSetChanged();

    }

    public void setShowCheckBos(boolean isShowCheckBox) {
        // Redraws every row so each picks up the checkbox and the matching row click listener.
        this.isShowCheckBox = isShowCheckBox;
        notifyDataSetChanged();
    }


    public void setAllCheckBtn(boolean isChecked) {
        // Sets every item to the given state and redraws. No CollectEvent is posted.
        for (int i = 0; i < getDataSize(); i++) {
            getData().get(i).setChecked(isChecked);
            notifyDataSetChanged();
        }
    }

    public void  resetCheck() {
        // Clears every item's check and posts CollectEvent(0, false) once per item, so an empty
        // list posts nothing. Rows are not redrawn here.
        for (int i = 0; i < getDataSize(); i++) {
            getData().get(i).setChecked(false);
            EventBus.getDefault().post(new CollectEvent(0,false));
        }
    }
    public int getCheckNum() {
        // Counts checked items over the whole data list. The row handlers compare this count with
        // getDataSize to get the all-checked flag.
        int result = 0;
        for (PurchaseGoodsVo select : getData()) {
            if (select.isChecked()) {
                result++;
            }
        }
        return result;
    }

}
