/*
 * Extends CustomerTagInfo.SelLabelList with an id and a checked flag, so each instance also
 * carries an id and a selection state that starts false.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 顾客标签: 名称之外还有 id 和选中状态
 */
public class TagInfo extends CustomerTagInfo.SelLabelList {

    private String id;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
