/*
 * A FlowLayout that builds one checkable TagView per TagInfo item from a FlowLayoutAdapter,
 * optionally followed by one extra trailing view. setAdapter registers this layout as the
 * adapter's change listener, so notifyDataChanged rebuilds all children through changeAdapter. A
 * click runs doSelect, which keeps selectView in single or multi mode; it then toggles the item in
 * the adapter's selection list and forwards the click to onSelectListener. setLastView and
 * setOnSelectListener are read only during a rebuild, so call them before setAdapter or follow
 * them with notifyDataChanged.
 */
package com.pelrebex.sanguo.personal.widget.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pelrebex.sanguo.personal.bean.TagInfo;
import com.pelrebex.sanguo.personal.linstener.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

public class FansFlowLayout extends FlowLayout implements FlowLayoutAdapter.OnDataChangedListener {

    /**
     * The adapter's items must be TagInfo, because changeAdapter reads isChecked from them. The
     * adapter also holds the selection list that clicks update.
     */
    private FlowLayoutAdapter<TagInfo> mAdapter;
    private Context mContext;

    private onSelectListener mOnSelectListener;
    private SoftKeyBoardListener listener;

    /**
     * Appended after the adapter items. It never gets a click listener or a checked state.
     */
    private View lastView;//最后一个自定义view
    private ViewGroup.MarginLayoutParams lastParams;

    public static final int SELECT_MODE_SINGLE = -1;//单选
    public static final int SELECT_MODE_MANY = 1;//多选
    /**
     * Multi-select is the default.
     */
    private int selectMode = SELECT_MODE_MANY;

    public FansFlowLayout(Context context) {
        super(context);
    }

    public FansFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FansFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the children immediately as well as registering for changes, so adapter must be
     * non-null.
     */
    public void setAdapter(FlowLayoutAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    /**
     * 设置选择器模式 -1是单选，1是多选
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * 设置最后一个自定义view 和参数
     */
    public void setLastView(View lastView, ViewGroup.MarginLayoutParams lastParams) {
        this.lastView = lastView;
        this.lastParams = lastParams;
    }


    public void changeAdapter() {
        // Both the children and the inherited selectStateChangeView list are cleared before
        // rebuilding.
        removeAllViews();
        selectStateChangeView.clear();
        View tagViewContainer = null;
        int size = mAdapter.getCount();

        boolean isLast = false;

        // Reserves one extra slot for lastView. The view is detached from its current parent
        // first, because a view can have only one parent and a rebuild re-adds the same view.
        if (lastView != null) {
            size++;
            if (lastView.getParent() != null)
                ((ViewGroup) lastView.getParent()).removeView(lastView);
        }

        for (int i = 0; i < size; i++) {
            // isLast is true for adapter items and false only for lastView. It decides which
            // wrappers get a click listener.
            isLast = true;
            // The slot at index getCount() holds lastView. For example, 3 items fill positions 0
            // to 2 from the adapter, and position 3 is lastView.
            if (lastView != null && i == mAdapter.getCount()) {
                tagViewContainer = lastView;
                isLast = false;
            } else {
                tagViewContainer = mAdapter.getView(this, i, mAdapter.getItem(i));
                tagViewContainer.setDuplicateParentStateEnabled(true);
            }

            final TagView tagView = new TagView(getContext());
            // Adapter views pass their own layout params to the wrapper. lastView, and views
            // without params, get wrap_content with 5 dp margins on every side.
            if (tagViewContainer.getLayoutParams() != null && i != mAdapter.getCount()) {
                tagView.setLayoutParams(tagViewContainer.getLayoutParams());
            } else {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                lp.setMargins(dip2px(getContext(), 5),
                        dip2px(getContext(), 5),
                        dip2px(getContext(), 5),
                        dip2px(getContext(), 5));
                tagView.setLayoutParams(lp);
            }

            // The inner view is then stretched to fill its TagView wrapper.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tagViewContainer.setLayoutParams(lp);
            tagView.addView(tagViewContainer);
            tagView.setPosition(i);

            //设置选中状态
            if (selectMode == SELECT_MODE_MANY && i < mAdapter.getCount()) {
                tagView.setChecked(mAdapter.getItem(i).isChecked());
            }
            // A click listener is attached only if onSelectListener was set before this rebuild.
            if (mOnSelectListener != null && isLast) {
                final int position = i;
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checked state and selectView are updated first, then the item is
                        // toggled in the adapter's selection list. Only then is the listener told,
                        // so onSelect already sees the new selection.
                        doSelect(tagView, position);
                        if (mAdapter.getSelectData().contains(mAdapter.getItem(position))) {
                            mAdapter.removeSelectData(mAdapter.getItem(position));
                        } else {
                            mAdapter.addSelectData(mAdapter.getItem(position));
                        }
                        mOnSelectListener.onSelect(v, position);
                    }
                });
            }
            addView(tagView);
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    public void setOnSelectListener(onSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }


    /**
     * Uses the same rounding as ViewUtils.dip2px, but with the density of the given context.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface onSelectListener {
        void onSelect(View view, int position);
    }

    /**
     * Toggles the checked state. Multi mode mirrors it into selectView. In single mode, clicking
     * the selected view just removes it; otherwise the previous entry is unchecked and replaced,
     * so selectView holds at most one TagView.
     */
    public void doSelect(TagView tagView, int position) {
        tagView.setPosition(position);
        tagView.setChecked(!tagView.isChecked());
        if (selectMode == SELECT_MODE_MANY) {
            if (!tagView.isChecked()) {
                selectView.remove(tagView);
            } else {
                selectView.add(tagView);
            }
        } else {
            if (selectView.contains(tagView)) {
                selectView.remove(tagView);
                return;
            }
            if (selectView.size() > 0) {
                selectView.get(0).setChecked(false);
                selectView.remove(0);
            }
            selectView.add(tagView);
        }
    }

    /**
     * The TagViews checked through doSelect, in click order.
     */
    private List<TagView> selectView = new ArrayList<>();

    /**
     * Unchecks and drops the entries at position, then shifts higher positions down by one so they
     * line up after the item is removed from the adapter. For example, removing 2 turns positions
     * 3 and 4 into 2 and 3.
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
     * Unchecks tagView and drops it from selectView, leaving the adapter's selection list as it
     * is.
     */
    public void removeSelectView(TagView tagView) {
        tagView.setChecked(false);
        selectView.remove(tagView);
    }

}
