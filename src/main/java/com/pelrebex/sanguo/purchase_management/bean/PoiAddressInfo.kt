package com.pelrebex.sanguo.purchase_management.bean

import com.baidu.mapapi.model.LatLng

/**
 * 百度POI地址
 */
class PoiAddressInfo (
        var name:String ,
        var address:String,
        var distance : Double,
        var location : LatLng
)
