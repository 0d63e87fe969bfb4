/*
 * Binds each product material row in a list: title and description text, then either a
 * three-column image grid or a video cover that opens a player screen. The choice rests on the
 * item's video URL and image flag. The image layout shows the image-save and post-share controls,
 * and the video layout shows video-save instead. Cover bitmaps load through Glide into a target
 * kept in the ImageView's tag, so a recycled row can cancel its earlier load before it starts a
 * new one. Save, share and post-share clicks are passed to the base adapter's child-click
 * handling.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.MaterialVideoActivity;
import com.pelrebex.sanguo.purchase_management.product.model.Image;
import com.pelrebex.sanguo.purchase_management.product.model.ProductMaterial;
import com.lzy.ninegrid.ImageInfo;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductMaterialAdapter extends BaseQuickAdapter<ProductMaterial, BaseViewHolder> {

    private Context mContext;

    public ProductMaterialAdapter(int layoutResId, List<ProductMaterial> data) {
        super(layoutResId, data);
    }

    private MediaMetadataRetriever metadataRetriever;

    /**
     * Inflates item_product_material and keeps the context that starts the video screen, builds
     * the grid adapter and starts Glide loads.
     */
    public ProductMaterialAdapter(Context mContext, List<ProductMaterial> data) {
        this(R.layout.item_product_material, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, ProductMaterial item) {

        helper.setText(R.id.tvDesc, item.getMaterialDocument())
                .setText(R.id.tvTitle, item.getMaterialName());

        List<Image> imageVos = item.getImageVos();


        // The image layout is used only when the video URL is empty and the image flag equals "T";
        // every other case, including an empty video URL with another flag, goes to the video
        // layout.
        if (StringUtil.isEmpty(item.getVideoUrl()) && item.getImageFlag().equals("T")) {
            //说明有图片数据
            helper.setVisible(R.id.start_video,false);
            helper.setVisible(R.id.itemPostShare, true);
            helper.setVisible(R.id.line1, true);
            helper.setVisible(R.id.itemTvSaveImage, true);
            helper.setVisible(R.id.itemTvSaveVideo, false);

            RecyclerView recyclerView = helper.getView(R.id.ninegrid);

            // A new GridLayoutManager and a new grid adapter are set on every bind, so a recycled
            // row does not keep the previous item's images.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));

            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            if (imageVos != null && imageVos.size() > 0) {

                for (Image vo : imageVos) {
                    ImageInfo info = new ImageInfo();
                    // Each image URL serves as both the thumbnail and the full-size URL.
                    info.setThumbnailUrl(vo.getUrl());
                    info.setBigImageUrl(vo.getUrl());
                    imageInfo.add(info);
                }

                helper.setVisible(R.id.ninegrid, true);
                recyclerView.setAdapter(new NineGridViewClickAdapter2(mContext, imageInfo));
            } else {

                // With no images the grid is hidden, but the save and post-share controls made
                // visible above stay shown.
                helper.setVisible(R.id.ninegrid, false);
            }
        } else {
            //说明videoUrl有数据的，隐藏ninegridView，显示videoUrl
            helper.setVisible(R.id.ninegrid, false);
            helper.setVisible(R.id.itemPostShare, false);
            helper.setVisible(R.id.line1, false);
            helper.setVisible(R.id.itemTvSaveImage, false);
            helper.setVisible(R.id.itemTvSaveVideo, true);

            helper.setVisible(R.id.start_video,true);
            ConstraintLayout layout = (ConstraintLayout)  helper.getView(R.id.start_video);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player screen receives the video URL, the cover URL and the item's id
                    // under keys read from MaterialVideoActivity's companion.
                    mContext.startActivity(new Intent(mContext, MaterialVideoActivity.class)
                            .putExtra(MaterialVideoActivity.Companion.getKEY_URL(), item.getVideoUrl())
                            .putExtra(MaterialVideoActivity.Companion.getKEY_THUMB_URL(), item.getVideoImg())
                            .putExtra(MaterialVideoActivity.Companion.getKEY_TAG(),item.getId()));
                }
            });
            ImageView videoPlayer = helper.getView(R.id.iv_video_player);
            // The tag holds the Glide target from this view's previous bind; clearing it cancels
            // that load, so its bitmap cannot land on the row after the row was rebound to another
            // item.
            Object previousTarget = videoPlayer.getTag();
            if (previousTarget instanceof SimpleTarget) {
                Glide.clear((SimpleTarget<?>) previousTarget);
            }
            SimpleTarget<Bitmap> coverTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Log.d("onResourceReady : ", "width : " + resource.getWidth() + "  height : " + resource.getHeight());
                    // Center-crop the cover to at most 500x250
                    if (resource.getWidth() > 500) {

                        if (resource.getHeight() > 250) {
                            Bitmap bitmap = Bitmap.createBitmap(resource, (resource.getWidth() - 500) / 2, (resource.getHeight() - 250) / 2, 500, 250);
                            videoPlayer.setImageBitmap(bitmap);
                        } else {
                            Bitmap bitmap = Bitmap.createBitmap(resource, (resource.getWidth() - 500) / 2, 0, 500, resource.getHeight());
                            videoPlayer.setImageBitmap(bitmap);
                        }
                    } else {

                        if (resource.getHeight() > 250) {
                            Bitmap bitmap = Bitmap.createBitmap(resource, 0, (resource.getHeight() - 250) / 2, resource.getWidth(), 250);
                            videoPlayer.setImageBitmap(bitmap);
                        } else {
                            videoPlayer.setImageBitmap(resource);
                        }
                    }
                }
            };
            // Stored before the load starts, so the next bind of this view can find the target and
            // clear it.
            videoPlayer.setTag(coverTarget);
            Glide.with(mContext).load(item.getVideoImg()).asBitmap().into(coverTarget);
        }

        // Registers these child views for the base adapter's item-child click callback, so whoever
        // set that listener handles the clicks.
        helper.addOnClickListener(R.id.itemSave)
                .addOnClickListener(R.id.itemShare)
                .addOnClickListener(R.id.itemPostShare);
    }
}
