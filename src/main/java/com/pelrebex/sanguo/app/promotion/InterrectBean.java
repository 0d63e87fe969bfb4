/*
 * A read-only holder filled from each comment row; every getter returns null when its key is
 * missing. createTime stays the server's string and is never parsed here.
 */
package com.pelrebex.sanguo.app.promotion;

/**
 * One comment under a study-centre article: who wrote it, their avatar, the text and when, the
 * time as the server formats it.
 */
public class InterrectBean {

    private String name;
    private String headImgUrl;
    private String content;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
