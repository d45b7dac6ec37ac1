/*
 * Carries an extended-properties response whose data arrives as one raw string.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings;

public class ExtendedPropertiesRsp {
    public int code;
    public String data;
    public String localizedMsg;
    public String message;
}
