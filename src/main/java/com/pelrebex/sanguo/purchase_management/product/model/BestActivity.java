/*
 * Describes one promotional activity attached to a product SKU, as decoded from JSON: its type,
 * names, amounts, time windows, presale and purchase-limit settings, display tags and group-buy
 * progress, plus a list of Rule items. objectFromData turns a JSON string into an instance with
 * Gson, which fills the private fields by name through reflection, so the setters serve only app
 * code. Getters and setters give plain read and write access. getLimitFlg is the only one that
 * transforms its field, turning the raw flag string into a boolean.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;
import com.google.gson.Gson;

import java.util.List;

public class BestActivity extends BaseBean {

    /**
     * activityType : 活动类型，presell 预售 sale 打折 tuan 组团 zengpin 订货赠品
     * presellType : 预售活动类型，01-普通预售，02-现货预售
     * presellAgreement : 预售协议编码
     * limitFlg : 限量标识，是否有优选预售商品限购，T 有
     * limitNum : 最多限购数量
     * limitUnit : 限制单位 每次、每天、每月、每季、每年、活动期内最多购买
     * firstAmount : 首付金额
     * remainingAmount : 剩余金额
     * vmCount : VM 已上架数量
     * shipTime : 发货时间
     * tag1 : 商品标识：新品、促销、当季......
     * tag2 : 商品标识：包邮、买赠、赠品......
     * memo : 备注
     * activityDesc : 活动描述
     * discountType : 优惠类型，firstAmount 首付金额 presellDesc 预售说明 presellNum 组团说明 sellNum 赠品说明（非空会优先显示）
     * vmNum : 当前组团已有人数
     * buyNum : 已经购买数量
     * maxNum : 最大购买数量
     * ruleList : 组团项List
     */

    private String goodSkuId;
    /**
     * Compare this against the ProductConstants ACTIVITY_TYPE_* strings with equals. It is a plain
     * String and is null when the JSON omits it.
     */
    private String activityType;
    private String activityName;
    /**
     * The money fields are doubles, so decimals such as 0.1 are held inexactly; round or format
     * them before showing or comparing.
     */
    private double discountAmount;
    private double finalAmount;
    /**
     * activityStart and activityEnd are longs read from JSON numbers, and a missing key leaves
     * them at 0.
     */
    private long activityStart;
    private long activityEnd;
    private String presellType;
    /**
     * paymentStart and paymentEnd form a second window, separate from the activity window, and
     * they also default to 0 when missing.
     */
    private long paymentStart;
    private long paymentEnd;
    private String presellAgreement;
    /**
     * Kept as the raw string received; callers read it only as a boolean through getLimitFlg.
     */
    private String limitFlg;
    /**
     * Stays 0 when the JSON lacks it, so check getLimitFlg before treating it as a count.
     */
    private int limitNum;
    private String limitUnit;
    private double firstAmount;
    private double remainingAmount;
    private int vmCount;
    /**
     * Also a long that defaults to 0 when the key is absent.
     */
    private long shipTime;
    private String tag1;
    private String tag2;
    private String memo;
    private String activityDesc;
    /**
     * Unlike limitFlg, this flag string is returned unchanged by its getter.
     */
    private String tag1Valid;
    private String presellDesc;
    /**
     * presellNum, saleNum, vmNum, buyNum and maxNum are ints. A JSON value with a fraction or
     * outside int range makes Gson fail the whole parse.
     */
    private int presellNum;
    private double presellAmount;
    private int saleNum;
    private String activityFullName;
    private String tag3;
    private String tag2SaleDesc;
    private String discountType;
    private int vmNum;
    private int buyNum;
    private int maxNum;
    /**
     * Null rather than an empty list when the JSON has no ruleList key, so check it before
     * iterating.
     */
    private List<Rule> ruleList;

    /**
     * Parses str with a new Gson on each call. Malformed JSON throws JsonSyntaxException, and JSON
     * keys with no matching field are ignored.
     */
    public static BestActivity objectFromData(String str) {

        return new Gson().fromJson(str, BestActivity.class);
    }

    public String getLimitUnit() {
        return limitUnit;
    }

    public void setLimitUnit(String limitUnit) {
        this.limitUnit = limitUnit;
    }

    public String getGoodSkuId() {
        return goodSkuId;
    }

    public void setGoodSkuId(String goodSkuId) {
        this.goodSkuId = goodSkuId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public long getActivityStart() {
        return activityStart;
    }

    public void setActivityStart(long activityStart) {
        this.activityStart = activityStart;
    }

    public long getActivityEnd() {
        return activityEnd;
    }

    public void setActivityEnd(long activityEnd) {
        this.activityEnd = activityEnd;
    }

    public String getPresellType() {
        return presellType;
    }

    public void setPresellType(String presellType) {
        this.presellType = presellType;
    }

    public long getPaymentStart() {
        return paymentStart;
    }

    public void setPaymentStart(long paymentStart) {
        this.paymentStart = paymentStart;
    }

    public long getPaymentEnd() {
        return paymentEnd;
    }

    public void setPaymentEnd(long paymentEnd) {
        this.paymentEnd = paymentEnd;
    }

    public String getPresellAgreement() {
        return presellAgreement;
    }

    public void setPresellAgreement(String presellAgreement) {
        this.presellAgreement = presellAgreement;
    }

    /**
     * Returns true only for exactly "T"; "t", "F" and null all give false, since "T".equals(null)
     * is false.
     */
    public boolean getLimitFlg() {
        return "T".equals(limitFlg);
    }

    /**
     * Takes the raw string while the getter returns a boolean, so passing "T" is what makes
     * getLimitFlg return true.
     */
    public void setLimitFlg(String limitFlg) {
        this.limitFlg = limitFlg;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public double getFirstAmount() {
        return firstAmount;
    }

    public void setFirstAmount(double firstAmount) {
        this.firstAmount = firstAmount;
    }

    public double getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(double remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public int getVmCount() {
        return vmCount;
    }

    public void setVmCount(int vmCount) {
        this.vmCount = vmCount;
    }

    public long getShipTime() {
        return shipTime;
    }

    public void setShipTime(long shipTime) {
        this.shipTime = shipTime;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getTag1Valid() {
        return tag1Valid;
    }

    public void setTag1Valid(String tag1Valid) {
        this.tag1Valid = tag1Valid;
    }

    public String getPresellDesc() {
        return presellDesc;
    }

    public void setPresellDesc(String presellDesc) {
        this.presellDesc = presellDesc;
    }

    public int getPresellNum() {
        return presellNum;
    }

    public void setPresellNum(int presellNum) {
        this.presellNum = presellNum;
    }

    public double getPresellAmount() {
        return presellAmount;
    }

    public void setPresellAmount(double presellAmount) {
        this.presellAmount = presellAmount;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public String getActivityFullName() {
        return activityFullName;
    }

    public void setActivityFullName(String activityFullName) {
        this.activityFullName = activityFullName;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public String getTag2SaleDesc() {
        return tag2SaleDesc;
    }

    public void setTag2SaleDesc(String tag2SaleDesc) {
        this.tag2SaleDesc = tag2SaleDesc;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public int getVmNum() {
        return vmNum;
    }

    public void setVmNum(int vmNum) {
        this.vmNum = vmNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Returns the stored list itself, so changes the caller makes also show up in this object.
     */
    public List<Rule> getRuleList() {
        return ruleList;
    }

    /**
     * Stores the given list reference as it is.
     */
    public void setRuleList(List<Rule> ruleList) {
        this.ruleList = ruleList;
    }
}
