/*
 * Carries one product's detail as parsed data, with no logic beyond getters and setters. The flags
 * arrive as strings with different conventions, "1" for isSample and "T" for isSancha and
 * isCustomMade, and the getters return them raw, so each caller compares the text itself. Pictures
 * come in three forms: showImages for the gallery, detailImages wrapped in Images, and
 * detailInfoImages as bare address strings. SKU data is split into the choice tree in
 * cargoSkuType, the attribute lists in skuTypeList and the sellable SKUs in goodSkuVoList.
 */
package com.pelrebex.sanguo.purchase_management.product.model;

import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * A purchase product with its pictures, parameters, SKU choice tree, SKUs and, for loose tea,
 * its sample offer. Parsed from the product detail answer.
 */
public class Product3 extends BaseBean {

    private String id;
    /**
     * Id of the category the product is listed under.
     */
    private String groupId;
    private String purGoodsName;
    private String purSubtitle;
    /**
     * Short label shown before the name.
     */
    private String label;
    /**
     * Stays 0 when never set, so a missing count cannot be told apart from no sales.
     */
    private int totalSaleNum;
    /**
     * "1" when the product also sells a sample.
     */
    private String isSample;
    /**
     * Belongs with isSample but is not tied to it here; it may be null even when the flag is "1",
     * so check it before reading price or quantity.
     */
    private SampleBean sample;
    /**
     * "T" for loose tea, priced by quantity tiers.
     */
    private String isSancha;
    /**
     * "T" for products that can be made to order.
     */
    private String isCustomMade;
    /**
     * Pictures of the gallery at the top of the detail page.
     */
    private Images showImages;
    /**
     * Detail pictures, used when detailInfoImages is empty.
     */
    private Images detailImages;
    /**
     * Plain address strings, not Image objects; the getter returns the stored array itself, so a
     * caller's changes to it show up here.
     */
    private String[] detailInfoImages;
    /**
     * Parameter rows of the product; null when never set.
     */
    private List<BaseProperty> basePropertysList;
    /**
     * First level of the SKU choice tree.
     */
    private CargoSkuType cargoSkuType;
    /**
     * Each entry is one SKU attribute with its offered items.
     */
    private List<SkuType> skuTypeList;
    /**
     * The sellable SKUs themselves, as opposed to the attribute choices in skuTypeList.
     */
    private List<GoodSkuVo> goodSkuVoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPurGoodsName() {
        return purGoodsName;
    }

    public void setPurGoodsName(String purGoodsName) {
        this.purGoodsName = purGoodsName;
    }

    public String getPurSubtitle() {
        return purSubtitle;
    }

    public void setPurSubtitle(String purSubtitle) {
        this.purSubtitle = purSubtitle;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTotalSaleNum() {
        return totalSaleNum;
    }

    public void setTotalSaleNum(int totalSaleNum) {
        this.totalSaleNum = totalSaleNum;
    }

    /**
     * Returns the raw flag text, not a boolean, unlike PurchaseGoodsVo.getIsSancha; compare it
     * with "1".
     */
    public String getIsSample() {
        return isSample;
    }

    public void setIsSample(String isSample) {
        this.isSample = isSample;
    }

    public SampleBean getSample() {
        return sample;
    }

    public void setSample(SampleBean sample) {
        this.sample = sample;
    }

    /**
     * Also raw text; compare it with "T", so null or any other value means the product is not
     * loose tea.
     */
    public String getIsSancha() {
        return isSancha;
    }

    public void setIsSancha(String isSancha) {
        this.isSancha = isSancha;
    }

    public String getIsCustomMade() {
        return isCustomMade;
    }

    public void setIsCustomMade(String isCustomMade) {
        this.isCustomMade = isCustomMade;
    }

    public Images getShowImages() {
        return showImages;
    }

    public void setShowImages(Images showImages) {
        this.showImages = showImages;
    }

    public Images getDetailImages() {
        return detailImages;
    }

    public void setDetailImages(Images detailImages) {
        this.detailImages = detailImages;
    }

    public String[] getDetailInfoImages() {
        return detailInfoImages;
    }

    public void setDetailInfoImages(String[] detailInfoImages) {
        this.detailInfoImages = detailInfoImages;
    }

    public List<BaseProperty> getBasePropertysList() {
        return basePropertysList;
    }

    public void setBasePropertysList(List<BaseProperty> basePropertysList) {
        this.basePropertysList = basePropertysList;
    }

    public CargoSkuType getCargoSkuType() {
        return cargoSkuType;
    }

    public void setCargoSkuType(CargoSkuType cargoSkuType) {
        this.cargoSkuType = cargoSkuType;
    }

    public List<SkuType> getSkuTypeList() {
        return skuTypeList;
    }

    public void setSkuTypeList(List<SkuType> skuTypeList) {
        this.skuTypeList = skuTypeList;
    }

    public List<GoodSkuVo> getGoodSkuVoList() {
        return goodSkuVoList;
    }

    public void setGoodSkuVoList(List<GoodSkuVo> goodSkuVoList) {
        this.goodSkuVoList = goodSkuVoList;
    }

    /**
     * The sample offer of a product: its price, its SKU name, unit and minimum quantity.
     */
    public static class SampleBean extends BaseBean {

        private double samplePrice;
        private String sampleSku;
        private String unit;
        /**
         * Minimum number of sample units, counted in unit; stays 0 when never set.
         */
        private int startNum;

        public double getSamplePrice() {
            return samplePrice;
        }

        public void setSamplePrice(double samplePrice) {
            this.samplePrice = samplePrice;
        }

        public String getSampleSku() {
            return sampleSku;
        }

        /**
         * Stored and returned as plain text, with no lookup against the product's SKU list.
         */
        public void setSampleSku(String sampleSku) {
            this.sampleSku = sampleSku;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getStartNum() {
            return startNum;
        }

        public void setStartNum(int startNum) {
            this.startNum = startNum;
        }
    }
}
