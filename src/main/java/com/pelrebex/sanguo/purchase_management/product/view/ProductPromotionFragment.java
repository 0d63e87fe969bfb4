/*
 * Receives its rules as one JSON string in the arguments, parses them once in onCreate, and hands
 * the list to ProductPromotionInfoAdapter, which reports taps on gift goods back through
 * clickGoodList.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.product.model.GoodListBean;
import com.pelrebex.sanguo.purchase_management.product.model.Rule;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.ProductPromotionInfoAdapter;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.List;

/**
 * Bottom sheet listing a product's promotion rules (sales, full-reduction, gifts, purchase limit,
 * minimum order). Tapping a gift good opens its detail page.
 */
public class ProductPromotionFragment extends BottomDialogFragment implements ProductPromotionInfoAdapter.OnGoodListClickListener {

    public static final String KEY_RULES = "rules";

    private List<Rule> mRuleList;

    /**
     * @param rulesJson the rules as a JSON array of Rule
     */
    public static ProductPromotionFragment newInstance(String rulesJson) {
        ProductPromotionFragment fragment = new ProductPromotionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RULES, rulesJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Parsing here, before onCreateView, means the adapter always gets the finished list;
            // with no arguments mRuleList stays null and the adapter receives null.
            mRuleList = JsonUtil.getBeanList(getArguments().getString(KEY_RULES), Rule.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product_promotion, null, false);
        getDialog().getWindow().setWindowAnimations(R.style.anim_dialog_y_fragment);
        RecyclerView recyclerPromotion = view.findViewById(R.id.recyclerPromotion);
        recyclerPromotion.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same list object that clickGoodList later indexes, so both see the
        // same rules in the same order.
        recyclerPromotion.setAdapter(new ProductPromotionInfoAdapter(this, getContext(), mRuleList));
        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void clickGoodList(int layoutPosition, int position) {
        // layoutPosition picks the rule and position picks the gift within it; a rule index
        // outside the list is ignored.
        if (mRuleList == null || layoutPosition < 0 || layoutPosition >= mRuleList.size()) {
            return;
        }
        List<GoodListBean> goodList = mRuleList.get(layoutPosition).getGoodList();
        // A rule without gifts, an index past the end, or a gift entry with no good all end the
        // tap without opening anything.
        if (goodList == null || position >= goodList.size() || goodList.get(position).getGood() == null) {
            return;
        }
        // Opens the gift's detail page by the good's id and then closes this sheet; whenever a
        // guard above returns, the sheet stays open.
        ProductDetailActivity.starter(getActivity(), goodList.get(position).getGood().getId());
        dismiss();
    }
}
