/*
 * Holds one page of comments. totalPages tells a pager whether more pages exist, and resultList
 * holds the Review entries of this page. All fields are stored and returned without checks.
 */
package com.pelrebex.sanguo.personal.bean;

import java.util.List;

/**
 * 活动评论，一页
 */
public class ActivityReview {

    /**
     * 0 on a new object, which reads the same as having no pages.
     */
    private int totalPages;
    /**
     * Null until it is set, so callers check it before iterating.
     */
    private List<Review> resultList;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<Review> getResultList() {
        return resultList;
    }

    public void setResultList(List<Review> resultList) {
        this.resultList = resultList;
    }

    /**
     * 一条评论
     */
    public static class Review {

        private String nickname;
        private String headimgurl;
        private String content;
        /**
         * Comment time kept as text and not parsed here.
         */
        private String createTime;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
