/*
 * Maps a Gson reply holding one page of records, each with its own nested product object, on top
 * of BaseRsp's status and msg. Gson fills the tree from data down to ProductDTO. Any missing key
 * leaves its field null, 0 or false, so a null data or a null records list must be handled before
 * iterating.
 */
package com.torrevan.jscam1688.retrofit.api2.rspBody;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderList2Rsp extends BaseRsp {

    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {
        @SerializedName("records")
        public List<RecordsDTO> records;
        @SerializedName("total")
        public int total;
        @SerializedName("size")
        public int size;
        @SerializedName("current")
        public int current;
        @SerializedName("searchCount")
        public boolean searchCount;
        @SerializedName("pages")
        public int pages;
        @SerializedName("hitCount")
        public boolean hitCount;

        /**
         * One entry in records; commodityCode and specification appear both here and inside
         * product, and Gson fills each copy independently from its own key.
         */
        public static class RecordsDTO {
            @SerializedName("iotId")
            public String iotId;
            @SerializedName("productId")
            public int productId;
            @SerializedName("userName")
            public String userName;
            @SerializedName("tradeType")
            public String tradeType;
            @SerializedName("orderId")
            public String orderId;
            @SerializedName("startTime")
            public String startTime;
            @SerializedName("endTime")
            public String endTime;
            /**
             * The record's JSON key status is read into statusX, so it stays separate from the
             * outer BaseRsp.status that isSuccess checks.
             */
            @SerializedName("status")
            public int statusX;
            @SerializedName("payMethod")
            public int payMethod;
            /**
             * totalAmount is a double, unlike the String price and the int prices inside
             * ProductDTO.
             */
            @SerializedName("totalAmount")
            public double totalAmount;
            @SerializedName("cloudStorageOrderId")
            public String cloudStorageOrderId;
            @SerializedName("transactionId")
            public String transactionId;
            /**
             * Time fields stay strings; no parsing or time zone handling happens here.
             */
            @SerializedName("createTime")
            public String createTime;
            @SerializedName("updateTime")
            public String updateTime;
            @SerializedName("product")
            public ProductDTO product;
            @SerializedName("externalAgreementNo")
            public String externalAgreementNo;
            @SerializedName("refundTime")
            public String refundTime;
            @SerializedName("checkoutTime")
            public String checkoutTime;
            @SerializedName("commodityCode")
            public String commodityCode;
            @SerializedName("specification")
            public String specification;
            /**
             * copies is read as an int, so a missing key yields 0, not null.
             */
            @SerializedName("copies")
            public int copies;

            /**
             * Product snapshot nested in each record; a decimal value under marketPrice,
             * firstSalePrice or salePrice cannot be read into these int fields, and parsing then
             * throws.
             */
            public static class ProductDTO {
                @SerializedName("commodityName")
                public String commodityName;
                @SerializedName("commodityCode")
                public String commodityCode;
                @SerializedName("specification")
                public String specification;
                @SerializedName("price")
                public String price;
                @SerializedName("lifecycle")
                public int lifecycle;
                @SerializedName("months")
                public int months;
                @SerializedName("id")
                public int id;
                @SerializedName("name")
                public String name;
                @SerializedName("nameEn")
                public String nameEn;
                @SerializedName("title")
                public String title;
                @SerializedName("titleEn")
                public String titleEn;
                @SerializedName("marketPrice")
                public int marketPrice;
                @SerializedName("firstSalePrice")
                public int firstSalePrice;
                @SerializedName("salePrice")
                public int salePrice;
                @SerializedName("publishStatus")
                public int publishStatus;
                @SerializedName("payProtocol")
                public int payProtocol;
                @SerializedName("recordType")
                public int recordType;
                @SerializedName("createTime")
                public String createTime;
                @SerializedName("updateTime")
                public String updateTime;
            }
        }
    }
}
