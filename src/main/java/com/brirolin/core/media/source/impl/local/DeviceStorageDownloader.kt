/*
 * Downloads a time range of device-storage playback into MP4 files. It replays the range at 4x
 * through a cloned DeviceFacade and feeds frames into one DeviceScreenRecord per channel (the
 * frame subType). startDownload checks its inputs and sets up shared state, then startNextCamera
 * handles the camera indexes one after another. For each index, observeCamera installs frame
 * consumers and timers, and recorders are created lazily on the first frame of each channel. When
 * the recorder reports the expected duration, or a timeout fires, a single stop is posted to the
 * main thread; stopCurrentAndExport finishes every recorder and hands the results back to
 * startNextCamera. After the last index, stopInternal tears everything down and onComplete
 * receives results sorted by camera, then channel; cancel exports only the current camera's
 * recorders and then tears down.
 */
package com.brirolin.core.media.source.impl.local

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.util.Consumer
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.media.render.DeviceScreenRecord
import com.brirolin.core.media.source.MediaFrame
import com.brirolin.core.media.source.StorageDownloader
import com.brirolin.core.media.source.impl.Speed
import com.tg.appcommon.android.TGLog
import com.tg.data.http.entity.AVFrames
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs at most one download at a time: downloading blocks a second start, and stopping marks a
 * cancel in progress so late frames, timers and posted stops do nothing.
 */
