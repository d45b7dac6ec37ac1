/*
 * Buffers a device's video frames so they play out smoothly. Frames come in through enqueue and
 * are either passed straight to onFrameReady (when buffering is disabled or during the start-up
 * pass-through window) or put in a queue. A dispatch thread holds frames back until the queue
 * holds requiredBufferingFrames, then releases them one at a time, sleeping between frames, and
 * goes back to filling whenever the queue runs empty. In AUTO mode the millisecond threshold rises
 * on network stalls, an empty queue or a low queue, falls after a stable surplus, and is saved per
 * device, channel and connection mode. launch must run before frames are buffered, resetForSeek
 * restarts filling, and destroy stops the thread.
 */
package com.brirolin.core.buffering

import android.os.SystemClock
import androidx.core.util.Consumer
import com.brirolin.base.toolkit.GlobalApplicationContext
import com.brirolin.base.toolkit.PreferenceUtil
import com.brirolin.base.toolkit.address
import com.brirolin.core.camera.base.tookit.ConsoleEvents
import com.brirolin.iot.core.data.statistics.Statistics
import com.tg.appcommon.android.TGLog
import com.tg.data.http.entity.AVFrames
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.max

@Suppress("unused")
class VideoBuffering(private val deviceId: String) {
    companion object {
        /**
         * Shared by every instance in the process and keyed "deviceId:channel:connectionMode".
         * launch reads it before falling back to preferences, and persistThreshold writes it.
         */
        private val thresholdCache = ConcurrentHashMap<String, Long>()
    }

    internal val instanceAddress: String = address(this)
    /**
     * Wall-clock start of the current statistics window, with 0 meaning no window has started yet.
     * The dispatch thread reports and clears bufferingCosts once the window passes 5000 ms.
     */
    private var statsWindowStart = 0L
    /**
     * Milliseconds each fill phase took before frames were released. It is appended to by the
     * dispatch thread and cleared on launch.
     */
    private val bufferingCosts = ArrayList<Long>()
    /**
     * Media timestamp of the last frame passed through during the start-up window. A value of 0
     * means the next frame is treated as the first one.
     */
    private var offOnLastTimestamp = 0L
    /**
     * Sum of media-time gaps already passed through during the start-up window, compared against
     * offOnStartThreshold.
     */
    private var offOnStartDispatchedDuration = 0L
    /**
     * Fed every frame when dynamic frame interval is enabled, even if buffering is off. Its value
     * is stamped on the frame and does not drive buffer sizing, which uses frameInterval.
     */
    private val frameIntervalEstimator = FrameRateCalculator(this)
    var onFrameReady: Consumer<AVFrames>? = null
    var onFrameBuffering: Consumer<Boolean>? = null
    /**
     * Unbounded queue: enqueue produces and the dispatch thread consumes. Waiting and waking
     * happen on bufferLock, not on the queue itself.
     */
    private val frameQueue = LinkedBlockingQueue<AVFrames>()
    private val bufferLock = Object()
    private val thresholdLock = Object()
    /**
     * Milliseconds of media to hold before playback starts. launch replaces this start value, and
     * init rejects a start value that is not positive.
     */
    @Volatile
    private var threshold = if (VideoBufferingConfigure.mode == BufferMode.FIXED) {
        VideoBufferingConfigure.threshold
    } else {
        VideoBufferingConfigure.coldStartThreshold
    }
    /**
     * When false, enqueue hands frames straight to onFrameReady on the caller's thread and launch
     * starts no dispatch thread.
     */
    var enable: Boolean = VideoBufferingConfigure.mode != BufferMode.OFF
    private val mode = VideoBufferingConfigure.mode
    private var channel = -1
    private var connectionMode = "DIRECT"

    /**
     * Stays 0 until a positive frameInterval is known. While it is 0, the fill loop never releases
     * frames and only waits for wakeups.
     */
    @Volatile
    private var requiredBufferingFrames = 0L

