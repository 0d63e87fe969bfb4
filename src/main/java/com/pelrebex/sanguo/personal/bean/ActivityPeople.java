/*
 * The outer type has no fields of its own. It only groups Person, a plain holder of one sign-up's
 * id, nickname, phone, avatar address and time.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 活动报名人员列表的数据
 */
public class ActivityPeople {


    /**
     * 一个报名人
     */
    public static class Person {

        private String id;
        private String nickname;
        /**
         * Phone number kept as text, with no format check.
         */
        private String tel;
        /**
         * Avatar address as given, null until it is set.
         */
        private String headimgurl;
        /**
         * 报名时间
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        /**
         * Sign-up time as text, not parsed.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
