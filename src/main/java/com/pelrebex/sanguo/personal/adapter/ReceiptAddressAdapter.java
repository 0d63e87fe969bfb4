/*
 * Shows receipt addresses in a BaseQuickAdapter list: a name, a phone number and one address line
 * per FansReceiptAddressInfo.
 */
package com.pelrebex.sanguo.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.FansReceiptAddressInfo;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

public class ReceiptAddressAdapter extends BaseQuickAdapter<FansReceiptAddressInfo,BaseViewHolder>{

    public ReceiptAddressAdapter(int layoutResId, List<FansReceiptAddressInfo> data) {
        super(layoutResId, data);
    }
    /**
     * This constructor passes no layout id to the base class.
     */
    public ReceiptAddressAdapter(List<FansReceiptAddressInfo> data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder helper, FansReceiptAddressInfo item) {
        helper.setText(R.id.receipt_item_tv_name,item.getReceiptName());
        helper.setText(R.id.receipt_item_tv_phone,item.getMobile());
        // Province, city, area and detail are each passed through StringUtil.isEmptyStr and joined
        // in that order with no separator.
        helper.setText(R.id.receipt_item_tv_address, StringUtil.isEmptyStr(item.getProvinceName())
                + StringUtil.isEmptyStr(item.getCityName()) + StringUtil.isEmptyStr(item.getAreaName()) +StringUtil.isEmptyStr(item.getDetailAddr()));
    }

}
