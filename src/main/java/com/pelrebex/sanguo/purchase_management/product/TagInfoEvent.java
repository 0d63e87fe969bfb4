/*
 * Carries one change to customer tags between screens. Two constructors and setInstanceRefresh
 * each set a single kind of change, and the setters fill in the rest. Fields left unset stay false
 * or null, so a receiver has to test the fields it relies on.
 */
package com.pelrebex.sanguo.purchase_management.product;

import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerTagBean;
import com.pelrebex.sanguo.personal.bean.CustomerTagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Event about customer tags and groups. Which fields are set tells the receivers what changed:
 * refresh (reload everything), addMember (members were added), name (a tag was renamed),
 * remarkFlag with remark (a remark was edited), the chosen and unchosen tag lists, or the names of
 * the tags chosen for a customer.
 */
public class TagInfoEvent {

    private boolean refresh;
    private boolean addMember;
    private String name;
    private boolean remarkFlag;
    private String remark;
    private ArrayList<CustomerTagBean> tagChooseList;
    private ArrayList<CustomerTagBean> tagUnChooseList;
    private List<CustomerTagInfo.SelLabelList> tagNameList;

    /**
     * Leaves every field at its default; callers then use the setters to record what changed.
     */
    public TagInfoEvent() {
    }

    /**
     * @param addMember true when members were added to a tag or group
     */
    public TagInfoEvent(boolean addMember) {
        this.addMember = addMember;
    }

    /**
     * @param tagNameList the tags chosen for a customer
     */
    public TagInfoEvent(List<? extends CustomerTagInfo.SelLabelList> tagNameList) {
        // Copies the list, so later changes to the caller's list do not reach the event. The copy
        // also widens the wildcard type to the type getTagNameList returns. A null list throws
        // NullPointerException here.
        this.tagNameList = new ArrayList<>(tagNameList);
    }

    /**
     * An event that only asks the receivers to reload.
     */
    public static TagInfoEvent setInstanceRefresh(boolean refresh) {
        TagInfoEvent event = new TagInfoEvent();
        event.setRefresh(refresh);
        return event;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isAddMember() {
        return addMember;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRemarkFlag() {
        return remarkFlag;
    }

    public void setRemarkFlag(boolean remarkFlag) {
        this.remarkFlag = remarkFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the list exactly as given to the setter, not a copy, so a receiver that changes it
     * also changes the sender's list.
     */
    public ArrayList<CustomerTagBean> getTagChooseList() {
        return tagChooseList;
    }

    public void setTagChooseList(ArrayList<CustomerTagBean> tagChooseList) {
        this.tagChooseList = tagChooseList;
    }

    public ArrayList<CustomerTagBean> getTagUnChooseList() {
        return tagUnChooseList;
    }

    public void setTagUnChooseList(ArrayList<CustomerTagBean> tagUnChooseList) {
        this.tagUnChooseList = tagUnChooseList;
    }

    public List<CustomerTagInfo.SelLabelList> getTagNameList() {
        return tagNameList;
    }
}
