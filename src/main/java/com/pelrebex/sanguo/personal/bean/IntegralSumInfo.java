/*
 * Describes one points task as strings: its name, its type, the points for each completion, the
 * daily cap and a completion flag. Every field is written and read as is, with nothing parsed or
 * checked.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 一项积分任务
 */
public class IntegralSumInfo {

    private String name;
    /**
     * done_article_read、done_article_contribute
     */
    private String type;
    /**
     * 每次奖励的积分
     */
    private String number;
    /**
     * 每日上限，没有上限时为 null
     */
    private String maxNumber;
    /**
     * "F" 为未完成
     */
    private String isComplete;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * The flag is text, so a check needs equals("F") rather than ==. Null, or any other text, is
     * simply not "F".
     */
    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }
}
