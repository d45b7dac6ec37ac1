// Stand-in for the vendor SDK's renderer of a media source (com.brirolin.core.media.render): no picture is decoded
// or drawn. attach() puts a plain black view into the app's container. While playing (from the start, and again
// after play(true) or enableVideoRender(true)), once its source is producing and ready (device connected, recording
// or cloud video present), it reports the first frame rendered, the render start and the source's media time, as
// the screens wait for. screenshot() gives a plain black placeholder picture of the last frame, screenRecord() a
// recorder that writes placeholder files.
package com.brirolin.core.media.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.brirolin.core.media.source.MediaSource
import com.tg.data.media.AvSyncController

class DeviceMediaRender(private val context: Context, private val source: MediaSource) {

    interface RenderStatusObserver {
        fun onStart() {}
        fun onComplete() {}
    }

    /** Lets through the frames of one camera of a multi-camera source. */
    class MediaFrameFilterByCameraIndex(val cameraIndex: Int)

    private val sourceListener = Runnable { update() }
    private val screenRecord = DeviceScreenRecord(context)
    private var surface: View? = null
    private var container: ViewGroup? = null
    private var firstFrameRendered: Consumer<Long>? = null
    private var onTimestampUpdate: Consumer<Long>? = null
    private var onVideoDelayUpdate: Consumer<Long>? = null
    private var renderStatusObserver: RenderStatusObserver? = null
    private var videoFrameFilter: MediaFrameFilterByCameraIndex? = null
    private var avSyncController: AvSyncController? = null
    private var renderPlaying = true
    private var renderPaused = false
    private var audioRender = true
    private var videoRender = true
    private var lastReceivedFrameTimestamp = 0L

    @Volatile
    private var firstFrameShown = false

    var muted = false
        private set

    private var audioOutputChannel = AudioMode.MODE_NORMAL

    init {
        source.addStateListener(sourceListener)
    }

    fun attach(container: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        detach()
        this.container = container
        surface = View(container.context).also {
            it.setBackgroundColor(Color.BLACK)
            container.addView(it, layoutParams)
        }
    }

    fun detach() {
        surface?.let { container?.removeView(it) }
        container = null
        surface = null
    }

    fun play(play: Boolean) {
        renderPlaying = play
        if (!play) firstFrameShown = false
        update()
    }

    fun pause() {
        renderPaused = true
    }

    fun resume() {
        renderPaused = false
        update()
    }

    fun reset() {
        firstFrameShown = false
        update()
    }

    fun resize() {
        surface?.requestLayout()
    }

    fun mute(mute: Boolean) {
        muted = mute
    }

    fun enableAudio(enable: Boolean) {
        audioRender = enable
    }

    fun enableAudioRender(enable: Boolean) {
        audioRender = enable
    }

    /** Starts or stops rendering the video, as play. */
    fun enableVideoRender(enable: Boolean) {
        videoRender = enable
        play(enable)
    }

    fun setAudioOutputChannel(mode: AudioMode) {
        audioOutputChannel = mode
    }

    fun setAvSyncController(controller: AvSyncController?) {
        avSyncController = controller
    }

    fun setVideoFrameFilter(filter: MediaFrameFilterByCameraIndex?) {
        videoFrameFilter = filter
    }

    fun setRenderStatusObserver(observer: RenderStatusObserver?) {
        renderStatusObserver = observer
    }

    fun observeFirstFrameRendered(observer: Consumer<Long>?) {
        firstFrameRendered = observer
    }

    fun setOnTimestampUpdate(observer: Consumer<Long>?) {
        onTimestampUpdate = observer
    }

    fun setOnVideoDelayUpdate(observer: Consumer<Long>?) {
        onVideoDelayUpdate = observer
    }

    fun setLastReceivedFrameTimestamp(timestamp: Long) {
        lastReceivedFrameTimestamp = timestamp
    }

    /** A black placeholder of the last picture, or null before anything was rendered. */
    fun screenshot(): Bitmap? {
        if (!firstFrameShown) return null
        val w = surface?.width?.takeIf { it > 0 } ?: DEFAULT_WIDTH
        val h = surface?.height?.takeIf { it > 0 } ?: DEFAULT_HEIGHT
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
    }

    fun screenRecord(): DeviceScreenRecord = screenRecord

    private fun update() {
        if (!renderPlaying || renderPaused || firstFrameShown || !source.isProducing || !source.isReady) return
        firstFrameShown = true
        val time = source.currentPosition()
        avSyncController?.update(time)
        MAIN.post {
            if (!firstFrameShown) return@post
            renderStatusObserver?.onStart()
            firstFrameRendered?.accept(time)
            if (time > 0) onTimestampUpdate?.accept(time)
        }
    }

    companion object {
        private val MAIN = Handler(Looper.getMainLooper())
        private const val DEFAULT_WIDTH = 640
        private const val DEFAULT_HEIGHT = 360
    }
}