    @Volatile
    private var running = false
    private var dispatchThread: DispatchThread? = null
    @Volatile
    private var playbackSpeed = 1
    // Incremented on every seek so the dispatch thread can drop its stale state.
    @Volatile
    private var seekGeneration = 0L
    /**
     * The value -1 means unknown. Otherwise it holds the median of the recent interval samples and
     * feeds requiredBufferingFrames.
     */
    @Volatile
    internal var frameInterval = -1L
    /**
     * Previous frame with a positive sortNo, used as the anchor for per-frame interval estimates
     * in enqueue.
     */
    private var lastIntervalTimestamp = 0L
    private var lastIntervalSortNo = 0
    private var hasIntervalAnchor = false
    /**
     * Holds up to five samples. It is locked on its own monitor because both enqueue and the
     * dispatch thread record intervals.
     */
    private val intervalSamples = ArrayDeque<Long>(5)
    /**
     * Arrival time and metadata of the previous enqueued frame. Comparing arrival gaps with media
     * gaps detects network stalls.
     */
    private var lastReceiveElapsed = 0L
    private var lastReceiveTimestamp = 0L
    private var lastReceiveSortNo = 0
    private var hasReceiveAnchor = false
    /**
     * Becomes true only after the first fill completes. So the initial fill is not reported as a
     * buffering episode, and receive-gap adaptation starts only once playback has begun.
     */
    @Volatile
    private var buffering: Boolean = false
    /**
     * Decreases wait adaptiveDecreaseStableDuration past this time. Every increase, empty or
     * low-queue event, receive gap and refill start pushes it forward.
     */
    @Volatile
    private var lastAdjustedAt: Long = 0L

    init {
        TGLog.i("VideoBuffering_", "[$instanceAddress][$instanceAddress][init] $mode $threshold")
        // This checks the configured value for the mode, not the value launch later chooses.
        if (threshold <= 0) {
            throw IllegalArgumentException("threshold configure error with \"threshold\" = $threshold")
        }
    }

    fun setPlaybackSpeed(speed: Int) {
        // Values below 1 are clamped, so 0 or -2 become 1. The wake lets a waiting dispatch thread
        // notice the change.
        playbackSpeed = speed.coerceAtLeast(1)
        TGLog.i("VideoBuffering_", "[$instanceAddress][setPlaybackSpeed] x$playbackSpeed")
        wakeDispatchThread()
    }

    private fun calculateBufferingSize() {
        // With an unknown interval, the previous frame count is kept.
        if (frameInterval > 0) {
            requiredBufferingFrames = requiredBufferingFrames(threshold, frameInterval)
            TGLog.i(
                "VideoBuffering_",
                "[$instanceAddress][calculateBufferingSize]     |__ requiredBufferingSize = $requiredBufferingFrames threshold = $threshold frameInterval=$frameInterval"
            )
        }
    }

    private fun wakeDispatchThread() {
        // The monitor must be held to call notifyAll, otherwise IllegalMonitorStateException is
        // thrown.
        synchronized(bufferLock) {
            bufferLock.notifyAll()
        }
    }

    private fun persistThreshold() {
        // Only AUTO thresholds are saved, and only after launch has set a channel, since channel
        // starts at -1.
        if (mode != BufferMode.AUTO || channel < 0) {
            return
        }

        val cacheKey = "$deviceId:$channel:$connectionMode"
        thresholdCache[cacheKey] = threshold
        val thresholdToPersist = threshold
        // Failures from preferences are swallowed. The wall-clock time saved alongside the value
        // is what launch uses for its TTL check.
        runCatching {
            GlobalApplicationContext.application()?.let { app ->
                PreferenceUtil.setLong(app, "tg_video_buffering_threshold_value:$cacheKey", thresholdToPersist)
                PreferenceUtil.setLong(
                    app,
                    "tg_video_buffering_threshold_updated_at:$cacheKey",
                    System.currentTimeMillis()
                )
            }
        }
    }

    private fun resetIntervalState() {
        frameInterval = -1L
        lastIntervalTimestamp = 0L
        lastIntervalSortNo = 0
        hasIntervalAnchor = false
        synchronized(intervalSamples) {
            intervalSamples.clear()
        }
    }

    /**
     * Saves the threshold even when buffering is disabled. Setting running to false before the
     * wake lets a thread blocked in the fill loop see it and leave, and the interrupt ends a
     * thread blocked in take.
     */
    fun destroy() {
        TGLog.i("VideoBuffering_", "[$instanceAddress][destroy] $enable")
        persistThreshold()
        frameIntervalEstimator.reset()
        if (!enable) {
            return
        }
        offOnStartDispatchedDuration = 0
        offOnLastTimestamp = 0
        running = false
        buffering = false
        resetIntervalState()
        lastReceiveElapsed = 0L
        lastReceiveTimestamp = 0L
        lastReceiveSortNo = 0
        hasReceiveAnchor = false
        frameQueue.clear()
        wakeDispatchThread()
        dispatchThread?.let {
            runCatching {
                if (!it.isInterrupted) {
                    it.interrupt()
                }
            }
        }
    }

