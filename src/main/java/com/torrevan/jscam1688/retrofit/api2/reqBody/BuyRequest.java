/*
 * Gson request body whose four JSON keys match the field names; every value comes from the
 * constructor.
 */
package com.torrevan.jscam1688.retrofit.api2.reqBody;

import com.google.gson.annotations.SerializedName;

/**
 * 购买
 */
public class BuyRequest {

    @SerializedName("iotId")
    public String iotId;

    @SerializedName("userName")
    public String userName;

    @SerializedName("productId")
    public int productId;

    @SerializedName("payMode")  //付款类型
    public int payMode;

    /**
     * productId and payMode are both int, so swapped arguments at a call site still compile.
     */
    public BuyRequest(String iotId, String userName, int productId, int payMode) {
        this.iotId = iotId;
        this.userName = userName;
        this.productId = productId;
        this.payMode = payMode;
    }

}
