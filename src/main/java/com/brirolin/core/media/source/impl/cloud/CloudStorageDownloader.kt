/*
 * Downloads a time range of cloud-stored device video by pulling frames from a
 * CloudStorageMediaSource and writing them into one DeviceScreenRecord per frame subType, then
 * exporting each record to an mp4. A download call resets its flags and asks the backend config
 * endpoint whether downloading is permitted and for how many seconds, then checks the range given
 * earlier to setDataSource. Pulling starts only after both that permission and the source's
 * onInitSuccess have arrived; whichever comes second posts startDownloadVideo to the main thread.
 * When the source completes or fails, a delayed finishRecord exports every record, results are
 * gathered per channel and sent to downloaderStatusObserver, and destroy reports the byte count.
 * mainHandler is shared by start and finish posts, so clearing it for one also drops the other.
 */
package com.brirolin.core.media.source.impl.cloud

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.util.Consumer
import com.google.gson.annotations.SerializedName
import com.brirolin.base.toolkit.asTime
import com.brirolin.core.backend.service.request.Http
import com.brirolin.core.data.structure.Ret
import com.brirolin.core.media.render.DeviceScreenRecord
import com.brirolin.core.media.source.MediaFrame
import com.brirolin.core.media.source.StorageDownloader
import com.tg.appcommon.android.TGLog
import com.tg.data.http.entity.AVFrames
import java.io.File
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * Reuses the base class for audio rendering, PCM callbacks and destroy, but video frames never
 * reach its rendering; they go only to the per-subType records.
 */
