/*
 * Plain holder for a card number, a bank address, an integer withdrawable amount and a withdrawal
 * count. Each getter returns its field and each setter overwrites it. Nothing is validated, so
 * null strings and negative or zero numbers are stored as given.
 */
package com.pelrebex.sanguo.personal.bean;

public class BankInfo{


    /**
     *  银行卡号
     */
    private String bankCard;

    /**
     * 可提现金额
     */
    private int withrawMoney;

    /**
     *提现次数
     */
    private int withdrawNum;

    /**
     *提现银行地址
     */
    private String bankAddress;


    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public int getWithrawMoney() {
        return withrawMoney;
    }

    public void setWithrawMoney(int withrawMoney) {
        this.withrawMoney = withrawMoney;
    }

    public int getWithdrawNum() {
        return withdrawNum;
    }

    public void setWithdrawNum(int withdrawNum) {
        this.withdrawNum = withdrawNum;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }
}
