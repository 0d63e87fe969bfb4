/*
 * Builds a fresh Baidu LocationClientOption on every read of option, so each caller can change its
 * own instance freely.
 */
package com.pelrebex.sanguo.map

import com.baidu.location.LocationClientOption

/**
 * Location options of the store address map: one high-accuracy fix in Baidu coordinates (bd09ll,
 * the map's own), with the address, so the city of the fix is known.
 */
object LocationClientOptionUtil {

    val option: LocationClientOption
        get() {
            val option = LocationClientOption()
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            option.setCoorType("bd09ll")
            // A span of 0 requests once instead of repeating at an interval.
            option.setScanSpan(0)
            option.setOpenGps(true)
            option.setIsNeedAddress(true)
            return option
        }
}
