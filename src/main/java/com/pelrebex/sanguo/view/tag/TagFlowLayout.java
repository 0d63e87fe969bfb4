/*
 * Lays out one framed view per adapter item in rows that wrap, and rebuilds all of them whenever
 * the adapter reports a change. setAdapter attaches the adapter, so the adapter's
 * notifyDataSetChanged calls back into onDataChanged. onDataChanged clears every child, asks the
 * adapter for each item's view, and wraps that view in a new TagView with a fixed margin and a
 * click handler. The tag listener is read at tap time, so it may be set before or after the
 * adapter.
 */
package com.pelrebex.sanguo.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Shows the tags of a {@link TagFlowLayoutAdapter} in rows that wrap at the layout's width, each
 * tag inside a {@link TagView}. A tap on a tag reports the TagView, this layout's id, the tag's
 * position and its item.
 */
public class TagFlowLayout extends FlexboxLayout {

    /**
     * Margin in dp on each side of every tag; flexbox margins do not overlap, so neighbouring tags
     * sit 2 × 5 dp apart.
     */
    private static final int TAG_MARGIN_DP = 5;

    private TagFlowLayoutAdapter mAdapter;
    private OnTagSelectClickListener mOnTagSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without WRAP the flexbox keeps every tag on a single line.
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setAdapter(TagFlowLayoutAdapter adapter) {
        mAdapter = adapter;
        // Attaching first lets later notifyDataSetChanged calls on the adapter reach this layout;
        // the build that follows shows the data the adapter already holds.
        adapter.attach(this);
        onDataChanged();
    }

    public void setOnTagSelectListener(OnTagSelectClickListener listener) {
        mOnTagSelectListener = listener;
    }

    /**
     * Rebuilds every tag from the adapter.
     */
    void onDataChanged() {
        // Clearing comes before the null check, so a rebuild never leaves the old tags behind.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        // Converts dp to pixels, rounded to the nearest pixel: at density 1.5, 5 × 1.5 + 0.5 =
        // 8.0, which gives 8 px.
        int margin = (int) (TAG_MARGIN_DP * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            View itemView = mAdapter.getView(this, i);
            // A view kept by the adapter still sits in the frame of the previous build.
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            final TagView tagView = new TagView(getContext());
            tagView.addView(itemView);
            // Position and item are fixed when the tag is built; they stay correct only while
            // every data change is followed by notifyDataSetChanged, which rebuilds all tags.
            final int position = i;
            final Object item = mAdapter.getItemData(i);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagSelectListener != null) {
                        // getId() is this layout's own id, so one listener can tell several
                        // layouts apart.
                        mOnTagSelectListener.onSelectClick(tagView, getId(), position, item);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(tagView, lp);
        }
    }

    public interface OnTagSelectClickListener {
        /**
         * @param view     the tapped tag's {@link TagView}
         * @param parent   the id of the layout holding the tag
         * @param position the tag's position in the adapter
         * @param t        the tag's item
         */
        void onSelectClick(View view, int parent, int position, Object t);
    }
}
