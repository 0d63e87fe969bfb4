/*
 * Holds one promotion rule as parsed data; the two constructors also let callers build simple
 * rules without gifts in code.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * One promotion rule: its tag (for example the activity label), its description and, for gift
 * rules, the gift goods and their number.
 */
public class Rule extends BaseBean {

    private String tag;
    private String intro;
    /**
     * Number of each gift good.
     */
    private int zengNum;
    /**
     * Null for rules without gifts.
     */
    private List<GoodListBean> goodList;

    /**
     * Kept so a Rule can still be built empty and filled through setters, since Java drops the
     * implicit constructor once another one is declared.
     */
    public Rule() {
    }

    /**
     * Leaves zengNum at 0 and goodList null, which is the shape of a rule without gifts.
     */
    public Rule(String tag, String intro) {
        this.tag = tag;
        this.intro = intro;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getZengNum() {
        return zengNum;
    }

    public void setZengNum(int zengNum) {
        this.zengNum = zengNum;
    }

    public List<GoodListBean> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<GoodListBean> goodList) {
        this.goodList = goodList;
    }
}
