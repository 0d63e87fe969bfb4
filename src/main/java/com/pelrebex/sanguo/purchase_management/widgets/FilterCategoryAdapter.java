/*
 * Binds a sectioned category grid and hides some headers and items, based on a control type and a
 * controlled header read once from the "category_info" preferences when the adapter is built.
 * Tapping a category name is passed to the adapter's child-click listener. Selection is kept in a
 * position-to-flag map and a current position, which callers update and read through the
 * accessors; binding itself does not read them.
 */
package com.pelrebex.sanguo.purchase_management.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.category.model.Category;
import com.pelrebex.sanguo.purchase_management.category.model.CategorySection;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索部分
 */
public class FilterCategoryAdapter extends BaseSectionQuickAdapter<CategorySection, BaseViewHolder> {

    /**
     * -1 means no position has been set yet.
     */
    private int currentPositon = -1;
    private String TYPE;
    private String HEADER;
    private HashMap<Integer, Boolean> checkMap;

    public FilterCategoryAdapter(Context context, int layoutResId, int sectionHeadResId, List<CategorySection> data) {
        super(layoutResId, sectionHeadResId, data);
        //获取控制类型
        TYPE = SharePreferenceUtil.getString(context, "category_info", "category_type");
        //获取被控类别id
        HEADER = SharePreferenceUtil.getString(context, "category_info", "category_header");
        // Puts keys 0 to data.size() - 1 with false, so data must be non-null here; positions
        // added later have no entry until setCurrentPositon or disSetCurrentPositon stores one.
        checkMap = new HashMap<Integer, Boolean>();
        for (int m = 0; m < data.size(); m++) {
            checkMap.put(m, false);
        }
    }


    @Override
    protected void convertHead(BaseViewHolder helper, CategorySection item) {
        helper.setText(R.id.tvChildCategoryName, item.header);
        // A section header whose text equals the stored controlled header is hidden.
        if (TextUtils.equals(HEADER, item.header)) {
            helper.setVisible(R.id.tvChildCategoryName, false);
        } else {
            helper.setVisible(R.id.tvChildCategoryName, true);

        }
    }

    @Override
    public void convert(BaseViewHolder helper, CategorySection item) {
        Category category = item.t;
        helper.setVisible(R.id.ivBrand, false);
        helper.setVisible(R.id.tvCategoryName, true);

        helper.setText(R.id.tvCategoryName, category.getName());

        TextView tvCategoryName = helper.getView(R.id.tvCategoryName);
        // For an empty name, the view's original background is saved once in a tag keyed by the
        // view's id and then made transparent; when a recycled view later binds a named item, the
        // saved drawable is put back.
        if (TextUtils.isEmpty(category.getName())) {
            if (tvCategoryName.getTag(R.id.tvCategoryName) == null && tvCategoryName.getBackground() != null) {
                tvCategoryName.setTag(R.id.tvCategoryName, tvCategoryName.getBackground());
            }
            tvCategoryName.setBackgroundColor(Color.TRANSPARENT);
        } else if (tvCategoryName.getTag(R.id.tvCategoryName) instanceof Drawable) {
            tvCategoryName.setBackground((Drawable) tvCategoryName.getTag(R.id.tvCategoryName));
        }

        //当前的父id
        final String CATEGORYID = category.getParent();
        final String CATEGORYTYPE = category.getType();
        // Type "2" items are hidden when their parent equals the stored header, which must be
        // non-null because equals is called on it; items of any other type are hidden when their
        // type equals the stored control type.
        if (TextUtils.equals(CATEGORYTYPE, "2")) {
            if (HEADER.equals(CATEGORYID)) {
                //1.被控menu隐藏
                helper.setVisible(R.id.tvCategoryName, false);

            } else {
                helper.setVisible(R.id.tvCategoryName, true);
            }

        } else {
            if (TextUtils.equals(CATEGORYTYPE, TYPE)) {
                helper.setVisible(R.id.tvCategoryName, false);
            } else {
                helper.setVisible(R.id.tvCategoryName, true);
            }
        }

        helper.addOnClickListener(R.id.tvCategoryName);
    }


    /**
     * Marks the position true and makes it current; disSetCurrentPositon only clears the map entry
     * and leaves the current position as it was.
     */
    public void setCurrentPositon(int positon) {
        this.currentPositon = positon;
        checkMap.put(positon, true);

    }

    public void disSetCurrentPositon(int positon) {
        checkMap.put(positon, false);
    }

    public int getCurrentPositon() {
        return currentPositon;
    }

    public HashMap<Integer, Boolean> getCheckMap() {
        return checkMap;
    }

    public void setCheckMap(HashMap<Integer, Boolean> checkMap) {
        this.checkMap = checkMap;
    }
}