    fun enqueue(frame: AVFrames) {
        val receivedElapsed = SystemClock.elapsedRealtime()
        val previousReceivedElapsed = lastReceiveElapsed
        val previousReceivedTimestamp = lastReceiveTimestamp
        val previousReceivedSortNo = lastReceiveSortNo
        val hadReceiveAnchor = hasReceiveAnchor
        lastReceiveElapsed = receivedElapsed
        lastReceiveTimestamp = frame.timestamp
        lastReceiveSortNo = frame.sortNo
        hasReceiveAnchor = true
        // Stall detection runs only while launched, after the first fill, in AUTO mode, and when a
        // previous arrival exists.
        if (running && buffering && mode == BufferMode.AUTO && hadReceiveAnchor && previousReceivedElapsed > 0L) {
            val sdkReceiveGapMs = receivedElapsed - previousReceivedElapsed
            val frameTimeGapMs = frame.timestamp - previousReceivedTimestamp
            val sortNoDelta = frame.sortNo - previousReceivedSortNo
            // Example: two frames 40 ms apart in media time arrive 400 ms apart. Then 400 ≥ 300
            // and 400 − 40 = 360 ≥ 300, so this counts as a stall. A sortNo jump above 1 also
            // counts once the arrival gap reaches 300 ms.
            if (sdkReceiveGapMs >= 300L &&
                (sdkReceiveGapMs - frameTimeGapMs >= 300L || sortNoDelta > 1)
            ) {
                val requiredThreshold = thresholdForReceiveGap(
                    sdkReceiveGapMs,
                    VideoBufferingConfigure.receiveGapSafetyMargin,
                    50L
                )
                // The threshold is only raised here. If the needed value is not higher,
                // lastAdjustedAt is refreshed so the stall still postpones any decrease.
                if (requiredThreshold > threshold) {
                    adjustThreshold(
                        candidate = requiredThreshold,
                        reason = "receive-gap=$sdkReceiveGapMs media-gap=$frameTimeGapMs",
                        markAdjusted = true
                    )
                } else {
                    lastAdjustedAt = SystemClock.elapsedRealtime()
                }
            }
        }

        if (VideoBufferingConfigure.enableDynamicFrameInterval) {
            frameIntervalEstimator.addFrame(frame.timestamp, frame.sortNo)
            frame.previousFrameInterval = synchronized(frameIntervalEstimator) {
                (frameIntervalEstimator.frameIntervalMs)
            }
        }

        // Disabled buffering delivers on the caller's thread and skips the queue.
        if (!enable) {
            onFrameReady?.accept(frame)
            return
        }

        // At start, frames bypass the buffer until the configured duration has been dispatched.
        if (VideoBufferingConfigure.offOnStartThreshold > 0L &&
            offOnStartDispatchedDuration <= VideoBufferingConfigure.offOnStartThreshold
        ) {
            TGLog.i(
                "VideoBuffering_",
                "[$instanceAddress][enqueue][off_on_start] offOnStartThreshold = ${VideoBufferingConfigure.offOnStartThreshold}"
            )
            TGLog.i(
                "VideoBuffering_",
                "[$instanceAddress][enqueue][off_on_start] flags:${frame.flags}  sortNo: ${frame.sortNo}  timestamp:${frame.timestamp}"
            )
            // The first frame of the window only sets the anchor, so it adds no duration.
            if (offOnLastTimestamp == 0L) {
                offOnLastTimestamp = frame.timestamp
                TGLog.i(
                    "VideoBuffering_",
                    "[$instanceAddress][enqueue][off_on_start]     |__ initial frame, directly dispatch."
                )
                onFrameReady?.accept(frame)
                return
            }
            // Example: with a threshold of 1000, frames at 5000 and 5040 add 40 ms. Pass-through
            // continues until the sum exceeds 1000, and the frame that crosses it goes on into the
            // queue. launch and resetForSeek re-arm the window.
            offOnStartDispatchedDuration += frame.timestamp - offOnLastTimestamp
            TGLog.i(
                "VideoBuffering_",
                "[$instanceAddress][enqueue][off_on_start]     |__ dispatched duration = $offOnStartDispatchedDuration"
            )
            offOnLastTimestamp = frame.timestamp
            if (offOnStartDispatchedDuration <= VideoBufferingConfigure.offOnStartThreshold) {
                onFrameReady?.accept(frame)
                return
            }
        }

        // Before launch or after destroy, frames past the pass-through window are dropped.
        if (!running) {
            return
        }

        // Frames with a sortNo of 0 or below skip interval estimation but are still queued.
        if (frame.sortNo > 0) {
            val previousTimestamp = lastIntervalTimestamp
            val previousSortNo = lastIntervalSortNo
            val hadAnchor = hasIntervalAnchor
            lastIntervalTimestamp = frame.timestamp
            lastIntervalSortNo = frame.sortNo
            hasIntervalAnchor = true

            // The first numbered frame only becomes the anchor. An estimate needs a previous
            // positive sortNo.
            if (hadAnchor && previousSortNo > 0) {
                val timestampDelta = frame.timestamp - previousTimestamp
                val sortNoDelta = frame.sortNo - previousSortNo
                // The bounds 16 and 200 ms are passed on. A null result is logged and the sample
                // is ignored.
                estimatedFrameIntervalFromFrames(
                    hadAnchor,
                    previousTimestamp,
                    previousSortNo,
                    frame.timestamp,
                    frame.sortNo,
                    16L,
                    200L
                )?.let {
                    recordFrameInterval(it, "frames timestampDelta=$timestampDelta sortDelta=$sortNoDelta")
                } ?: TGLog.i(
                    "VideoBuffering_",
                    "[$instanceAddress][enqueue] ignore interval timestampDelta=$timestampDelta sortDelta=$sortNoDelta"
                )
            } else {
                TGLog.i(
                    "VideoBuffering_",
                    "[$instanceAddress][enqueue] interval anchor timestamp=${frame.timestamp} sortNo=${frame.sortNo}"
                )
            }
        }

        // put does not block on this unbounded queue. The wake releases a dispatch thread waiting
        // in the fill loop.
        frameQueue.put(frame)
        wakeDispatchThread()
    }

