/*
 * Describes one goods line of an order: sku, markers, quantities, amounts, after-sale state and
 * review input. Server fields are read-only, while the review fields have setters or a mutable
 * list, so the review screen can collect its input on the line itself. Gift, sample and status
 * markers are strings tested against fixed codes such as "T", "zengpin" or "ship"; a null marker
 * fails every such test.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods line of an order. evaluateStr, evaluateScore and evaluateImgList hold what the
 * user enters when reviewing the line.
 */
public class OrderListVo extends BaseBean {

    private String id;
    private String orderId;
    private String purGoodsId;
    private String purGoodsSkuId;
    private String purGoodsName;
    private String purGoodsImgUrl;
    /**
     * The sku name, e.g. "100g/盒"; the unit is read from it.
     */
    private String purGoodsType;
    /**
     * "zengpin" for a gift line.
     */
    private String goodType;
    /**
     * "T" for a gift line.
     */
    private String giftFlag;
    /**
     * "T" when the line is a sample.
     */
    private String isSample;
    /**
     * State code of the line, e.g. "ship" once shipped.
     */
    private String status;
    private int number;
    private int startNum;
    /**
     * The four money fields are doubles, so format them to two decimals before display.
     */
    private double goodPrice;
    private double supplyPrice;
    private double purGoodsAmount;
    private double originalAmount;
    /**
     * Notes the server adds to the line at checkout.
     */
    private String[] messageList;
    /**
     * After-sale processes of the line, null when it has none.
     */
    private List<Flow> flowList;
    /**
     * How many after-sale applications are left.
     */
    private int returnTime;
    private String evaluateStr;
    private int evaluateScore;
    /**
     * Paths of the pictures picked for the review.
     */
    private List<String> evaluateImgList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurGoodsId() {
        return purGoodsId;
    }

    public String getPurGoodsSkuId() {
        return purGoodsSkuId;
    }

    public String getPurGoodsName() {
        return purGoodsName;
    }

    public String getPurGoodsImgUrl() {
        return purGoodsImgUrl;
    }

    public String getPurGoodsType() {
        return purGoodsType;
    }

    public String getGoodType() {
        return goodType;
    }

    public String getGiftFlag() {
        return giftFlag;
    }

    public String getIsSample() {
        return isSample;
    }

    public String getStatus() {
        return status;
    }

    public int getNumber() {
        return number;
    }

    public int getStartNum() {
        return startNum;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public double getSupplyPrice() {
        return supplyPrice;
    }

    public double getPurGoodsAmount() {
        return purGoodsAmount;
    }

    public double getOriginalAmount() {
        return originalAmount;
    }

    public String[] getMessageList() {
        return messageList;
    }

    public List<Flow> getFlowList() {
        return flowList;
    }

    public int getReturnTime() {
        return returnTime;
    }

    public String getEvaluateStr() {
        return evaluateStr;
    }

    /**
     * Review text is null until set here, so code that posts the review must handle null as well
     * as empty text.
     */
    public void setEvaluateStr(String evaluateStr) {
        this.evaluateStr = evaluateStr;
    }

    public int getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(int evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public List<String> getEvaluateImgList() {
        return evaluateImgList;
    }
}
