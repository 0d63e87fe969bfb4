/*
 * A named, checkable entry that can hold child entries and pass through a Parcel. Only name and
 * isChecked are written, so an entry rebuilt from a Parcel has an empty itemInfo list.
 */
package com.pelrebex.sanguo.app.promotion.bean

import android.os.Parcel
import android.os.Parcelable

class ContributionTypeInfo() : Parcelable {
    var name = "1111"
    var isChecked = false
    var itemInfo = ArrayList<ContributionTypeInfo>()

    /**
     * Reads in the same order writeToParcel writes; a null string becomes empty and any nonzero
     * byte means checked.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString() ?: ""
        isChecked = parcel.readByte() != 0.toByte()
    }

    /**
     * isRoot is never read; each call adds four default child entries.
     */
    constructor(isRoot: Boolean) : this() {
        itemInfo.add(ContributionTypeInfo())
        itemInfo.add(ContributionTypeInfo())
        itemInfo.add(ContributionTypeInfo())
        itemInfo.add(ContributionTypeInfo())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContributionTypeInfo> {
        override fun createFromParcel(parcel: Parcel): ContributionTypeInfo {
            return ContributionTypeInfo(parcel)
        }

        override fun newArray(size: Int): Array<ContributionTypeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
