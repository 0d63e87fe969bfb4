/*
 * Binds saved delivery addresses. Each row shows the recipient name and phone through a format
 * string, a one-line address built from its parts, and either a set-default action or a default
 * label. Edit, set-default and delete taps are registered as child clicks for the owner of the
 * adapter.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;

import java.util.List;

public class ManageAddressAdapter extends BaseQuickAdapter<AddressItem, BaseViewHolder> {

    private Context mContext;

    public ManageAddressAdapter(Context context, List<AddressItem> data) {
        this(context, R.layout.item_address_list, data);
    }

    public ManageAddressAdapter(Context context, int layoutId, List<AddressItem> data) {
        super(layoutId, data);
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, AddressItem item) {
        String receiptName = item.getReceiptName();
        String mobile = item.getMobile();

        String nameAndPhone = String.format(mContext.getString(R.string.order_name_phone),
                receiptName, mobile);

        String areaName = item.getAreaName();
        String provinceName = item.getProvinceName();
        String city = item.getCityName();
        String detailAddr = item.getDetailAddr();

        // The area is skipped when it is null or the literal text "null".
        if (areaName != null && !areaName.equals("null")) {
            // When the city equals the province, the city is dropped: province A, city A, area B
            // and detail C give "ABC", while city D would give "ADBC".
            if (TextUtils.equals(city, provinceName)) {

                helper.setText(R.id.tv_address,
                        provinceName + areaName + detailAddr);
            } else {
                helper.setText(R.id.tv_address,
                        provinceName + city + areaName + detailAddr);
            }

        } else {
            // Without an area, the line is province, city and detail, for example "ADC".
            helper.setText(R.id.tv_address,
                    provinceName + city + detailAddr);
        }

        // Status 0 shows the set-default action. Any other value shows the default label.
        if (item.getStatus() == 0) {
            //设为默认
            helper.setVisible(R.id.tv_setDefault, true);
            helper.setVisible(R.id.tv_default, false);
        } else {
            helper.setVisible(R.id.tv_setDefault, false);
            helper.setVisible(R.id.tv_default, true);
        }

        helper.setText(R.id.tvItemName, nameAndPhone)
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_setDefault)
                .addOnClickListener(R.id.tv_del);
    }
}
