package com.brirolin.iot.core.data.statistics

import android.os.SystemClock
import com.brirolin.base.toolkit.DateUtil
import com.tg.appcommon.android.TGLog

/**
 * Performance monitor for video rendering latency.
 *
 * @param deviceId Device ID (used as HashMap key)
 * @property deviceId Device identifier (HashMap key)
 * @property connectStartTimeMs Timestamp when the connect action starts (milliseconds)
 * @property networkAssociationTimeMs Timestamp when the network association completes (milliseconds)
 * @property authPasswordTimeMs Timestamp when the auth password callback is received (milliseconds)
 * @property firstPacketTimeMs Timestamp when the first video packet is received (milliseconds)
 * @property frameRenderingTimeMs Timestamp when the first video frame is rendered (milliseconds)
 * @property reportRequested true when the client explicitly requested statistics reporting
 */
class RenderLatencyMonitor(val deviceId: String) {

    /** Connect action start timestamp (milliseconds) */
    @Volatile
    var connectStartTimeMs: Long = 0

    /** Network association completion timestamp (milliseconds) */
    @Volatile
    var networkAssociationTimeMs: Long = 0

    /** Auth password callback timestamp (milliseconds) */
    @Volatile
    var authPasswordTimeMs: Long = 0

    /** First video packet timestamp (milliseconds) */
    @Volatile
    var firstPacketTimeMs: Long = 0

    /** First video frame rendered timestamp (milliseconds) */
    @Volatile
    var frameRenderingTimeMs: Long = 0

    /** True when the client explicitly requested statistics reporting */
    @Volatile
    var reportRequested: Boolean = false

    /** Total receive duration (seconds) */
    @Volatile
    var receiveDuration: Long = 0

    /** Play duration (seconds) */
    @Volatile
    var durationSeconds: Long = 0

    /** Actual play duration (milliseconds, from first render or tick) */
    @Volatile
    var playDurationMs: Long = 0

    /** Video bytes received (bytes) */
    @Volatile
    var dataBytes: Long = 0

    /** P2P mode */
    @Volatile
    var p2pMode: String? = null

    /** Play type */
    @Volatile
    var playType: String? = null

    /** Highest recorded video bitrate, 0 means none recorded */
    @Volatile
    var bitrate: Int = 0

    /** Peer IP address */
    @Volatile
    var peerIp: String? = null

    /** Stutter count */
    @Volatile
    var stutterCount: Int = 0

    /** Stutter total duration (seconds) */
    @Volatile
    var stutterDurationSeconds: Long = 0

    /**
     * elapsedRealtime-based moment of the first render, -1 while unset. It is kept apart from
     * frameRenderingTimeMs because play duration is measured against
     * SystemClock.elapsedRealtime().
     */
    @Volatile
    var frameRenderingElapsedMs: Long = -1L

    /**
     * -1 while unset; only the first positive start is kept.
     */
    @Volatile
    var videoReceiveStartMs: Long = -1L

    /**
     * -1 while unset; only ever moves forward, since the latest end is kept.
     */
    @Volatile
    var videoReceiveEndMs: Long = -1L

    /**
     * First play tick only, -1 while unset; used for play duration when no render was recorded.
     */
    @Volatile
    var videoPlayTickMs: Long = -1L

    /**
     * Set only inside reportAndClear; -1 outside a report.
     */
    @Volatile
    var reportElapsedMs: Long = -1L

    /**
     * Codes are kept in arrival order, duplicates included, and joined with commas into
     * "play_code".
     */
    @Volatile
    var p2pStatusCodes: ArrayList<Int> = ArrayList()

    /**
     * Get the elapsed time since the connect action started.
     *
     * @param elapsedRealtimeMillis Timestamp (milliseconds)
     * @return Elapsed milliseconds, or null if connectStartTimeMs or the timestamp is not set
     */
    fun elapsedSinceConnectStart(elapsedRealtimeMillis: Long): Long? {
        // Zero or negative on either side means unset. Example: start 1_000 and association 1_350
        // give 350.
        if (connectStartTimeMs <= 0L || elapsedRealtimeMillis <= 0L) return null

        return elapsedRealtimeMillis - connectStartTimeMs
    }

