// Stand-in for the renamed vendor camera SDK (split video layout info): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.camerasdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ThingVideoSplitInfo {
    private List<Object> split_info = new ArrayList<>();

    public List<Object> getSplit_info() { return split_info; }
}
