// Stand-in for the renamed vendor camera SDK (product info of a device being added): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk.bean;

public class ConfigProductInfoBean {
    private String name;
    private String icon;

    public ConfigProductInfoBean(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() { return name; }
    public String getIcon() { return icon; }
}
