/*
 * Plain entity for one stored message row, filled by MessageDao from a cursor or built by callers
 * before an insert. Each field maps to one column, in the order of MessageDao.Properties.
 * Reference fields may be null, while deletable, type and isRead are primitives and so always
 * carry a value.
 */
package com.pelrebex.sanguo.message.dao;

/**
 * A pushed message kept in the local database (table "MESSAGE"); id is the row id, set on insert.
 */
public class Message {

    /**
     * Null marks an unsaved entity for MessageDao.hasKey, and bindValues then leaves the key slot
     * unbound so the table's autoincrement picks one.
     */
    private Long id;
    private String msg_id;
    private String icon;
    private String title;
    private String content;
    /**
     * deletable and type map to NOT NULL integer columns, so a Message saved without setting them
     * stores 0.
     */
    private int deletable;
    private int type;
    /** Send time in milliseconds, as text. */
    private String date;
    /** JSON of a MessageExtra. */
    private String extra;
    /**
     * Kept in IS_READ as 1 for true and 0 for false; a Message made with the empty constructor
     * starts unread.
     */
    private boolean isRead;

    public Message() {
    }

    /**
     * Argument order follows the column order that MessageDao.readEntity reads, from _id at offset
     * 0 to IS_READ at offset 9.
     */
    public Message(Long id, String msg_id, String icon, String title, String content, int deletable, int type,
            String date, String extra, boolean isRead) {
        this.id = id;
        this.msg_id = msg_id;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.deletable = deletable;
        this.type = type;
        this.date = date;
        this.extra = extra;
        this.isRead = isRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public int getDeletable() {
        return deletable;
    }

    public void setDeletable(int deletable) {
        this.deletable = deletable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
