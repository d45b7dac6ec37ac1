/*
 * Carries a device's name, address, ssid and pwd across a Parcel. writeToParcel and
 * createFromParcel must keep the same field order, or the values come back in the wrong
 * properties.
 */
package com.galvovia.jscam.tuya.connect.bean

import android.os.Parcel
import android.os.Parcelable

data class BrirolinBleBean(
    var name: String,
    var address: String,
    var ssid: String,
    var pwd: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(ssid)
        parcel.writeString(pwd)
    }

    override fun describeContents(): Int {
        // 0 means there are no special objects such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrirolinBleBean> {
        override fun createFromParcel(parcel: Parcel): BrirolinBleBean {
            // Reads in the same order writeToParcel wrote. A null string would throw at !!, but
            // all four properties are non-null types.
            return BrirolinBleBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BrirolinBleBean?> {
            return arrayOfNulls(size)
        }
    }

}
