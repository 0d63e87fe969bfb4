/*
 * Lays out adapter positions as headers, then data rows, then footers. getItemViewType encodes
 * headers and footers as TYPE_HEADER or TYPE_FOOTER plus their index, and onCreateViewHolder
 * decodes that back to the stored view. Subclasses supply getViewHolder, getItemType and
 * onBindHolder, and only ever see data indexes. mRes is filled on attach and again whenever a view
 * is created.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base adapter of the personal centre lists. It keeps the data list by reference (callers change
 * the list they passed and then notify), can show fixed header views before the rows and footer
 * views after them, and reports taps and long presses on whole rows to the OnItemClickListener,
 * when one is set. Positions handed to subclasses and listeners are indexes into the data.
 */
public abstract class RecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * View types of headers and footers; the row types of subclasses stay below these.
     */
    private static final int TYPE_HEADER = 100000;
    /**
     * Header n gets type 100000 + n, so headers stay below the footer range as long as there are
     * fewer than 100000 of them.
     */
    private static final int TYPE_FOOTER = 200000;

    private ArrayList<T> mData = new ArrayList<>();
    private final ArrayList<View> mHeaders = new ArrayList<>();
    private final ArrayList<View> mFooters = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Resources mRes;

    /**
     * The list is kept, not copied; null becomes an empty list.
     */
    public void setData(ArrayList<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    public ArrayList<T> getData() {
        return mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * Adds a view shown above the rows.
     */
    public void addHeader(View header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    /**
     * Adds a view shown below the rows.
     */
    public void addFooter(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Resources of the list's context; available once the adapter is attached to a list.
     */
    public Resources getRes() {
        return mRes;
    }

    /**
     * View type of a row, 0 unless overridden.
     */
    public int getItemType(int position) {
        return 0;
    }

    public abstract void onBindHolder(VH holder, int position, T data);

    public abstract VH getViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRes = recyclerView.getResources();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            // With 2 headers and 3 rows, positions 0 and 1 give 100000 and 100001, positions 2 to
            // 4 give getItemType(0) to getItemType(2), and position 5 gives 200000.
            return TYPE_HEADER + position;
        }
        int index = position - mHeaders.size();
        if (index < mData.size()) {
            return getItemType(index);
        }
        return TYPE_FOOTER + index - mData.size();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mRes = parent.getResources();
        // Footers are tested first, because every footer type is also at least TYPE_HEADER.
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < mFooters.size()) {
            return (VH) new FixedViewHolder(detach(mFooters.get(viewType - TYPE_FOOTER)));
        }
        // Types beyond the stored headers or footers fall through to getViewHolder.
        if (viewType >= TYPE_HEADER && viewType < TYPE_FOOTER && viewType - TYPE_HEADER < mHeaders.size()) {
            return (VH) new FixedViewHolder(detach(mHeaders.get(viewType - TYPE_HEADER)));
        }
        return getViewHolder(parent, viewType);
    }

    private static View detach(View view) {
        // A view can have only one parent, so a stored header or footer is taken out of any
        // earlier parent before it is reused.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            // A view built without layout params gets full width and its own height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int adapterPosition) {
        final int position = adapterPosition - mHeaders.size();
        if (position < 0 || position >= mData.size()) {
            // Header and footer views are shown as they are.
            return;
        }
        // Row listeners are set only when a listener is present, so holders that handle their own
        // clicks keep them.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at tap time, so a row that moved after binding
                    // reports its current index.
                    int pos = holder.getAdapterPosition() - mHeaders.size();
                    if (mOnItemClickListener != null && pos >= 0) {
                        mOnItemClickListener.onItemClick(v, pos);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition() - mHeaders.size();
                    // Returns false unless the listener consumes the press, so an unhandled long
                    // press still ends as a normal tap.
                    return mOnItemClickListener != null && pos >= 0
                            && mOnItemClickListener.onItemLongClick(v, pos);
                }
            });
        }
        onBindHolder(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Header and footer views count as items, so adapter positions and data indexes differ by
        // the header count.
        return mHeaders.size() + mData.size() + mFooters.size();
    }

    /**
     * Holder of a header or footer view.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
