/*
 * Holds one share material as parsed data: a name, the text to copy, and media that is either a
 * picture list or a single video with its cover. This class does not enforce the either-or;
 * imageVos and videoUrl are independent fields, so either may be set or null whatever imageFlag
 * says, and callers choose between them by the flag.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * One share material of a product: its text and either pictures (imageFlag "T") or a video.
 */
public class ProductMaterial extends BaseBean {

    private String id;
    private String materialName;
    /**
     * The text copied to the clipboard when the material is saved or shared.
     */
    private String materialDocument;
    /**
     * "T" when the material carries pictures.
     */
    private String imageFlag;
    /**
     * Pictures of the material, meaningful when imageFlag is "T"; null when never set.
     */
    private List<Image> imageVos;
    private String videoUrl;
    /**
     * Cover picture of the video.
     */
    private String videoImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialDocument() {
        return materialDocument;
    }

    public void setMaterialDocument(String materialDocument) {
        this.materialDocument = materialDocument;
    }

    /**
     * Returns the raw text; anything other than "T", including null, means the video fields apply.
     */
    public String getImageFlag() {
        return imageFlag;
    }

    public void setImageFlag(String imageFlag) {
        this.imageFlag = imageFlag;
    }

    public List<Image> getImageVos() {
        return imageVos;
    }

    public void setImageVos(List<Image> imageVos) {
        this.imageVos = imageVos;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }
}
