// Stand-in for the renamed vendor camera SDK (share ids): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareIdBean {
    private List<String> devIds = new ArrayList<>();
    private List<Long> meshIds = new ArrayList<>();

    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }
    public List<Long> getMeshIds() { return meshIds; }
    public void setMeshIds(List<Long> meshIds) { this.meshIds = meshIds; }
}
