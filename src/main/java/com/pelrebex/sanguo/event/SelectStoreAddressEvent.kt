/*
 * Carries a chosen store location (coordinates, name, address text, city code and a
 * reverse-geocode address component) as a Parcelable so it can pass between Android components.
 * The parcel constructor and writeToParcel must handle fields in the same order: location, name,
 * address, addressDetailStr, cityCode, addressDetail. CREATOR rebuilds instances through that
 * parcel constructor.
 */
package com.pelrebex.sanguo.event

import android.os.Parcel
import android.os.Parcelable

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

class SelectStoreAddressEvent() : Parcelable {
    var location: LatLng? = null
    var name: String = ""
    var address: String? = ""
    var addressDetailStr: String = ""
    var addressDetail: ReverseGeoCodeResult.AddressComponent? = ReverseGeoCodeResult.AddressComponent()
    var cityCode: Int = 0

    constructor(parcel: Parcel) : this() {
        location = parcel.readParcelable(LatLng::class.java.classLoader)
        // A null string read back for name or addressDetailStr becomes an empty string, whereas
        // address keeps the null.
        name = parcel.readString() ?: ""
        address = parcel.readString()
        addressDetailStr = parcel.readString() ?: ""
        cityCode = parcel.readInt()
        addressDetail = parcel.readParcelable(ReverseGeoCodeResult.AddressComponent::class.java.classLoader)
    }

    /**
     * Leaves address and addressDetailStr at their empty defaults, so callers fill them afterwards
     * if needed.
     */
    constructor(location: LatLng?, name: String, cityCode: Int, addressDetail: ReverseGeoCodeResult.AddressComponent?) : this() {
        this.location = location
        this.name = name
        this.cityCode = cityCode
        this.addressDetail = addressDetail
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(location, flags)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(addressDetailStr)
        // cityCode is written before addressDetail, so swapping these two lines without changing
        // the reader would mismatch the values read after them.
        parcel.writeInt(cityCode)
        parcel.writeParcelable(addressDetail, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SelectStoreAddressEvent(location=$location, name='$name', address=$address, addressDetailStr='$addressDetailStr', cityCode=$cityCode, addressDetail=$addressDetail)"
    }

    companion object CREATOR : Parcelable.Creator<SelectStoreAddressEvent> {
        override fun createFromParcel(parcel: Parcel): SelectStoreAddressEvent {
            return SelectStoreAddressEvent(parcel)
        }

        override fun newArray(size: Int): Array<SelectStoreAddressEvent?> {
            return arrayOfNulls(size)
        }
    }

}
