/*
 * Gson bean holding two QR code image URLs, one for the mini program and one for the official
 * account, read from JSON keys of the same names.
 */
package com.pelrebex.sanguo.common;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 小程序和公众号的二维码图片地址
 */

public class QRCodeBean {
    @SerializedName("xcxQrCodePicUrl") private String xcxQrCodePicUrl;//小程序
    @SerializedName("gzhQrCodePicUrl") private String gzhQrCodePicUrl;//公众号

    public String getXcxQrCodePicUrl() {
        return xcxQrCodePicUrl;
    }

    public void setXcxQrCodePicUrl(String xcxQrCodePicUrl) {
        this.xcxQrCodePicUrl = xcxQrCodePicUrl;
    }

    public String getGzhQrCodePicUrl() {
        return gzhQrCodePicUrl;
    }

    public void setGzhQrCodePicUrl(String gzhQrCodePicUrl) {
        this.gzhQrCodePicUrl = gzhQrCodePicUrl;
    }
}
