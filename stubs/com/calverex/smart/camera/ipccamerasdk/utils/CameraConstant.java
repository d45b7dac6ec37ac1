// Stand-in for the renamed vendor camera SDK (camera constants): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.ipccamerasdk.utils;

import java.util.Map;

public final class CameraConstant {
    private CameraConstant() {}

    /** The P2P provider a camera's skills name ("p2pType"); 2 when they name none. */
    public static int getsdkProvider(Map<String, Object> skills) {
        Object type = skills == null ? null : skills.get("p2pType");
        return type instanceof Number ? ((Number) type).intValue() : 2;
    }
}
