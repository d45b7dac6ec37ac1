/*
 * Gson reply whose data object carries three identifiers, deviceSerial, iccId and aliId, each a
 * string left null when absent.
 */
package com.torrevan.jscam1688.retrofit.api2.rspBody;

import com.google.gson.annotations.SerializedName;

public class CameraId extends BaseRsp  {

    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("deviceSerial")
        public String deviceSerial;
        @SerializedName("iccId")
        public String iccId;
        @SerializedName("aliId")
        public String aliId;
    }
}
