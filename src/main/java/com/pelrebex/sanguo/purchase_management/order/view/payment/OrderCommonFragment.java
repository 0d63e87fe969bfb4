/*
 * A fragment whose only behavior is supplying its content view by inflating fragment_order_list
 * into the container without attaching it, so the fragment framework attaches it later.
 */
package com.pelrebex.sanguo.purchase_management.order.view.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;

public class OrderCommonFragment extends BaseFragment {
    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }
}
