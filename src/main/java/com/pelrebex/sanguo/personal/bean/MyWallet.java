/*
 * Plain holder for a settled amount as a float and a bank card count as an int, with direct
 * getters and setters.
 */
package com.pelrebex.sanguo.personal.bean;

public class MyWallet{

    /**
     * "settled":"已结算金额（元）",
     * "bankCardNum":"银行卡数量",
     *
     */

    private float settled;
    private int bankCardNum;

    public float getSettled() {
        return settled;
    }

    public void setSettled(float settled) {
        this.settled = settled;
    }

    public int getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(int bankCardNum) {
        this.bankCardNum = bankCardNum;
    }
}
