/*
 * Carries a property definition list in which each PropertiesDTO gives an identifier, name,
 * description, access mode and whether it is required.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings;

import com.blankj.utilcode.util.ObjectUtils;
import com.kongzue.dialogx.dialogs.TipDialog;

import java.util.List;

public class PropTslRsp {
    public int code;
    public DataDTO data;
    public String id;
    public String localizedMsg;

    /**
     * Only code 200 counts as success; anything else shows localizedMsg, or a fixed text when it
     * is empty, as a tip dialog and returns false.
     */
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

    public static class DataDTO {
        public List<PropertiesDTO> properties;

        public static class PropertiesDTO {
            public String accessMode;
            public String desc;
            public boolean required;
            public String identifier;
            public String name;
        }
    }
}
