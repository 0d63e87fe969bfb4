/*
 * Product list adapter built on RecyclerViewBaseAdapter. Each row is inflated from
 * item_product_list and wrapped in a holder that looks up the image, title, content and price
 * views.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;

/**
 * 商品列表的适配器
 */

public class ProductAdapter<Product> extends RecyclerViewBaseAdapter<Product>{


    public ProductAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The layout is inflated against the parent with attachToRoot false, so the RecyclerView
        // adds the row itself and the layout params match the parent type.
        return new ProductViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_product_list,parent,false));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {

    }


    class ProductViewHolder extends RecyclerView.ViewHolder{
        public ProductViewHolder(View itemView) {
            // The four views are looked up once per holder, so later binds do not search the view
            // tree again.
            super(itemView);
            ivItemImg   = ((ImageView)itemView.findViewById(R.id.ivItemImg));
            tvItemTitle   = ((TextView)itemView.findViewById(R.id.tvItemTitle));
            tvItemContent   = ((TextView)itemView.findViewById(R.id.tvItemContent));
            tvItemPrice   = ((TextView)itemView.findViewById(R.id.tvItemPrice));
        }

        //商品的图片
        ImageView ivItemImg;

        //商品的标题
        TextView tvItemTitle;

        //商品的内容
        TextView tvItemContent;

        //商品的价格
        TextView tvItemPrice;
    }
}
