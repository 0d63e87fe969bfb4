/*
 * Plain data holder with getters and setters for every field and no logic of its own. Any nesting
 * exists only through what callers put into children, and nothing here keeps a child's parentId in
 * step with the header it sits under.
 */
package com.pelrebex.sanguo.purchase_management.category.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * One filter entry of the product lists: a header (brand or category) whose children are the
 * choosable entries; each child's parentId is its header's id.
 */
public class CategoryAttr extends BaseBean {

    private String id;
    private String name;
    private String parentId;
    private List<CategoryAttr> children;

    public CategoryAttr() {
    }

    /**
     * Sets only the name; id, parentId and children stay null until set, so code that walks
     * children must check for null first.
     */
    public CategoryAttr(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<CategoryAttr> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryAttr> children) {
        this.children = children;
    }
}
