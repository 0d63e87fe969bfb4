/*
 * Holds one sub-account's details and makes them a Parcelable: writeToParcel writes eight strings
 * and then one double, and the parcel constructor reads them back in that same order.
 */
package com.pelrebex.sanguo.personal.bean

import android.os.Parcel
import android.os.Parcelable

class SubAccountList() : Parcelable {

    var userName : String? = ""

    var mobile : String? = ""

    var job : String? = ""

    var id : String? = ""

    var groupName : String? = ""

    var storeGroupId : String? = ""

    var isValid : String? = ""

    var delFlag : String? = ""

    var indentMoney : Double = 0.0

    /**
     * Reads must follow the exact order of writeToParcel; swapping two lines would put, for
     * example, the mobile value into userName without any error.
     */
    constructor(parcel: Parcel) : this() {
        userName = parcel.readString()
        mobile = parcel.readString()
        job = parcel.readString()
        id = parcel.readString()
        groupName = parcel.readString()
        storeGroupId = parcel.readString()
        isValid = parcel.readString()
        delFlag = parcel.readString()
        // The double comes last, after all eight strings, just as it is written.
        indentMoney = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(mobile)
        parcel.writeString(job)
        parcel.writeString(id)
        parcel.writeString(groupName)
        parcel.writeString(storeGroupId)
        parcel.writeString(isValid)
        parcel.writeString(delFlag)
        parcel.writeDouble(indentMoney)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubAccountList> {
        override fun createFromParcel(parcel: Parcel): SubAccountList {
            return SubAccountList(parcel)
        }

        /**
         * Gives an array of the requested size with every slot null, to be filled by
         * createFromParcel.
         */
        override fun newArray(size: Int): Array<SubAccountList?> {
            return arrayOfNulls(size)
        }
    }
}
