/*
 * Static helpers for a Baidu map screen: they build map-status updates centred on a point at a
 * given zoom, build location data for the own-position marker, turn POI search results into
 * PoiAddressInfo entries sorted by distance from a reference point, and test or scale coordinates
 * and distances. Overloads that take raw latitude and longitude wrap them in a LatLng and
 * delegate, so each behaviour has one implementation.
 */
package com.pelrebex.sanguo.map

import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.utils.DistanceUtil
import com.pelrebex.sanguo.purchase_management.bean.PoiAddressInfo

class MapUtil {
    companion object {
        /**
         * Sort modes for getSoftDistance; only SOFT_MODE_UP is compared, so SOFT_MODE_DROP and any
         * other value give descending order.
         */
        val SOFT_MODE_UP = 1
        val SOFT_MODE_DROP = 2

        fun getMapStatusUpdate(location: LatLng, zoom: Float): MapStatusUpdate {
            val build = MapStatus.Builder().target(location).zoom(zoom)
            val mapStatus = build.build()
            return MapStatusUpdateFactory.newMapStatus(mapStatus)
        }

        /**
         *  获取地图缩放更新
         */
        fun getMapStatusUpdate(latitude: Double, longitude: Double, zoom: Float): MapStatusUpdate {
            val cenLatLng = LatLng(latitude, longitude)
            return getMapStatusUpdate(cenLatLng, zoom)
        }

        /**
         * 获取地图中显示的 的自己位置图标
         */
        fun getLocData(location: LatLng, radius: Float, direction: Float) =
                MyLocationData.Builder().accuracy(radius)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(direction).latitude(location.latitude)
                        .longitude(location.longitude).build()


        /**
         * 获取地图中显示的 的自己位置图标
         */
        fun getLocData(location: LatLng) = getLocData(location, 0f, 0f)


        /**
         * 获取地图中显示的 的自己位置图标
         */
        fun getLocData(latitude: Double, longitude: Double) = getLocData(LatLng(latitude, longitude), 0f, 0f)


        /**
         * 获取升序/降序 距离  并按升序/降序排列 (升序是从小到大)
         */
        fun getSoftDistance(latLng: LatLng?, poiInfo: List<PoiInfo>, softMode: Int): List<PoiAddressInfo> {


            // Each POI keeps its input order here and gets its straight-line distance from latLng
            // via DistanceUtil.
            val bPoiAddressInfo = poiInfo.asSequence().map {
                PoiAddressInfo(it.name, it.address, DistanceUtil.getDistance(latLng, it.location), it.location)
            }.toMutableList()

            val indexMax = bPoiAddressInfo.size - 1
            // Exchange sort: pass i compares slot i with every later slot and swaps whenever the
            // pair is out of order, so slot i ends with the smallest (UP) or largest remaining
            // distance; e.g. UP on 300, 100, 200 gives 100, 300, 200 after pass 0, then 100, 200,
            // 300. An empty list makes indexMax -1, so the range is empty and an empty list is
            // returned.
            for (i in 0..indexMax) {
                for (j in i + 1 until bPoiAddressInfo.size) {
                    when (softMode) {
                        SOFT_MODE_UP -> {
                            if (bPoiAddressInfo[i].distance > bPoiAddressInfo[j].distance) {
                                val temp = bPoiAddressInfo[j]
                                bPoiAddressInfo[j] = bPoiAddressInfo[i]
                                bPoiAddressInfo[i] = temp
                            }
                        }

                        else -> {
                            if (bPoiAddressInfo[i].distance < bPoiAddressInfo[j].distance) {
                                val temp = bPoiAddressInfo[j]
                                bPoiAddressInfo[j] = bPoiAddressInfo[i]
                                bPoiAddressInfo[i] = temp
                            }
                        }

                    }
                }
            }
            return bPoiAddressInfo
        }

        /**
         * 判断是否为空
         * @param location
         */
        fun isLatLngEmpty(location: LatLng): Boolean {
            // Only the exact point (0, 0) counts as empty; a zero on one axis alone does not.
            return location.longitude == 0.0 && location.latitude == 0.0
        }

        fun formatDistance(distance: Double): Float {
            // Drops the fraction before dividing, e.g. 1234.7 becomes 1234 and the result is
            // 1.234.
            var distance = distance.toInt()
            val dis = (distance / 1000f)
            return dis
        }

        /**
         * 判断是否为空
         * @param latitude
         * @param longitude
         */
        fun isLatLngEmpty(latitude: Double, longitude: Double): Boolean {
            return longitude == 0.0 && latitude == 0.0
        }
    }
}
