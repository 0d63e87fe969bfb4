/*
 * Shows a list of image URLs, one per row, with a default icon as the placeholder and error image.
 * Tapping a row opens the library's full-screen preview with every URL in the adapter's data,
 * starting at the tapped picture.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageTextAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public ImageTextAdapter(List<String> data) {
        super(R.layout.item_details_image, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.item_image);
        GlideUtil.setImage(imageView, item, R.drawable.icon_def, R.drawable.icon_def);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview list is rebuilt from all the data on each tap, so it matches the
                // current contents rather than the contents at bind time.
                ArrayList<ImageInfo> imageInfo = getImageList();
                if (imageInfo.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_INFO", imageInfo);
                    // The adapter position counts header views, so they are subtracted. With one
                    // header, a tap at adapter position 3 opens picture 2.
                    bundle.putInt("CURRENT_ITEM", helper.getAdapterPosition() - getHeaderLayoutCount());

                    mContext.startActivity(new Intent(mContext, ImagePreviewActivity.class).putExtras(bundle));
                }
            }
        });
    }
    /**
     * 获取图片列表
     */
    private ArrayList<ImageInfo> getImageList() {
        // Each URL becomes both the thumbnail and the large image of one ImageInfo, in data order.
        ArrayList<ImageInfo> images = new ArrayList<>();

        for (String img : mData) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(img);
            info.setThumbnailUrl(img);
            images.add(info);
        }
        return images;
    }

}
