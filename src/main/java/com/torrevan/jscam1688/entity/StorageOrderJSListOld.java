/*
 * Older order list shape, with code and id in place of status and msg, and fewer paging fields.
 */
package com.torrevan.jscam1688.entity;

import java.util.List;

public class StorageOrderJSListOld {

    public DataDTO data;

    public Integer code;

    public String id;

    public static class DataDTO {

        public Integer pageCount;

        public Integer pageNo;

        public List<OrderListDTO> orderList;

        public static class OrderListDTO {
            /**
             * Preset values remain for keys absent from the JSON, since the implicit constructor
             * runs before Gson fills fields.
             */
            public String orderId = "test";

            public String userName = "test";

            public String specification = "test";

            public int commodityType = 1;

            public int copies = 1;

            public String commodityCode = "test";

            public boolean expired = false;

            public boolean payment = false;

            public String startTime = "test";

            public String endTime = "test";

            public String startTimeUTC = "test";

            public String endTimeUTC = "test";
        }
    }
}
