package com.torrevan.jscam1688.activity.v2.sdk_wrapper.template;

/**
 * Reply holding a status code plus a plain and a localized message; the sample shows code 200.
 */
public class FormatRsp {

    /**
     * id : 1651993933972466
     * message : "clean finish"
     * localizedMsg : "clean finish"
     * code : 200
     */

    public String id;
    public String message;
    public String localizedMsg;
    public int code;
}
