/*
 * A read-only pair filled from the sub-category reply; both fields are null when their keys are
 * missing.
 */
package com.pelrebex.sanguo.app.promotion;

/**
 * A sub-category of a study-centre type, shown as one chip in the promotion list header; its id
 * is sent as studyChildType.
 */
public class PromotionSubCate {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
