/*
 * Carries a single device id across a Parcel. createFromParcel reads back the one string that
 * writeToParcel writes.
 */
package com.galvovia.jscam.tuya.connect.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * This is not a data class, so equality and hashCode are by reference.
 */
class BrirolinWiredBean(var devId: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(devId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrirolinWiredBean> {
        override fun createFromParcel(parcel: Parcel): BrirolinWiredBean {
            return BrirolinWiredBean(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BrirolinWiredBean?> {
            return arrayOfNulls(size)
        }
    }
}
