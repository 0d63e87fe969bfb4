/*
 * Holds one liked article for a list. It pairs the article id, title and cover image with a
 * boolean checked flag, which starts false on a new object and changes only through setChecked.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 一篇收藏（点赞）的学习文章
 */
public class Likes {

    /**
     * 文章 id
     */
    private String studyId;
    private String title;
    /**
     * 封面图
     */
    private String covePicUrl;
    /**
     * 管理列表时是否选中
     */
    private boolean isChecked;

    public String getStudyId() {
        return studyId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCovePicUrl() {
        return covePicUrl;
    }

    public void setCovePicUrl(String covePicUrl) {
        this.covePicUrl = covePicUrl;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Overwrites the flag directly, so toggling it needs setChecked(!isChecked()).
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
