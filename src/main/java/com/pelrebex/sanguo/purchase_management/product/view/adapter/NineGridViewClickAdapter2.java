/*
 * Feeds a RecyclerView from a list of ImageInfo. Each cell loads its thumbnail URL centre-cropped
 * and cached on disk, with a default icon while loading or on error. Tapping a cell starts the
 * library's preview activity with the whole list and the tapped position, with no transition
 * animation. The constructor also reads the status-bar height once.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pelrebex.sanguo.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.io.Serializable;
import java.util.List;

public class NineGridViewClickAdapter2 extends RecyclerView.Adapter<NineGridViewClickAdapter2.NineHolder> {

    /**
     * The list is kept by reference. The preview is handed this same list, so it must be
     * Serializable at runtime, as ArrayList is.
     */
    private List<ImageInfo> imageInfo;
    private Context context;

    /**
     * Pixel height from getStatusHeight, or -1 if the lookup failed.
     */
    private int statusHeight;

    public NineGridViewClickAdapter2(Context context, List<ImageInfo> imageInfo) {
        statusHeight = getStatusHeight(context);
        this.context = context;
        this.imageInfo = imageInfo;
    }

    @Override
    public NineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NineHolder(LayoutInflater.from(context).inflate(R.layout.item_product_material_image, parent, false));
    }

    @Override
    public void onBindViewHolder(NineHolder holder, final int position) {
        Glide.with(context).load(imageInfo.get(position).thumbnailUrl)
                .placeholder(R.drawable.icon_def)
                .error(R.drawable.icon_def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CenterCrop(context))
                .into(holder.ivPicture);
    }

    @Override
    public int getItemCount() {
        return imageInfo.size();
    }

    class NineHolder extends RecyclerView.ViewHolder {

        ImageView ivPicture;

        public NineHolder(View itemView) {
            super(itemView);
            // The click listener is attached once per holder and reads getAdapterPosition at click
            // time, so it stays correct after the holder is rebound to another position.
            ivPicture = (ImageView) itemView.findViewById(R.id.ivPicture);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                    bundle.putInt("CURRENT_ITEM", getAdapterPosition());
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                    ((Activity) view.getContext()).overridePendingTransition(0, 0);
                }
            });


        }
    }

    public int getStatusHeight(Context context) {

        // Stays -1 when any step below throws.
        int statusHeight = -1;
        try {
            // Reads the status_bar_height field of the platform's internal dimen class by
            // reflection, then resolves that resource id to pixels with this context's resources.
            // Any exception is printed and swallowed.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