    /**
     * Add incremental video data bytes.
     *
     * @param deltaBytes incremental bytes (bytes)
     */
    fun addVideoDataBytes(deltaBytes: Long) {
        // Zero and negative deltas are dropped, so the running total never shrinks.
        if (deltaBytes <= 0L) return
        dataBytes += deltaBytes
    }

    /**
     * Check whether transfer stats are available.
     *
     * @return true if receiveDuration > 0
     */
    fun hasTransferStats(): Boolean = receiveDuration > 0L

    /**
     * Check whether reporting has been requested.
     */
    fun isReportRequested(): Boolean = reportRequested

    /**
     * Record auth password callback timestamp.
     *
     * @param timeMs Callback timestamp (milliseconds)
     */
    fun recordAuthPasswordTimeMs(timeMs: Long) {
        TGLog.d("RenderLatencyMonitor", "recordAuthPasswordTimeMs deviceId=%s timeMs=%d(%s)", deviceId, timeMs, DateUtil.getStrToTimeWithMs(timeMs))
        // Without a connect start there is nothing to measure against, so the value is dropped
        // without an error log.
        if (connectStartTimeMs == 0L) return

        // A time at or before the connect start is rejected, so every recorded delta is strictly
        // positive.
        if (timeMs <= connectStartTimeMs) {
            TGLog.e(
                "RenderLatencyMonitor",
                "recordAuthPasswordTimeMs invalid deviceId=%s connectStartTimeMs=%d(%s) timeMs=%d(%s)",
                deviceId,
                connectStartTimeMs,
                DateUtil.getStrToTimeWithMs(connectStartTimeMs),
                timeMs,
                DateUtil.getStrToTimeWithMs(timeMs)
            )
            return
        }

        // The first accepted value wins. Later callbacks are ignored until reportAndClear resets
        // this to 0.
        if (authPasswordTimeMs == 0L) {
            authPasswordTimeMs = timeMs
            logTimeline("authPassword")
        }
    }

    /**
     * Record current bitrate, only once a play type has been recorded.
     *
     * @param bitrate Bitrate, values <= 0 are ignored
     */
    fun recordBitrate(bitrate: Int) {
        // Bitrate is ignored until a play type is recorded. The highest value is kept: 800 then
        // 500 stays 800.
        if (playType.isNullOrEmpty()) return
        if (bitrate <= 0) return
        this.bitrate = maxOf(this.bitrate, bitrate)
    }

    /**
     * Record connect info (p2p mode & peer ip).
     *
     * @param p2pMode P2P mode
     * @param ip Peer IP address
     */
    fun recordConnectInfo(p2pMode: String, ip: String) {
        // Both fields are overwritten on every call, so the last connection's values are reported.
        peerIp = ip
        this.p2pMode = p2pMode
    }

    /**
     * Record connect action start timestamp.
     *
     * @param timeMs Start timestamp (milliseconds)
     */
    fun recordConnectStartTimeMs(timeMs: Long) {
        TGLog.d("RenderLatencyMonitor", "recordConnectStartTimeMs deviceId=%s timeMs=%d(%s)", deviceId, timeMs, DateUtil.getStrToTimeWithMs(timeMs))
        // Only the first start is kept. Calls before reportAndClear resets it to 0 only log.
        if (connectStartTimeMs == 0L) {
            connectStartTimeMs = timeMs
            logTimeline("connectStart")
        }
    }

    /**
     * Record first packet timestamp.
     *
     * @param timeMs Packet timestamp (milliseconds)
     */
    fun recordFirstPacketTimeMs(timeMs: Long) {
        TGLog.d("RenderLatencyMonitor", "recordFirstPacketTimeMs deviceId=%s timeMs=%d(%s)", deviceId, timeMs, DateUtil.getStrToTimeWithMs(timeMs))
        if (connectStartTimeMs == 0L) return

        if (timeMs <= connectStartTimeMs) {
            TGLog.e(
                "RenderLatencyMonitor",
                "recordFirstPacketTimeMs invalid deviceId=%s connectStartTimeMs=%d(%s) timeMs=%d(%s)",
                deviceId,
                connectStartTimeMs,
                DateUtil.getStrToTimeWithMs(connectStartTimeMs),
                timeMs,
                DateUtil.getStrToTimeWithMs(timeMs)
            )
            return
        }

        if (firstPacketTimeMs == 0L) {
            firstPacketTimeMs = timeMs
            logTimeline("firstPacket")
        }
    }

