/*
 * Shows packing style options as images, with a check icon on the option whose position equals
 * lastPosition. setSeclection changes that position and redraws all rows. lastPosition starts at
 * 0, so the first style is checked before any call.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.base.QuickAdapter;
import com.pelrebex.sanguo.purchase_management.product.model.GoodsPack;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.pelrebex.sanguo.purchase_management.widgets.BaseAdapterHelper;

import java.util.HashMap;
import java.util.List;

public class SkuStyleAdapter extends QuickAdapter<GoodsPack.PackingStyleListBean> {

    private int mCurrentIndex;

    private HashMap<Integer, Boolean> map = new HashMap<>();

    private Context mContext;

    private int lastPosition = 0;


    public SkuStyleAdapter(Context context, int mLayoutId, List<GoodsPack.PackingStyleListBean> data) {
        super(context, mLayoutId, data);
        for (int i = 0; i < data.size(); i++) {
            map.put(i, false);
        }

        mContext = context;
    }

    /**
     * Redraws every row, so the previously checked icon and the newly checked icon both update.
     */
    public void setSeclection(int position) {
        this.lastPosition = position;

        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseAdapterHelper helper, GoodsPack.PackingStyleListBean item, int position) {

        ImageView image = helper.getView(R.id.ivBag);
        ImageView icon = helper.getView(R.id.imgCheck);
        // Images load through GlideUtil, with ic_loading as both the placeholder and the error
        // image.
        GlideUtil.setImage(image, item.getImageUrl(), R.mipmap.ic_loading, R.mipmap.ic_loading);
        // The selection switches the icon's background between ic_have and ic_without, not its
        // image source.
        if (lastPosition == position)
            icon.setBackgroundResource(R.drawable.ic_have);
        else
            icon.setBackgroundResource(R.drawable.ic_without);
    }


    private void resetMap(){
        for (int i = 0; i < map.size(); i++) {
            map.put(i, false);
        }
    }

    public void refreshUI(int position) {

        this.mCurrentIndex = position;
        map.put(position, true);
        notifyDataSetChanged();
    }

}
