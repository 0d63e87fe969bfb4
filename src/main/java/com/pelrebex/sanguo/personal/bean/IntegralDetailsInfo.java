/*
 * Holds one points-history entry as plain strings: what caused the change, when it happened and
 * how many points it was. The getters and setters only read and write the fields, with no parsing
 * or checks.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 一条积分明细
 */
public class IntegralDetailsInfo {

    /**
     * done_article_read 阅读，done_article_contribute 投稿
     */
    private String changeResource;
    /**
     * 毫秒时间，数字文字
     */
    private String time;
    /**
     * 积分数
     */
    private String number;

    public String getChangeResource() {
        return changeResource;
    }

    public void setChangeResource(String changeResource) {
        this.changeResource = changeResource;
    }

    /**
     * Returns the raw text. A caller has to parse it, for example with Long.parseLong, before
     * using it as a time, and that parse throws on null or non-numeric text.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
