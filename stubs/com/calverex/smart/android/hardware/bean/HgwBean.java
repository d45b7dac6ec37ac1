// Stand-in for the renamed vendor camera SDK (wired gateway found on the LAN): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.hardware.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HgwBean implements Parcelable {
    public String gwId;
    public String productKey;
    public String uuid;
    public String ip;

    public HgwBean() {}

    protected HgwBean(Parcel in) {
        gwId = in.readString();
        productKey = in.readString();
        uuid = in.readString();
        ip = in.readString();
    }

    public String getGwId() { return gwId; }
    public String getProductKey() { return productKey; }
    public String getUuid() { return uuid; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gwId);
        dest.writeString(productKey);
        dest.writeString(uuid);
        dest.writeString(ip);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<HgwBean> CREATOR = new Creator<HgwBean>() {
        @Override public HgwBean createFromParcel(Parcel in) { return new HgwBean(in); }
        @Override public HgwBean[] newArray(int size) { return new HgwBean[size]; }
    };
}
