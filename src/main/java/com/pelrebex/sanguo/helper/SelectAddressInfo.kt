/*
 * Gson model for a nested region list. Each entry holds a city list, each city maps the JSON key
 * children to its area list, and each area maps children to town.
 */
package com.pelrebex.sanguo.helper

import com.google.gson.annotations.SerializedName

class SelectAddressInfo {
    var id = ""
    var name = ""
    var pid = ""
    var city: MutableList<City>? = null

    class City {
        var id = ""
        var name = ""
        var pid = ""
        @SerializedName("children")
        var area: MutableList<Area>? = null
        class Area {
            var id:String = ""
            var name:String = ""
            var pid:String = ""
            @SerializedName("children")
            var town:String = ""
        }
    }
}
