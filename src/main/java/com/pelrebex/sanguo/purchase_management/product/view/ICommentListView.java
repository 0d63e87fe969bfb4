/*
 * Single callback through which a view receives a list of comments to display.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import com.pelrebex.sanguo.purchase_management.product.model.Comment;

import java.util.List;

public interface ICommentListView {
    /**
     * 更新评论列表
     */
    void showComments(List<Comment> list);
}
