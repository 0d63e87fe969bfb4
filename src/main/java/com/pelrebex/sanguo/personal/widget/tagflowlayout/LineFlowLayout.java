/*
 * Lays out one container per adapter item, optionally followed by an extra trailing view, and
 * tracks which containers are checked. setAdapter registers the layout as the adapter's change
 * listener, so every onChanged call rebuilds all children through changeAdapter. A click goes to
 * doSelect, which toggles the container and updates selectView for the current mode. The click
 * handler then toggles the item in the adapter's select data and notifies onSelectListener.
 * setOnSelectListener and setLastView only take effect at the next rebuild, so they must be called
 * before it.
 */
package com.pelrebex.sanguo.personal.widget.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerTagBean;
import com.pelrebex.sanguo.personal.linstener.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

public class LineFlowLayout extends LimitLineFlowLayout implements FlowLayoutAdapter.OnDataChangedListener {

    /**
     * doSelect treats exactly 1 as multi-select and any other value, including this one, as
     * single-select.
     */
    public static final int SELECT_MODE_SINGLE = -1;
    public static final int SELECT_MODE_MANY = 1;
    private FlowLayoutAdapter<CustomerTagBean> mAdapter;
    private onSelectListener mOnSelectListener;
    private int selectMode = SELECT_MODE_MANY;
    /**
     * Checked containers in the order they were checked. In single mode doSelect evicts the entry
     * at index 0 before adding a new one.
     */
    private List<TagView> selectView = new ArrayList<>();
    /**
     * Optional view placed after the adapter items. It is never restored as checked and never gets
     * a click handler.
     */
    private View lastView;
    private ViewGroup.MarginLayoutParams lastParams;

    private Context mContext;
    private SoftKeyBoardListener listener;

    public LineFlowLayout(Context context) {
        super(context);
    }

    public LineFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the children at once, so the adapter must already answer getCount, getItem, getView
     * and getSelectData.
     */
    public void setAdapter(FlowLayoutAdapter adapter) {
        mAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        changeAdapter();

    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Stored only. The view is placed at the next changeAdapter.
     */
    public void setLastView(View lastView, ViewGroup.MarginLayoutParams lastParams) {
        this.lastView = lastView;
        this.lastParams = lastParams;
    }

    /**
     * Rebuilds every child from scratch. Check state is restored from the adapter's select data,
     * and selectView is rebuilt to hold only the new containers.
     */
    public void changeAdapter() {
        removeAllViews();
        selectView.clear();
        int childCount = mAdapter.getCount();
        selectStateChangeView.clear();
        FlowLayoutAdapter adapter = mAdapter;

        // The trailing view counts as one extra child. It is detached from any previous parent
        // first, because adding a view that still has a parent throws IllegalStateException.
        if (lastView != null) {
            childCount++;
            if (lastView.getParent() != null) {
                ((ViewGroup)lastView.getParent()).removeView(lastView);
            }
        }

        // Switches to false at the trailing slot, so that slot skips check restore and click
        // wiring. Example: with 3 items the loop runs i = 0..3, and i = 3 is the last view.
        boolean needSelect = true;
        for (int i = 0; i < childCount; i++) {
            View tagView;
            if (lastView != null && i == mAdapter.getCount()) {
                tagView = lastView;
                needSelect = false;
            }
            else {
                tagView = adapter.getView(this, i, adapter.getItem(i));
                // Lets the item view draw the container's checked and pressed state.
                tagView.setDuplicateParentStateEnabled(true);
            }
            final TagView tagViewContainer = new TagView(getContext());
            // The trailing slot, and items without their own params, get a wrap-content container
            // with 5 dp margins on every side. Otherwise the item's params move onto the
            // container.
            if (tagView.getLayoutParams() == null || i == mAdapter.getCount()) {
                MarginLayoutParams lp = new MarginLayoutParams(
                        MarginLayoutParams.WRAP_CONTENT,
                        MarginLayoutParams.WRAP_CONTENT);
                lp.setMargins(dip2px(getContext(), 5), dip2px(getContext(), 5), dip2px(getContext(), 5),
                        dip2px(getContext(), 5));
                tagViewContainer.setLayoutParams(lp);
            }
            else {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            }
            // The inner view then fills its container, which now carries the size and margins.
            tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            tagViewContainer.addView(tagView);
            tagViewContainer.setPosition(i);
            // Check state is restored by membership in the adapter's select data, which compares
            // items with equals.
            if (needSelect && mAdapter.getSelectData().contains(mAdapter.getItem(i))) {
                tagViewContainer.setChecked(true);
                selectView.add(tagViewContainer);
            }

            // Click handling exists only if a listener was set before this rebuild.
            if (mOnSelectListener != null && needSelect) {
                final int position = i;

                tagViewContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // doSelect flips the container first. The select data is then toggled by
                        // membership. In single mode doSelect has already removed the previously
                        // chosen item from that data.
                        doSelect(tagViewContainer, position);

                        if (mAdapter.getSelectData().contains(mAdapter.getItem(position))) {
                            mAdapter.removeSelectData(mAdapter.getItem(position));
                        }
                        else {
                            mAdapter.addSelectData(mAdapter.getItem(position));
                        }

                        mOnSelectListener.onSelect(v, position);
                    }
                });

            }
            addView(tagViewContainer);
        }

    }

    /**
     * Called by the adapter when its data changes. It triggers a full rebuild, so any check state
     * not held in select data is lost.
     */
    @Override
    public void onChanged() {
        changeAdapter();
    }

    public void setOnSelectListener(onSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 gives 5 × 2.75 + 0.5 = 14.25, which is
     * cast to 14.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }

    /**
     * The check is flipped before branching. In multi mode, checked containers are added and
     * unchecked ones removed. In single mode, tapping the current selection clears it. Tapping
     * another container unchecks the oldest entry, removes that entry's item from the adapter's
     * select data, and makes the tapped one the selection.
     */
    public void doSelect(TagView childView, int position) {
        childView.setPosition(position);

        childView.setChecked(!childView.isChecked());

        if (selectMode == 1) {
            if (!childView.isChecked()) {
                selectView.remove(childView);
            }
            else {
                selectView.add(childView);
            }
        }
        else {
            if (selectView.contains(childView)) {
                selectView.remove(childView);
            }
            else {
                if (selectView.size() > 0) {
                    selectView.get(0).setChecked(false);
                    mAdapter.removeSelectData(mAdapter.getItem(selectView.get(0).getPosition()));
                    selectView.remove(0);
                }
                selectView.add(childView);
            }
        }
    }

    public interface onSelectListener {
        void onSelect(View view, int position);
    }


    /**
     * Unchecks and drops the containers stored at the given position. It then shifts later
     * positions down by one to follow the removed item. Example: removing 2 turns stored positions
     * 3 and 5 into 2 and 4.
     */
    public void removeSelectView(int position) {
        for (int i = 0; i < selectView.size(); i++) {
            if (selectView.get(i).getPosition() == position) {
                Log.d("removeSelectView : -- ", "" + selectView.get(i).getPosition());
                selectView.get(i).setChecked(false);
                selectView.remove(i);
            }
        }

        for (TagView tagView : selectView) {
            if (tagView.getPosition() > position) {
                tagView.setPosition(tagView.getPosition() - 1);
            }
        }
    }

    /**
     * Unchecks and drops a single container. The adapter's select data is left unchanged.
     */
    public void removeSelectView(TagView tagView) {
        tagView.setChecked(false);
        selectView.remove(tagView);
    }

}
