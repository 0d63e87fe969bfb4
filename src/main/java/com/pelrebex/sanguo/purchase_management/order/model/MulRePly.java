/*
 * Holds one negotiation record with its time, description, remark, acting party and pictures.
 * getItemType lets a multi-type list adapter pick the row layout from the record itself.
 */
package com.pelrebex.sanguo.purchase_management.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelrebex.sanguo.purchase_management.base.BaseBean;

import java.util.List;

/**
 * One record of an after-sale negotiation. Records with a party (operManType) use the bubble row
 * (type 1), the others the plain row (type 0).
 */
public class MulRePly extends BaseBean implements MultiItemEntity {

    private long dateCreated;
    private String operDesc;
    private String remark;
    /**
     * Who acted: "pending" for a step still waiting on the merchant.
     */
    private String operManType;
    private List<ImgListBean> imgList;

    public long getDateCreated() {
        return dateCreated;
    }

    public String getOperDesc() {
        return operDesc;
    }

    public String getRemark() {
        return remark;
    }

    public String getOperManType() {
        return operManType;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    @Override
    public int getItemType() {
        // Any non-null operManType, even an empty string or "pending", gives type 1; only a
        // missing party gives type 0.
        return operManType == null ? 0 : 1;
    }

    /**
     * Holds one picture of the record by its URL only.
     */
    public static class ImgListBean extends BaseBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
