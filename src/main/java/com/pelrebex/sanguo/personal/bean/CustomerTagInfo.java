/*
 * Splits a customer's labels into those already chosen and those still available, with each list
 * holding items that carry only a name. Either list may be null when the data lacks it, and
 * nothing here stops a name from appearing in both lists.
 */
package com.pelrebex.sanguo.personal.bean;

import java.util.List;

/**
 * 顾客的已选和未选标签
 */
public class CustomerTagInfo {

    private List<SelLabelList> selLabelList;
    /**
     * The two lists use distinct nested types of the same shape, so an item cannot move between
     * them without copying its name.
     */
    private List<UnSelLableList> unSelLableList;

    public List<SelLabelList> getSelLabelList() {
        return selLabelList;
    }

    public void setSelLabelList(List<SelLabelList> selLabelList) {
        this.selLabelList = selLabelList;
    }

    public List<UnSelLableList> getUnSelLableList() {
        return unSelLableList;
    }

    public void setUnSelLableList(List<UnSelLableList> unSelLableList) {
        this.unSelLableList = unSelLableList;
    }

    /**
     * 已选标签
     */
    public static class SelLabelList {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 未选标签
     */
    public static class UnSelLableList {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
