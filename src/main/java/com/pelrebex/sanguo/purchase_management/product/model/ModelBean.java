/*
 * Holds one advertising block: its pictures, a link target kept as unparsed JSON text, and a web
 * address. Nothing is parsed or checked here.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * An advertising model shown above or below the product detail pictures. adUrl is a JSON text read
 * as AdUrlBean when the picture is tapped.
 */
public class ModelBean extends BaseBean {

    private List<Image> adImgList;
    /**
     * Stays a string here; turning it into AdUrlBean happens where the tap is handled.
     */
    private String adUrl;
    /**
     * Web address opened for the "diy" link type.
     */
    private String linkDescribe;

    public List<Image> getAdImgList() {
        return adImgList;
    }

    public void setAdImgList(List<Image> adImgList) {
        this.adImgList = adImgList;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getLinkDescribe() {
        return linkDescribe;
    }

    public void setLinkDescribe(String linkDescribe) {
        this.linkDescribe = linkDescribe;
    }
}
