/*
 * Holds a login token's key and value, filled by Gson from token_key and token_value.
 */
package com.pelrebex.sanguo.purchase_management.order.model

import com.google.gson.annotations.SerializedName

class XiaoETongLoginInfoBean{
    //    token类型
    @SerializedName("token_key")
    var tokenKey = ""
    //token内容
    @SerializedName("token_value")
    var tokenValue = ""
}
