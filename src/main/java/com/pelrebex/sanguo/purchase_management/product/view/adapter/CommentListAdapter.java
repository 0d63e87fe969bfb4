/*
 * Binds each Comment to an item_comment row: the reviewer's avatar, name and review date, the
 * review text or a fallback line, the product name, the purchase time, a star rating, an optional
 * reply and an optional grid of review photos. Each optional view has its visibility set in both
 * directions on every bind, because rows are recycled and would otherwise keep an earlier
 * comment's state.
 */
package com.pelrebex.sanguo.purchase_management.product.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.common.utils.TimeUtils;
import com.pelrebex.sanguo.personal.utils.FormatDateUtil;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.purchase_management.product.model.Comment;
import com.pelrebex.sanguo.purchase_management.product.model.Image;
import com.pelrebex.sanguo.purchase_management.product.model.Images;
import com.pelrebex.sanguo.purchase_management.product.model.Reply;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表
 */
public class CommentListAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Set only by the constructor that takes a Context. convert passes it to the photo grid's
     * click adapter, while the divider helper uses the base adapter's mContext.
     */
    Context context;
    /**
     * Zero, the default, leaves the reply view's line limit as it is. Any other value is applied
     * again on every bind.
     */
    private int replyMaxLines;


    public CommentListAdapter(int layoutResId, List<Comment> data) {
        super(layoutResId, data);
    }

    public CommentListAdapter(Context context, List<Comment> data) {
        super(R.layout.item_comment, data);
        this.context = context;
    }

    public void setReplyMaxLines(int replyMaxLines) {
        this.replyMaxLines = replyMaxLines;
    }

    @Override
    public void convert(BaseViewHolder helper, Comment item) {
        Reply reply = item.getReplied();
        TextView tv = helper.getView(R.id.tvReply);
        if(replyMaxLines != 0) {
            tv.setMaxLines(replyMaxLines);
        }
        if (reply!=null) {
            helper.setVisible(R.id.tvReply,true);
            helper.setText(R.id.tvReply, "答复: " + reply.getContent().trim());
        } else {
            helper.setVisible(R.id.tvReply,false);
        }
        // A null review shows a fixed placeholder sentence, while an empty string is shown as it
        // is.
        String content = item.getContent();
        helper.setText(R.id.tvUserName, item.getUserName())
                .setText(R.id.tvDateTime, TimeUtils.Long2Day(item.getEvaluateTime()));
        if (content != null) {
            helper.setText(R.id.tvCommentContent, content);

        } else {
            helper.setText(R.id.tvCommentContent, "此用户没有填写评价。");
        }
        helper.setText(R.id.tvSkuName, item.getGoodName());
        helper.setText(R.id.tvBuyTime, "购买时间: " + FormatDateUtil.formatTime(item.getBuyTime(), "yyyy-MM-dd HH:mm"));

        ImageView iv = helper.getView(R.id.ivUserImg);
        GlideUtil.setCircleImage(iv, item.getHeadImgUrl(), 50, R.mipmap.ic_loading, R.mipmap.ic_loading);

        RatingBar ratingBar = helper.getView(R.id.ratingBarScore);
        // The cast to int drops any fractional part, so a score of 4.5 shows four stars.
        ratingBar.setRating((int) item.getScore());

        Images images = item.getImages();
        NineGridView nineGridView = helper.getView(R.id.nineGrid);

        ArrayList<ImageInfo> imageInfoArray = new ArrayList<>();
        // A null Images or an empty list hides the grid. Otherwise each image URL serves as both
        // thumbnail and full-size picture, and a new click adapter is attached on each bind.
        if (images != null && images.getImages().size() > 0) {
            for (Image image : images.getImages()) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(image.getUrl());
                imageInfo.setBigImageUrl(image.getUrl());
                imageInfoArray.add(imageInfo);
            }
            helper.setVisible(R.id.nineGrid, true);
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(context, imageInfoArray);
            nineGridView.setAdapter(adapter);
        } else {
            helper.setVisible(R.id.nineGrid, false);
        }
        ViewUtils.setListViewLine(mContext, helper.getView(R.id.line));

    }

}
