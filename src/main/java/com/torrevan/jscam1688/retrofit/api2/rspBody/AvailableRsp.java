/*
 * Adds to BaseRsp's status and msg a data object holding one boolean, available.
 */
package com.torrevan.jscam1688.retrofit.api2.rspBody;

import com.google.gson.annotations.SerializedName;

public class AvailableRsp extends BaseRsp  {


    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("available")
        public boolean available;

    }
}
