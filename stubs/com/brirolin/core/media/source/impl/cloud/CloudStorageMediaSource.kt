// Stand-in for the vendor SDK's cloud playback source (com.brirolin.core.media.source.impl.cloud): it is ready when
// the data source set on it is a video the stand-in cloud holds (CloudVideoIndex), reports the obtain states the
// screens follow (init, start, success or error) and delivers no frames.
package com.brirolin.core.media.source.impl.cloud

import android.content.Context
import androidx.core.util.Consumer
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.media.source.MediaSource
import com.brirolin.core.media.source.impl.Speed

class CloudStorageMediaSource(private val context: Context, deviceId: String) : MediaSource(deviceId) {

    data class DataSource(
        val startTime: Long?,
        val endTime: Long?,
        val storageId: String? = null,
        val eventType: String? = null,
        val files: List<String>? = null,
    )

    interface ObtainStatusObserver {
        fun onInitSuccess() {}
        fun onDataSourceChanged(dataSource: DataSource) {}
        fun onStart(time: Long) {}
        fun onSuccess(time: Long) {}
        fun onError(time: Long, code: Int, message: String) {}
        fun onComplete() {}
    }

    var obtainStatusObserver: ObtainStatusObserver? = null
        private set
    private var statusConsumer: Consumer<Ret>? = null
    private var dataSource: DataSource? = null
    private var position = 0L
    private var speed = Speed.x1
    private var timelapseRecording = false

    fun setObtainStatusObserver(observer: ObtainStatusObserver?) {
        obtainStatusObserver = observer
        observer?.onInitSuccess()
    }

    fun observeSourceObtainStatus(consumer: Consumer<Ret>) {
        statusConsumer = consumer
    }

    fun setDataSource(dataSource: DataSource) {
        this.dataSource = dataSource
        position = dataSource.startTime ?: 0L
        obtainStatusObserver?.onDataSourceChanged(dataSource)
        stateChanged()
        if (isProducing) obtain()
    }

    override fun isReady(): Boolean {
        val ds = dataSource ?: return false
        return CloudVideoIndex.recordings(deviceId).any { it.startTime == ds.startTime && it.endTime == ds.endTime }
    }

    override fun currentPosition(): Long = position

    fun seek(time: Long) {
        position = time
        stateChanged()
        if (isProducing) obtain()
    }

    override fun enableProduce(enable: Boolean) {
        super.enableProduce(enable)
        if (enable) obtain()
    }

    /** Tells the observers how pulling the video at the current position goes. */
    private fun obtain() {
        if (dataSource == null) return
        obtainStatusObserver?.onStart(position)
        if (isReady()) {
            obtainStatusObserver?.onSuccess(position)
        } else {
            obtainStatusObserver?.onError(position, ERROR_NO_VIDEO, "no cloud video")
            statusConsumer?.accept(Ret.error(ERROR_NO_VIDEO, "no cloud video"))
        }
    }

    fun setSpeed(speed: Speed) {
        this.speed = speed
    }

    fun currentSpeed(): Speed = speed

    fun pause() {}

    fun resume() {}

    fun notifyTimelapseRecordingStarted() {
        timelapseRecording = true
    }

    fun notifyTimelapseRecordingStopped() {
        timelapseRecording = false
    }

    companion object {
        const val ERROR_NO_VIDEO = -100
    }
}
