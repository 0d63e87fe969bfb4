/*
 * Gson-mappable push message holding a numeric date, string display fields and ids, and an
 * optional Extra whose targetType reads the key msg_target_type.
 */
package com.pelrebex.sanguo.message

import com.google.gson.annotations.SerializedName

class JPushMessageInfo{
    var date :Long = 0
    var extra :Extra? = null
    var icon = ""
    var deletable = ""
    var msg_id = ""
    var title = ""
    var type = ""
    var content = ""

    class Extra{
        var reason = ""
        var request_id = ""
        @SerializedName("msg_target_type")
        var targetType = ""
    }
}