    /**
     * Record first frame rendered timestamp.
     *
     * @param timeMs Render timestamp (milliseconds)
     */
    fun recordFrameRenderingTimeMs(timeMs: Long) {
        TGLog.d("RenderLatencyMonitor", "recordFrameRenderingTimeMs deviceId=%s timeMs=%d(%s)", deviceId, timeMs, DateUtil.getStrToTimeWithMs(timeMs))
        // Unlike the other recorders, a render is accepted with no connect start. It is rejected
        // only when a start exists and the render is not after it.
        if (connectStartTimeMs > 0L && timeMs <= connectStartTimeMs) {
            TGLog.e(
                "RenderLatencyMonitor",
                "recordFrameRenderingTimeMs invalid deviceId=%s connectStartTimeMs=%d(%s) timeMs=%d(%s)",
                deviceId,
                connectStartTimeMs,
                DateUtil.getStrToTimeWithMs(connectStartTimeMs),
                timeMs,
                DateUtil.getStrToTimeWithMs(timeMs)
            )
            return
        }

        if (frameRenderingTimeMs == 0L) {
            frameRenderingTimeMs = timeMs
            // Captured in the elapsedRealtime base, which reportAndClear uses for play duration.
            frameRenderingElapsedMs = SystemClock.elapsedRealtime()
            logTimeline("frameRendering")
        }
    }

    /**
     * Render status hook; does nothing.
     *
     * @param status Render status
     */
    fun recordRenderStatus(status: Boolean) {
    }

    /**
     * Record network association completion timestamp.
     *
     * @param timeMs Association timestamp (milliseconds)
     */
    fun recordNetworkAssociationTimeMs(timeMs: Long) {
        TGLog.d("RenderLatencyMonitor", "recordNetworkAssociationTimeMs deviceId=%s timeMs=%d(%s)", deviceId, timeMs, DateUtil.getStrToTimeWithMs(timeMs))
        if (connectStartTimeMs == 0L) return

        if (timeMs <= connectStartTimeMs) {
            TGLog.e(
                "RenderLatencyMonitor",
                "recordNetworkAssociationTimeMs invalid deviceId=%s connectStartTimeMs=%d(%s) timeMs=%d(%s)",
                deviceId,
                connectStartTimeMs,
                DateUtil.getStrToTimeWithMs(connectStartTimeMs),
                timeMs,
                DateUtil.getStrToTimeWithMs(timeMs)
            )
            return
        }

        if (networkAssociationTimeMs == 0L) {
            networkAssociationTimeMs = timeMs
            logTimeline("networkAssociation")
        }
    }

    /**
     * Record p2p status code.
     *
     * @param statusCode P2P status code
     */
    fun recordP2pStatusCode(statusCode: Int) {
        p2pStatusCodes.add(statusCode)
    }

    /**
     * Record play type; only the first one is kept.
     *
     * @param playType Play type
     */
    fun recordPlayType(playType: String) {
        // The first non-empty type is kept; a null or empty value can still be replaced.
        if (this.playType.isNullOrEmpty()) {
            this.playType = playType
        }
    }

    /**
     * Record stutter statistics.
     *
     * @param count Stutter count
     * @param durationSeconds Stutter total duration (seconds)
     */
    fun recordStutterStats(count: Int, durationSeconds: Long) {
        // Overwrites rather than adds; the caller passes running totals.
        stutterCount = count
        stutterDurationSeconds = durationSeconds
    }

    /**
     * Record total video bytes (bytes).
     */
    fun recordTotalVideoDataBytes(totalBytes: Long) {
        if (totalBytes <= 0L) return
        // Takes the larger of the incremental sum and the reported total, so neither source lowers
        // the count.
        dataBytes = maxOf(dataBytes, totalBytes)
    }

    /**
     * Record play tick timestamp (elapsedRealtime base).
     *
     * @param elapsedRealtimeMs Timestamp (elapsedRealtime ms)
     */
    fun recordVideoPlayTick(elapsedRealtimeMs: Long) {
        // Treats the initial -1 as unset, so the first tick wins.
        if (videoPlayTickMs <= 0L) {
            videoPlayTickMs = elapsedRealtimeMs
        }
    }

