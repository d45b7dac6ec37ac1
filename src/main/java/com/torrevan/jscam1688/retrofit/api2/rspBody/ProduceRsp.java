/*
 * Maps a Gson reply that carries a page of product records under data, alongside BaseRsp's status
 * and msg. The three toString overrides chain: ProduceRsp prints data, DataDTO prints records, and
 * the list prints each RecordsDTO. One call on the reply therefore shows the whole tree. Missing
 * keys leave fields null, 0 or false.
 */
package com.torrevan.jscam1688.retrofit.api2.rspBody;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProduceRsp extends BaseRsp {


    @SerializedName("data")
    public DataDTO data;

    /**
     * A null data prints as data=null rather than throwing, because string concatenation turns
     * null into the text null.
     */
    @Override
    public String toString() {
        return "ProduceRsp{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Paging counters are taken as sent; total, size, current and pages are not checked against
     * the records list.
     */
    public static class DataDTO {
        @SerializedName("records")
        public List<RecordsDTO> records;
        @SerializedName("total")
        public int total;
        @SerializedName("size")
        public int size;
        @SerializedName("current")
        public int current;
        @SerializedName("hitCount")
        public boolean hitCount;
        @SerializedName("searchCount")
        public boolean searchCount;
        @SerializedName("pages")
        public int pages;

        /**
         * A null records list prints as records=null, and an empty one prints as records=[].
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "records=" + records +
                    ", total=" + total +
                    ", size=" + size +
                    ", current=" + current +
                    ", hitCount=" + hitCount +
                    ", searchCount=" + searchCount +
                    ", pages=" + pages +
                    '}';
        }

        /**
         * Every price field here is a String, so values such as decimals are kept as text exactly
         * as received, unlike the int prices in OrderList2Rsp's ProductDTO.
         */
        public static class RecordsDTO {
            @SerializedName("id")
            public int id;
            @SerializedName("title")
            public String title;
            @SerializedName("titleEn")
            public String titleEn;
            @SerializedName("name")
            public String name;
            @SerializedName("nameEn")
            public String nameEn;
            @SerializedName("marketPrice")
            public String marketPrice;
            @SerializedName("firstSalePrice")
            public String firstSalePrice;
            @SerializedName("salePrice")
            public String salePrice;

            /**
             * marketPriceEn and salePriceEn come from their own keys, apart from marketPrice and
             * salePrice; neither pair is derived from the other.
             */
            @SerializedName("marketPriceEn")
            public String marketPriceEn;
            @SerializedName("salePriceEn")
            public String salePriceEn;

            @SerializedName("publishStatus")
            public int publishStatus;
            @SerializedName("payProtocol")
            public int payProtocol;
            /**
             * delFlag is a boolean, so the JSON must send true or false, or a string Gson can
             * parse as one; a 0 or 1 number makes parsing throw.
             */
            @SerializedName("delFlag")
            public boolean delFlag;
            @SerializedName("commodityName")
            public String commodityName;
            @SerializedName("commodityCode")
            public String commodityCode;
            @SerializedName("specification")
            public String specification;
            @SerializedName("recordType")
            public int recordType;
            @SerializedName("price")
            public String price;
            @SerializedName("lifecycle")
            public int lifecycle;
            @SerializedName("months")
            public int months;
            @SerializedName("createTime")
            public String createTime;
            @SerializedName("updateTime")
            public String updateTime;
            /**
             * selected is read from JSON like the other fields and stays false when the key is
             * absent; being public and non-final, it can also be changed after parsing.
             */
            @SerializedName("selected")
            public boolean selected;

            /**
             * The printout leaves out titleEn, marketPriceEn, salePriceEn and selected, so those
             * values never appear in this text.
             */
            @Override
            public String toString() {
                return "RecordsDTO{" +
                        "id=" + id +
                        ", title='" + title + '\'' +
                        ", name='" + name + '\'' +
                        ", nameEn='" + nameEn + '\'' +
                        ", marketPrice='" + marketPrice + '\'' +
                        ", firstSalePrice='" + firstSalePrice + '\'' +
                        ", salePrice='" + salePrice + '\'' +
                        ", publishStatus=" + publishStatus +
                        ", payProtocol=" + payProtocol +
                        ", delFlag=" + delFlag +
                        ", commodityName='" + commodityName + '\'' +
                        ", commodityCode='" + commodityCode + '\'' +
                        ", specification='" + specification + '\'' +
                        ", recordType=" + recordType +
                        ", price='" + price + '\'' +
                        ", lifecycle=" + lifecycle +
                        ", months=" + months +
                        ", createTime='" + createTime + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        '}';
            }
        }
    }
}
