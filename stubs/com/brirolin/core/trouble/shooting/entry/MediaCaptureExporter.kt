// Stand-in for the vendor SDK's capture of a playback's raw media for developers
// (com.brirolin.core.trouble.shooting.entry.MediaCaptureExporter): capturing starts and stops, but there is no
// stream to record, so every export finishes as failed.
package com.brirolin.core.trouble.shooting.entry

import android.app.Activity

class MediaCaptureExporter(private val activity: Activity) {

    interface ProgressListener {
        fun onStart()
        fun onUpdate(progress: Int, message: String)
        fun onFinish(success: Boolean, message: String)
    }

    private var listener: ProgressListener? = null
    private var capturing = false

    fun setProgressListener(listener: ProgressListener?) {
        this.listener = listener
    }

    fun getMediaCapturing(): Boolean = capturing

    /** Starts capturing, or stops and exports what was captured. */
    fun startOrFinish() {
        if (!capturing) {
            capturing = true
            return
        }
        capturing = false
        listener?.onStart()
        listener?.onFinish(false, "no media was captured")
    }
}
