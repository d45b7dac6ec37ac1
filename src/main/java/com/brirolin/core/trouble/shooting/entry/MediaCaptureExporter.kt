package com.brirolin.core.trouble.shooting.entry

import android.app.Activity
import com.brirolin.core.camera.base.tookit.MediaCaptureAssistant
import java.io.File

/**
 * Starts and stops capturing the received video through MediaCaptureAssistant; on stop it writes what was captured
 * into one file under the app's files and reports the path.
 */
class MediaCaptureExporter(private val activity: Activity) {

    interface ProgressListener {
        fun onStart()
        fun onUpdate(progress: Int, message: String)
        fun onFinish(success: Boolean, message: String)
    }

    private var listener: ProgressListener? = null

    fun setProgressListener(listener: ProgressListener?) {
        this.listener = listener
    }

    fun getMediaCapturing(): Boolean = MediaCaptureAssistant.enabled

    fun startOrFinish() {
        if (!MediaCaptureAssistant.enabled) {
            MediaCaptureAssistant.start()
            return
        }
        val frames = MediaCaptureAssistant.finish()
        listener?.onStart()
        val dir = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "media_capture")
        val result = runCatching {
            dir.mkdirs()
            val file = File(dir, "capture_${System.currentTimeMillis()}.bin")
            file.outputStream().use { out ->
                frames.forEachIndexed { i, frame ->
                    out.write(frame.data)
                    listener?.onUpdate((i + 1) * 100 / frames.size, file.name)
                }
            }
            file.absolutePath + "\n" + frames.size + " frames"
        }
        listener?.onFinish(result.isSuccess, result.getOrElse { it.message ?: "export failed" })
    }
}
