/*
 * Carries a VOD lookup response: status code, messages and the returned vodUrl string.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.cloud;

public class CloudStorageVODRsp {
    public int code;
    public DataDTO data;
    public String localizedMsg;
    public String message;
    public String id;

    public static class DataDTO {
        public String vodUrl;
    }
}
