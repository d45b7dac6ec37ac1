/*
 * Bundles an HgwBean with an optional display name and icon as an Android Parcelable;
 * writeToParcel and Creator must keep the same field order: hgwBean, then name, then icon.
 */
package com.galvovia.jscam.tuya.connect.bean

import com.calverex.smart.android.hardware.bean.HgwBean

data class TuyaWiredBean(var hgwBean: HgwBean, var name: String?, var icon: String?) : android.os.Parcelable {
    companion object {
        @JvmField val CREATOR: android.os.Parcelable.Creator<TuyaWiredBean> = Creator()
    }

    class Creator : android.os.Parcelable.Creator<TuyaWiredBean> {
        /**
         * The nested object is rebuilt with this class's class loader; the cast throws if the
         * parcel holds null or another type.
         */
        override fun createFromParcel(`in`: android.os.Parcel): TuyaWiredBean = TuyaWiredBean(`in`.readParcelable<android.os.Parcelable>(TuyaWiredBean::class.java.classLoader) as HgwBean, `in`.readString(), `in`.readString())
        override fun newArray(size: Int): Array<TuyaWiredBean?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // The cast throws at runtime if the HgwBean instance is not Parcelable.
        dest.writeParcelable(hgwBean as android.os.Parcelable, flags);
        dest.writeString(name);
        dest.writeString(icon);
    }
}
