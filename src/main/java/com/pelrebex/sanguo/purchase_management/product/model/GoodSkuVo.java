/*
 * Plain data holder for one SKU of a product, filled through setters and read through getters.
 * mulNumFlag is stored as a string and read as a boolean. Together with startNum it sets the
 * allowed quantities: for example, startNum 5 with mulNumFlag "T" allows 5, 10, 15 and so on. The
 * prices are doubles, so sums of them can carry rounding error.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * One SKU of a product: its prices, stock, order quantities and promotion.
 */
public class GoodSkuVo extends BaseBean {

    private String id;
    /**
     * Id of the product the SKU belongs to.
     */
    private String purGoodsId;
    private String cargoSkuName;
    /**
     * Comma-separated ids of the SKU items this SKU is made of.
     */
    private String skuValue;
    private String unit;
    private String marketUnit;
    /**
     * Adding doubles such as 0.1 and 0.2 gives 0.30000000000000004, so totals built from these
     * prices need rounding before display.
     */
    private double retailPrice;
    private double supplyPrice;
    /**
     * Quantity tiers of loose tea.
     */
    private List<SupplyPrice> supplyPriceList;
    /**
     * Minimum order quantity; 0 means none.
     */
    private int startNum;
    /**
     * "T" when the quantity goes in steps of startNum.
     */
    private String mulNumFlag;
    private int onSalesNo;
    private int cargoSkuStock;
    /**
     * Null when no cover picture was set.
     */
    private Image coverImg;
    /**
     * Null when the SKU has no promotion.
     */
    private PromotionalInfo promotionalInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPurGoodsId() {
        // Links the SKU back to its product; nothing here checks it against any product.
        return purGoodsId;
    }

    public void setPurGoodsId(String purGoodsId) {
        this.purGoodsId = purGoodsId;
    }

    public String getCargoSkuName() {
        return cargoSkuName;
    }

    public void setCargoSkuName(String cargoSkuName) {
        this.cargoSkuName = cargoSkuName;
    }

    public String getSkuValue() {
        return skuValue;
    }

    public void setSkuValue(String skuValue) {
        this.skuValue = skuValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMarketUnit() {
        return marketUnit;
    }

    public void setMarketUnit(String marketUnit) {
        this.marketUnit = marketUnit;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public double getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(double supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    /**
     * Returns the stored list itself, which is null when no tiers were sent.
     */
    public List<SupplyPrice> getSupplyPriceList() {
        return supplyPriceList;
    }

    public void setSupplyPriceList(List<SupplyPrice> supplyPriceList) {
        this.supplyPriceList = supplyPriceList;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    /**
     * True only for exactly "T".
     */
    public boolean getMulNumFlag() {
        // The constant comes first, so a null flag gives false and no exception.
        return "T".equals(mulNumFlag);
    }

    /**
     * Stores the raw string; only getMulNumFlag reads it as a flag.
     */
    public void setMulNumFlag(String mulNumFlag) {
        this.mulNumFlag = mulNumFlag;
    }

    public int getOnSalesNo() {
        return onSalesNo;
    }

    public void setOnSalesNo(int onSalesNo) {
        this.onSalesNo = onSalesNo;
    }

    public int getCargoSkuStock() {
        return cargoSkuStock;
    }

    public void setCargoSkuStock(int cargoSkuStock) {
        this.cargoSkuStock = cargoSkuStock;
    }

    public Image getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(Image coverImg) {
        this.coverImg = coverImg;
    }

    public PromotionalInfo getPromotionalInfo() {
        return promotionalInfo;
    }

    public void setPromotionalInfo(PromotionalInfo promotionalInfo) {
        this.promotionalInfo = promotionalInfo;
    }
}
