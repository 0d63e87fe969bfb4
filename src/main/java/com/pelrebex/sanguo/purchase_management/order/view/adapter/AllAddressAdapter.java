/*
 * Binds saved shipping addresses into rows. Each row shows the recipient's name and phone through
 * the order_name_phone format string, plus one address line joined from province, city, area and
 * detail text.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;

import java.util.List;

/**
 * desc:全部地址列表
 */

public class AllAddressAdapter extends BaseQuickAdapter<AddressItem,BaseViewHolder> {
    /**
     * Context used to read string resources. It is set by the three-argument constructor, which
     * the two-argument constructor calls with item_choose_address.
     */
    private Context mContext;
    public AllAddressAdapter(Context context,List<AddressItem> data) {
        this(context,R.layout.item_choose_address,data);
    }
    public AllAddressAdapter(Context context,int layoutID,List<AddressItem> data) {
        super(layoutID, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, AddressItem item) {

        try {
            TextView itemViewNP = helper.getView(R.id.tvNamePhone);

            String receiptName = item.getReceiptName();
            String tel = item.getMobile();
            itemViewNP.setText(String.format(mContext.getString(R.string.order_name_phone),receiptName, tel));

            String province = item.getProvinceName();
            String people = item.getAreaName();
            // The area is also blanked when it holds the text "null", so that word never appears
            // in the address.
            if (people == null || people.equals("null")) {
                people = "";
            }

            String address;
            if (TextUtils.isEmpty(province)) {
                province = "";
            }
            // Parts join with no separator: province A, city B, a blank area and detail C give
            // "ABC".
            address = province + item.getCityName() + people + item.getDetailAddr();

            helper.setText(R.id.tvAddress, address);

        }catch (Exception e){

        }
    }
}
