/*
 * Builds the filter panel from the JSON sections in its arguments and keeps the headers and their
 * choices in two index-matched lists. The adapter always shows visibleSections, a flat list that
 * holds the same objects as those lists. A tap that toggles an item therefore also changes the
 * state that getFilterParams reads on confirm. Picks live only in this instance, and a new
 * instance starts again from the arguments.
 */
package com.pelrebex.sanguo.purchase_management.widgets.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.category.model.AttrSection;
import com.pelrebex.sanguo.purchase_management.category.model.CategoryAttr;
import com.pelrebex.sanguo.purchase_management.category.model.ProductListFilterEvent;
import com.pelrebex.sanguo.purchase_management.widgets.CategoryListFilterAdapter;
import com.briraria.android.frameworkbase.dialog.base.BaseDialogFragment;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter panel of the product lists, sliding in from the right: one foldable group of choices per
 * section (id "1" categories, id "2" brands, any other id attributes) and a price range. Confirm
 * posts a ProductListFilterEvent with the picked ids joined by commas under classifyIds, brandIds
 * and classifyAttrIds, and minPrice / maxPrice when given.
 */
public class MyDialogFragment extends BaseDialogFragment {

    private static final String KEY_DATA = "data";
    private static final String KEY_BRAND_ID = "brandId";
    /**
     * Grid columns: a header spans all of them and a choice spans one, so choices sit three to a
     * row.
     */
    private static final int SPAN_COUNT = 3;

    /**
     * The section headers in their order; a checked header is unfolded.
     */
    private final List<AttrSection> mHeaders = new ArrayList<>();
    /**
     * The choices of the header at the same index.
     */
    private final List<List<AttrSection>> mChoices = new ArrayList<>();
    private CategoryListFilterAdapter mAdapter;
    private EditText etMinPrice;
    private EditText etMaxPrice;

    /**
     * @param data the header sections as JSON; each header's CategoryAttr holds the choices as
     *             its children
     */
    public static MyDialogFragment newInstance(String data) {
        return newInstance(data, "");
    }