    /**
     * Holding thresholdLock keeps adjustThreshold from running at the same time. The threshold
     * itself survives the seek. requiredBufferingFrames drops to 0, so refilling waits for a fresh
     * interval estimate. The generation bump is what makes the dispatch thread reset its own
     * state.
     */
    fun resetForSeek() {
        synchronized(thresholdLock) {
            frameQueue.clear()
            frameIntervalEstimator.reset()
            resetIntervalState()
            requiredBufferingFrames = 0L
            lastReceiveElapsed = 0L
            lastReceiveTimestamp = 0L
            lastReceiveSortNo = 0
            hasReceiveAnchor = false
            buffering = false
            offOnStartDispatchedDuration = 0L
            offOnLastTimestamp = 0L
            seekGeneration++
        }
        TGLog.i("VideoBuffering_", "[$instanceAddress][resetForSeek] generation=$seekGeneration")
        wakeDispatchThread()
    }

    /**
     * A null or blank connectionMode becomes "DIRECT", and any other value is uppercased. "RLY"
     * selects the relay cold-start threshold.
     */
    @JvmOverloads
    fun launch(channel: Int, connectionMode: String? = null) {
        this.channel = channel
        this.connectionMode = connectionMode?.uppercase().orEmpty().ifBlank { "DIRECT" }
        val initialThreshold = if (this.connectionMode == "RLY") {
            VideoBufferingConfigure.relayColdStartThreshold
        } else {
            VideoBufferingConfigure.coldStartThreshold
        }.coerceIn(
            VideoBufferingConfigure.minAdaptiveThreshold,
            max(VideoBufferingConfigure.minAdaptiveThreshold, VideoBufferingConfigure.maxAdaptiveThreshold)
        )
        val cacheKey = "$deviceId:$channel:${this.connectionMode}"
        threshold = when (mode) {
            BufferMode.FIXED -> VideoBufferingConfigure.threshold
            BufferMode.AUTO -> {
                // The in-memory cache is checked first, and preferences are read only on a cache
                // miss.
                var cachedThreshold = thresholdCache[cacheKey]
                if (cachedThreshold == null) {
                    // Persisted thresholds expire after the configured TTL.
                    cachedThreshold = runCatching {
                        val app = GlobalApplicationContext.application() ?: return@runCatching null
                        val updatedAt = PreferenceUtil.getLong(app, "tg_video_buffering_threshold_updated_at:$cacheKey")
                        val now = System.currentTimeMillis()
                        // A missing or expired update time removes both keys and yields null. A
                        // stored value of 0 or less is also treated as absent.
                        if (updatedAt <= 0L || now - updatedAt > VideoBufferingConfigure.stableThresholdTtlMs) {
                            PreferenceUtil.remove(app, "tg_video_buffering_threshold_value:$cacheKey")
                            PreferenceUtil.remove(app, "tg_video_buffering_threshold_updated_at:$cacheKey")
                            null
                        } else {
                            PreferenceUtil.getLong(app, "tg_video_buffering_threshold_value:$cacheKey")
                                .takeIf { it > 0L }
                        }
                    }.getOrNull()
                }
                cachedThreshold?.let {
                    // A cached value never drops below the cold-start value. For example, cached
                    // 300 with a cold start of 500 gives 500, before clamping.
                    max(it, initialThreshold).coerceIn(
                        VideoBufferingConfigure.minAdaptiveThreshold,
                        max(VideoBufferingConfigure.minAdaptiveThreshold, VideoBufferingConfigure.maxAdaptiveThreshold)
                    )
                } ?: initialThreshold
            }
            // OFF gives the minimum adaptive threshold. The dispatch thread is not started because
            // enable is false.
            BufferMode.OFF -> VideoBufferingConfigure.minAdaptiveThreshold
        }
        frameIntervalEstimator.reset()
        resetIntervalState()
        lastReceiveElapsed = 0L
        lastReceiveTimestamp = 0L
        lastReceiveSortNo = 0
        hasReceiveAnchor = false
        buffering = false
        // Starting the stability clock now stops an immediate decrease.
        lastAdjustedAt = SystemClock.elapsedRealtime()
        statsWindowStart = 0L
        bufferingCosts.clear()
        frameQueue.clear()

        TGLog.i("VideoBuffering_", "[$instanceAddress][launch] enable=$enable, channel=$channel, connection=${this.connectionMode}, threshold=$threshold")
        ConsoleEvents.enqueue(
            ConsoleEvents.Level.DEBUG,
            deviceId,
            "video-buffering-init",
            "mode=$mode, channel=$channel, connection=${this.connectionMode}, threshold=${threshold}ms"
        )

        // When disabled, state is still reset and logged, but frames bypass the queue and no
        // thread starts.
        if (!enable) {
            return
        }

        offOnStartDispatchedDuration = 0L
        offOnLastTimestamp = 0L
        running = true
        dispatchThread = DispatchThread(this)
        dispatchThread?.start()
    }

