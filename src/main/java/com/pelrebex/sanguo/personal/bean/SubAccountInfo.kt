/*
 * Wraps a sub-account type, a selection flag and an optional SubAccountList, and can travel
 * between Android components as a Parcelable.
 */
package com.pelrebex.sanguo.personal.bean

import android.os.Parcel
import android.os.Parcelable

class SubAccountInfo() : Parcelable {

    var type : String? = ""

    /**
     * This nested list is neither written nor read by the parcel methods, so a copy rebuilt from a
     * parcel keeps null here.
     */
    var subbranchList : SubAccountList ?= null

    var isCheck : Boolean = false

    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        // A nonzero byte becomes true, matching the 1 or 0 that writeToParcel writes for isCheck.
        isCheck = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeByte(if (isCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubAccountInfo> {
        override fun createFromParcel(parcel: Parcel): SubAccountInfo {
            return SubAccountInfo(parcel)
        }

        override fun newArray(size: Int): Array<SubAccountInfo?> {
            return arrayOfNulls(size)
        }
    }
}
