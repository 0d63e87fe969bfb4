/*
 * Renders an after-sale progress timeline from MulRePly entries using two view types, 0 and 1,
 * each with its own layout. Every bind formats the entry's timestamp and shows or hides the header
 * depending on whether an operation description exists. It also turns the paragraph-tagged remark
 * into plain lines and fills a nine-grid with any attached images. Only type 1 rows get a
 * background colour, chosen by the operator type.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.MulRePly;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.briraria.android.frameworkbase.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AfterSaleStatusAdapter extends BaseMultiItemQuickAdapter<MulRePly, BaseViewHolder> {

    public AfterSaleStatusAdapter(List<MulRePly> data) {
        super(data);
        addItemType(0, R.layout.layout_after_sale_status0);
        addItemType(1, R.layout.layout_after_sale_status1);
    }

    @Override
    public void convert(BaseViewHolder helper, MulRePly item) {
        long dateCreated = item.getDateCreated();
        // Formatting with the four-digit year first gives a fixed yyyy-MM-dd HH:mm shape, so
        // dropping the first five characters removes exactly the year and its dash.
        String date = DateTimeUtil.getDateStrOf(new Date(dateCreated), "yyyy-MM-dd HH:mm");
        // 去掉年份，只显示 "MM-dd HH:mm"
        helper.setText(R.id.tvDate,date.substring(5));
        if(item.getOperDesc()!=null){
            helper.setVisible(R.id.itemHeader,true);
            helper.setText(R.id.tvTitle,item.getOperDesc());
        }else{
           helper.setVisible(R.id.itemHeader,false);
        }
        // With a null remark tvDesc is cleared so a recycled row's text does not remain.
        if(item.getRemark()!=null){
            // Opening tags are removed and closing tags become line breaks, so <p>a</p><p>b</p>
            // becomes a, newline, b, newline.
            helper.setText(R.id.tvDesc,item.getRemark().replace("<p>","").replace("</p>","\n"));
        }else{
            helper.setText(R.id.tvDesc,"");
        }
        int itemViewType = helper.getItemViewType();
        if(itemViewType==1){
            // Only the literal operator type "pending" gets orange; any other value, including
            // null, gets blue.
            if("pending".equals(item.getOperManType())){
              helper.setBackgroundRes(R.id.item, R.drawable.bg_dialog_orange);
            }else{
                helper.setBackgroundRes(R.id.item, R.drawable.bg_dialog_blue);
            }
        }
        NineGridView nineGridView = helper.getView(R.id.nineGrid);
        if(item.getImgList().size()>0){
            List<ImageInfo> imageInfo = new ArrayList<>();
            for (MulRePly.ImgListBean imgListBean : item.getImgList()) {
                ImageInfo imageInfo1 = new ImageInfo();
                // Each URL serves as both thumbnail and full image, and a new grid adapter is
                // built on every bind.
                imageInfo1.setBigImageUrl(imgListBean.getImgUrl());
                imageInfo1.setThumbnailUrl(imgListBean.getImgUrl());
                imageInfo.add(imageInfo1);
            }
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }else{
            nineGridView.setVisibility(View.GONE);
        }
    }
}
