// Stand-in for the renamed vendor camera SDK (split video layout info): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.camerasdk.bean;

import java.util.ArrayList;

/** How a multi-lens camera splits its picture: one entry per lens. */
public class ThingVideoSplitInfo {
    public ArrayList<SplitInfo> split_info = new ArrayList<>();

    public static class SplitInfo {
        public int type;
        public int index;

        public int getType() { return type; }
        public int getIndex() { return index; }
    }
}
