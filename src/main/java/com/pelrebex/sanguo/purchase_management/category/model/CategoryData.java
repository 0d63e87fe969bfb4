/*
 * A Serializable holder for a list of Category objects. The list is null until setClassifyList is
 * called.
 */
package com.pelrebex.sanguo.purchase_management.category.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

public class CategoryData extends BaseBean {

    private List<Category> classifyList;

    public List<Category> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<Category> classifyList) {
        this.classifyList = classifyList;
    }
}