    // Keeps the median of the last five interval samples.
    private fun recordFrameInterval(intervalMs: Long, reason: String) {
        // Example: samples [40, 42, 80] sort to index 1, giving 42. Four samples [40, 40, 80, 82]
        // take index 2, giving 80.
        val smoothedInterval = synchronized(intervalSamples) {
            if (intervalSamples.size >= 5) {
                intervalSamples.removeFirst()
            }
            intervalSamples.addLast(intervalMs)
            intervalSamples.sorted()[intervalSamples.size / 2]
        }
        // An unchanged median skips recomputing the frame count.
        if (smoothedInterval == frameInterval) {
            return
        }
        frameInterval = smoothedInterval
        TGLog.i(
            "VideoBuffering_",
            "[$instanceAddress][frame-interval] interval=$frameInterval candidate=$intervalMs reason=$reason"
        )
        calculateBufferingSize()
    }

    /**
     * Returns true only when the clamped candidate differs from the current threshold. Callers use
     * this to decide whether to restart their rate-limit clocks. An increase already clamped at
     * the maximum returns false.
     */
    private fun adjustThreshold(candidate: Long, reason: String, markAdjusted: Boolean): Boolean {
        synchronized(thresholdLock) {
            val newThreshold = candidate.coerceIn(
                VideoBufferingConfigure.minAdaptiveThreshold,
                max(VideoBufferingConfigure.minAdaptiveThreshold, VideoBufferingConfigure.maxAdaptiveThreshold)
            )
            if (newThreshold == threshold) {
                return false
            }
            val oldThreshold = threshold
            threshold = newThreshold
            // Decreases pass false, so back-to-back decreases are spaced only by the thread's
            // lastDecreaseAt.
            if (markAdjusted) {
                lastAdjustedAt = SystemClock.elapsedRealtime()
            }
            calculateBufferingSize()
            persistThreshold()
            TGLog.i(
                "VideoBuffering_",
                "[$instanceAddress][auto-adaptive] $oldThreshold -> $threshold, frames=$requiredBufferingFrames, reason=$reason"
            )
            return true
        }
    }

