/*
 * A full-width drop-down popup showing a three-column staggered grid of category sections through
 * ChildrenCategoryAdapter. showWindow creates and attaches a fresh adapter, shows the popup under
 * the anchor, and then hands the list to that adapter. Tapping a non-header entry deselects the
 * previously selected cell, selects the tapped one, dismisses the popup, and then checks whether
 * the tapped category has children. The adapter exists only after setListener has run, which
 * happens in the two-argument constructor or in showWindow.
 */
package com.pelrebex.sanguo.purchase_management.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.category.model.Category;
import com.pelrebex.sanguo.purchase_management.category.model.CategorySection;
import com.pelrebex.sanguo.purchase_management.category.view.adapter.ChildrenCategoryAdapter;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.List;

public class FilterPopupWindow extends PopupWindow {

    private Context mContext;
    private View mView;
    private RecyclerView recyclerCategory;
    private ChildrenCategoryAdapter mChildrenCategoryAdapter;
    List<CategorySection> childCategoryList;

    /**
     * This constructor does not build the adapter, so the popup has no list adapter until
     * showWindow is called.
     */
    public FilterPopupWindow(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.ppw_filter_window, null);
        setContentView(mView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);//设置PopupWindow可触摸
        setOutsideTouchable(true);//点击外部可以消失

        // A background drawable is set so that touches outside the window can dismiss it, which
        // older platform versions require.
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));

        findViews();

    }

    /**
     * The given list is stored in the field, but setListener builds the adapter with null data, so
     * the list is shown only once showWindow passes it to the adapter.
     */
    public FilterPopupWindow(Context context, List<CategorySection> data) {
        super(context);
        mContext = context;
        this.childCategoryList = data;
        mView = LayoutInflater.from(context).inflate(R.layout.ppw_filter_window, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        findViews();

        setListener();

    }

    private void findViews() {
        recyclerCategory = getViewInstance(R.id.recyclerFilter);
    }


    private void setListener() {
        //二级
        mChildrenCategoryAdapter = new ChildrenCategoryAdapter(R.layout.item_category_second, R.layout.header_section_category, null);
        StaggeredGridLayoutManager staggeredGridLManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerCategory.setLayoutManager(staggeredGridLManager);
        recyclerCategory.setAdapter(mChildrenCategoryAdapter);

        // Of the three callbacks, only the child-click one changes anything; the plain item-click
        // callbacks just log, and onItemClick also calls the library's default handling.
        recyclerCategory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SLog.d(TAG, "SimpleOnItemClick:position = " + i);
            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SLog.d(TAG, "onItemClick:position = " + i);
                super.onItemClick(baseQuickAdapter, view, i);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SLog.d(TAG, "onItemChildClick:position = " + i);
                List<CategorySection> data = mChildrenCategoryAdapter.getData();
                CategorySection item = mChildrenCategoryAdapter.getItem(i);
                // Taps on section headers are ignored.
                if (!item.isHeader) {
                    //首先 需要将以前的制空或者重置
                    int currentPositoin = mChildrenCategoryAdapter.getCurrentPosition();
                    // getCurrentPosition is treated as -1 when no cell was selected before;
                    // otherwise the view at that child index is looked up and its name text is
                    // deselected.
                    if (currentPositoin != -1) {
                        View view1 = recyclerCategory.getChildAt(currentPositoin);
                        TextView textView = view1.findViewById(R.id.tvCategoryName);
                        textView.setSelected(false);
                    }
                    // The tapped view is selected before the popup is dismissed and before its
                    // category's children are checked.
                    view.setSelected(true);
                    dismiss();
                    clickChildrenCategory(view, i, data);

                }
            }
        });

    }


    private void clickChildrenCategory(View view, int position, List<CategorySection> data) {
        List<Category> thirdCategoryList = data.get(position).t.getChildren();

        // A category counts as having children only when its child list is non-null and non-empty.
        boolean hasChildren = thirdCategoryList != null && thirdCategoryList.size() > 0;
        if (hasChildren) {
            int remainder = position % 3;
        }
    }


    /**
     * An unchecked cast to whatever view type the caller expects; a wrong type fails with
     * ClassCastException at the caller's assignment.
     */
    private <T extends View> T getViewInstance(int viewId) {
        return (T) mView.findViewById(viewId);
    }

    /**
     * setListener must run before setNewData because it creates the adapter that setNewData fills;
     * the list is stored in the field and then given to the new adapter after the popup is shown.
     */
    public void showWindow(View anchorView, List<CategorySection> childCategoryList) {
        this.childCategoryList = childCategoryList;
        this.setListener();
        showAsDropDown(anchorView);
        //更改数据源
        mChildrenCategoryAdapter.setNewData(childCategoryList);
    }
}
