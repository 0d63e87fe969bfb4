/*
 * Shows the same padded three-column drop-down as the normal popup, but for picking one category
 * as a filter. A tap marks one cell selected and reports its id to an OnConfirmListener instead of
 * opening a screen, and the popup stays open. setThirdCategory records how many blank cells it
 * inserted in mPaddingCount, and the click handler uses that count to ignore those cells. The
 * adapter holds the selected position, and the previously selected cell's name view is unselected
 * before the new cell is marked.
 */
package com.pelrebex.sanguo.purchase_management.widgets;

import android.content.Context;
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
import com.pelrebex.sanguo.purchase_management.category.model.CategorySection;

import java.util.List;

public class ThirdCategoryPopupWindowFilter extends PopupWindow {

    private Context mContext;
    private View mView;
    private ImageView ivThirdCategoryArrow1;
    private ImageView ivThirdCategoryArrow2;
    private ImageView ivThirdCategoryArrow3;
    private RecyclerView recyclerThirdCategory;
    private OnConfirmListener mListener;
    private ThirdCategoryAdapterFilter mAdapter;
    List<CategorySection> childCategoryList;
    /**
     * Number of blank cells at the front of the current adapter data, from 0 to 2; positions below
     * it are padding. Each setThirdCategory call rewrites it.
     */
    private int mPaddingCount;

    /**
     * Unlike the normal popup, no focusable, touchable or outside-touch flags are set here, so the
     * PopupWindow defaults apply. Always inflates the filter layout.
     */
    public ThirdCategoryPopupWindowFilter(Context context, OnConfirmListener onConfirmListener) {
        super(context);
        mContext = context;
        mListener = onConfirmListener;

        mView = LayoutInflater.from(mContext).inflate(R.layout.ppw_third_category_filter, null);

        setContentView(mView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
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
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerThirdCategory.setLayoutManager(gridLayoutManager);
        mAdapter = new ThirdCategoryAdapterFilter(null);
        recyclerThirdCategory.setAdapter(mAdapter);
        recyclerThirdCategory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: position 0 with one item gives mPaddingCount 2, so taps on cells 0 and
                // 1 return here and only cell 2 reacts.
                if (position < mPaddingCount) {
                    return;
                }
                List<Category> list = adapter.getData();
                String categoryId = list.get(position).getId() + "";
                String name = list.get(position).getName();

                // A value of -1 means no cell has been selected yet.
                int currentPositon = mAdapter.getCurrentPositon();
                if (currentPositon != -1) {//已经有被选中的条目
                    // findViewByPosition returns null when that cell is not laid out, so the
                    // result is checked before use.
                    View selectedItem = gridLayoutManager.findViewByPosition(currentPositon);
                    if (selectedItem != null) {
                        View tvCategoryName = selectedItem.findViewById(R.id.tvCategoryName);
                        tvCategoryName.setSelected(false);
                    }
                }

                // The tapped view is marked and its position stored in the adapter, so the next
                // tap can find it and unselect its name view.
                view.setSelected(true);
                mAdapter.setCurrentPositon(position);

                if (mListener != null) {
                    // Padding cells are skipped above, so only real category ids reach here.
                    mListener.onConfirmClicked(categoryId);
                }
            }
        });
    }

    private <T extends View> T getViewInstance(int id) {
        return mView.findViewById(id);
    }

    public void showWindow(View parentView, int position, List<Category> thirdCategoryList) {
        showArrow(position);
        setThirdCategory(thirdCategoryList, position);
        showAsDropDown(parentView);
    }

    public void showWindow(View parentView, int position, List<Category> thirdCategoryList, List<CategorySection> childCategoryList) {
        this.childCategoryList = childCategoryList;
        showArrow(position);
        setThirdCategory(thirdCategoryList, position);
        showAsDropDown(parentView);
    }

    /**
     * Follows the same in-place padding rules as the normal popup, and afterwards records the
     * growth. For example, position 2 with one item adds one blank and sets mPaddingCount to 1,
     * while position 1 adds none and sets it to 0.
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
        // Computed against the size captured before padding, so it must stay after the inserts.
        mPaddingCount = thirdCategoryList.size() - size;
    }


    /**
     * Uses the same arrow mapping: 0 to the third image, 1 to the first, 2 to the second; any
     * other value hides all.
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

    private void hideAllArrow() {
        ivThirdCategoryArrow1.setVisibility(View.INVISIBLE);
        ivThirdCategoryArrow2.setVisibility(View.INVISIBLE);
        ivThirdCategoryArrow3.setVisibility(View.INVISIBLE);
    }

    /**
     * Receives the selected category's id as a string built from getId() plus "".
     */
    public interface OnConfirmListener {
        void onConfirmClicked(String categoryId);
    }
}
