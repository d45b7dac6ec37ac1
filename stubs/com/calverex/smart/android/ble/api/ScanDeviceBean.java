// Stand-in for the renamed vendor camera SDK (BLE scan result): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.ble.api;

public class ScanDeviceBean {
    private String id;
    private String name;
    private String providerName;
    private String data;
    private String configType = "";
    private String productId = "";
    private String uuid;
    private String mac;
    private String address;
    private int deviceType;
    private boolean isbind;
    private int flag;
    private byte[] raw;
    private boolean share;
    private boolean roam;
    private byte[] pidRaw;
    private int rssi;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setProviderName(String providerName) { this.providerName = providerName; }
    public void setData(String data) { this.data = data; }
    public String getConfigType() { return configType; }
    public void setConfigType(String configType) { this.configType = configType; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public void setIsbind(boolean isbind) { this.isbind = isbind; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public void setRaw(byte[] raw) { this.raw = raw; }
    public void setShare(boolean share) { this.share = share; }
    public void setRoam(boolean roam) { this.roam = roam; }
    public void setPidRaw(byte[] pidRaw) { this.pidRaw = pidRaw; }
    public void setRssi(int rssi) { this.rssi = rssi; }
}
