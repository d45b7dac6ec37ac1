/*
 * Gson reply whose data object carries a single url string, which is null when the key is absent.
 */
package com.torrevan.jscam1688.retrofit.api2.rspBody;

import com.google.gson.annotations.SerializedName;

public class SimH5 extends BaseRsp {

    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("url")
        public String url;
    }
}
