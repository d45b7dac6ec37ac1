package com.brirolin.ai.iot.core.media.capture.video

/** Which phone camera a video capture uses. */
enum class CameraId {
    FACING_FRONT,
    FACING_BACK
}
