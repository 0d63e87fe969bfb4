/*
 * Wraps the member list of a customer group. SettingTagInfo holds a list of GroupInfo, and each
 * GroupInfo holds one member's id, names, avatar and phone number as strings. Nothing is derived
 * or checked, and the list passed to the setter is the same one later returned.
 */
package com.pelrebex.sanguo.personal.bean;

import java.util.List;

/**
 * 顾客所在的分组及组内成员
 */
public class SettingTagInfo {

    /**
     * Null until set, so a caller must check it before iterating.
     */
    private List<GroupInfo> mbrLabelRelResps;

    public List<GroupInfo> getMbrLabelRelResps() {
        return mbrLabelRelResps;
    }

    public void setMbrLabelRelResps(List<GroupInfo> mbrLabelRelResps) {
        this.mbrLabelRelResps = mbrLabelRelResps;
    }

    /**
     * 分组中的一个成员
     */
    public static class GroupInfo {

        /**
         * userName and nickname are separate fields, and neither falls back to the other here.
         */
        private String mbrId;
        private String userName;
        private String nickname;
        private String headImgUrl;
        private String mobile;

        public String getMbrId() {
            return mbrId;
        }

        public void setMbrId(String mbrId) {
            this.mbrId = mbrId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
