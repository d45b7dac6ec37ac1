/*
 * Gson model for a paged order list with status, msg and a DataDTO page of OrderListDTO entries.
 */
package com.torrevan.jscam1688.entity;

import java.util.List;

public class StorageOrderJSList {

    public DataDTO data;

    public Integer status;

    public String msg;

    public static class DataDTO {

        /**
         * These boxed Integer page fields are null, not 0, when a key is missing, so unboxing them
         * can throw NullPointerException.
         */
        public Integer pageSize;

        public Integer total;

        public Integer pageNo;

        public Integer pageCount;

        public List<OrderListDTO> orderList;

        public static class OrderListDTO {
            /**
             * Initial values hold when a key is absent because Gson runs the implicit no-arg
             * constructor; an explicit JSON null still replaces a String default with null.
             */
            public String iotId = "";

            public String identityId = "";

            public String commodityCode = "";

            public String specification = "";

            public int copies = 1;

            public String price = "";

            public String userName = "";

            public String userId = "";

            public String orderId = "";

            public String outOrderNo = "";

            public int status = 0;

            public int paymentStatus = 0;

            public int orderType = 0;

            public int recordType = 0;

            public String startTime = "";

            public String endTime = "";

            public String startTimeUTC = "";

            public String endTimeUTC = "";

            public int preConsume  = 0;
        }
    }
}
