/*
 * Immutable holder of a payment result code and its message, set once in the constructor and read
 * through getters.
 */
package com.pelrebex.sanguo.purchase_management.payment;

/**
 * Result of a WeChat payment, passed on from the payment callback: code 0 paid, -1 failed (msg
 * tells why), -2 cancelled by the user.
 */
public class PaySuccessEvent {

    private int code;
    private String msg;

    public PaySuccessEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
