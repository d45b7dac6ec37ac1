// Stand-in for the vendor SDK's received-video capture (com.brirolin.core.camera.base.tookit.MediaCaptureAssistant):
// while enabled it keeps the video frames handed to it; the stand-in devices send none.
package com.brirolin.core.camera.base.tookit

import java.util.Collections

object MediaCaptureAssistant {

    class CapturedFrame(val codecId: Int, val keyFrame: Boolean, val data: ByteArray, val subType: Int, val frameId: String)

    @Volatile
    var enabled: Boolean = false
        private set

    private val frames = Collections.synchronizedList(ArrayList<CapturedFrame>())

    fun start() {
        frames.clear()
        enabled = true
    }

    fun enqueueReceivedVideo(codecId: Int, keyFrame: Boolean, data: ByteArray?, subType: Int, frameId: String) {
        if (enabled && data != null) frames.add(CapturedFrame(codecId, keyFrame, data, subType, frameId))
    }

    /** Stops capturing and hands back what was captured. */
    fun finish(): List<CapturedFrame> {
        enabled = false
        return synchronized(frames) { frames.toList().also { frames.clear() } }
    }
}
