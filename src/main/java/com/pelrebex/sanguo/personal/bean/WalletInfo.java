/*
 * Plain holder for withdrawal details: card and bank, minimum withdrawal, fee, remaining
 * withdrawal count and withdrawable balance. The minimum is a String, the balance a float, and the
 * fee and count ints. Comparing a requested amount against these values needs parsing and type
 * conversion by the caller.
 */
package com.pelrebex.sanguo.personal.bean;

public class WalletInfo{

    /**
     * bankCard——银行卡号
     * withrawMoney——可提现余额
     * withdrawNum——可提现笔数；
     * bankAddress	——开户行
     * 	withdrawMinamount——提现最小金额
     */
    private String bankCard;
    private String withdrawMinamount;//提现最小金额

    private String bankAddress;

    //	手续费
    private int serviceAmount;


    private int withdrawNum;

    /**
     * A float balance, so fractional amounts keep only float precision.
     */
    private float withrawMoney;

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public int getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(int serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public int getWithdrawNum() {
        return withdrawNum;
    }

    public void setWithdrawNum(int withdrawNum) {
        this.withdrawNum = withdrawNum;
    }

    public float getWithrawMoney() {
        return withrawMoney;
    }

    public void setWithrawMoney(float withrawMoney) {
        this.withrawMoney = withrawMoney;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    /**
     * Returns the text as set, and a null or non-numeric value passes through unchanged.
     */
    public String getWithdrawMinamount() {
        return withdrawMinamount;
    }

    public void setWithdrawMinamount(String withdrawMinamount) {
        this.withdrawMinamount = withdrawMinamount;
    }
}
