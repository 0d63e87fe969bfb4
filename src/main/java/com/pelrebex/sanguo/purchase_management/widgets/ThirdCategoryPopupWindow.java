/*
 * Shows a category's third-level children as a three-column grid in a full-width drop-down popup
 * with a pointer arrow. showWindow first picks which of the three arrow images is visible. It then
 * pads the child list at its front with blank Category objects so the real items start in a chosen
 * column, hands the list to the adapter and anchors the popup under the given view. A tap on a
 * cell dismisses the popup and posts a sticky CategoryEvent on the default EventBus. When the
 * tapped cell has a name, the tap also opens ProductListActivity with the category id, type, a
 * stored purchase type and childCategoryList as extras.
 */
package com.pelrebex.sanguo.purchase_management.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.category.model.Category;
import com.pelrebex.sanguo.purchase_management.category.model.CategoryEvent;
import com.pelrebex.sanguo.purchase_management.category.model.CategorySection;
import com.pelrebex.sanguo.purchase_management.product.view.ProductListActivity;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThirdCategoryPopupWindow extends PopupWindow {
    private Context mContext;
    private View mView;
    private ImageView ivThirdCategoryArrow1;
    private ImageView ivThirdCategoryArrow2;
    private ImageView ivThirdCategoryArrow3;
    private RecyclerView recyclerThirdCategory;
    private ThirdCategoryAdapter mAdapter;
    /**
     * Passed whole to ProductListActivity as the "list" extra. It is set by the list constructor
     * or the four-argument showWindow, and stays null if neither supplied it.
     */
    List<CategorySection> childCategoryList;
    /**
     * 普通模式，可以跳转到商品列表页
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * 筛选模式
     */
    public static final int TYPE_FILTER = 2;

    /**
     * Inflates the normal or filter layout depending on type. The window is full width, wraps its
     * height, takes focus and accepts outside touches, with a transparent background drawable.
     */
    public ThirdCategoryPopupWindow(Context context, int type) {
        super(context);
        mContext = context;
        if (type == TYPE_NORMAL) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.ppw_third_category, null);
        } else if (type == TYPE_FILTER) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.ppw_third_category_filter, null);
        }
        setContentView(mView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        // findViews must run before setListener, because setListener configures
        // recyclerThirdCategory.
        findViews();
        setListener();
    }

    /**
     * Always uses the normal layout and stores childCategoryList up front, so even the
     * three-argument showWindow forwards it to the product list.
     */
    public ThirdCategoryPopupWindow(Context context, List<CategorySection> childCategoryList) {
        super(context);
        mContext = context;
        this.childCategoryList = childCategoryList;
        mView = LayoutInflater.from(mContext).inflate(R.layout.ppw_third_category, null);
        setContentView(mView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        findViews();
        setListener();
    }

    private void findViews() {
        ivThirdCategoryArrow1 = getViewInstance(R.id.ivThirdCategoryArrow1);
        ivThirdCategoryArrow2 = getViewInstance(R.id.ivThirdCategoryArrow2);
        ivThirdCategoryArrow3 = getViewInstance(R.id.ivThirdCategoryArrow3);
        recyclerThirdCategory = getViewInstance(R.id.recyclerThirdCategory);
    }

    private void setListener() {
        // Three columns; the padding rules in setThirdCategory count cells against this row width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerThirdCategory.setLayoutManager(gridLayoutManager);
        // Starts with no data; setThirdCategory supplies the list on each show.
        mAdapter = new ThirdCategoryAdapter(null);
        recyclerThirdCategory.setAdapter(mAdapter);
        recyclerThirdCategory.addOnItemTouchListener(new OnItemClickListener() {
                                                         @Override
                                                         public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                             // The popup is closed before the event is posted and
                                                             // the next activity starts.
                                                             dismiss();
                                                             // The adapter data is the list given to
                                                             // setThirdCategory, padding included, so position
                                                             // indexes the padded list directly and a blank cell
                                                             // can be tapped too.
                                                             List<Category> list = adapter.getData();

                                                             Intent intent = new Intent(mContext, ProductListActivity.class);
                                                             String categoryId = list.get(position).getId() + "";
                                                             String name = list.get(position).getName();
                                                             String type = list.get(position).getType();

                                                             CategoryEvent categoryEvent = new CategoryEvent();
                                                             categoryEvent.setId(list.get(position).getId());
                                                             categoryEvent.setName(name);
                                                             // Posted sticky, so subscribers that register later
                                                             // still receive it. It is sent before the name
                                                             // check, so it goes out even when no activity is
                                                             // opened.
                                                             EventBus.getDefault().postSticky(categoryEvent);

                                                             // The purchase type is read from the "category_info"
                                                             // preferences under the key "category_purType" and
                                                             // forwarded unchanged.
                                                             String purType = SharePreferenceUtil.getString(mContext,
                                                                     "category_info", "category_purType");

                                                             // Only a category with a non-null name opens the
                                                             // product list; the dismiss and the event above have
                                                             // already happened either way.
                                                             if (name != null) {
                                                                 intent.putExtra("category_type", type);
                                                                 intent.putExtra("category_id", categoryId);
                                                                 intent.putExtra("category_brand_id", "");
                                                                 intent.putExtra("category_purType", purType);
                                                                 // The cast throws if the list implementation is not
                                                                 // Serializable; a null list passes through as a null
                                                                 // extra.
                                                                 intent.putExtra("list", (Serializable) childCategoryList);
                                                                 mContext.startActivity(intent);
                                                             }
                                                         }
                                                     }
        );
    }

    /**
     * The generic return lets callers assign the result straight to ImageView or RecyclerView
     * fields. Only the popup's own content view is searched.
     */
    private <T extends View> T getViewInstance(int id) {
        return mView.findViewById(id);
    }

    /**
     * Keeps whatever childCategoryList was stored earlier, from the constructor or a previous
     * four-argument call.
     */
    public void showWindow(View parentView, int position, List<Category> thirdCategoryList) {
        showArrow(position);
        setThirdCategory(thirdCategoryList, position);
        showAsDropDown(parentView);
    }

    /**
     * Replaces the stored childCategoryList before showing, so later taps forward this list.
     */
    public void showWindow(View parentView, int position, List<Category> thirdCategoryList, List<CategorySection> childCategoryList) {
        this.childCategoryList = childCategoryList;
        showArrow(position);
        setThirdCategory(thirdCategoryList, position);
        showAsDropDown(parentView);
    }

    /**
     * Mutates the caller's list in place, inserting blank Category objects at index 0 so the real
     * items move right in the first grid row. With position 0 and one item, two blanks go in and
     * the item sits in column index 2. Position 0 with two items adds one blank, so the items fill
     * columns 1 and 2. Position 2 with one item adds one blank, placing the item in column 1.
     * Every other combination, including position 1 and any list of three or more, passes through
     * unpadded. Because the list itself grows, passing the same list again sees the new size.
     */
    private void setThirdCategory(List<Category> thirdCategoryList, int position) {
        int size = thirdCategoryList.size();
        if (position == 2 && size == 1) {
            thirdCategoryList.add(0,new Category());
        } else if (position == 0 && size == 1) {
            for (int i = 0; i < 2 ; i ++) {
                thirdCategoryList.add(i, new Category());
            }
        } else if (position == 0 && size == 2) {
            thirdCategoryList.add(0,new Category());
        }
        mAdapter.setNewData(thirdCategoryList);
    }


    /**
     * Position 0 shows the third arrow, 1 the first and 2 the second; any other value leaves all
     * three hidden.
     */
    private void showArrow(int position) {
        hideAllArrow();
        if (position == 0) {
            ivThirdCategoryArrow3.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            ivThirdCategoryArrow1.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            ivThirdCategoryArrow2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps each arrow's space in the layout.
     */
    private void hideAllArrow() {
        ivThirdCategoryArrow1.setVisibility(View.INVISIBLE);
        ivThirdCategoryArrow2.setVisibility(View.INVISIBLE);
        ivThirdCategoryArrow3.setVisibility(View.INVISIBLE);
    }
}
