/*
 * Plain data holder for one buyer comment, filled through setters and read through getters.
 * Numbers default to 0 and objects to null, so a comment without images or a score reads as null
 * and 0.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * A buyer comment on a product, with its score, pictures and the shop's reply.
 */
public class Comment extends BaseBean {

    private String userName;
    private String headImgUrl;
    /**
     * Null when the buyer left no text.
     */
    private String content;
    private String goodName;
    /**
     * Time of the comment, in milliseconds.
     */
    private long evaluateTime;
    /**
     * Time of the purchase, in milliseconds.
     */
    private long buyTime;
    /**
     * Kept as a double, so a fractional score such as 4.5 keeps its fraction.
     */
    private double score;
    /**
     * Null until it is set, like userName, headImgUrl and goodName.
     */
    private Images images;
    /**
     * Null while the shop has not replied.
     */
    private Reply replied;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    /**
     * 0 when never set, which as milliseconds is the start of the epoch.
     */
    public long getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(long evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public long getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    /**
     * Returns null until a reply is set, so callers must test it before reading from it.
     */
    public Reply getReplied() {
        return replied;
    }

    public void setReplied(Reply replied) {
        this.replied = replied;
    }
}