    /**
     * All fields here are touched only by this thread, while owner state is shared with enqueue.
     */
    private class DispatchThread(private val owner: VideoBuffering) : Thread("video_buffer_dispatch") {
        /**
         * True while frames are held back waiting for the queue to reach requiredBufferingFrames.
         */
        private var filling = true
        private var lastFrameTimestamp = 0L
        private var lastSortNo = 0
        private var bufferReadyCount = 0
        private var lastBufferReadyAt = 0L
        private var lastIncreaseAt = 0L
        private var lastDecreaseAt = 0L
        private var lastRenderInterval = 0L
        /**
         * Taken at construction. Any later difference from owner.seekGeneration triggers
         * checkSeekReset.
         */
        private var lastSeenGeneration = owner.seekGeneration

        /**
         * Runs with bufferLock held. It needs more than two queued frames spanning longer than
         * maxAdaptiveThreshold ms. For example, 30 frames over 1200 ms with a maximum of 1000 feed
         * 1200 ms and their sortNo span to the estimator.
         */
        private fun estimateIntervalFromQueue() {
            val queueSize = owner.frameQueue.size
            if (queueSize <= 2) return
            val firstFrame = owner.frameQueue.firstOrNull() ?: return
            val lastFrame = owner.frameQueue.lastOrNull() ?: return
            val durationMs = lastFrame.timestamp - firstFrame.timestamp
            if (durationMs <= VideoBufferingConfigure.maxAdaptiveThreshold) {
                return
            }
            estimatedFrameInterval(
                durationMs,
                lastFrame.sortNo - firstFrame.sortNo,
                16L,
                200L
            )?.let {
                owner.recordFrameInterval(it, "buffer size=$queueSize duration=$durationMs")
            }
        }

        /**
         * Returns true once per new generation. It restarts filling, clears the pacing anchors,
         * and sets both adjust clocks to now, so no increase happens for 100 ms and no decrease
         * for the stable duration.
         */
        private fun checkSeekReset(): Boolean {
            val generation = owner.seekGeneration
            if (lastSeenGeneration == generation) {
                return false
            }

            lastSeenGeneration = generation
            filling = true
            lastFrameTimestamp = 0L
            lastSortNo = 0
            lastRenderInterval = 0L
            lastBufferReadyAt = 0L
            lastDecreaseAt = SystemClock.elapsedRealtime()
            lastIncreaseAt = lastDecreaseAt
            TGLog.i(
                "VideoBuffering_",
                "[${owner.instanceAddress}][dispatch-thread][seek-reset] generation=$generation"
            )
            return true
        }

        /**
         * Delivers the frame first, then returns how long to sleep before the next one. A return
         * of 0 means no sleep.
         */
        private fun dispatchFrame(data: AVFrames): Long {
            owner.onFrameReady?.accept(data)
            // The first frame after a reset has no anchor, so both deltas are 0.
            val timestampDelta = if (lastFrameTimestamp == 0L) {
                0L
            } else {
                data.timestamp - lastFrameTimestamp
            }
            val sortNoDelta = if (lastSortNo == 0) {
                0
            } else {
                data.sortNo - lastSortNo
            }
            lastFrameTimestamp = data.timestamp
            lastSortNo = data.sortNo

            val interval = estimatedFrameInterval(
                timestampDelta,
                sortNoDelta,
                16L,
                200L
            ) ?: if (sortNoDelta <= 0 && timestampDelta in 16L..200L) {
                timestampDelta
            } else {
                0L
            }

            // For example, with a last interval of 40 ms, a synced frame at 100 ms returns 0 and
            // leaves lastRenderInterval unchanged.
            if (lastRenderInterval > 0L && data.syncTimeDetected && interval > lastRenderInterval * 2) {
                TGLog.i(
                    "VideoBuffering_",
                    "[${owner.instanceAddress}][createDispatchThread][reset-sleep] frameRenderInterval:$interval reset to 0 , timestamp :${data.timestamp} "
                )
                TGLog.e("VideoBuffering_", "[1001003]视频帧间隔较长，${lastRenderInterval}s，请检查视频流时间戳，参考值：80-120ms")
                return 0L
            }

            // Gaps over 2 seconds are not slept.
            if (interval > 2000L) {
                TGLog.i(
                    "VideoBuffering_",
                    "[${owner.instanceAddress}][createDispatchThread][reset-sleep] frameRenderInterval:$interval reset to 0L , timestamp :${data.timestamp} "
                )
                return 0L
            }

            lastRenderInterval = interval
            return interval
        }

