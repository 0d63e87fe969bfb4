/*
 * Fragment that shows a product's parameter list in a RecyclerView, or an empty-state view when
 * there is nothing to show. newInstance turns the list into a JSON string argument, and onCreate
 * parses it back into data. onCreateView then binds the views, hands data to
 * ProductParameterAdapter and chooses which of the two views is visible.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.product.model.BaseProperty;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.ProductParameterAdapter;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductParameterFragment extends BaseFragment {
    public static final String ARGUMENT = "argument";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.item_empty)
    LinearLayout itemEmpty;
    Unbinder mUnbinder;
    private List<BaseProperty> data;
    /**
     * The list travels through the Bundle as JSON text from GsonUtils, so BaseProperty must
     * survive the round trip through JsonUtil.getBeanList in onCreate.
     */
    public static ProductParameterFragment newInstance(ArrayList<BaseProperty> json) {
        ProductParameterFragment productDetailsFragment = new ProductParameterFragment();
        Bundle bundle=new Bundle();
        bundle.putString(ARGUMENT, GsonUtils.object2String(json));
        productDetailsFragment.setArguments(bundle);
        return productDetailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the base fragment's toolbar so this screen shows only the list.
        hideToolbar();
        Bundle arguments = getArguments();
        if (arguments != null) {
            String json = arguments.getString(ARGUMENT);
            // data stays null when there are no arguments, and onCreateView then shows the empty
            // view.
            data = JsonUtil.getBeanList(json, BaseProperty.class);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view; binding must come next so mRecyclerView and
        // itemEmpty are set before they are used below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ProductParameterAdapter adapter = new ProductParameterAdapter(data);
        mRecyclerView.setAdapter(adapter);
        // Both a null list and an empty list count as empty; the adapter is set either way.
        if (data != null && data.size() > 0) {
            itemEmpty.setVisibility(View.GONE);
        } else {
            itemEmpty.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the parameter layout with no parent, so nothing is attached here.
        return inflater.inflate(R.layout.fragment_product_parameter, null, false);
    }
}
