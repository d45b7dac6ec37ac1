/*
 * A device row for the OTA list, with an id, icon, display name and integer status. It can be
 * passed through a Parcel.
 */
package com.galvovia.jscam.ali.ota.bean

import android.os.Parcel
import android.os.Parcelable

data class OTAListData(
    val iotId: String,
    val deviceIcon: String,
    val deviceDisplayName: String,
    val deviceStatus: Int
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iotId)
        dest.writeString(deviceIcon)
        dest.writeString(deviceDisplayName)
        dest.writeInt(deviceStatus)
    }
    class Creator : Parcelable.Creator<OTAListData> {
        override fun createFromParcel(parcel: Parcel): OTAListData {
            // Fields are read in the same order writeToParcel wrote them: three strings, then the
            // int. A null string throws at the !! check.
            return OTAListData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }
        override fun newArray(size: Int): Array<OTAListData?> {
            return arrayOfNulls(size)
        }
    }
    companion object{
        @JvmField val CREATOR: Parcelable.Creator<OTAListData> = Creator()
    }
}
