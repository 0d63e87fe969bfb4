/*
 * Binds customer groups to group_manage_item rows, the layout fixed in the constructor, showing
 * each group's name and member number. A null item writes neither field, so the row keeps whatever
 * it showed before.
 */
package com.pelrebex.sanguo.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.CustomerGroupManageInfo;

import java.util.List;

public class CustomerGroupManageAdapter extends BaseQuickAdapter<CustomerGroupManageInfo, BaseViewHolder> {


    public CustomerGroupManageAdapter(List<CustomerGroupManageInfo> data) {
        super(R.layout.group_manage_item,data);
    }

    @Override
    public void convert(BaseViewHolder helper, CustomerGroupManageInfo item) {

        if(item != null){
            helper.setText(R.id.tvGroupManageItemName , item.getName());
            helper.setText(R.id.tvGroupManageItemNumber , item.getMbrNum());
        }
    }
}
