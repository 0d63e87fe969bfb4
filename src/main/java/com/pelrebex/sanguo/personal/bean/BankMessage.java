/*
 * Carries a bank name and card number, and implements Android's Parcelable so the pair can travel
 * as an Intent extra and be rebuilt on the other side.
 */
package com.pelrebex.sanguo.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定的银行卡，随 Intent 传给提现页
 */
public class BankMessage implements Parcelable {

    private String bankName;
    /**
     * 卡号
     */
    private String bankCard;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public BankMessage() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either order
     * would put the card number into bankName.
     */
    protected BankMessage(Parcel in) {
        bankName = in.readString();
        bankCard = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankCard);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this public static CREATOR to rebuild the object on the receiving side, and it
     * does so through the Parcel constructor.
     */
    public static final Creator<BankMessage> CREATOR = new Creator<BankMessage>() {
        @Override
        public BankMessage createFromParcel(Parcel in) {
            return new BankMessage(in);
        }

        @Override
        public BankMessage[] newArray(int size) {
            return new BankMessage[size];
        }
    };
}