class DeviceStorageDownloader(
    private val context: Context,
    private val baseFacade: DeviceFacade,
) {

    /**
     * Every timeout and posted stop runs on this main-thread handler, so exports start on the main
     * thread; stopInternal clears all of its pending work in one call.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Maps channel subType to its recorder for the current camera index only; it is cleared before
     * each camera and at teardown.
     */
    private val screenRecords = ConcurrentHashMap<Int, DeviceScreenRecord>()
    /**
     * Used only so the creation log line is written once per channel.
     */
    private val channelRecordCreated = ConcurrentHashMap<Int, Boolean>()
    /**
     * Makes statusObserver.onStart fire once per camera even when several channel recorders start.
     */
    private val directRecordStarted = AtomicBoolean(false)
    /**
     * Ensures that, per camera, only the first of the duration, no-frame or total-time triggers
     * posts a stop and export.
     */
    private val stopRequested = AtomicBoolean(false)
    /**
     * Holds the last positive video timestamp; it is used only in timeout logs.
     */
    private val lastVideoTimestamp = AtomicLong(0L)
    /**
     * This StorageDownloader subclass is used only for audio: handle passes frames to renderAudio,
     * and the resulting PCM comes back through onPcmAudioFrameReady. There it is appended to every
     * started recorder, so all channels get the same audio.
     */
    private val audioProcessor = object : StorageDownloader() {
        fun handle(mediaFrame: MediaFrame) {
            renderAudio(mediaFrame)
        }

        override fun onPcmAudioFrameReady(avFrames: AVFrames) {
            for (r in screenRecords.values) {
                if (r.isStarted) {
                    r.appendAudio(avFrames)
                }
            }
        }
    }
    /**
     * Collects finished results across all camera indexes of one download; it is only touched
     * inside synchronized(results).
     */
    private val results = mutableListOf<DownloadResult>()

    /**
     * Together with fileName, set once per download so every output file shares one base name.
     */
    private var outputDir: File? = null
    private var fileName: String? = null

    private var facade: DeviceFacade? = null
    private var mediaSource: DeviceStorageMediaSource? = null
    private var videoConsumer: Consumer<MediaFrame>? = null
    private var audioConsumer: Consumer<MediaFrame>? = null

    /**
     * rangeStart, rangeEnd, the pending queue and currentCameraIndex are what isDownloading(index,
     * cameraIndex) checks against.
     */
    private var rangeStart: Long? = null
    private var rangeEnd: Long? = null
    private var currentCameraIndex: Int? = null
    private var pendingCameraIndexes: MutableList<Int>? = null

    /**
     * The single reusable no-frame runnable for the current camera; startNextCamera drops it so
     * the next camera builds its own.
     */
    private var timeoutTask: Runnable? = null

    /**
     * Receives true when a download starts and false from stopInternal.
     */
    var onStateChanged: ((Boolean) -> Unit)? = null

    private var downloading: Boolean = false

    val isDownloading: Boolean
        get() = downloading

    private var stopping: Boolean = false

    var statusObserver: DeviceScreenRecord.RecordStatusObserver? = null

    /**
     * Passes no callback, so the onComplete given to startDownload is never called for a cancelled
     * download, and the queued camera indexes are dropped.
     */
    fun cancel() {
        TGLog.i(TAG, "[cancel]")
        stopAllAndExport(null)
    }

    /**
     * True only while the same start/end range is downloading and this camera index is queued or
     * in progress. For example, with cameras [0,1], once camera 0 has finished and 1 is current,
     * asking about 0 returns false.
     */
    fun isDownloading(
        index: DeviceStoragePlayback.Index,
        cameraIndex: Int,
    ): Boolean {
        if (!downloading) return false
        val start = index.start
        val end = index.end
        if (rangeStart != start || rangeEnd != end) return false
        val pending = pendingCameraIndexes?.contains(cameraIndex) == true
        val current = currentCameraIndex == cameraIndex
        return pending || current
    }

    /**
     * Wraps the single camera index into an array for the main overload.
     */
    fun startDownload(
        index: DeviceStoragePlayback.Index,
        cameraIndex: Int = 0,
        videoSize: Pair<Int, Int>? = null,
        videoSizesByChannel: Map<Int, Pair<Int, Int>>? = null,
        outputDir: File = getDefaultOutputDir(context),
        onComplete: ((List<DownloadResult>) -> Unit)? = null,
    ) {
        startDownload(
            index = index,
            cameraIndexes = intArrayOf(cameraIndex),
            videoSize = videoSize,
            videoSizesByChannel = videoSizesByChannel,
            outputDir = outputDir,
            onComplete = onComplete
        )
    }

    fun startDownload(
        index: DeviceStoragePlayback.Index,
        cameraIndexes: IntArray,
        videoSize: Pair<Int, Int>? = null,
        videoSizesByChannel: Map<Int, Pair<Int, Int>>? = null,
        outputDir: File = getDefaultOutputDir(context),
        onComplete: ((List<DownloadResult>) -> Unit)? = null,
    ) {
        val start = index.start
        val end = index.end
        // A call made while a download runs is ignored and its onComplete is never called.
        if (downloading) return
        // An invalid range, such as start=5000 and end=5000, reports an empty list without
        // touching any state.
        if (start <= 0 || end <= 0 || end <= start) {
            onComplete?.invoke(emptyList())
            return
        }
        // At least one positive width and height must come from videoSize or from any per-channel
        // entry. A channel with no size of its own still gets a recorder, just without a size set.
        val hasSize = (videoSize?.let { it.first > 0 && it.second > 0 } ?: false) ||
                (videoSizesByChannel?.values?.any { it.first > 0 && it.second > 0 } ?: false)
        if (!hasSize) {
            onComplete?.invoke(emptyList())
            return
        }

        // Negative indexes are dropped and duplicates removed in first-seen order, so [1,-1,0,1]
        // becomes [1,0].
        val distinct = cameraIndexes.asSequence().filter { it >= 0 }.distinct().toList()
        if (distinct.isEmpty()) {
            onComplete?.invoke(emptyList())
            return
        }

        downloading = true
        stopping = false
        rangeStart = start
        rangeEnd = end
        pendingCameraIndexes = ArrayList(distinct)
        currentCameraIndex = null
        results.clear()
        onStateChanged?.invoke(true)

        val output = outputDir
        // The result of mkdirs is not checked here.
        if (!output.exists()) output.mkdirs()
        this.outputDir = output
        // Only the base name; getOutputFile adds the camera and channel suffixes.
        this.fileName = "TG-SD-${System.currentTimeMillis()}.mp4"

        // Used both as the duration the recorder must reach and as the base of the total timeout.
        val durationMs = end - start

        val speed = Speed.x4
        TGLog.i(TAG, "[startDownload] start=$start end=$end duration=$durationMs speed=$speed cameraIndexes=$distinct")

        // The download gets its own facade for the same device, copying mode, LAN and pre-connect
        // settings with the camera hub cache disabled; stopInternal disconnects this copy, not
        // baseFacade.
        val cloned = DeviceFacade(baseFacade.deviceId)
        cloned.setUseCameraHubCache(false)
        cloned.setMode(baseFacade.mode)
        cloned.setLanReq(baseFacade.lanReq)
        cloned.setPreConnect(baseFacade.preConnect)
        this.facade = cloned

        val storage = DeviceStorageMediaSource(cloned)
        storage.setProductionMode(DeviceStorageMediaSource.ProductionMode.SINGLE)
        storage.setSpeed(speed)
        this.mediaSource = storage
        // Starts the chain: each camera's completion callback calls startNextCamera again.
        startNextCamera(
            start = start,
            durationMs = durationMs,
            videoSize = videoSize,
            videoSizesByChannel = videoSizesByChannel,
            onComplete = onComplete
        )
    }

    /**
     * Exactly one camera index is active at a time; the next seek happens only after the previous
     * camera's export has reported back.
     */
    private fun startNextCamera(
        start: Long,
        durationMs: Long,
        videoSize: Pair<Int, Int>?,
        videoSizesByChannel: Map<Int, Pair<Int, Int>>?,
        onComplete: ((List<DownloadResult>) -> Unit)?,
    ) {
        if (!downloading || stopping) return
        val next = pendingCameraIndexes?.removeFirstOrNull()
        // With the queue empty, results are sorted by camera, then channel, so [(1,0),(0,1),(0,0)]
        // becomes [(0,0),(0,1),(1,0)]. stopInternal runs first, so the callback already sees
        // isDownloading false.
        if (next == null) {
            val sorted = synchronized(results) { results.sortedWith(compareBy({ it.cameraIndex }, { it.channel })).toList() }
            stopInternal("all-camera-indexes-finished")
            onComplete?.invoke(sorted)
            return
        }
        currentCameraIndex = next

        // A null mediaSource means teardown has already happened, so the chain ends here.
        val storage = mediaSource ?: return
        // Per-camera flags and recorders are reset before the new consumers are attached, so
        // nothing carries over from the previous camera.
        directRecordStarted.set(false)
        stopRequested.set(false)
        lastVideoTimestamp.set(0L)
        channelRecordCreated.clear()
        screenRecords.clear()
        // The no-frame timeout task is bound to one camera index, so a new one is needed per camera.
        timeoutTask?.let { handler.removeCallbacks(it) }
        timeoutTask = null
        // Old consumers are removed and production turned off before the seek, so frames of the
        // previous index cannot reach the new recorders.
        detachCurrentSource()
        disableProduce()
        storage.setOnReceiveNextPart(null)
        observeCamera(
            storageMediaSource = storage,
            cameraIndex = next,
            durationMs = durationMs,
            videoSize = videoSize,
            videoSizesByChannel = videoSizesByChannel,
            onCameraIndexComplete = { finished ->
                synchronized(results) { results.addAll(finished) }
                startNextCamera(start, durationMs, videoSize, videoSizesByChannel, onComplete)
            },
        )
        // The seek comes after the observers are attached, so the first frames of this camera
        // index are not missed.
        storage.seekNewChannel(start, next)
    }

    /**
     * Arms a no-frame timer and a hard total-time timer, then installs the video and audio
     * consumers for one camera index.
     */
    private fun observeCamera(
        storageMediaSource: DeviceStorageMediaSource,
        cameraIndex: Int,
        durationMs: Long,
        videoSize: Pair<Int, Int>?,
        videoSizesByChannel: Map<Int, Pair<Int, Int>>?,
        onCameraIndexComplete: (List<DownloadResult>) -> Unit,
    ) {
        // Armed before any frame arrives, so a camera that sends nothing still finishes after
        // NO_FRAME_TIMEOUT_MS.
        scheduleNoFrameTimeout(cameraIndex, reason = "no-frame-timeout", onCameraIndexComplete = onCameraIndexComplete)
        run {
            // Hard cap on one camera's time: with durationMs 30000 it is 630000 ms. This post is
            // not cancelled when the camera ends early; the index check makes it a no-op, and
            // stopInternal removes it.
            val timeoutMs = durationMs + MAX_TOTAL_EXTRA_MS
            handler.postDelayed({
                if (!downloading || stopping) return@postDelayed
                if (currentCameraIndex != cameraIndex) return@postDelayed
                TGLog.i(
                    TAG,
                    "[direct-max-total-timeout] cameraIndex=$cameraIndex timeoutMs=$timeoutMs lastVideoTs=${lastVideoTimestamp.get()}"
                )
                requestStopCurrentAndExport(
                    cameraIndex = cameraIndex,
                    reason = "max-total-timeout",
                    onCameraIndexComplete = onCameraIndexComplete
                )
            }, timeoutMs)
        }

        videoConsumer = Consumer { frame ->
            if (!downloading || stopping) return@Consumer
            if (currentCameraIndex != cameraIndex) return@Consumer
            val av = frame.data
            // Every video frame pushes the no-frame deadline to 60 s after this frame.
            scheduleNoFrameTimeout(cameraIndex, reason = "no-frame-timeout", onCameraIndexComplete = onCameraIndexComplete)
            val videoTs = av.timestamp
            // Zero or negative timestamps are ignored, so the last real timestamp is kept.
            if (videoTs > 0L) {
                lastVideoTimestamp.set(videoTs)
            }

            val record = getOrCreateScreenRecord(
                cameraIndex = cameraIndex,
                subType = av.subType,
                videoSize = videoSize,
                videoSizesByChannel = videoSizesByChannel,
                durationMs = durationMs,
                onCameraIndexComplete = onCameraIndexComplete
            )

            // The first frame of a channel sets the codec from that frame and starts the recorder.
            // If the recorder is still not started, the frame is dropped and the next frame tries
            // again.
            if (!record.isStarted) {
                record.setCodecId(av.mediaCodec)
                record.start()
            }
            if (record.isStarted) {
                TGLog.i(
                    TAG,
                    "," +
                            "timestamp: ${av.timestamp} " +
                            "flag: ${av.flags} " +
                            "sortNO：${av.sortNo} " +
                            " subType:${av.subType}"
                )

                record.appendVideo(av)
            }
        }
        // Audio also re-arms the no-frame timer, so a stream with audio but no video only ends on
        // the total-time timeout.
        audioConsumer = Consumer { frame ->
            if (!downloading || stopping) return@Consumer
            if (currentCameraIndex != cameraIndex) return@Consumer
            scheduleNoFrameTimeout(cameraIndex, reason = "no-frame-timeout", onCameraIndexComplete = onCameraIndexComplete)
            audioProcessor.handle(frame)
        }
        storageMediaSource.observeVideoFrame(videoConsumer)
        storageMediaSource.observeAudioFrame(audioConsumer)
    }

    /**
     * Creates recorders lazily per subType; when two calls race, putIfAbsent keeps the first and
     * the other instance is discarded without being started.
     */
    private fun getOrCreateScreenRecord(
        cameraIndex: Int,
        subType: Int,
        videoSize: Pair<Int, Int>?,
        videoSizesByChannel: Map<Int, Pair<Int, Int>>?,
        durationMs: Long,
        onCameraIndexComplete: (List<DownloadResult>) -> Unit,
    ): DeviceScreenRecord {
        screenRecords[subType]?.let { return it }
        val storage = mediaSource
        val newRecord = DeviceScreenRecord(context).apply {
            // A per-channel size wins over the shared videoSize; if neither gives positive values,
            // no size is set.
            val size = videoSizesByChannel?.get(subType) ?: videoSize
            val width = size?.first ?: 0
            val height = size?.second ?: 0
            if (width > 0 && height > 0) {
                setWitdh(width)
                setHeight(height)
            }
            // All recorders share one media source, so any single recorder stopping turns off
            // production for every channel.
            setRecordingLifecycleObserver(object : DeviceScreenRecord.RecordingLifecycleObserver {
                override fun onRecordingStart() {
                    storage?.enableProduce(true)
                }

                override fun onRecordingStop() {
                    storage?.enableProduce(false)
                }
            })
            setRecordStatusObserver(object : DeviceScreenRecord.RecordStatusObserver {
                override fun onComplete(success: Boolean, path: String) {
                    statusObserver?.onComplete(success, path)
                }

                // Requests the camera's stop once the reported duration reaches durationMs: with
                // 30000 expected, an update of 30040 stops it, while 29900 does not.
                override fun onDurationUpdate(duration: Long) {
                    statusObserver?.onDurationUpdate(duration)
                    TGLog.i(TAG, "[record-duration] cameraIndex=$cameraIndex channel=$subType duration=$duration expected=$durationMs")
                    if (!downloading || stopping) return
                    if (currentCameraIndex != cameraIndex) return
                    if (stopRequested.get()) return
                    if (durationMs <= 0L) return
                    if (duration >= durationMs) {
                        requestStopCurrentAndExport(
                            cameraIndex = cameraIndex,
                            reason = "reach-duration-by-recorder duration=$duration expected=$durationMs",
                            onCameraIndexComplete = onCameraIndexComplete
                        )
                    }
                }

                // Forwards onStart only for the first recorder of the camera to start.
                override fun onStart() {
                    if (!downloading || stopping) return
                    if (!directRecordStarted.compareAndSet(false, true)) return
                    TGLog.i(TAG, "[direct-record] cameraIndex=$cameraIndex started")
                    statusObserver?.onStart()
                }
            })
        }
        val prev = screenRecords.putIfAbsent(subType, newRecord)
        val record = prev ?: newRecord
        if (channelRecordCreated.putIfAbsent(subType, true) == null) {
            val size = videoSizesByChannel?.get(subType) ?: videoSize
            TGLog.i(TAG, "[record-created] cameraIndex=$cameraIndex channel=$subType size=${size?.first}x${size?.second}")
        }
        if (prev != null) {
            TGLog.w(TAG, "[record-created-race] cameraIndex=$cameraIndex channel=$subType used existing instance")
        }
        return record
    }

    /**
     * The same runnable is removed and re-posted each time, so its deadline slides to 60 s after
     * the latest call. It captures the cameraIndex and callback of the camera that first created
     * it.
     */
    private fun scheduleNoFrameTimeout(
        cameraIndex: Int,
        reason: String,
        onCameraIndexComplete: (List<DownloadResult>) -> Unit,
    ) {
        if (!downloading || stopping) return
        if (currentCameraIndex != cameraIndex) return
        val task = timeoutTask ?: Runnable {
            if (!downloading || stopping) return@Runnable
            if (currentCameraIndex != cameraIndex) return@Runnable
            TGLog.i(
                TAG,
                "[direct-no-frame-timeout] cameraIndex=$cameraIndex timeoutMs=${NO_FRAME_TIMEOUT_MS} lastVideoTs=${lastVideoTimestamp.get()}"
            )
            requestStopCurrentAndExport(cameraIndex, reason, onCameraIndexComplete)
        }.also {
            timeoutTask = it
        }
        handler.removeCallbacks(task)
        handler.postDelayed(task, NO_FRAME_TIMEOUT_MS)
    }

    /**
     * stopRequested allows at most one stop per camera, and posting moves the export off the frame
     * callback and onto the main thread.
     */
    private fun requestStopCurrentAndExport(
        cameraIndex: Int,
        reason: String,
        onCameraIndexComplete: (List<DownloadResult>) -> Unit,
    ) {
        if (!downloading || stopping) return
        if (currentCameraIndex != cameraIndex) return
        if (!stopRequested.compareAndSet(false, true)) return
        TGLog.i(TAG, "[requestStopCurrentAndExport] cameraIndex=$cameraIndex reason=$reason")
        handler.post {
            stopCurrentAndExport(onCameraIndexComplete)
        }
    }

    /**
     * Unlike stopAllAndExport it leaves stopping false, so the chain goes on to the next camera.
     * With no recorders the next camera starts at once. Otherwise the result is delivered when the
     * last finish callback arrives; those callbacks may run on any thread, hence the lock and the
     * atomic counter.
     */
    private fun stopCurrentAndExport(onCameraIndexComplete: (List<DownloadResult>) -> Unit) {
        if (!downloading || stopping) return
        detachCurrentSource()
        disableProduce()

        // Falls back to 0 when no index is current.
        val cameraIndex = currentCameraIndex ?: 0
        // A snapshot, so clearing screenRecords later does not change which recorders are
        // finished.
        val targetRecords = screenRecords.toMap()
        TGLog.i(TAG, "[stopCurrentAndExport] cameraIndex=$cameraIndex records=${targetRecords.size}")
        if (targetRecords.isEmpty()) {
            onCameraIndexComplete.invoke(emptyList())
            return
        }

        val remaining = AtomicInteger(targetRecords.size)
        val finished = mutableListOf<DownloadResult>()
        targetRecords.forEach { (subType, record) ->
            val outputFile = getOutputFile(cameraIndex, subType)
            TGLog.i(TAG, "[export-start] cameraIndex=$cameraIndex channel=$subType started=${record.isStarted} path=${outputFile.absolutePath}")
            record.finish(outputFile.absolutePath) { success ->
                TGLog.i(TAG, "[export-done] cameraIndex=$cameraIndex channel=$subType success=$success path=${outputFile.absolutePath}")
                synchronized(finished) {
                    finished.add(
                        DownloadResult(
                            cameraIndex = cameraIndex,
                            channel = subType,
                            success = success,
                            file = if (success) outputFile else null
                        )
                    )
                }
                // Only the last callback delivers; the results are sorted by channel, so channels
                // [2,0,1] arrive as [0,1,2].
                if (remaining.decrementAndGet() == 0) {
                    val out = synchronized(finished) { finished.sortedWith(compareBy({ it.channel })).toList() }
                    onCameraIndexComplete.invoke(out)
                }
            }
        }
    }

    /**
     * Sets stopping first so every consumer, timer and posted stop bails out. Only the current
     * camera's recorders are exported, and results of camera indexes that already finished are not
     * passed to onComplete.
     */
    private fun stopAllAndExport(onComplete: ((List<DownloadResult>) -> Unit)?) {
        if (!downloading || stopping) return
        stopping = true
        mediaSource?.let { detachObservers(it) }
        disableProduce()

        val cameraIndex = currentCameraIndex ?: 0
        val endRecords = screenRecords.toMap()
        TGLog.i(TAG, "[stopAllAndExport] cameraIndex=$cameraIndex records=${endRecords.size}")
        if (endRecords.isEmpty()) {
            TGLog.i(TAG, "[stopAllAndExport] records empty, stop directly")
            stopInternal("cancel")
            onComplete?.invoke(emptyList())
            return
        }

        val remaining = AtomicInteger(endRecords.size)
        val finished = mutableListOf<DownloadResult>()
        endRecords.forEach { (subType, record) ->
            val outputFile = getOutputFile(cameraIndex, subType)
            TGLog.i(TAG, "[export-start] cameraIndex=$cameraIndex channel=$subType started=${record.isStarted} path=${outputFile.absolutePath}")
            record.finish(outputFile.absolutePath) { success ->
                TGLog.i(TAG, "[export-done] cameraIndex=$cameraIndex channel=$subType success=$success path=${outputFile.absolutePath}")
                synchronized(finished) {
                    finished.add(
                        DownloadResult(
                            cameraIndex = cameraIndex,
                            channel = subType,
                            success = success,
                            file = if (success) outputFile else null
                        )
                    )
                }
                if (remaining.decrementAndGet() == 0) {
                    val out = synchronized(finished) { finished.sortedWith(compareBy({ it.channel })).toList() }
                    // Teardown happens before onComplete, as in the normal finish.
                    stopInternal("cancel")
                    onComplete?.invoke(out)
                }
            }
        }
    }

    private fun detachCurrentSource() {
        val storage = mediaSource ?: return
        detachObservers(storage)
    }

    /**
     * Errors from unobserving are swallowed and both consumers are cleared in any case, so a
     * second detach does nothing.
     */
    private fun detachObservers(storageMediaSource: DeviceStorageMediaSource) {
        try {
            videoConsumer?.let { storageMediaSource.unObserveVideoFrame(it) }
        } catch (_: Throwable) {
        }
        try {
            audioConsumer?.let { storageMediaSource.unObserveAudioFrame(it) }
        } catch (_: Throwable) {
        }
        videoConsumer = null
        audioConsumer = null
    }

    /**
     * Shared teardown for both the normal finish and cancel. It resets the state before notifying
     * onStateChanged(false), then releases audio, cleans up the source and disconnects the cloned
     * facade, swallowing errors from each.
     */
    private fun stopInternal(reason: String) {
        TGLog.i(TAG, "[stopInternal] reason=$reason")

        // The handler belongs to this instance, so this drops every pending timeout and posted
        // stop of the download.
        handler.removeCallbacksAndMessages(null)
        timeoutTask = null

        downloading = false
        stopping = false
        rangeStart = null
        rangeEnd = null
        pendingCameraIndexes = null
        currentCameraIndex = null
        onStateChanged?.invoke(false)

        try {
            audioProcessor.release()
        } catch (_: Throwable) {
        }

        disableProduce()

        try {
            mediaSource?.cleanup()
        } catch (_: Throwable) {
        }
        try {
            facade?.disconnect()
        } catch (_: Throwable) {
        }

        mediaSource = null
        facade = null

        // Recorders are cleared here without being finished; both callers finish them beforehand
        // when any exist.
        screenRecords.clear()
        channelRecordCreated.clear()

        outputDir = null
        fileName = null
    }

    private fun disableProduce() {
        try {
            mediaSource?.enableProduce(false)
        } catch (_: Throwable) {
        }
    }

    /**
     * With base TG-SD-123: camera 0 channel 0 gives TG-SD-123.mp4, camera 0 channel 2 gives
     * TG-SD-123_2.mp4, camera 1 channel 0 gives TG-SD-123_c1.mp4, and camera 1 channel 2 gives
     * TG-SD-123_c1_2.mp4.
     */
    private fun getOutputFile(cameraIndex: Int, subType: Int): File {
        val dir = outputDir ?: getDefaultOutputDir(context)
        val base = (fileName ?: "TG-SD-${System.currentTimeMillis()}.mp4").removeSuffix(".mp4")
        val name = when {
            cameraIndex <= 0 && subType >= 1 -> "${base}_${subType}.mp4"
            cameraIndex <= 0 -> "$base.mp4"
            subType >= 1 -> "${base}_c${cameraIndex}_${subType}.mp4"
            else -> "${base}_c${cameraIndex}.mp4"
        }
        return File(dir, name)
    }

    /**
     * Resolves the DCIM folder under the external storage root.
     */
    private fun getDefaultOutputDir(context: Context): File {
        val dir = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM
        return File(dir)
    }

    /**
     * file is null exactly when success is false.
     */
    data class DownloadResult(
        val cameraIndex: Int,
        val channel: Int,
        val success: Boolean,
        val file: File?,
    )

    companion object {
        private const val TAG = "DeviceStorageDownloader"
        private const val TICK_MS = 1000L
        /**
         * Idle limit per camera: 60 s after the most recent audio or video frame.
         */
        private const val NO_FRAME_TIMEOUT_MS = 60_000L
        /**
         * Ten minutes of slack added to the range duration for the hard per-camera limit.
         */
        private const val MAX_TOTAL_EXTRA_MS = 10 * 60_000L
    }
}
