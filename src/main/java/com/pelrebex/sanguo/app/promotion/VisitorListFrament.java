/*
 * Differs from InterrectListFrament only in the endpoint that listUrl returns; paging, parsing and
 * row display all come from the parent.
 */
package com.pelrebex.sanguo.app.promotion;

import com.pelrebex.sanguo.app.UrlCenter;

/**
 * Paged list of an article's visitors (who opened it, their avatar and when), the third tab of
 * PromotionInfoActivity; each row is read and shown like a comment without its text.
 */
public class VisitorListFrament extends InterrectListFrament {

    @Override
    String listUrl() {
        return UrlCenter.PROMOTION_ARTICAL_VISITOR_LIST;
    }
}
