package com.pelrebex.sanguo.personal.bean

/**
 * Fields default to empty strings and zero so unset values serialize rather than go null.
 */
class EditSubInfo {
    /**
     * memo :
     * storeGroupId :
     * storeGroupName :
     * job :
     * userName :
     * password :
     * phone :
     * id :
     * isValid : F
     */

    var memo: String = ""
    var storeGroupId: String = ""
    var storeGroupName: String = ""
    var job: String = ""
    var userName: String = ""
    var password: String = ""
    var phone: Long = 0
    var id: String = ""
    /**
     * Holds "T" or "F" as text, not a boolean.
     */
    var isValid: String = ""

}
