/*
 * Plain data holder for a store activity, with getters and setters that store and return values
 * without any checks. Its images are a nested list of ImageBean, each holding one picture address.
 */
package com.pelrebex.sanguo.personal.bean;

import java.util.List;

/**
 * 门店活动列表的数据
 */
public class ActivityList {

    /**
     * 一个活动
     */
    public static class Activity {

        /**
         * The id is kept as text, not as a number.
         */
        private String id;
        private String title;
        /**
         * 活动介绍（HTML）
         */
        private String content;
        /**
         * 分享用的活动图片
         */
        private String activityPic;
        /**
         * 活动图片，第一张为封面
         */
        private List<ImageBean> image;
        /**
         * Times are kept as text and are not parsed or compared here.
         */
        private String beginTime;
        /**
         * 报名截止时间
         */
        private String regEndTime;
        private String activityAddress;
        private String activityTypeName;
        private String sponsorName;
        /**
         * The phone number is kept as text, so leading zeros and separators survive.
         */
        private String sponsorTel;
        /**
         * 报名人数
         */
        private int participation;
        /**
         * 点赞数
         */
        private int pointNum;
        /**
         * 1 表示当前用户已点赞
         */
        private int ispoint;
        /**
         * 1 进行中，2 已禁用
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getActivityPic() {
            return activityPic;
        }

        public void setActivityPic(String activityPic) {
            this.activityPic = activityPic;
        }

        /**
         * Returns the stored list itself, which is null until one is set; index 0 is the cover.
         */
        public List<ImageBean> getImage() {
            return image;
        }

        /**
         * Keeps the list it is given, not a copy, so later changes to that list show here.
         */
        public void setImage(List<ImageBean> image) {
            this.image = image;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getRegEndTime() {
            return regEndTime;
        }

        public void setRegEndTime(String regEndTime) {
            this.regEndTime = regEndTime;
        }

        public String getActivityAddress() {
            return activityAddress;
        }

        public void setActivityAddress(String activityAddress) {
            this.activityAddress = activityAddress;
        }

        public String getActivityTypeName() {
            return activityTypeName;
        }

        public void setActivityTypeName(String activityTypeName) {
            this.activityTypeName = activityTypeName;
        }

        public String getSponsorName() {
            return sponsorName;
        }

        public void setSponsorName(String sponsorName) {
            this.sponsorName = sponsorName;
        }

        public String getSponsorTel() {
            return sponsorTel;
        }

        public void setSponsorTel(String sponsorTel) {
            this.sponsorTel = sponsorTel;
        }

        /**
         * A new object has 0 until the count is set.
         */
        public int getParticipation() {
            return participation;
        }

        public void setParticipation(int participation) {
            this.participation = participation;
        }

        /**
         * A new object has 0 likes until the count is set.
         */
        public int getPointNum() {
            return pointNum;
        }

        public void setPointNum(int pointNum) {
            this.pointNum = pointNum;
        }

        /**
         * Only the value 1 means liked; the default 0 of a new object reads as not liked.
         */
        public int getIspoint() {
            return ispoint;
        }

        public void setIspoint(int ispoint) {
            this.ispoint = ispoint;
        }

        /**
         * Codes other than 1 and 2 are given no meaning here.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        /**
         * 活动图片
         */
        public static class ImageBean {

            /**
             * Picture address as given, null until it is set.
             */
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
