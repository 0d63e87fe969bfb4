/*
 * Describes one sub-account for a list: its id and user name, enabled and delete flags as text,
 * and an int that picks its row layout.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 子账号
 */
public class SubAccountModel {

    private String id;
    private String userName;
    /**
     * "T" 启用
     */
    private String isValid;
    /**
     * Text with no meaning given here, kept separate from isValid.
     */
    private String delFlag;
    /**
     * 列表中的行类型：2 启用，3 停用
     */
    private int itemViewType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
}
