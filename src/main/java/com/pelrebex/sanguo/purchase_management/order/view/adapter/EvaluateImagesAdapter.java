/*
 * Draws one cell of an evaluation's image grid for each string. A non-empty string is an image URL
 * shown with a delete icon, and the empty string is the add-image cell. Clicks on the delete and
 * add icons are registered as child clicks, so they reach the OnItemChildClickListener that the
 * parent RecyclerView carries.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;

import java.util.List;

class EvaluateImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    EvaluateImagesAdapter(List<String> data) {
        super(R.layout.item_evaluate_image, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.ivImage);

        // Only the exact empty string counts as the placeholder. All three visibilities are set in
        // both branches because cells are recycled between the two kinds.
        if (TextUtils.equals("", item)) {
            helper.setVisible(R.id.ivDelete, false);
            helper.setVisible(R.id.ivImage, false);
            helper.setVisible(R.id.ivDefImage, true);
        } else {
            helper.setVisible(R.id.ivDelete, true);
            helper.setVisible(R.id.ivImage, true);
            helper.setVisible(R.id.ivDefImage, false);

            GlideUtil.setImage(imageView, item, R.drawable.def_product_detail, R.drawable.def_product_detail);
        }

        helper.addOnClickListener(R.id.ivDelete).addOnClickListener(R.id.ivDefImage);

    }
}
