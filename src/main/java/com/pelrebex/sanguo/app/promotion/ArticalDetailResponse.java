/*
 * The read-only result of the article detail request: the three counts and the nested DetailBean
 * are filled from the JSON keys of the same names. Only isLike and isZan have setters, so a screen
 * can flip them in place after the reader acts, without fetching the detail again.
 */
package com.pelrebex.sanguo.app.promotion;

/**
 * Detail of one study-centre article or video with its counts of interested readers, comments
 * and visitors.
 */
public class ArticalDetailResponse {

    /**
     * Null when the reply has no detail object; in that case, as with any missing count, the ints
     * stay 0.
     */
    private DetailBean detail;
    private int commandNum;
    private int replyNum;
    private int visitorNum;

    public DetailBean getDetail() {
        return detail;
    }

    public int getCommandNum() {
        return commandNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getVisitorNum() {
        return visitorNum;
    }

    /**
     * type 1 is an article (content is HTML), 2 a video (videoUrl); isLike and isZan are 1 when
     * the reader has collected or liked it, else 0.
     */
    public static class DetailBean {

        private String id;
        private String title;
        private String author;
        private String covePicUrl;
        private String content;
        private String videoUrl;
        private String studyTypeName;
        private String label;
        /**
         * For a given type only one of content and videoUrl is meaningful, and the other may be
         * null.
         */
        private int type;
        private int isLike;
        private int isZan;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getCovePicUrl() {
            return covePicUrl;
        }

        public String getContent() {
            return content;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getStudyTypeName() {
            return studyTypeName;
        }

        public String getLabel() {
            return label;
        }

        public int getType() {
            return type;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * Stores whatever int it is given; nothing here restricts the value to 0 or 1.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsZan() {
            return isZan;
        }

        public void setIsZan(int isZan) {
            this.isZan = isZan;
        }
    }
}
