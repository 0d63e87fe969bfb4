/*
 * Two-string bean accessed only through its getters and setters; it does no parsing or checking of
 * its own.
 */
package com.pelrebex.sanguo.message.dao;

/**
 * The "extra" JSON of a Message: what the message is about (reason, e.g. "item" or "news") and the
 * id of that thing.
 */
public class MessageExtra {
    private String reason;
    /**
     * Held as a string, so any form of id passes through unchanged.
     */
    private String request_id;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
