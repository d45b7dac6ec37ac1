// Stand-in for the renamed vendor camera SDK (PTZ preset point): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.sdk.bean;

public class CollectionPointBean {
    private String id;
    private String devId;
    private String name;
    private String pic = "";
    private String mpId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getMpId() { return mpId; }
    public void setMpId(String mpId) { this.mpId = mpId; }
}
