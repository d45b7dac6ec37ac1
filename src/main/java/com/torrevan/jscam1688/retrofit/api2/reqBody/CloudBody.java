/*
 * Gson request body that pairs an iotId with a nested pageCondition object, which is serialized
 * under its own key.
 */
package com.torrevan.jscam1688.retrofit.api2.reqBody;

import com.google.gson.annotations.SerializedName;

public class CloudBody {


    @SerializedName("iotId")
    public String iotId;
    @SerializedName("pageCondition")
    public PageConditionDTO pageCondition;

    public CloudBody(String iotId, PageConditionDTO pageCondition) {
        new PageConditionDTO();
        this.iotId = iotId;
        this.pageCondition = pageCondition;
    }

    /**
     * A freshly built instance serializes as pageNum 0 and pageSize 100 unless the caller changes
     * them.
     */
    public static class PageConditionDTO {
        @SerializedName("pageNum")
        public int pageNum = 0;
        @SerializedName("pageSize")
        public int pageSize = 100;
    }
}
