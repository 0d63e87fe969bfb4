/*
 * Declares a single request that loads a comment list.
 */
package com.pelrebex.sanguo.purchase_management.product.presenter;

public interface ICommentListPresenter {
    void requestCommentList();
}
