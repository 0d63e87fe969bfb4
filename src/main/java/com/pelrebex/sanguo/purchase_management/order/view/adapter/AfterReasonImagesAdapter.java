/*
 * Binds a grid of after-sale reason images in which an empty-string entry is drawn as a
 * placeholder slot instead of a picture. Each bind chooses which of the image, delete and
 * placeholder views show. It loads real URLs through GlideUtil and forwards taps on delete and on
 * the placeholder to the adapter's child click listener.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;

import java.util.List;

public class AfterReasonImagesAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public AfterReasonImagesAdapter(List<String> data) {
        super(R.layout.item_after_reason_image, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.ivImage);
        // TextUtils.equals handles null, so only an exact empty string takes this branch; a null
        // item falls through to the image branch.
        if(TextUtils.equals("",item)){
            helper.setVisible(R.id.ivDelete,false);
            helper.setVisible(R.id.ivImage,false);
            helper.setVisible(R.id.ivDefImage,true);
        }else{
            helper.setVisible(R.id.ivDelete,true);
            helper.setVisible(R.id.ivImage,true);
            helper.setVisible(R.id.ivDefImage,false);
            GlideUtil.setImage(imageView, item, R.drawable.def_product_detail, R.drawable.def_product_detail);
        }
        helper.addOnClickListener(R.id.ivDelete)
               .addOnClickListener(R.id.ivDefImage);
    }
}