class CloudStorageDownloader(private val context: Context, _deviceId: String) :
    StorageDownloader() {
    private val deviceId: String = _deviceId
    private var mediaSource: CloudStorageMediaSource = CloudStorageMediaSource(context, _deviceId)
    private val tag = "CloudStorageDownloader"
    /**
     * Read only at finish time: null or empty takes the no-path finish, a path with extension
     * "mp4" is a file-name template, and anything else is treated as a directory.
     */
    private var fileUrl: String? = null // 接收外部传入的路径
    /**
     * Reset on every data-source change and set by the first onSuccess; onComplete reports an
     * error instead of finishing when it is still false.
     */
    private var obtainSucceeded = false
    private val timeZone: TimeZone = TimeZone.getDefault()
    /**
     * Set once by onInitSuccess and never reset, so after the first init every later permitted
     * download starts straight from the download callback.
     */
    private var isOssInitialized = false
    /**
     * Gson shape of the config detail response; only the permission flag (1 means allowed) and the
     * permitted duration in seconds are read here.
     */
    data class ConfigDetail(
        @SerializedName("create_at")
        var createAt: Long? = 0,
        @SerializedName("update_at")
        var updateAt: Long? = 0,
        @SerializedName("download_device_video_permitted")
        var downloadDeviceVideoPermitted: Int? = 0,
        @SerializedName("download_device_video_duration_permitted")
        var downloadDeviceVideoDurationPermitted: Int? = DEFAULT_DOWNLOAD_DEVICE_VIDEO_DURATION_PERMITTED_SECONDS,
        @SerializedName("app_id")
        var appId: String?
    )

    /**
     * putIfAbsent on this concurrent map lets getOrCreateRecord keep a single record per subType
     * even if two creators race.
     */
    private val deviceScreenRecords =
        ConcurrentHashMap<Int, DeviceScreenRecord>() // subType -> 录制器
    /**
     * Used only to log the first creation of each subType; cleared together with the records and
     * at the start of every download.
     */
    private val recordCreatedFlags =
        ConcurrentHashMap<Int, Boolean>() // Flag to check if record is created

    /**
     * Private copy kept by setDataSource; while null, validateDataSource answers InvalidParameter.
     */
    private var dataSource: CloudStorageMediaSource.DataSource? = null

    /**
     * 新建 record 时是否使用下载器当前的宽高作为默认分辨率：
     * - syncResolution=true 时，宽或高只要有效就会被使用。
     * - syncResolution=false 时，仅在宽高都有效时才使用。
     */
    var syncResolution: Boolean = false
    // 下载状态回调
    var downloaderStatusObserver: DownloaderStatusObserver? = null

    /**
     * Sum of payload sizes of every audio and video frame received, including video frames later
     * dropped for codec 0; reported and zeroed by destroy.
     */
    private var dataBytes: Long = 0L
    /**
     * Wall-clock milliseconds when startDownloadVideo ran, sent as start_time in the report;
     * sourceStartTime below is the seek target taken from the data source.
     */
    private var startTime: Long = 0
    private var sourceStartTime: Long = 0

    // 下载云录像允许最大时长（秒） 默认30秒
    private var downloadDeviceVideoDurationPermitted: Int = DEFAULT_DOWNLOAD_DEVICE_VIDEO_DURATION_PERMITTED_SECONDS

    // 下载权限校验通过后才继续下载视频流程
    private var downloadVideoPermitted: Boolean = false

    // Cloud Storage download finished flag
    private var isCloudStorageDownloadCompleted: Boolean = false

    // 是否已开始拉流下载
    private var downloadStarted: Boolean = false

    /**
     * Filled per channel by export callbacks and handed to the observer by the debounced
     * completion post, which clears it afterwards.
     */
    private var downloadResults = mutableListOf<DownloadResult>()

    private val videoFrameConsumer: Consumer<MediaFrame> = Consumer { data ->
        handleVideoFrame(data)
    }

    private val audioFrameConsumer: Consumer<MediaFrame> = Consumer { data ->
        renderAudio(data)
    }

    private var saveDirectory: String? =
        Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM // Default save directory

    /**
     * Two separate main-looper handlers, so removeCallbacksAndMessages(null) on one leaves the
     * other's posts alone: this one carries start and finish, resultHandler the completion
     * debounce.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val resultHandler = Handler(Looper.getMainLooper())

    /**
     * Forwards every status Ret from the media source as onError, using -1 and an empty message
     * when code or message is null.
     */
    private val sourceStatusConsumer: Consumer<Ret> = Consumer<Ret> { ret ->
        this.downloaderStatusObserver?.onError(ret.code ?: -1, ret.message ?: "")
    }

    // 自定义错误类型
    enum class TGOSSErrorType(
        val code: Int,
        val defaultMessage: String
    ) {
        /**
         * Success is the only type for which DownloadStartResult.success is true; the rest carry
         * the error code passed to callers.
         */
        Success(0, "下载任务已开始"),
        NetworkError(-1, "网络错误"),
        NoPermitted(-2, "Downloading device videos is not allowed, please contact the platform."),
        /**
         * Code 1284 equals ERROR_CODE_DOWNLOAD_DURATION_EXCEEDED in the companion.
         */
        FileTooLong(1284, "下载云录像时长超过单次允许最大时长"),
        InvalidParameter(-3, "下载参数错误"),
        InvalidResponse(-4, "配置解析失败")
    }

    // 下载启动结果
    data class DownloadStartResult @JvmOverloads constructor(
        val type: TGOSSErrorType,
        val message: String = type.defaultMessage,
        val code: Int = type.code,
        val requestedDurationSeconds: Long? = null,
        val permittedDurationSeconds: Int? = null
    ) {
        /**
         * Depends only on type, so a result built with Success and a custom code still counts as
         * success.
         */
        val success: Boolean
            get() = type == TGOSSErrorType.Success
    }

    /**
     * onStart is raised by each record's start, so a download with two subTypes can call it twice;
     * the deprecated onComplete is not called from this class.
     */
    interface DownloaderStatusObserver {
        /**
         * 下载开始
         */
        fun onStart()

        /**
         * 下载完成时调用（推荐使用新方法）
         * @param results 多个通道的下载结果列表
         */
        fun onComplete(results: List<DownloadResult>)

        /**
         * 下载完成时调用（已废弃，建议使用新方法）
         */
        @Deprecated("Use onComplete(results: List<DownloadResult>) instead. New method uses a unified result object for better type safety.")
        fun onComplete(channel: Int, success: Boolean, path: String)

        /**
         * 下载错误时调用
         * @param code 错误码
         * @param message 错误信息
         */
        fun onError(code: Int, message: String)
    }

    // 下载结果数据类
    data class DownloadResult(
        val channel: Int,
        val success: Boolean,
        val path: String? = null
    )

    /**
     * Wires the source observer and both frame consumers once; they stay attached for the life of
     * this downloader.
     */
    init {
        TGLog.i("CloudStorageDownloader", "[CloudStorageDownloader] init")
        // 标记是否拿到视频首帧信息
        mediaSource.setObtainStatusObserver(object : CloudStorageMediaSource.ObtainStatusObserver {
            /**
             *  拉流开始
             */
            override fun onStart(time: Long) {
                // A new pull cancels a finishRecord scheduled by an earlier error or completion,
                // and also any startDownloadVideo still queued, since both live on mainHandler.
                Log.i(
                    tag,
                    "[ObtainStatus-Observer][onStart] time = ${
                        asTime(
                            time,
                            timeZone
                        )
                    }"
                )
                // 取消任何待执行的文件生成任务
                mainHandler.removeCallbacksAndMessages(null)
            }

            /**
             * 数据源变化时回调
             * @param dataSource 当前数据源
             */
            override fun onDataSourceChanged(dataSource: CloudStorageMediaSource.DataSource) {
                // Cleared so that the completion of the new range only counts media received for
                // it.
                obtainSucceeded = false
                Log.i(
                    tag,
                    "[ObtainStatus-Observer][onDataSourceChanged] ${
                        dataSource.startTime?.let { asTime(it, timeZone) }
                    } ----> ${
                        dataSource.endTime?.let { asTime(it, timeZone) }
                    }"
                )
            }

            /**
             * 拿到媒体数据
             */
            override fun onSuccess(time: Long) {
                // 标记已拿到媒体数据
                obtainSucceeded = true
                Log.i(
                    tag,
                    "[ObtainStatus-Observer][onSuccess] time = ${
                        asTime(
                            time,
                            timeZone
                        )
                    }"
                )
            }

            /**
             * 拉流异常
             */
            override fun onError(time: Long, code: Int, message: String) {
                // Records are finished 2000 ms after an error, unless another onStart clears the
                // post first.
                Log.i(
                    tag,
                    "[ObtainStatus-Observer][onError] time = ${
                        asTime(
                            time,
                            timeZone
                        )
                    }, code = $code, message = $message "
                )
                // 延迟收尾录制
                scheduleFinishRecord(2000)
            }

            /**
             * 拉流完成
             */
            override fun onComplete() {
                Log.i(tag, "[ObtainStatus-Observer][onComplete] ")
                // 标记云端视频下载完成
                isCloudStorageDownloadCompleted = true
                // Without any media, only an error -1 is reported and no finish is scheduled, so
                // existing records remain until cancel or the next start.
                if (!obtainSucceeded) {
                    downloaderStatusObserver?.onError(-1, "download failed")
                } else {
                    TGLog.i(tag, "[onComplete] finishRecord")

                    // 延迟后收尾录制
                    scheduleFinishRecord(1000)
                }

            }

            override fun onInitSuccess() {
                Log.i(tag, "[ObtainStatus-Observer][onInitSuccess] ")
                // Whichever of init and permission arrives second posts the start; the
                // downloadStarted guard makes a second post harmless.
                isOssInitialized = true
                if(downloadVideoPermitted) {
                    mainHandler.post(::startDownloadVideo)
                }
            }
        })
        /**
         * Status results from the source reach the observer as errors through
         * sourceStatusConsumer.
         */
        mediaSource.observeSourceObtainStatus(sourceStatusConsumer)
        // 通过监听视频帧和音频帧写入录制器
        mediaSource.observeVideoFrame(videoFrameConsumer) // 视频帧
        mediaSource.observeAudioFrame(audioFrameConsumer) // 音频帧
    }

    companion object {
        @Deprecated("Kept for backward compatibility.")
        const val DEFAULT_DOWNLOAD_DEVICE_VIDEO_DURATION_PERMITTED_SECONDS = 30

        @Deprecated("Kept for backward compatibility.")
        const val ERROR_CODE_DOWNLOAD_DURATION_EXCEEDED = 1284

        @Deprecated("Kept for backward compatibility.")
        const val UNIT_SECOND = 1000L
    }

    /**
     * A range missing either end is only logged, leaving any previous dataSource in place; the
     * stored copy gets a new files list, so later changes to the caller's list do not reach it.
     */
    fun setDataSource(dataSource: CloudStorageMediaSource.DataSource) {
        TGLog.i(tag, "[setDataSource] dataSource = $dataSource")
        if (dataSource.endTime == null || dataSource.startTime == null) {
            TGLog.e(tag, "[setDataSource] dataSource startTime or endTime is null")
            return
        }
        this.dataSource = dataSource.copy(files = dataSource.files?.toList())
        // Pushes the range to the media source at once; download pushes it again after the
        // permission check passes.
        applyDataSource()

    }

    /**
     * 取消当前下载
     */
    fun cancel() {
        // Stops frame production and silently stops and drops all records; fileUrl, the permission
        // flag and any finish already queued on mainHandler are left as they are, and such a
        // finish then finds an empty map.
        TGLog.i(tag, "[cancel] startDownloader: $downloadStarted, cloudStorageDownloadCompleted: $isCloudStorageDownloadCompleted, downloadDeviceVideoPermittedCompleted: $downloadVideoPermitted")
        mediaSource.enableProduce(false)
        // 取消下载时，静默停止并清理所有录制器
        clearDeviceScreenRecords(stopStartedRecords = true)
        downloadStarted = false
    }

    /**
     * Reports only when bytes were counted; zeroing afterwards keeps a later destroy from
     * reporting the same bytes again.
     */
    override fun destroy() {
        super.destroy()
        if (dataBytes <= 0) {
            //没有数据，不做上报
            return
        }
        reportStreamingRecord(Consumer { })
        dataBytes = 0L
    }

    // 上报本次下载的数据量
    private fun reportStreamingRecord(consumer: Consumer<Ret>) {
        // Posts device uuid, start time, byte count and fixed mode and type values; the consumer
        // gets success, or the response code and message with -1 and empty text as fallbacks.
        Http.build().path("v2/stats/report/streaming-record").param("uuid", deviceId)
            .param("start_time", startTime).param("p2p_mode", "download")
            .param("data_bytes", dataBytes).param("type", "cloud").post { response ->
                if (response?.isSuccess == true) {
                    consumer.accept(Ret.success())
                } else {
                    consumer.accept(Ret.error(response?.code ?: -1, response?.message ?: ""))
                }
            }
    }

    /**
     * An empty path sends finishRecord down the no-file branch, so exports are not added to
     * downloadResults.
     */
    fun download(callback: Consumer<DownloadStartResult>) {
        // 使用空路径下载
        download("", callback)
    }

    fun download() {
        download("", Consumer { })
    }

    /**
     * PCM 音频帧就绪时，同步给所有录制器。
     */
    override fun onPcmAudioFrameReady(avFrames: AVFrames) {
        // Every record receives the same PCM frames, so each subType file carries the same audio.
        super.onPcmAudioFrameReady(avFrames)

        // 将 PCM 数据同步给所有录制器
        deviceScreenRecords.values.forEach { record ->
            record.appendAudio(avFrames)
        }
    }

    /**
     * Audio bytes are counted before the frame goes to the base rendering.
     */
    override fun renderAudio(mediaFrame: MediaFrame) {
        dataBytes += mediaFrame.data.data?.size ?: 0
        super.renderAudio(mediaFrame)
    }

    // 视频帧交给对应 subType 的录制器写入，不调用 super 渲染
    private fun handleVideoFrame(mediaFrame: MediaFrame) {
        // Bytes are counted before the codec check, so dropped frames still add to the report.
        dataBytes += mediaFrame.data.data?.size ?: 0

        // Only fills a dimension the record still has as 0. Example with downloader size 1280x0:
        // syncResolution false gives applyDefault false and nothing is set; syncResolution true
        // sets width 1280 and leaves height 0.
        fun resolveRecordResolution(record: DeviceScreenRecord, witdh: Int, height: Int) {
            val applyDefault = syncResolution || (witdh > 0 && height > 0)
            if (record.getWitdh() == 0 && applyDefault && witdh > 0) {
                record.setWitdh(witdh)
            }
            if (record.getHeight() == 0 && applyDefault && height > 0) {
                record.setHeight(height)
            }
        }

        // Reuses the record for a subType if one exists; otherwise builds and configures a new one
        // before inserting it.
        fun getOrCreateRecord(subType: Int, codecId: Int): DeviceScreenRecord {
            // 已存在则直接复用
            deviceScreenRecords[subType]?.let { return it }

            val created = DeviceScreenRecord(context).apply {
                setCodecId(codecId)
            }

            // witdh and height here are the downloader's own properties.
            TGLog.i(tag, "[record-create] subType=$subType syncResolution=$syncResolution downloader=${witdh}x${height}")

            // Local vals take precedence over members of the apply receiver, so the block below
            // reads the downloader's size rather than the record's.
            val witdh = witdh
            val height = height

            created.apply {
                resolveRecordResolution(this, witdh, height)
                TGLog.i(tag, "[renderVideo] set default resolution: ${getWitdh()}x${getHeight()}")
                // Tells the media source when each record begins and ends recording.
                setRecordingLifecycleObserver(object : DeviceScreenRecord.RecordingLifecycleObserver {
                    override fun onStart() {
                        mediaSource.notifyTimelapseRecordingStarted()
                    }

                    override fun onStop() {
                        mediaSource.notifyTimelapseRecordingStopped()
                    }
                })
                // Record start is forwarded to the downloader observer; a record's completion adds
                // its result under its subType as the channel.
                setRecordStatusObserver(object : DeviceScreenRecord.RecordStatusObserver {
                    override fun onStart() {
                        downloaderStatusObserver?.onStart()
                    }

                    override fun onDurationUpdate(duration: Long) {
                    }

                    override fun onComplete(success: Boolean, path: String) {
                        TGLog.i(tag, "[onComplete] success = $success,subType = $subType  path = $path")
                        addOrUpdateDownloadResult(subType, success, path)
                    }
                })
            }

            // If another thread inserted first, the freshly configured record is discarded and the
            // existing one is returned.
            val existed = deviceScreenRecords.putIfAbsent(subType, created)
            val record = existed ?: created
            if (recordCreatedFlags.putIfAbsent(subType, true) == null) {
                TGLog.i(tag, "[record-created] subType=$subType")
            }
            if (existed != null) {
                TGLog.w(tag, "[record-created-race] subType=$subType used existing instance")
            }
            return record
        }

        // Records start lazily on their first frame; the second isStarted check keeps frames out
        // of a record whose start did not take effect.
        fun appendVideoFrame(record: DeviceScreenRecord, frame: MediaFrame) {
            if (!record.isStarted()) {
                record.start()
            }
            if (record.isStarted()) {
                record.appendVideo(frame.data)
            }
        }

        val frameData = mediaFrame.data
        val codecId = frameData.mediaCodec
        // Codec id 0 is treated as unsupported and the frame is dropped with no record created.
        val isSupportedCodec = codecId != 0
        if (!isSupportedCodec) {
            return
        }

        val subType = frameData.subType
        val record = getOrCreateRecord(subType, codecId)
        // Set on every frame, so a codec change within a subType updates the existing record.
        record.setCodecId(codecId)
        appendVideoFrame(record, mediaFrame)
    }

    /**
     * Copies again with a fresh files list; sourceStartTime becomes the seek point for the next
     * start, 0 when the range has no start.
     */
    private fun applyDataSource() {
        val base = dataSource ?: return
        val effectiveDataSource = base.copy(files = base.files?.toList())
        mediaSource.setDataSource(effectiveDataSource)
        sourceStartTime = effectiveDataSource.startTime ?: 0L

    }

    /**
     * 正式收尾当前的录制内容：
     * 对每个 record 调用 finish 导出，然后销毁 downloader。
     */
    private fun finishRecord() {
        // destroy is called as soon as the loop has issued every finish call; it does not wait for
        // their callbacks.
        TGLog.i(tag, "[finishRecord] ")
        // Snapshot so records added or cleared during the loop do not affect this pass.
        val recordsSnapshot = deviceScreenRecords.toMap() // snapshot for consistent view
        // startedCount is used only for the log line.
        val startedCount = if (recordsSnapshot.isEmpty()) 0 else {
            var c = 0
            for ((_, r) in recordsSnapshot) if (r.isStarted()) c++
            c
        }
        TGLog.i(tag, "[finishRecord] recordsSnapshot=${recordsSnapshot.size}, started=$startedCount")

        for ((channel, record) in recordsSnapshot) {
            TGLog.i(tag, "[finishRecord] index = $channel")

            // 无论 file 是否存在都需要进行 finish；file 不存在时导出到临时目录
            var currentFileName = "TG-${System.currentTimeMillis()}.mp4"
            // Example: channel 0 gives TG-<millis>.mp4, channel 2 gives TG-<millis>_2.mp4; this
            // name is used only when fileUrl is a directory.
            if (channel >= 1) { // 处理分轨场景
                currentFileName = "TG-${System.currentTimeMillis()}_$channel.mp4"
            }

            TGLog.i(tag, "[finishRecord] sdDirPath = $fileUrl")
            // Example: fileUrl /sdcard/a/clip.mp4 gives clip.mp4 for channel 0 and clip_1.mp4 for
            // channel 1 in /sdcard/a; fileUrl /sdcard/a gives /sdcard/a/TG-<millis>_1.mp4. The
            // extension check is case-sensitive, so a name ending in MP4 is treated as a
            // directory.
            val file: File? = fileUrl?.takeIf { it.isNotEmpty() }?.let { targetPath ->
                val f = File(targetPath)
                if (f.extension == "mp4") {
                    val base = f.nameWithoutExtension
                    val actualName = if (channel >= 1) { // 处理分轨场景
                        "${base}_$channel.mp4"
                    } else {
                        "${base}.mp4"
                    }
                    val parent = f.parent // 保持和 f 同目录
                    File(parent, actualName)
                } else {
                    File(f, currentFileName)
                }
            }
            // Exports with an explicit target path, and the callback adds this channel's result to
            // downloadResults.
            if (file != null) {
                TGLog.i(
                    tag,
                    "[export-start] channel=$channel started=${record.isStarted()} path=${file.absolutePath}"
                )
                // 导出到目标文件，回调返回导出结果
                record.finish(file.absolutePath, Consumer<Boolean> { success: Boolean ->
                    TGLog.i(
                        tag,
                        "[export-done] channel=$channel success=$success path=${file.absolutePath}"
                    )
                    // 登记导出结果
                    downloadResults.add(DownloadResult(channel, success, file.absolutePath))
                    Log.i(
                        tag,
                        "[ObtainStatus-Observer][onComplete] ${if (success) "录屏已保存到 ${file.absolutePath}" else "录屏保存失败"}"
                    )
                })
            } else {
                TGLog.i(tag, "[finishRecord] file = null, channel=$channel started=${record.isStarted()}")
                // Without a path, the export result is only logged and never added to
                // downloadResults.
                record.finish(Consumer<Boolean> { success: Boolean ->
                    Log.i(
                        tag,
                        "[ObtainStatus-Observer][onComplete] ${if (success) "录屏已保存在临时目录" else "录屏保存失败"}"
                    )
                })
            }
        }
        // 释放下载器资源
        destroy()
    }

    /**
     * 添加或更新下载结果
     * @param channel 通道号
     * @param success 是否成功
     * @param path 文件路径
     */
    private fun addOrUpdateDownloadResult(
        channel: Int,
        success: Boolean,
        path: String) {
        // The first result for a channel is kept; a later result for the same channel is logged
        // and dropped.
        val existingIndex = downloadResults.indexOfFirst { it.channel == channel }
        if (existingIndex >= 0) {
            TGLog.i(tag, "[addOrUpdateDownloadResult] Channel $channel already exists in downloadResults")
        } else {
            downloadResults.add(DownloadResult(channel, success, path))
        }
        // 通知下载完成
        resultHandler.removeCallbacksAndMessages(null) // 清除所有 Handler 消息
        // Debounce: each result restarts a 200 ms timer, so onComplete fires once, 200 ms after
        // the last result, with every channel gathered so far, and the list is then cleared.
        resultHandler.postDelayed({
            downloaderStatusObserver?.onComplete(downloadResults)
            downloadResults.clear()
        }, 200)
    }

    /**
     * 启动视频下载：清理旧的录制器，seek 到起点并开始拉流。
     */
    private fun startDownloadVideo() {
        // Guards against the double post from download and onInitSuccess and against repeated
        // downloads without cancel.
        if (downloadStarted) {
            return
        }

        downloadStarted = true
        // Old records are cleared after this, so frames of the new pull always create fresh
        // records.
        startTime = System.currentTimeMillis()
        // 开始前清理旧的录制器
        clearDeviceScreenRecords(stopStartedRecords = true)

        TGLog.i(tag, "[startVideoDownload] ")
        // Seeks to the range start before enabling production, so the first produced frames belong
        // to that start.
        mediaSource.seek(sourceStartTime)
        mediaSource.enableProduce(true)
    }

    /**
     * 调用该方法下载
     *
     * @param fileUrl 文件保存的目录
     */
    fun download(
        fileUrl: String, callback: Consumer<DownloadStartResult>
    ) {
        // fileUrl is stored before the permission check, but finishRecord reads it only when it
        // runs.
        this.fileUrl = fileUrl
        TGLog.i(tag, "[download] observeVideoFrame fileUrl = $fileUrl ")
        isCloudStorageDownloadCompleted = false
        downloadVideoPermitted = false
        downloadStarted = false
        // Flags are reset before the async check, so a start cannot run until the new permission
        // result arrives.
        recordCreatedFlags.clear()
        // 下载前校验 OSS 下载权限
        downloadDeviceVideoPermitted { result ->
            if (result.success) {
                // The caller's callback runs before the start is posted, and only if init has
                // already happened; otherwise onInitSuccess starts it later.
                downloadVideoPermitted = true
                callback.accept(result)
                TGLog.i(tag, "[download] downloadDeviceVideoPermitted success ossInitStatus:$isOssInitialized")
                if(isOssInitialized) {
                    mainHandler.post(::startDownloadVideo)
                }

            } else {
                // A failure reaches both the status observer and the callback.
                downloaderStatusObserver?.onError(result.code, result.message)
                callback.accept(result)
                TGLog.i(tag, "[download] downloadDeviceVideoPermitted error = ${result.message}")
            }
        }
    }

    /**
     * 查询是否允许下载设备录像及单次允许时长，结果通过 callback 返回
     */
    private fun downloadDeviceVideoPermitted(callback: Consumer<DownloadStartResult>) {
        // Each response leads to exactly one callback.accept with the first check that failed.
        Http.build().path("v2/config/detail").get { httpResponse ->
            var finalResult: DownloadStartResult
            if (httpResponse?.isSuccess == true) {
                val configDetail = httpResponse.parse(ConfigDetail::class.java)
                if (configDetail != null) {
                    // A null flag or any value other than 1 yields NoPermitted.
                    val permitted = configDetail.downloadDeviceVideoPermitted ?: 0
                    if (permitted == 1) {
                        // A missing or non-positive duration falls back to the default of 30
                        // seconds.
                        downloadDeviceVideoDurationPermitted =
                            configDetail.downloadDeviceVideoDurationPermitted?.takeIf { duration -> duration > 0 }
                                ?: DEFAULT_DOWNLOAD_DEVICE_VIDEO_DURATION_PERMITTED_SECONDS
                        // A null from validateDataSource means the range is acceptable; the range
                        // is then pushed to the source again and Success is returned.
                        finalResult = validateDataSource()
                            ?: run {
                                applyDataSource()
                                DownloadStartResult(TGOSSErrorType.Success)
                            }
                    } else {
                        finalResult = DownloadStartResult(
                            TGOSSErrorType.NoPermitted,
                            "Downloading device videos is not allowed, please contact the platform."
                        )
                    }
                } else {
                    finalResult = DownloadStartResult(
                        TGOSSErrorType.InvalidResponse, "error while parse from json"
                    )
                }
            } else {
                // Without a successful response, the response's message and code are used, falling
                // back to the NetworkError defaults.
                finalResult = DownloadStartResult(
                    TGOSSErrorType.NetworkError,
                    httpResponse?.message ?: TGOSSErrorType.NetworkError.defaultMessage,
                    httpResponse?.code ?: TGOSSErrorType.NetworkError.code
                )
            }
            callback.accept(finalResult)
        }
    }

    /**
     * Returns null when the range is valid, otherwise the first failing check as an
     * InvalidParameter or FileTooLong result.
     */
    private fun validateDataSource(): DownloadStartResult? {
        val current =
            dataSource ?: return DownloadStartResult(
                type = TGOSSErrorType.InvalidParameter,
                message = "make sure you call setDataSource() first"
            )
        val startTime = current.startTime ?: return DownloadStartResult(
            type = TGOSSErrorType.InvalidParameter, message = "dataSource startTime is null"
        )
        val endTime = current.endTime ?: return DownloadStartResult(
            type = TGOSSErrorType.InvalidParameter, message = "dataSource endTime is null"
        )
        // Times are in milliseconds; a zero or negative span is rejected.
        val timeRange = endTime - startTime
        if (timeRange <= 0) {
            return DownloadStartResult(
                type = TGOSSErrorType.InvalidParameter, message = "dataSource duration is invalid"
            )
        }

        val permittedSeconds = downloadDeviceVideoDurationPermitted
        if (permittedSeconds <= 0) {
            return DownloadStartResult(
                type = TGOSSErrorType.InvalidParameter,
                message = "download duration permitted is invalid"
            )
        }

        // Example: start 0, end 45000, permitted 30: 45000 > 30000 gives FileTooLong with
        // requested 45 and permitted 30. A span of 30500 also fails, and its message shows 30
        // seconds because requestedSeconds is truncated.
        val requestedSeconds = timeRange / 1000L
        if (timeRange > permittedSeconds * UNIT_SECOND) {
            return DownloadStartResult(
                type = TGOSSErrorType.FileTooLong,
                message = "下载云录像时长($requestedSeconds" + "秒)超过单次允许最大时长($permittedSeconds" + "秒)",
                requestedDurationSeconds = requestedSeconds,
                permittedDurationSeconds = permittedSeconds
            )
        }

        return null
    }

    /**
     * Clears every pending post on mainHandler, including a queued startDownloadVideo, so only the
     * most recent finish survives.
     */
    private fun scheduleFinishRecord(delayMillis: Long) {
        mainHandler.removeCallbacksAndMessages(null) // 清除所有 Handler 消息
        mainHandler.postDelayed({ finishRecord() }, delayMillis)
    }

    // 清理录制器，可选先静默停止所有录制器
    private fun clearDeviceScreenRecords(stopStartedRecords: Boolean) {
        // Stops each record silently when asked, then empties both maps so the next video frame
        // creates a new record.
        val recordsSnapshot = deviceScreenRecords.toMap()
        if (stopStartedRecords) {
            for ((channel, record) in recordsSnapshot) {
                TGLog.i(
                    tag,
                    "[clearDeviceScreenRecords] stop recorder, channel=$channel started=${record.isStarted()}"
                )
                // silent stop
                record.stopSilently()
            }
        }
        deviceScreenRecords.clear() // clear all records
        recordCreatedFlags.clear() // reset created flags
    }
}
