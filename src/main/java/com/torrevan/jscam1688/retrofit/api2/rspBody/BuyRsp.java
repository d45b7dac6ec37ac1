/*
 * Gson reply whose data object collects an order id plus several payment fields; any key missing
 * from the JSON leaves its field null, or 0 for payMode.
 */
package com.torrevan.jscam1688.retrofit.api2.rspBody;

import com.google.gson.annotations.SerializedName;

public class BuyRsp extends BaseRsp {


    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("approveUrl")
        public String approveUrl;
        @SerializedName("paypalOrderId")
        public String paypalOrderId;
        /**
         * The annotation, not the field name, sets the JSON key, so the field can be renamed but
         * the string amonut must match the reply.
         */
        @SerializedName("amonut")
        public String amonut;
        @SerializedName("payMode")
        public int payMode;

        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("paySign")
        public String paySign;
        @SerializedName("prepayid")
        public String prepayid;
        @SerializedName("orderStr")
        public String orderStr;
        @SerializedName("mode")
        public String mode;
        @SerializedName("productName")
        public String productName;
        @SerializedName("noncestr")
        public String noncestr;

    }
}
