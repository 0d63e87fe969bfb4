/*
 * Holds one status string and nothing else; since it is text, compare it with equals rather than
 * ==.
 */
package com.pelrebex.sanguo.personal.bean.CustomerDao;

/**
 * 顾客档案状态，取自获取标签接口的整个应答
 */
public class CustomerStatus {

    /**
     * "1" 时可以给顾客加标签
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
