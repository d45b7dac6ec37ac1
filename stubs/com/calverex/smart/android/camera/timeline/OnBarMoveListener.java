// Stand-in for the renamed vendor camera SDK (timeline bar listener): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.timeline;

public interface OnBarMoveListener {
    void onBarMove(long startTime, long endTime, long currentTime);
    void onBarMoveFinish(long startTime, long endTime, long currentTime);
    void onBarActionDown();
}
