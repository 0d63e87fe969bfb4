/*
 * Holds share link, title, content and image strings that Gson maps from snake_case JSON keys;
 * each one starts as an empty string.
 */
package com.pelrebex.sanguo.purchase_management.order.model

import com.google.gson.annotations.SerializedName

class XiaoETongShareInfoBean {
    @SerializedName("share_link")
    var shareLink = ""

    @SerializedName("share_title")
    var shareTitle = ""

    @SerializedName("share_content")
    var shareContent = ""

    @SerializedName("share_image")
    var shareImage =""
}
