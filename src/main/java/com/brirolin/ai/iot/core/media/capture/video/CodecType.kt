package com.brirolin.ai.iot.core.media.capture.video

/** Video codecs a device takes for the phone's camera in video chat: H.264 or Motion JPEG. */
enum class CodecType {
    AVC,
    MJPEG
}
