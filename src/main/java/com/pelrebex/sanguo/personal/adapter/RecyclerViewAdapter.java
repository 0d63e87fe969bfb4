package com.pelrebex.sanguo.personal.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base adapter of the personal centre lists. It keeps the data list by reference (callers change
 * the list they passed and then notify), and reports taps and long presses on whole rows to the
 * OnItemClickListener, when one is set.
 */
public abstract class RecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<T> mData = new ArrayList<>();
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
        return getItemType(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mRes = parent.getResources();
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        // Row listeners are set only when a listener is present, so holders that handle their own
        // clicks keep them.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, pos);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    return mOnItemClickListener != null && pos != RecyclerView.NO_POSITION
                            && mOnItemClickListener.onItemLongClick(v, pos);
                }
            });
        }
        onBindHolder(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
