/*
 * Holds an order's shipment record and lets it pass between Android components as a Parcelable.
 */
package com.pelrebex.sanguo.purchase_management.order

import android.os.Parcel
import android.os.Parcelable
import com.pelrebex.sanguo.purchase_management.order.model.ExpressInfo

class OrderExpress() : Parcelable {

    //物流明细
    var expressInfo: ExpressInfo? = null
    var id = ""
    var expressMethod = ""

    //物流公司
    var expressCompany = ""
    //物流单号
    var expressNumber = ""
    var orderId = ""
    var orderBizType = ""
    var dateCreated = ""
    var dateUpdated = ""
    var state = ""
    var expressCode = ""

    /**
     * Fields are read in the exact order writeToParcel writes them. Changing one order without the
     * other shifts every later value. Null strings come back as empty strings.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        expressMethod = parcel.readString() ?: ""
        expressCompany = parcel.readString() ?: ""
        expressNumber = parcel.readString() ?: ""
        orderId = parcel.readString() ?: ""
        orderBizType = parcel.readString() ?: ""
        dateCreated = parcel.readString() ?: ""
        dateUpdated = parcel.readString() ?: ""
        state = parcel.readString() ?: ""
        expressCode = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(expressMethod)
        parcel.writeString(expressCompany)
        parcel.writeString(expressNumber)
        parcel.writeString(orderId)
        parcel.writeString(orderBizType)
        parcel.writeString(dateCreated)
        parcel.writeString(dateUpdated)
        parcel.writeString(state)
        parcel.writeString(expressCode)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds the creator under that field name when it rebuilds
     * instances. newArray returns an array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<OrderExpress> {
        override fun createFromParcel(parcel: Parcel): OrderExpress {
            return OrderExpress(parcel)
        }

        override fun newArray(size: Int): Array<OrderExpress?> {
            return arrayOfNulls(size)
        }
    }

}
