/*
 * Holds one node of the purchase category tree through plain fields with getters and setters and
 * no logic. children and brandList nest further Category objects, so this one type stands for
 * categories at every level and for brands. Which fields are set depends on the kind of node.
 */
package com.pelrebex.sanguo.purchase_management.category.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * A purchase category, a brand or a tree of both: top-level categories hold second-level
 * children, which hold third-level ones, and may list brands.
 */
public class Category extends BaseBean {

    /**
     * A long, while parentId is a String, so comparing the two needs a conversion.
     */
    private long id;
    private String name;
    /**
     * "1" when a tap should announce the parent category.
     */
    private String type;
    /**
     * "first" marks the featured child shown in its own row.
     */
    private String classifyType;
    private String imgUrl;
    /**
     * Brand logo.
     */
    private String logo;
    /**
     * Name of the parent category, set by the app.
     */
    private String parent;
    /**
     * Id of the top-level category, set by the app.
     */
    private String parentId;
    /**
     * Kept as text, not as numbers.
     */
    private String priceRange;
    /**
     * Non-null for brand groups.
     */
    private String brandRecommendation;
    /**
     * Null when unset; callers must check before iterating.
     */
    private List<Category> children;
    /**
     * Brands use this same type, with logo as their picture.
     */
    private List<Category> brandList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getBrandRecommendation() {
        return brandRecommendation;
    }

    public void setBrandRecommendation(String brandRecommendation) {
        this.brandRecommendation = brandRecommendation;
    }

    public List<Category> getChildren() {
        // Returns the stored list itself, so changes to it change this node.
        return children;
    }

    public void setChildren(List<Category> children) {
        // Stores the given reference as it is; null is accepted.
        this.children = children;
    }

    public List<Category> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<Category> brandList) {
        this.brandList = brandList;
    }
}
