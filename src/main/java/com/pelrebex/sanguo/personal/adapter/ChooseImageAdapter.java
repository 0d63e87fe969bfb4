/*
 * Extends the shared RecyclerViewAdapter with a trailing add cell. Item count and view type are
 * worked out from the data size against image_count. Add cells are bound here, while picture rows
 * go through the base binding to onBindHolder. Removing a picture edits the adapter's data list in
 * place and then redraws everything.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.utils.ImageUtils;

/**
 * Picture picker strip: the chosen pictures (paths or addresses), each with a delete mark, then
 * an add cell while fewer than image_count are chosen. Tapping the add cell asks the
 * ChooseImageListener for pictures to put at that position. Laid out in rowCount rows that
 * scroll sideways, unless the list already has a layout manager.
 */
public class ChooseImageAdapter extends RecyclerViewAdapter<String, ChooseImageAdapter.VH> {

    /**
     * Positions below the data size are pictures, and the one position after them is the add cell.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    /**
     * 最多可选的图片张数
     */
    public int image_count;
    /**
     * Rows of the sideways grid; a value below 1 is raised to 1 when the layout manager is made.
     */
    private final int mRowCount;
    private ChooseImageListener mChooseImageListener;

    public ChooseImageAdapter(int rowCount, int imageCount) {
        mRowCount = rowCount;
        image_count = imageCount;
    }

    public void setOnChooseImageListener(ChooseImageListener chooseImageListener) {
        mChooseImageListener = chooseImageListener;
    }

    /**
     * 已选图片张数（不含添加按钮）
     */
    public int getItemDataSize() {
        return getDataSize();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(),
                    Math.max(1, mRowCount), RecyclerView.HORIZONTAL, false));
        }
    }

    @Override
    public int getItemCount() {
        int size = getDataSize();
        // With image_count 3, two pictures give 3 items with the add cell last, while three
        // pictures give 3 items and no add cell.
        return size < image_count ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getDataSize() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        // The base binding returns early for positions past the data, so the add cell has to be
        // bound here.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivImage.setVisibility(View.GONE);
            holder.vDelete.setVisibility(View.GONE);
            holder.vAdd.setVisibility(View.VISIBLE);
            holder.vAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChooseImageListener != null) {
                        // The position is read at tap time, so it stays current after earlier
                        // removals; it equals the data size, which is where the new picture
                        // belongs.
                        mChooseImageListener.chooseImage(holder.getAdapterPosition());
                    }
                }
            });
            return;
        }
        // Picture rows use the base binding, which sets row click listeners when one is present
        // and then calls onBindHolder.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindHolder(final VH holder, int position, String path) {
        holder.ivImage.setVisibility(View.VISIBLE);
        holder.vDelete.setVisibility(View.VISIBLE);
        holder.vAdd.setVisibility(View.GONE);
        ImageUtils.load(holder.ivImage, path);
        holder.vDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // The check drops taps on a holder that is being removed, or one that now sits on
                // the add cell.
                if (pos != RecyclerView.NO_POSITION && pos < getDataSize()) {
                    getData().remove(pos);
                    // The add cell may come back, so the whole strip is redrawn.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_image, parent, false);
        return new VH(view);
    }

    class VH extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private View vDelete;
        private View vAdd;

        VH(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivChooseImage);
            vDelete = itemView.findViewById(R.id.tvChooseImageDelete);
            vAdd = itemView.findViewById(R.id.tvChooseImageAdd);
        }
    }

    /**
     * Callback for the add cell; nothing happens on a tap until a listener is set.
     */
    public interface ChooseImageListener {
        /**
         * 在 position 处添加图片
         */
        void chooseImage(int position);
    }
}
