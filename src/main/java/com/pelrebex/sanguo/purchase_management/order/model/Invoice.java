/*
 * Keeps the invoice choice as three strings with setters, so the invoice screen can fill it one
 * field at a time. Only the company kind uses content and dutyParagraph; for no invoice or a
 * personal one, those two hold whatever was last set.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

/**
 * Invoice choice of the user. name is "" for no invoice, "个人" for a personal one and "单位" for a
 * company one, which also carries the company title (content) and the tax number
 * (dutyParagraph).
 */
public class Invoice extends BaseBean {

    private String name;
    private String content;
    private String dutyParagraph;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }
}