        override fun run() {
            TGLog.i("VideoBuffering_", "[${owner.instanceAddress}][dispatch-thread] started ...")
            lastDecreaseAt = SystemClock.elapsedRealtime()
            lastIncreaseAt = lastDecreaseAt
            try {
                while (owner.running) {
                    checkSeekReset()
                    val bufferStartedAt = SystemClock.elapsedRealtime()
                    // True only for refills after the first fill completes, so start-up is not
                    // broadcast as buffering.
                    val bufferingEpisode = owner.buffering && filling
                    if (filling) {
                        owner.onFrameBuffering?.accept(true)
                        if (bufferingEpisode) {
                            owner.lastAdjustedAt = bufferStartedAt
                            ConsoleEvents.broadcast(
                                ConsoleEvents.Level.NOTICE,
                                owner.deviceId,
                                "video-buffering-start",
                                "channel=${owner.channel}, threshold=${owner.threshold}ms, buffered=${owner.frameQueue.size}"
                            )
                        }
                    }

                    // Wait until enough frames are queued to cover the threshold.
                    while (owner.running && filling) {
                        // The check and the wait happen under the same lock that
                        // wakeDispatchThread takes. A wake sent after the check therefore cannot
                        // be lost.
                        val shouldDispatch = synchronized(owner.bufferLock) {
                            when {
                                owner.requiredBufferingFrames > 0 && owner.frameQueue.size >= owner.requiredBufferingFrames -> {
                                    filling = false
                                    true
                                }
                                else -> {
                                    // The queue-based estimate only refines an existing target. It
                                    // cannot create the first one.
                                    if (owner.requiredBufferingFrames > 0) {
                                        estimateIntervalFromQueue()
                                    }
                                    if (owner.requiredBufferingFrames > 0 && owner.frameQueue.size >= owner.requiredBufferingFrames) {
                                        filling = false
                                        true
                                    } else {
                                        if (owner.running && filling) {
                                            // Any wake (enqueue, seek, speed change, destroy)
                                            // rechecks the conditions. An interrupt throws into
                                            // the outer catch and ends the thread.
                                            owner.bufferLock.wait()
                                        }
                                        false
                                    }
                                }
                            }
                        }
                        if (!shouldDispatch) {
                            continue
                        }
                        // Measured from the start of this outer pass, so it covers the whole
                        // refill.
                        val spent = SystemClock.elapsedRealtime() - bufferStartedAt
                        owner.bufferingCosts.add(spent)
                        val interval = if (lastBufferReadyAt > 0L) {
                            SystemClock.elapsedRealtime() - lastBufferReadyAt
                        } else {
                            0L
                        }
                        bufferReadyCount++
                        TGLog.i(
                            "VideoBuffering_",
                            "[${owner.instanceAddress}][dispatch-thread][buffer-ready] size: ${owner.frameQueue.size}, spent: $spent ms， occurrence: $bufferReadyCount times, interval-from-last: $interval ms"
                        )
                        lastBufferReadyAt = SystemClock.elapsedRealtime()
                        // The first release only opens the window. Later releases report once 5000
                        // ms have passed.
                        if (owner.statsWindowStart == 0L) {
                            owner.statsWindowStart = System.currentTimeMillis()
                        } else {
                            val elapsedWindow = System.currentTimeMillis() - owner.statsWindowStart
                            if (owner.bufferingCosts.size > 0 && elapsedWindow > 5000L) {
                                // Example: costs of 200, 300 and 400 after 6000 ms report 3
                                // buffering events averaging 300 ms, then the window restarts.
                                val avg = owner.bufferingCosts.average().toInt()
                                Statistics.create("client_media_monitor", "发生视频缓冲")
                                    .deviceId(owner.deviceId)
                                    .ext("最近 ${elapsedWindow / 1000} 秒，发生 ${owner.bufferingCosts.size} 次缓冲，平均耗时 $avg 毫秒")
                                    .enqueue()
                                owner.bufferingCosts.clear()
                                owner.statsWindowStart = System.currentTimeMillis()
                            }
                        }
                        owner.onFrameBuffering?.accept(false)
                        if (bufferingEpisode) {
                            ConsoleEvents.broadcast(
                                ConsoleEvents.Level.INFO,
                                owner.deviceId,
                                "video-buffering-finished",
                                "channel=${owner.channel}, spent=${spent}ms, threshold=${owner.threshold}ms, buffered=${owner.frameQueue.size}"
                            )
                        }
                        // From here on, receive-gap adaptation is active and later refills count
                        // as buffering episodes.
                        owner.buffering = true
                        break
                    }

                    if (!owner.running) {
                        break
                    }

                    // take blocks on an empty queue. Destroy's interrupt breaks out through the
                    // outer catch.
                    val data = owner.frameQueue.take() ?: continue
                    // After a seek, a synced frame is put back at the tail and other frames are
                    // dropped. The loop then restarts with filling set to true.
                    if (checkSeekReset()) {
                        if (data.syncTimeDetected) {
                            owner.frameQueue.offer(data)
                            owner.wakeDispatchThread()
                        }
                        continue
                    }

                    var renderInterval = dispatchFrame(data)
                    // An empty queue after dispatch means refilling with no sleep. AUTO mode also
                    // raises the threshold by one step, at most once per 100 ms.
                    if (owner.frameQueue.isEmpty()) {
                        filling = true
                        if (owner.mode == BufferMode.AUTO) {
                            val now = SystemClock.elapsedRealtime()
                            owner.lastAdjustedAt = now
                            if (now - lastIncreaseAt >= 100L &&
                                owner.adjustThreshold(
                                    candidate = owner.threshold + VideoBufferingConfigure.adaptiveIncreaseStep,
                                    reason = "queue-empty",
                                    markAdjusted = true
                                )
                            ) {
                                lastIncreaseAt = now
                            }
                        }
                        renderInterval = 0L
                    } else if (owner.mode == BufferMode.AUTO && owner.requiredBufferingFrames > 0) {
                        // Example: a target of 20 frames gives a low watermark of 5, and a target
                        // of 3 gives 1.
                        val lowWatermark = max(1L, owner.requiredBufferingFrames / 4)
                        if (owner.frameQueue.size <= lowWatermark) {
                            val now = SystemClock.elapsedRealtime()
                            owner.lastAdjustedAt = now
                            if (now - lastIncreaseAt >= 100L &&
                                owner.adjustThreshold(
                                    candidate = owner.threshold + VideoBufferingConfigure.adaptiveIncreaseStep,
                                    reason = "low-watermark size=${owner.frameQueue.size}/${owner.requiredBufferingFrames}",
                                    markAdjusted = true
                                )
                            ) {
                                lastIncreaseAt = now
                            }
                        }
                    }
                    if (owner.frameQueue.size > owner.requiredBufferingFrames) {
                        // A surplus of two or more frames shortens the sleep to 80%, with a floor
                        // of 16 ms. For example, 40 becomes 32, and 18 becomes 14, which is raised
                        // to 16.
                        if (owner.frameQueue.size - owner.requiredBufferingFrames >= 2 && renderInterval > 0L) {
                            renderInterval = (renderInterval * 4 / 5).coerceAtLeast(16L)
                        }
                        if (owner.mode == BufferMode.AUTO) {
                            val now = SystemClock.elapsedRealtime()
                            val decreaseStableDuration = VideoBufferingConfigure.adaptiveDecreaseStableDuration
                            // A decrease needs the stable duration since the last adjustment and
                            // since the last decrease, plus a threshold still above the minimum.
                            if (now - owner.lastAdjustedAt >= decreaseStableDuration &&
                                now - lastDecreaseAt >= decreaseStableDuration &&
                                owner.threshold > VideoBufferingConfigure.minAdaptiveThreshold &&
                                owner.adjustThreshold(
                                    candidate = owner.threshold - VideoBufferingConfigure.adaptiveDecreaseStep,
                                    reason = "stable-overflow size=${owner.frameQueue.size}/${owner.requiredBufferingFrames}",
                                    markAdjusted = false
                                )
                            ) {
                                lastDecreaseAt = now
                            }
                        }
                    }
                    // The thread sleeps for whatever playbackDispatchInterval returns for this
                    // interval and the current speed.
                    renderInterval = playbackDispatchInterval(renderInterval, owner.playbackSpeed)
                    if (renderInterval > 0) {
                        // An interrupt during sleep is swallowed here, and the loop then rechecks
                        // running.
                        runCatching {
                            sleep(renderInterval)
                        }
                    }
                }
            } catch (t: Throwable) {
                TGLog.i("VideoBuffering_", "[${owner.instanceAddress}][dispatch-thread] caught error: $t")
            }
            // Once the loop ends, enqueue drops frames until launch starts a new thread.
            owner.running = false
            TGLog.i("VideoBuffering_", "[${owner.instanceAddress}][dispatch-thread][run] STOP.")
        }
    }
}
