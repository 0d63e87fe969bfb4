/*
 * Contract for a view that receives a list of AddressItem together with a refresh flag and
 * supplies its own Context.
 */
package com.pelrebex.sanguo.purchase_management.order.view.address;

import android.content.Context;

import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;

import java.util.List;

public interface IAddressListView {
    void showAddressList(List<AddressItem> list, boolean refresh);
    Context getMyContext();
}