    /**
     * @param brandId a brand to show as picked, as on a brand's own product list; "" for none
     */
    public static MyDialogFragment newInstance(String data, String brandId) {
        MyDialogFragment fragment = new MyDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DATA, data);
        args.putString(KEY_BRAND_ID, brandId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style has to be in place before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NO_FRAME, R.style.MyDialog_Transparent);
        super.onCreate(savedInstanceState);
        setGravity(Gravity.END);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 300 dp converted to pixels, e.g. 900 px at density 3.
        setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics()));
        // Read once per instance, so the lists are filled before onCreateView builds the adapter
        // from them.
        readSections();
    }

    private void readSections() {
        Bundle args = getArguments();
        String data = args == null ? null : args.getString(KEY_DATA);
        // A missing brandId is treated as no brand.
        String brandId = args == null ? "" : args.getString(KEY_BRAND_ID, "");
        // Without data both lists stay empty, so the grid shows nothing.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        for (AttrSection header : GsonUtils.string2ObjecetList(data, AttrSection[].class)) {
            // Headers without a CategoryAttr are dropped before anything is added, which keeps
            // mHeaders and mChoices at matching indexes.
            if (header.t == null) {
                continue;
            }
            header.isHeader = true;
            // Every header starts checked, and checked here means unfolded.
            header.setCheck(true);
            List<AttrSection> choices = new ArrayList<>();
            if (header.t.getChildren() != null) {
                for (CategoryAttr attr : header.t.getChildren()) {
                    AttrSection choice = new AttrSection(attr);
                    // Only a choice whose parent id is "2" and whose id equals brandId starts
                    // picked: with brandId "5", brand 5 is checked, but a category with id 5 is
                    // not.
                    choice.setCheck("2".equals(attr.getParentId()) && !TextUtils.isEmpty(brandId)
                            && TextUtils.equals(brandId, attr.getId()));
                    choices.add(choice);
                }
            }
            mHeaders.add(header);
            mChoices.add(choices);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product_filter, container, false);
        etMinPrice = view.findViewById(R.id.etFilterMinPrice);
        etMaxPrice = view.findViewById(R.id.etFilterMaxPrice);

        RecyclerView rvFilter = view.findViewById(R.id.rvFilter);
        mAdapter = new CategoryListFilterAdapter(R.layout.item_filter_attr, R.layout.item_filter_header, visibleSections());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        rvFilter.setLayoutManager(layoutManager);
        rvFilter.setAdapter(mAdapter);
        // Headers take a whole row; set after the adapter, which may bring its own lookup.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position with no item takes a full row.
                AttrSection item = mAdapter.getItem(position);
                return item == null || item.isHeader ? SPAN_COUNT : 1;
            }
        });
        rvFilter.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                AttrSection item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                item.setCheck(!item.isCheck());
                // Folding changes which items are listed and where they sit, so the header case
                // rebuilds the whole list.
                if (item.isHeader) {
                    // A header folds or unfolds its choices.
                    mAdapter.setNewData(visibleSections());
                } else {
                    // A choice only changes its own cell, so just that position is redrawn.
                    mAdapter.notifyItemChanged(position);
                }
            }
        });

        view.findViewById(R.id.btnFilterReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset also unchecks choices in folded sections, but it leaves each header's fold
                // state as it is.
                for (List<AttrSection> choices : mChoices) {
                    for (AttrSection choice : choices) {
                        choice.setCheck(false);
                    }
                }
                etMinPrice.setText("");
                etMaxPrice.setText("");
                // The checks changed in place, so the same list is redrawn rather than rebuilt.
                mAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.btnFilterConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is built from the current picks and prices at the moment of the tap, and
                // the panel closes after posting whether or not anything receives the event.
                EventBus.getDefault().post(new ProductListFilterEvent(getFilterParams()));
                dismiss();
            }
        });
        return view;
    }

    /**
     * Every header, each followed by its choices when it is unfolded.
     */
    private List<AttrSection> visibleSections() {
        // Built from scratch on each call out of the stored objects, not copies, e.g. headers A
        // (unfolded, two choices) and B (folded) give A, a1, a2, B.
        List<AttrSection> visible = new ArrayList<>();
        for (int i = 0; i < mHeaders.size(); i++) {
            AttrSection header = mHeaders.get(i);
            visible.add(header);
            if (header.isCheck()) {
                visible.addAll(mChoices.get(i));
            }
        }
        return visible;
    }

    /**
     * The picked ids per section, e.g. brands 3 and 5 give brandIds "3,5". A section with nothing
     * picked still sends its key, with "".
     */
    private Map<String, String> getFilterParams() {
        Map<String, String> params = new HashMap<>();
        StringBuilder attrIds = new StringBuilder();
        boolean hasAttrSection = false;
        // One pass over the sections builds each section's comma list of picked ids and then files
        // it by the section's id.
        for (int i = 0; i < mHeaders.size(); i++) {
            AttrSection header = mHeaders.get(i);
            StringBuilder ids = new StringBuilder();
            for (AttrSection choice : mChoices.get(i)) {
                if (choice.isCheck()) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(choice.t.getId());
                }
            }
            // header.t is never null here, because readSections drops headers without it.
            String sectionId = header.t.getId();
            // A second section with the same id "1" or "2" replaces the first section's entry.
            if ("1".equals(sectionId)) {
                params.put("classifyIds", ids.toString());
            } else if ("2".equals(sectionId)) {
                params.put("brandIds", ids.toString());
            } else {
                // Every other section adds to one shared list, e.g. picks "8" and "9,10" in two
                // attribute sections give classifyAttrIds "8,9,10".
                hasAttrSection = true;
                // Sections with no picks are skipped here, so no stray commas appear between the
                // joined lists.
                if (ids.length() > 0) {
                    if (attrIds.length() > 0) {
                        attrIds.append(',');
                    }
                    attrIds.append(ids);
                }
            }
        }
        // The key is sent, even when empty, whenever any attribute section exists, and it is left
        // out when there is none; classifyIds and brandIds likewise appear only when their section
        // exists.
        if (hasAttrSection) {
            params.put("classifyAttrIds", attrIds.toString());
        }
        String minPrice = etMinPrice.getText().toString().trim();
        String maxPrice = etMaxPrice.getText().toString().trim();
        // Prices are sent as typed after trimming, and a blank field adds no key.
        if (!TextUtils.isEmpty(minPrice)) {
            params.put("minPrice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            params.put("maxPrice", maxPrice);
        }
        return params;
    }
}
