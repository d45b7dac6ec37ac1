/*
 * Carries the reply to a property set request, keeping data as a raw string; isSuccess returns
 * true only for code 200, otherwise showing localizedMsg, or a fixed text when it is empty, as a
 * tip dialog and returning false.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings;

import com.blankj.utilcode.util.ObjectUtils;
import com.kongzue.dialogx.dialogs.TipDialog;

public class SetPropRsp {
    public int code;
    public String data;
    public String id;
    public String localizedMsg;
    public String message;

    public boolean isSuccess() {
        if (code == 200) {
            return true;
        }
        if (ObjectUtils.isEmpty(localizedMsg)) {
            TipDialog.show("出错啦");
        } else {
            TipDialog.show(localizedMsg);
        }

        return false;
    }
}
