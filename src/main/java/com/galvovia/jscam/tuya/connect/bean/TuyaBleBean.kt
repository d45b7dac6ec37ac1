/*
 * Packs a device's details (identifiers, type, address, MAC, Wi-Fi SSID and password, optional
 * name and icon, dual-band flag) into an Android Parcel so it can pass between components.
 * writeToParcel writes the fields in constructor order, and Creator reads them back in that same
 * order, so the two must change together.
 */
package com.galvovia.jscam.tuya.connect.bean

import android.os.Parcel
import android.os.Parcelable

data class TuyaBleBean(
        var devid: String,
        var deviceType: Int,
        var uuid: String,
        var address: String,
        var mac: String,
        var ssid: String,
        var pwd: String,
        var name: String?,
        var icon: String?,
        var isDualBandWifi: Boolean
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TuyaBleBean> = Creator()
    }

    class Creator : Parcelable.Creator<TuyaBleBean> {
        /**
         * Values are read in the order they were written; the !! reads throw if a null was stored
         * in those fields, while name and icon may come back null.
         */
        override fun createFromParcel(`in`: Parcel): TuyaBleBean = TuyaBleBean(`in`.readString()!!, `in`.readInt(), `in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readString(), `in`.readString(), `in`.readInt() != 0)
        override fun newArray(size: Int): Array<TuyaBleBean?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(devid)
        dest.writeInt(deviceType)
        dest.writeString(uuid)
        dest.writeString(address)
        dest.writeString(mac)
        dest.writeString(ssid)
        dest.writeString(pwd)
        dest.writeString(name)
        dest.writeString(icon)
        // The Boolean is stored as 1 or 0 and rebuilt by createFromParcel as readInt() != 0.
        dest.writeInt((if (isDualBandWifi) 1 else 0))
    }
}
