/*
 * Response model for a paged list of shared devices: a top-level code and id wrap a DataDTO page,
 * whose data list holds one Device per entry. Every class implements Serializable, so the whole
 * graph can go through Java serialization as long as the runtime list is serializable too. With
 * Gson, each JSON key must match the field name exactly, since no field carries @SerializedName.
 */
package com.torrevan.jscam1688.entity;

import java.io.Serializable;
import java.util.List;

public class SharedRecord implements Serializable {

    /**
     * code : 200
     * data : {"pageNo":1,"pageSize":1,"total":2,"data":[{"gmtModified":1586091144000,"owned":1,"deviceName":"gggg","productImage":"https://iotx-portal-v4.oss-cn-shanghai.aliyuncs.com/image/product/@0000qSVYC@25@c@dc@6f9d0ccd930000000005.png","nickName":"gggg","productModel":"LA6","productName":"Whale-camera","description":"","productKey":"@0000qSVYC","nodeType":"DEVICE","bindTime":1585794642000,"categoryImage":"https://iotx-portal-v4.oss-cn-shanghai.aliyuncs.com/image/category/@0000qSVYC@25@c@dc@6f9d0ccd930000000005.png","netType":"WIFI","iotId":"yvGBCaEIkk6wjkl5Y5nj0060011700","thingType":"DEVICE","status":3}]}
     * id : e6b070f4722742f9a8f1eba0d6d1d3ae
     */

    public int code;

    /**
     * Null when the response has no data object; check before reading the page.
     */
    public DataDTO data;

    public String id;

    /**
     * Page header plus the devices on that page; total counts all matching records while data
     * holds just this page, as the sample with pageSize 1, total 2 and a single device shows.
     */
    public static class DataDTO implements Serializable{
        /**
         * pageNo : 1
         * pageSize : 1
         * total : 2
         * data : [{"gmtModified":1586091144000,"owned":1,"deviceName":"gggg","productImage":"https://iotx-portal-v4.oss-cn-shanghai.aliyuncs.com/image/product/@0000qSVYC@25@c@dc@6f9d0ccd930000000005.png","nickName":"gggg","productModel":"LA6","productName":"Whale-camera","description":"","productKey":"@0000qSVYC","nodeType":"DEVICE","bindTime":1585794642000,"categoryImage":"https://iotx-portal-v4.oss-cn-shanghai.aliyuncs.com/image/category/@0000qSVYC@25@c@dc@6f9d0ccd930000000005.png","netType":"WIFI","iotId":"yvGBCaEIkk6wjkl5Y5nj0060011700","thingType":"DEVICE","status":3}]
         */

        public int pageNo;
        public int pageSize;
        public int total;
        /**
         * When Gson fills this list it creates an ArrayList, which keeps the graph serializable.
         */
        public List<Device> data;

        public static class Device implements Serializable {
            /**
             * gmtModified : 1586091144000
             * owned : 1
             * deviceName : gggg
             * productImage : https://iotx-portal-v4.oss-cn-shanghai.aliyuncs.com/image/product/@0000qSVYC@25@c@dc@6f9d0ccd930000000005.png
             * nickName : gggg
             * productModel : LA6
             * productName : Whale-camera
             * description :
             * productKey : @0000qSVYC
             * nodeType : DEVICE
             * identityAlias : share device user name
             * bindTime : 1585794642000
             * identityId : share user name
             * categoryImage : https://iotx-portal-v4.oss-cn-shanghai.aliyuncs.com/image/category/@0000qSVYC@25@c@dc@6f9d0ccd930000000005.png
             * netType : WIFI
             * iotId : yvGBCaEIkk6wjkl5Y5nj0060011700
             * thingType : DEVICE
             * status : 3
             */

            public long gmtModified;
            public int owned;
            public String deviceName;
            public String productImage;
            public String nickName;
            public String productModel;
            public String productName;
            public String description;
            public String productKey;
            public String nodeType;
            /**
             * identityAlias and identityId stay null for entries whose JSON lacks them, as in the
             * top-level sample.
             */
            public String identityAlias;
            /**
             * gmtModified and bindTime are long because values such as 1585794642000 exceed the
             * int maximum of 2147483647.
             */
            public long bindTime ;
            public String identityId;
            public String categoryImage;
            public String netType;
            public String iotId;
            public String thingType;
            /**
             * status and owned are primitives, so an absent key reads as 0, the same as an
             * explicit 0.
             */
            public int status;
        }
    }
}
