/*
 * A read-only holder filled from each list entry; strings are null and numbers are 0 when their
 * key is missing. The times are longs because epoch milliseconds outgrow an int: for example,
 * 1,600,000,000,000 exceeds 2,147,483,647.
 */
package com.pelrebex.sanguo.app.promotion;

/**
 * One study-centre article or video in a list ("resultList" of the article list endpoints).
 * type 1 is an article and 2 a video; studyTag holds comma-separated tags; the times are epoch
 * milliseconds.
 */
public class PromotionItemBean {

    private String id;
    private String title;
    /**
     * Not split here; whoever displays the tags must split the string on commas and must allow for
     * null.
     */
    private String studyTag;
    private String covePicUrl;
    private int readNum;
    private int type;
    private long createTime;
    private long publishTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStudyTag() {
        return studyTag;
    }

    public String getCovePicUrl() {
        return covePicUrl;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
