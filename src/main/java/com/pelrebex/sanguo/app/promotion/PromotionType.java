/*
 * Enumerates three kinds of promotion content as plain constants.
 */
package com.pelrebex.sanguo.app.promotion;

public enum PromotionType {
    Marketing, Learning, Promotion
}
