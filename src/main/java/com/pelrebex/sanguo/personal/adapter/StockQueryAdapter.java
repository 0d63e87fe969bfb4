/*
 * Fills stock query rows with a title, a formatted stock count and a formatted retail price. The
 * first three characters of the price text are drawn in a separate color.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.StockQueryInfo;
import com.pelrebex.sanguo.personal.utils.ResourcesUtil;

import java.util.List;

public class StockQueryAdapter extends BaseQuickAdapter<StockQueryInfo, BaseViewHolder> {


    public StockQueryAdapter(List<StockQueryInfo> data) {
        super(R.layout.stock_query_item, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final StockQueryInfo item) {


        if(helper == null || item == null){
            return;
        }
        helper.setText(R.id.tvStockQueryItemTitle, item.getTitle());
        // The string resource is a format pattern, and the item's stock fills its argument.
        helper.setText(R.id.tvStockQueryItemStock, String.format(ResourcesUtil.getString(R.string.stock_query_item_stock), item.getStock()));

        String retailPrice = String.format(ResourcesUtil.getString(R.string.stock_query_item_retail_price), item.getRetailPrice());
        Spannable builder = new SpannableString(retailPrice);
        // The span always covers characters 0 to 3. The formatted price text must therefore have
        // at least three characters, or setSpan throws an IndexOutOfBoundsException.
        builder.setSpan(new ForegroundColorSpan(ResourcesUtil.getColor(R.color.color_108_103_97)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tvStockQueryItemRetailPrice, builder);

    }


}
