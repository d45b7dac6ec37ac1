// Stand-in for the renamed vendor camera SDK (timeline scale): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.timeline;

public enum TimelineUnitMode {
    Mode_60, Mode_600, Mode_3600
}
