/*
 * One entry in a sectioned list: either a header with a title, or an item that wraps a
 * CategoryAttr. It also carries a check flag.
 */
package com.pelrebex.sanguo.purchase_management.category.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AttrSection extends SectionEntity<CategoryAttr> implements Cloneable{

    /**
     * Starts false for both headers and items; only setCheck changes it.
     */
    private boolean check = false;

    public AttrSection(CategoryAttr categoryAttr) {
        super(categoryAttr);
    }

    public AttrSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
