// Stand-in for the renamed vendor camera SDK (device bean): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceBean {
    private String devId;
    private String uuid;
    private String name;
    private String iconUrl = "";
    private String productId = "";
    private String mac = "";
    private String verSw = "1.0.0";
    private String timezoneId = "";
    private String category = "sp";
    private long homeId;
    private int homeDisplayOrder;
    private Boolean isOnline = Boolean.TRUE;
    private Boolean isShare = Boolean.FALSE;
    private Map<String, Object> dps = new LinkedHashMap<>();
    private Map<String, Object> skills = new LinkedHashMap<>();
    private String meshId = "";
    private String parentId = "";
    /** Activation time, in seconds: when the bean was made (the device was paired). */
    private long time = System.currentTimeMillis() / 1000;
    private ProductBean productBean = new ProductBean();

    /** The product a device is of. */
    public static class ProductBean {
        /** Product category: the stand-in cameras are single-lens ones ("sp"). */
        public String getCategory() { return "sp"; }

        public boolean isInfraredSubDevDisplayInList() { return false; }
    }

    public Map<String, Object> getSkills() { return skills; }
    public String getMeshId() { return meshId; }
    public String getParentId() { return parentId; }
    public ProductBean getProductBean() { return productBean; }
    /** Infrared sub-devices hang off a gateway; the stand-in cameras are none. */
    public boolean isInfraredSubDev() { return false; }

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getProductId() { return productId; }
    public String getMac() { return mac; }
    public String getVerSw() { return verSw; }
    public String getTimezoneId() { return timezoneId; }
    public long getTime() { return time; }
    public String getCategory() { return category; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int order) { this.homeDisplayOrder = order; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean online) { this.isOnline = online; }
    public Boolean getIsShare() { return isShare; }
    public void setIsShare(Boolean share) { this.isShare = share; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }
}