    /**
     * Record video receive end timestamp.
     *
     * @param elapsedRealtimeMs Timestamp (elapsedRealtime ms)
     */
    fun recordVideoReceiveEnd(elapsedRealtimeMs: Long) {
        if (elapsedRealtimeMs <= 0L) return
        // Receive duration is in whole seconds, truncated, and never shrinks. Example: start
        // 10_000, end 12_900 gives 2.
        videoReceiveEndMs = maxOf(videoReceiveEndMs, elapsedRealtimeMs)

        if (videoReceiveStartMs > 0L && videoReceiveEndMs > videoReceiveStartMs) {
            val properReceiveSeconds = (videoReceiveEndMs - videoReceiveStartMs) / 1_000L
            receiveDuration = maxOf(receiveDuration, properReceiveSeconds)
        }
    }

    /**
     * Record video receive start timestamp.
     *
     * @param elapsedRealtimeMs Timestamp (elapsedRealtime ms)
     */
    fun recordVideoReceiveStart(elapsedRealtimeMs: Long) {
        if (elapsedRealtimeMs <= 0L) return
        // The first positive start wins, so the window spans from the earliest receive.
        if (videoReceiveStartMs > 0L) return
        videoReceiveStartMs = elapsedRealtimeMs
    }

    /**
     * Report stats and clear the monitor.
     */
    fun reportAndClear() {
        // With no connect start nothing is reported and no field is reset.
        if (connectStartTimeMs == 0L) return

        reportElapsedMs = SystemClock.elapsedRealtime()

        // The render moment is preferred over the first tick. Both are elapsedRealtime values, so
        // the subtraction stays in one time base.
        val duration = when {
            frameRenderingElapsedMs > 0L -> reportElapsedMs - frameRenderingElapsedMs
            videoPlayTickMs > 0L -> reportElapsedMs - videoPlayTickMs
            else -> 0L
        }

        // A zero or negative span leaves both fields untouched. Example: 2_750 ms gives durationSeconds
        // 2.
        if (duration > 0L) {
            playDurationMs = duration
            durationSeconds = playDurationMs / 1000
        }

        // Without a measured receive window, play seconds stand in for receive seconds, which also
        // turns "status" true.
        if (receiveDuration <= 0L && durationSeconds > 0L) {
            receiveDuration = durationSeconds
        }

        TGLog.d("RenderLatencyMonitor", "reportAndClear deviceId=%s", deviceId)

        // toMap always returns a map here, so the report proceeds.
        val payload = toMap() ?: return

        // Sorting applies only to the log line; the payload keeps insertion order.
        val logPayload = payload.entries
            .sortedBy { it.key }
            .joinToString(", ", transform = LOG_ENTRY_FORMATTER)
        TGLog.i("RenderLatencyMonitor", "report payload deviceId=%s %s", deviceId, logPayload)

        val builder = Statistics.create("client_media_player", "APP出图统计")
        for ((key, value) in payload) {
            // "uuid" goes to the device id slot rather than the generic params.
            if (key == "uuid") {
                builder.deviceId(value.toString())
            } else {
                builder.param(key, value)
            }
        }
        builder.enqueue()

        // Every field goes back to its initial value, including the -1 sentinels, so a reused
        // monitor starts a fresh session.
        connectStartTimeMs = 0L
        networkAssociationTimeMs = 0L
        authPasswordTimeMs = 0L
        firstPacketTimeMs = 0L
        frameRenderingTimeMs = 0L

        frameRenderingElapsedMs = -1L

        reportRequested = false
        receiveDuration = 0L
        videoReceiveStartMs = -1L
        videoReceiveEndMs = -1L
        durationSeconds = 0L
        playDurationMs = 0L
        videoPlayTickMs = -1L
        reportElapsedMs = -1L
        dataBytes = 0L
        p2pMode = null
        playType = null
        bitrate = 0
        peerIp = null
        stutterCount = 0
        stutterDurationSeconds = 0L
        p2pStatusCodes.clear()
    }

    /**
     * Mark that client explicitly requested reporting.
     */
    fun requestReport() {
        reportRequested = true
    }

