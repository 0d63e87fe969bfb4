/*
 * Holds payment constants shared across screens, such as the intent extra key for the result, the
 * pay type codes and an RSA sign type string, behind one lazily created instance.
 */
package com.pelrebex.sanguo.purchase_management.payment;

public class PayHelper {

    private static PayHelper payHelper=null;
    public static final String PAY_BODY = "示例商城商品"; // 商品详情
    public static final String PAY_SUBJECT = "示例商城订单-"; // 商品标题
    /**
     * PaymentStateActivity reads its success flag under this key.
     */
    public static final String PAYMENT_RESULT = "isSuccess";

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static PayHelper getInstance(){
        if (payHelper==null){
            payHelper=new PayHelper();
        }
        return payHelper;
    }
    /***
     * 支付方式：1 微信，2 支付宝
     */
    public static final int PAY_TYPE_WECHAT = 1;
    public static final int PAY_TYPE_ALIPAY = 2;


    public static final int SDK_PAY_FLAG = 1;
}
