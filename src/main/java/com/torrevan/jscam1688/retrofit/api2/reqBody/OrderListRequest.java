/*
 * Gson request body that nests a filter object and a paging object under separate keys.
 */
package com.torrevan.jscam1688.retrofit.api2.reqBody;

import com.google.gson.annotations.SerializedName;

public class OrderListRequest {

    /**
     * Both nested objects exist from construction, so callers can set their fields without null
     * checks.
     */
    @SerializedName("entityCondition")
    public EntityConditionDTO entityCondition = new EntityConditionDTO();
    @SerializedName("pageCondition")
    public PageConditionDTO pageCondition =new PageConditionDTO();

    public static class EntityConditionDTO {
        @SerializedName("iotId")
        public String iotId;
        @SerializedName("userName")
        public String userName;
    }

    /**
     * pageNum and pageSize start at 0 unless set.
     */
    public static class PageConditionDTO {
        @SerializedName("pageNum")
        public int pageNum;
        @SerializedName("pageSize")
        public int pageSize;
    }



}
