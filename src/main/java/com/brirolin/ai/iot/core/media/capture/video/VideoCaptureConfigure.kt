package com.brirolin.ai.iot.core.media.capture.video

/** What a video capture opens: the camera, and the picture size and frame rate the device asked for. */
class VideoCaptureConfigure(val cameraId: CameraId) {
    var width: Int = 640
    var height: Int = 480
    var frameRate: Int = 0
}
