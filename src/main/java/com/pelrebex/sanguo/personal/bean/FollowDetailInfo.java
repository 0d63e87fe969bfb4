/*
 * Holds one member of a follow list with their avatar address, nickname, user name and follow
 * time. subscribeTime is a primitive long, so a missing value reads as 0, which a date formatter
 * would show as the epoch start.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 关注详情列表中的一个会员
 */
public class FollowDetailInfo {

    private String headImgUrl;
    private String nickname;
    private String userName;
    /**
     * 关注时间（毫秒）
     */
    private long subscribeTime;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }
}
