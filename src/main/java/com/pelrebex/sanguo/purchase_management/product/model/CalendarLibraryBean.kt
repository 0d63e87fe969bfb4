/*
 * Holds four string fields and moves them through an Android Parcel, writing and reading them in
 * the same fixed order.
 */
package com.pelrebex.sanguo.purchase_management.product.model

import android.os.Parcel
import android.os.Parcelable

class CalendarLibraryBean() : Parcelable {
    var picture: String = ""
    var id: String = ""
    var templateId: String = ""
    var publishTime: String = ""

    /**
     * The reads must follow the order used in writeToParcel. Each `!!` throws if the parcel yields
     * a null string.
     */
    constructor(parcel: Parcel) : this() {
        picture = parcel.readString()!!
        id = parcel.readString()!!
        templateId = parcel.readString()!!
        publishTime = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(picture)
        parcel.writeString(id)
        parcel.writeString(templateId)
        parcel.writeString(publishTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays of them when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CalendarLibraryBean> {
        override fun createFromParcel(parcel: Parcel): CalendarLibraryBean {
            return CalendarLibraryBean(parcel)
        }

        override fun newArray(size: Int): Array<CalendarLibraryBean?> {
            return arrayOfNulls(size)
        }
    }

}
