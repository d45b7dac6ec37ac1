/*
 * Carries a device info response and decides success: isSuccess treats code 200 as success and
 * otherwise shows a tip dialog before returning false. The device's identifiers, status, network
 * address, firmware, MAC, serial number and timestamps sit in DataDTO.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings;

import com.blankj.utilcode.util.ObjectUtils;
import com.kongzue.dialogx.dialogs.TipDialog;

public class DeviceInfoRsp {

    public int code;
    public DataDTO data;
    public String id;
    public String localizedMsg;
    public String message;

    public boolean isSuccess() {
        if (code == 200) {
            return true;
        }
        // ObjectUtils.isEmpty treats null and "" alike, so a missing message falls back to a fixed
        // text; each failing call shows a new dialog, so call isSuccess once per response.
        if (ObjectUtils.isEmpty(localizedMsg)) {
            TipDialog.show("出错啦");
        } else {
            TipDialog.show(localizedMsg);
        }

        return false;
    }

    public static class DataDTO {
        public String deviceKey;
        public String iotId;
        public String region;
        public String thingType;
        public int status;
        public String netAddress;
        public String productKey;
        public String deviceSecret;
        public String rbacTenantId;
        public long gmtCreate;
        public long gmtModified;
        public String firmwareVersion;
        public String mac;
        public String name;
        public int statusLast;
        public long activeTime;
        public String sn;
    }
}
