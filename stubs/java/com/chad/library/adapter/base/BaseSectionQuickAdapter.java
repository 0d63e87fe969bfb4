/*
 * Stand-in replacement of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this
 * project from its call sites: only the members the app calls, doing the real work over AndroidX
 * RecyclerView.
 */
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Adapter of a list that mixes section headers ({@link SectionEntity#isHeader}) with items:
 * headers use their own layout and are filled in {@link #convertHead}, items in {@link #convert}.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    protected static final int SECTION_HEADER_VIEW = -1005;

    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    @Override
    protected int dataViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected boolean spansWholeLine(int type) {
        return super.spansWholeLine(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    protected K createDataHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return newHolder(inflateRow(mSectionHeadResId, parent));
        }
        return super.createDataHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            requestMoreIfLast(position);
            wireRowClicks(holder);
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /** Fills one section header row. */
    protected abstract void convertHead(K helper, T item);
}