    /**
     * Decide whether stats should be reported.
     *
     * @return true if no frame has been rendered yet or transfer stats are available
     */
    fun shouldReportNow(): Boolean {
        // Reports either a failed start with no frame yet, or a session with a measured receive
        // window.
        return frameRenderingTimeMs <= 0L || hasTransferStats()
    }

    /**
     * Convert the monitor to a map for statistics.
     *
     * @return Map of stats
     */
    fun toMap(): Map<String, Any>? {
        val payload = linkedMapOf<String, Any>(
            "uuid" to deviceId,
            "start_time" to connectStartTimeMs,
            "duration" to durationSeconds,
            "receive_duration" to receiveDuration,
            "play_duration_ms" to playDurationMs,
            "data_bytes" to dataBytes,
            "p2p_mode" to (p2pMode ?: ""),
            "type" to (playType ?: ""),
            "bitrate" to bitrate,
            "network_association_time" to networkAssociationTimeMs,
            "auth_password_time" to authPasswordTimeMs,
            "first_packet_time" to firstPacketTimeMs
        )

        // Fall back to the first packet time when no frame rendering time was recorded
        if (frameRenderingTimeMs == 0L && firstPacketTimeMs > 0L) {
            // Writes back into the monitor, so calling toMap also changes frameRenderingTimeMs for
            // later logs and reports.
            frameRenderingTimeMs = firstPacketTimeMs
        }
        payload["frame_rendering_time"] = frameRenderingTimeMs

        // true only when some receive or play seconds were recorded.
        payload["status"] = receiveDuration > 0L

        // 添加P2P状态码
        payload["play_code"] = if (p2pStatusCodes.isNotEmpty()) p2pStatusCodes.joinToString(",") else ""

        // 卡顿统计：无卡顿时时长记为0
        payload["stutter_count"] = stutterCount
        // Also clears the stored stutter duration when the count is 0, not just the reported
        // value.
        if (stutterCount == 0) {
            stutterDurationSeconds = 0L
        }
        payload["stutter_duration"] = stutterDurationSeconds

        // 添加IP地址
        payload["peer_ip"] = peerIp ?: ""

        return payload
    }

    /**
     * Logs every phase with its offset from connect start; "-" marks a phase or start that is
     * unset.
     */
    fun logTimeline(phase: String) {
        val connectStart = formatTimestamp(connectStartTimeMs)
        val association = formatTimestamp(networkAssociationTimeMs)
        val associationDelta = elapsedSinceConnectStart(networkAssociationTimeMs)?.toString() ?: "-"
        val auth = formatTimestamp(authPasswordTimeMs)
        val authDelta = elapsedSinceConnectStart(authPasswordTimeMs)?.toString() ?: "-"
        val firstPacket = formatTimestamp(firstPacketTimeMs)
        val firstPacketDelta = elapsedSinceConnectStart(firstPacketTimeMs)?.toString() ?: "-"
        val render = formatTimestamp(frameRenderingTimeMs)
        val renderDelta = elapsedSinceConnectStart(frameRenderingTimeMs)?.toString() ?: "-"
        TGLog.d(
            "RenderLatencyMonitor",
            "timeline(%s) deviceId=%s connectStart=%s assoc=%s(+%s) auth=%s(+%s) first=%s(+%s) render=%s(+%s)",
            phase,
            deviceId,
            connectStart,
            association,
            associationDelta,
            auth,
            authDelta,
            firstPacket,
            firstPacketDelta,
            render,
            renderDelta
        )
    }

    companion object {

        /**
         * Only Long timestamp values get the readable form; other values print as is.
         */
        private val LOG_ENTRY_FORMATTER: (Map.Entry<String, Any?>) -> String = { (key, value) ->
            when (key) {
                "start_time",
                "auth_password_time",
                "first_packet_time",
                "frame_rendering_time",
                "network_association_time" -> "$key=${if (value is Long) formatTimestamp(value) else value}"
                else -> "$key=$value"
            }
        }

        @JvmStatic
        fun formatTimestamp(timeMs: Long): String {
            // Unset times (0 or negative) print as "0" instead of a formatted date.
            if (timeMs <= 0L) return "0"
            return "$timeMs(${DateUtil.getStrToTimeWithMs(timeMs)})"
        }
    }
}
