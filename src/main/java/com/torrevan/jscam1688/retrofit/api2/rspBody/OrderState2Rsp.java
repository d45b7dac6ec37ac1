/*
 * Its data object has its own status and msg, distinct from the outer pair that isSuccess checks.
 */
package com.torrevan.jscam1688.retrofit.api2.rspBody;

import com.google.gson.annotations.SerializedName;

public class OrderState2Rsp extends BaseRsp {

    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("status")
        public int status;
        @SerializedName("msg")
        public String msg;
    }
}
