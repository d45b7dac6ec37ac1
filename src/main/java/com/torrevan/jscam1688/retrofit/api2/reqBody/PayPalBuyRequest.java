/*
 * Gson request body holding only an orderId, serialized under the key orderId.
 */
package com.torrevan.jscam1688.retrofit.api2.reqBody;

import com.google.gson.annotations.SerializedName;

/**
 * paypal的商品购买请求的body
 */
public class PayPalBuyRequest {

    @SerializedName("orderId")
    public String orderId;

    public PayPalBuyRequest(String orderId) {
        this.orderId = orderId;
    }
}
