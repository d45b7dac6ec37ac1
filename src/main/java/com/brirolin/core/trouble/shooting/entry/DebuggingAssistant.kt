/*
 * Builds a debugging panel from one inflated view tree and adds it on top of the host activity's
 * decor view. Tapping or long-pressing the entry view calls show(), which refreshes every switch
 * from the global configuration objects it edits (decoder, audio, buffering, connection
 * retention). The console reads Statistics.records into logItems through the play, stats and
 * device filters. The console receives further updates only while statisticsListener is installed
 * in Statistics.onUpdated. Media capture runs through MediaCaptureExporter; while capture is on, a
 * blinking stop button and a one-second duration ticker stay active. An optional message bubble is
 * positioned above the anchor view.
 */
package com.brirolin.core.trouble.shooting.entry

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.brirolin.base.toolkit.ClipboardUtils
import com.brirolin.base.toolkit.KitVersions
import com.brirolin.base.toolkit.asTimeMsWithoutDate
import com.brirolin.base.toolkit.asTimeWithoutDate
import com.brirolin.core.backend.service.http.HttpConfigurations
import com.brirolin.core.buffering.BufferMode
import com.brirolin.core.buffering.VideoBufferingConfigure
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.trouble.shooting.R
import com.brirolin.core.trouble.shooting.config.PlaybackConnectionRetention
import com.brirolin.core.trouble.shooting.http.DebuggingHttpListActivity
import com.brirolin.core.trouble.shooting.logging.DeviceLogs
import com.brirolin.core.trouble.shooting.logging.RuntimeLogging
import com.brirolin.core.trouble.shooting.qrcode.DebuggingQrcode
import com.brirolin.iot.core.data.statistics.StatisticEvents
import com.brirolin.iot.core.data.statistics.Statistics
import com.tg.appcommon.android.TGLog
import com.tg.data.media.AudioDecoder
import com.tg.data.media.AudioRecorder
import com.tg.data.media.MediaDecoderConfig
import kotlin.jvm.JvmStatic

/**
 * 调试助手
 *
 * 通过 [DebuggingAssistant.Companion.attach] 接入此功能后，单击或长按入口 View 即可弹出这个调试工具，
 * 调试工具挂载到传入的 [Activity] 的窗口中。
 */
class DebuggingAssistant private constructor(
    private val activity: Activity,
    clickEntry: View,
    singleClickMode: Boolean,
    private val showBubble: Boolean = false,
    private val anchorView: View? = null
) {

    /**
     * Panel, console and bubble all live in this one tree, and every findViewById below resolves
     * against it. It is inflated without a parent, so attachToWindow supplies its MATCH_PARENT
     * layout params when adding it to the decor view.
     */
    private val rootView = LayoutInflater.from(activity)
        .inflate(R.layout.view_debugging_assistant, null) as AttachObservableFrameLayout
    /**
     * Drives only the capture-duration ticker. toggleMediaCapture clears it with
     * removeCallbacksAndMessages(null), which would also drop anything else posted to this
     * handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Wall-clock milliseconds at which the current capture began; toggleMediaCapture sets it just
     * before scheduling the first tick.
     */
    private var lastCaptureTime: Long = 0

    // 每秒刷新一次采集时长
    private val captureDurationRunnable = object : Runnable {
        override fun run() {
            // Elapsed time is measured from lastCaptureTime, and the runnable re-posts itself
            // every 1000 ms until the handler is cleared. For example, 125000 ms elapsed gives 125
            // s, which is shown as "02:05".
            val elapsedSeconds = (System.currentTimeMillis() - lastCaptureTime) / 1000
            captureDuration.text = formatDurationToMinutesAndSeconds(elapsedSeconds)
            mainHandler.postDelayed(this, 1000)
        }
    }

    private val loggingUpload = rootView.findViewById<View>(R.id.logging_upload)
    private val pushDiagnosis = rootView.findViewById<View>(R.id.push_diagnosis)
    private val title = rootView.findViewById<View>(R.id.title)
    private val debuggingQrcode = rootView.findViewById<View>(R.id.debugging_qrcode)

    private val mediaCapture = rootView.findViewById<TextView>(R.id.media_capture)                                       // 图传采集
    private val autoTest = rootView.findViewById<TextView>(R.id.auto_test)                                               // 出图测试
    private val deviceIdLabel = rootView.findViewById<TextView>(R.id.device_id_label)                                    // 设备ID标签（仅显示+复制）
    private val captureDuration = rootView.findViewById<TextView>(R.id.capture_duration)                                 // 采集时长
    private val version = rootView.findViewById<TextView>(R.id.version)                                                  // 版本号
    private val stopCaptureView = rootView.findViewById<View>(R.id.stop_capture_media)                                   // 停止采集按钮
    private val copyToken = rootView.findViewById<View>(R.id.copy_token)                                                 // 复制token
    private val stopCaptureBackground = rootView.findViewById<View>(R.id.stop_capture_media_bg)                          // 停止采集按钮背景
    private val stopCaptureTips = rootView.findViewById<View>(R.id.stop_capture_media_tips)                              // 停止采集提示
    private val forceSoftDecodingBox = rootView.findViewById<CheckBox>(R.id.force_software_decoding_check_box)           // 软解复选框
    private val forceSystemSoftDecodingBox =
        rootView.findViewById<CheckBox>(R.id.force_system_software_decoding_check_box)                                   // 系统软解复选框
    private val audioNoiseReductionBox = rootView.findViewById<CheckBox>(R.id.audio_noise_reduction_check_box)           // 音频降噪复选框
    private val bufferOffOnStartBox = rootView.findViewById<CheckBox>(R.id.buffer_off_on_start)         // 出图后再缓冲
    private val forceAecBox = rootView.findViewById<CheckBox>(R.id.force_aec_check_box)                 // 启用 AudioRecorder AEC
    private val retainConnectionBox = rootView.findViewById<CheckBox>(R.id.retain_playback_connection_check_box)          // 复用播放连接（开关）

    private val consoleEvent = rootView.findViewById<ImageView>(R.id.console_event)
    /**
     * Tracks the consoleEvent toggle; consoleCloseView resets it to false, so the next tap on
     * consoleEvent opens the console again.
     */
    private var consoleVisible = false

    private val videoBufferingBox = rootView.findViewById<CheckBox>(R.id.video_buffering_check_box)                 // 缓冲复选框
    private val videoBufferingAdaptiveBox = rootView.findViewById<CheckBox>(R.id.video_buffering_adaptive_check_box) // 自适应缓冲复选框
    private val consoleListView = rootView.findViewById<ListView>(R.id.console_list_view)                          // 控制台列表
    private val consoleFocusOnPlay = rootView.findViewById<ImageView>(R.id.console_focus_view_icon)                 // 控制台列表只看播放关键帧
    private val consoleFocusView = rootView.findViewById<View>(R.id.console_focus_view)
    private val consoleStats = rootView.findViewById<ImageView>(R.id.console_stats_view_icon)                 // 控制台列表只看统计关键事件
    private val consoleStatsView = rootView.findViewById<View>(R.id.console_stats_view)
    private val consoleScrollToEnd = rootView.findViewById<ImageView>(R.id.console_scroll_to_end)   // 控制台滚动到底部
    private val consoleScrollToEndView = rootView.findViewById<View>(R.id.console_scroll_to_end_view)
    private val windowPositionView = rootView.findViewById<View>(R.id.window_position_view)
    private val consoleCloseView = rootView.findViewById<View>(R.id.console_close_view)
    private val consoleWindowPosition = rootView.findViewById<ImageView>(R.id.window_position)   // 控制台浮窗位置
    private val consoleClose = rootView.findViewById<ImageView>(R.id.console_close)                   // 关闭控制台
    private val increase = rootView.findViewById<ImageView>(R.id.increase_buffering_threshold)       // 缓冲调整
    private val decrease = rootView.findViewById<ImageView>(R.id.decrease_buffering_threshold)        // 缓冲调整
    private val videoBufferingThreshold = rootView.findViewById<TextView>(R.id.video_buffering_threshold)
    private val videoBufferingThresholdView = rootView.findViewById<View>(R.id.buffering_threshold_view)                   // 缓冲配置子面板
    private val fixedThresholdView = rootView.findViewById<View>(R.id.fixed_threshold_adjust_view)         // 固定缓冲子面板
    private val container = rootView.findViewById<View>(R.id.container)

    private val console = rootView.findViewById<View>(R.id.console_view)
    private val bubble = rootView.findViewById<DraggableMessageBubble>(R.id.message_bubble)

    /**
     * True only while syncDecoderCheckBoxes writes the two decoder boxes. Both change handlers
     * return early while it is set, so syncing neither writes the config back nor recurses.
     */
    private var syncingDecoderBoxes = false
    /**
     * One dialog is shared by media export and log upload; each start dismisses any previous
     * dialog before replacing it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * When switched on with items present, the list jumps to its last row; refreshConsole itself
     * does not scroll.
     */
    private var autoScrollToEnd = false  // 控制台滚动到底部开关

    /**
     * False docks the console to the bottom with no margin; true docks it to the top, offset by
     * the status bar height (see updateStatusBarOffset).
     */
    private var statusBarOverlap = false

    // 日志列表
    private val logItems = ArrayList<String>()

    /**
     * Both filters can be on at once, and then a record's originId must be in both event sets to
     * be listed.
     */
    private var playKeyFilter = false
    private var statsKeyFilter = false

    // 设备 ID（用于过滤日志）
    var deviceId: String = ""

    /**
     * 闪烁动画（显示采集停止按钮时，让背景呈闪烁状态）
     */
    private var blinkAnimator: ObjectAnimator? = null

    /**
     * Drives the shared progressDialog: onStart shows a spinner, onUpdate rewrites its text with
     * the percentage, and onFinish dismisses it and shows a non-cancelable result alert.
     */
    private val mediaCaptureProcessListener = object : MediaCaptureExporter.ProgressListener {
        override fun onStart() {
            showProgressDialog("正在导出...")
        }

        override fun onUpdate(progress: Int, message: String) {
            progressDialog?.setMessage("正在导出：${progress}%")
        }

        override fun onFinish(success: Boolean, message: String) {
            progressDialog?.dismiss()
            if (success) {
                showAlert(
                    "采集结束",
                    "\n成功\n\n$message \n\n截图此页面，发给开发人员"
                )
            } else {
                showAlert(
                    "采集结束",
                    "\n失败 \n\n $message"
                )
            }
        }
    }

    /**
     * hideAssistant and toggleMediaCapture poll getMediaCapturing on this exporter to decide
     * whether the stop button and its blink are shown.
     */
    private val mediaCaptureExporter = MediaCaptureExporter(activity).apply {
        setProgressListener(mediaCaptureProcessListener)
    }
    /**
     * Start colour of the blink. It has the same red channel as Color.RED with alpha 0, so the
     * ArgbEvaluator fades from invisible to red.
     */
    private val transparentRed = Color.argb(0, 255, 0, 0)

    /**
     * Assigned in init after the listeners. It wraps logItems directly, so refreshConsole edits
     * that list in place and then calls notifyDataSetChanged.
     */
    private val logAdapter: ColorAlternatingArrayAdapter?

    init {
        TGLog.i(TAG, "[init] ")
        // The entry opens the panel on either a single click or a long press. The long-press
        // handler returns true to consume the event.
        if (singleClickMode) {
            clickEntry.setOnClickListener {
                show()
            }
        } else {
            clickEntry.setOnLongClickListener {
                show()
                true
            }
        }
        // Flips the play-key filter, swaps its icon and rebuilds the list from Statistics.records.
        consoleFocusView.setOnClickListener {
            playKeyFilter = !playKeyFilter
            if (playKeyFilter) {
                consoleFocusOnPlay.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.assistant_icon_focus_on_play_actived
                    )
                )
            } else {
                consoleFocusOnPlay.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.assistant_icon_focus_on_play_disabled
                    )
                )
            }

            refreshConsole()
        }
        // Same toggle for the stats-key filter, using the same active and disabled drawables.
        consoleStatsView.setOnClickListener {
            statsKeyFilter = !statsKeyFilter
            if (statsKeyFilter) {
                consoleStats.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.assistant_icon_focus_on_play_actived
                    )
                )
            } else {
                consoleStats.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.assistant_icon_focus_on_play_disabled
                    )
                )
            }

            refreshConsole()
        }
        // Long press copies the currently filtered console lines, newline-joined, in their
        // on-screen order.
        consoleFocusView.setOnLongClickListener {
            val content = StringBuilder()
            for (log in logItems) {
                content.append(log)
                content.append("\n")
            }
            ClipboardUtils.copyToClipboard(activity, content.toString())
            T.show("已复制到剪贴板")
            true
        }
        copyToken.setOnClickListener {
            // Copies the current user token from the HTTP configuration singleton to the
            // clipboard.
            val token = HttpConfigurations.getInstance().userToken
            ClipboardUtils.copyToClipboard(activity, token)
            T.show("已复制到剪贴板")
        }
        rootView.findViewById<View>(R.id.http_logging).setOnClickListener {
            val intent = Intent(activity, DebuggingHttpListActivity::class.java)
            activity.startActivity(intent)
            hideAssistant()
        }
        rootView.findViewById<View>(R.id.device_logging).setOnClickListener {
            // On failure, the result code and message are both logged and shown in the toast.
            DeviceLogs.getLogs {
                if (it.success) {
                    T.show("拉取日志成功，请及时上报")
                } else {
                    TGLog.i(TAG, "[DeviceLogs] 代码：${it.code} 错误：${it.message}")
                    T.show("拉取日志失败，代码：${it.code} 错误：${it.message}")
                }
            }
        }

        // The callback receives the attached state. On detach, the statistics callback that
        // showConsole installs is cleared.
        rootView.setAttachmentListener {
            TGLog.i(TAG, "[attach-event] $it")
            if (!it) {
                Statistics.onUpdated = null
            }
        }

        // Tapping the panel container only hides the panel. rootView stays attached, so the
        // console, the bubble and the stop button can remain visible.
        container.setOnClickListener { hideAssistant() }
        stopCaptureView.setOnClickListener { toggleMediaCapture() }

        // 事件绑定
        debuggingQrcode.setOnClickListener { onDebuggingQrCode() }
        loggingUpload.setOnClickListener { uploadLogs() }
        pushDiagnosis.setOnClickListener { onPushDiagnosis() }
        mediaCapture.setOnClickListener { toggleMediaCapture() }
        autoTest.setOnClickListener { onAutoTest() }

        // 视频软解/硬解切换事件绑定
        syncDecoderCheckBoxes()
        // The boxes were synced from MediaDecoderConfig above, before these listeners were
        // attached.
        forceSoftDecodingBox.setOnCheckedChangeListener { _, isChecked -> onSoftDecoderChanged(isChecked) }
        forceSystemSoftDecodingBox.setOnCheckedChangeListener { _, isChecked ->
            onSystemSoftDecoderChanged(isChecked)
        }
        version.text = KitVersions.detail()
        // Mirrors a static flag; the change takes effect at once, as the toast says.
        audioNoiseReductionBox.isChecked = AudioDecoder.ENABLE_MEDIA_SYNC_BY_ASSISTANT

        audioNoiseReductionBox.setOnCheckedChangeListener { _, isChecked ->
            AudioDecoder.ENABLE_MEDIA_SYNC_BY_ASSISTANT = isChecked
            T.show("已实时生效")
        }
        forceAecBox.isChecked = AudioRecorder.FORCE_MODE_IN_COMMUNICATION
        // Writes the static AEC flag and closes the panel.
        forceAecBox.setOnCheckedChangeListener { _, isChecked ->
            AudioRecorder.FORCE_MODE_IN_COMMUNICATION = isChecked
            hideAssistant()
        }

        retainConnectionBox.isChecked = PlaybackConnectionRetention.enabled
        // The toast tells the user how playback-connection retention behaves in each state.
        retainConnectionBox.setOnCheckedChangeListener { _, isChecked ->
            PlaybackConnectionRetention.enabled = isChecked
            if (isChecked) {
                T.show("已开启：退出播放页仅停止码流，再次进入同一设备时复用原 Session")

            } else {
                T.show("已关闭：退出播放页时恢复断开连接")
            }
        }

        // Checked means offOnStartThreshold > 0. Checking writes 2000 ms; unchecking writes -1, so
        // the same > 0 test reads it as off on the next show.
        bufferOffOnStartBox.isChecked = VideoBufferingConfigure.offOnStartThreshold > 0
        bufferOffOnStartBox.setOnCheckedChangeListener { _, isChecked ->
            VideoBufferingConfigure.offOnStartThreshold = if (isChecked) 2000L else -1L
            if (VideoBufferingConfigure.offOnStartThreshold > 0) {
                T.show("阈值调整为${VideoBufferingConfigure.offOnStartThreshold}毫秒\n下一次进入视频播放时才会生效")
            } else {
                T.show("出图后再缓冲的功能已经关闭！\n下一次进入视频播放时才会生效")
            }
        }

        // Switches the console between bottom and top docking.
        windowPositionView.setOnClickListener {
            statusBarOverlap = !statusBarOverlap
            updateStatusBarOffset()
        }

        // 控制台浮窗开关
        consoleEvent.setOnClickListener {
            // Opening installs the statistics listener via showConsole and hides the panel.
            consoleVisible = !consoleVisible
            if (consoleVisible) {
                showConsole()
                consoleEvent.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.baseline_event_note_24_activated
                    )
                )
                hideAssistant()
            } else {
                // Closing here mirrors consoleCloseView: it drops the statistics callback and
                // restores the bubble when enabled. It also hides the panel.
                TGLog.i(TAG, "[hideConsole] ")
                console.visibility = View.GONE
                Statistics.onUpdated = null
                if (showBubble) {
                    bubble.setAutoUpdateEnabled(true)
                    bubble.visibility = View.VISIBLE
                }
                hideAssistant()
                consoleEvent.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.baseline_event_note_24
                    )
                )
            }
        }

        // 控制台是否滚到底部
        consoleScrollToEndView.setOnClickListener {
            // Only the icon and the flag change here, plus a one-time jump when it is turned on.
            autoScrollToEnd = !autoScrollToEnd
            if (autoScrollToEnd) {
                consoleScrollToEnd.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.assistent_scroll_to_end_activated
                    )
                )
            } else {
                consoleScrollToEnd.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.assistent_scroll_to_end_disabled
                    )
                )
            }
            // 如果开启自动滚动且列表有内容，执行滚动
            if (autoScrollToEnd && logItems.isNotEmpty()) {
                // Posted so the selection applies after the list has laid out its current data.
                consoleListView.post { consoleListView.setSelection(logItems.size - 1) }
            }
        }

        // Closes the console without touching the panel, and resets the toggle state so
        // consoleEvent reopens it on the next tap.
        consoleCloseView.setOnClickListener {
            consoleVisible = false
            consoleEvent.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.baseline_event_note_24
                )
            )

            TGLog.i(TAG, "[hideConsole] ")
            console.visibility = View.GONE
            Statistics.onUpdated = null
            if (showBubble) {
                bubble.setAutoUpdateEnabled(true)
                bubble.visibility = View.VISIBLE
            }
        }

        // 增加缓冲阈值
        increase.setOnClickListener {
            // Each tap adds 100 ms, for example 300 becomes 400. The toast notes that the value is
            // read on the next playback entry.
            VideoBufferingConfigure.threshold += 100
            videoBufferingThreshold.text = VideoBufferingConfigure.threshold.toString()
            T.show("调整为 ${VideoBufferingConfigure.threshold} 毫秒\n下一次进入视频播放时才会生效")
        }
        // 减少缓冲阈值
        decrease.setOnClickListener {
            // Each tap removes 50 ms with a floor of 50: 120 becomes 70, while 80 becomes 30 and
            // is then clamped to 50.
            VideoBufferingConfigure.threshold -= 50
            if (VideoBufferingConfigure.threshold <= 50) {
                VideoBufferingConfigure.threshold = 50
            }
            videoBufferingThreshold.text = VideoBufferingConfigure.threshold.toString()
            T.show("调整为 ${VideoBufferingConfigure.threshold} 毫秒\n下一次进入视频播放时才会生效")
        }

        // 创建日志列表适配器
        logAdapter = ColorAlternatingArrayAdapter(
            context = activity,
            resource = R.layout.view_assistant_console_item,
            textViewResourceId = R.id.text_view_item,
            items = logItems
        )
        // The list shows logItems through the adapter's content-based colouring.
        consoleListView.adapter = logAdapter

        // 初始化气泡
        if (showBubble) {
            // With the bubble enabled, rootView is attached right away, posted after the entry
            // view's layout pass, so the bubble appears without the panel being opened. Tapping
            // the bubble opens the console.
            bubble.visibility = View.VISIBLE
            bubble.setAutoUpdateEnabled(true)
            bubble.setOnClickListener { showConsole() }
            clickEntry.post {
                attachToWindow()
            }
        }
    }

    /**
     * Attaches if needed, reveals the panel and re-reads every switch from the global state. Any
     * capture stop button and its blink are cleared while the panel is open.
     */
    fun show() {
        TGLog.i(TAG, "[show] ")
        attachToWindow()
        container.visibility = View.VISIBLE
        stopCaptureView.visibility = View.GONE
        stopCaptureBackground.visibility = View.GONE
        stopCaptureTips.visibility = View.GONE
        forceAecBox.isChecked = AudioRecorder.FORCE_MODE_IN_COMMUNICATION
        retainConnectionBox.isChecked = PlaybackConnectionRetention.enabled
        syncDecoderCheckBoxes()
        audioNoiseReductionBox.isChecked = AudioDecoder.ENABLE_MEDIA_SYNC_BY_ASSISTANT

        // Listeners are removed before the boxes are set programmatically, so restoring their
        // state does not write VideoBufferingConfigure.mode.
        videoBufferingBox.setOnCheckedChangeListener(null)
        videoBufferingAdaptiveBox.setOnCheckedChangeListener(null)

        // Mapping from mode to boxes: OFF gives both unchecked, FIXED gives buffering only, and
        // AUTO gives both checked.
        videoBufferingBox.isChecked = (VideoBufferingConfigure.mode != BufferMode.OFF)
        videoBufferingAdaptiveBox.isChecked = (VideoBufferingConfigure.mode == BufferMode.AUTO)
        updateThresholdViews()

        // Stops any blink left from hideAssistant; a running capture's button reappears the next
        // time the panel is hidden.
        blinkAnimator?.cancel()
        stopCaptureView.setBackgroundColor(Color.TRANSPARENT)
        blinkAnimator = null

        // Listeners return 500 ms later. Until then, taps on the two buffer boxes change their
        // state without touching the configuration.
        videoBufferingBox.postDelayed({
            videoBufferingBox.setOnCheckedChangeListener(bufferOffListener)
            videoBufferingAdaptiveBox.setOnCheckedChangeListener(adaptiveBufferListener)
        }, 500)
    }

    /**
     * These public helpers delegate straight to the bubble, with no showBubble check.
     */
    fun hideMessage() {
        bubble.hide()
    }

    fun setMessageAutoUpdateEnabled(enabled: Boolean) {
        bubble.setAutoUpdateEnabled(enabled)
    }

    fun setMessageDragEnabled(enabled: Boolean) {
        bubble.setDragEnabled(enabled)
    }

    fun showErrorMessage(message: String) {
        bubble.showError(message)
    }

    fun showInfoMessage(message: String) {
        bubble.showInfo(message)
    }

    /**
     * 更新状态栏偏移，避免顶部重叠。不修改 rootView，仅调整 console 窗口布局。
     */
    private fun updateStatusBarOffset() {
        // The cast requires console to sit directly in a FrameLayout.
        val lp = console.layoutParams as FrameLayout.LayoutParams
        if (statusBarOverlap) {
            // 与顶部对齐
            lp.gravity = Gravity.TOP
        } else {
            // 默认底部对齐
            lp.gravity = Gravity.BOTTOM
        }
        // 如果与顶部对齐，则根据状态栏高度设置顶部边距
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The status bar height is looked up from the platform's "status_bar_height" dimension
        // resource; if it is not found, 0 is used.
        val statusBarHeight = if (resourceId > 0) {
            activity.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        // A top margin is applied only in top-docked mode, so the console clears the status bar;
        // in bottom mode it is reset to 0.
        lp.topMargin = if (statusBarOverlap) statusBarHeight else 0
        console.layoutParams = lp
    }

    private fun attachToWindow() {
        // The parent check keeps repeated show() calls from adding rootView twice. The
        // stop-capture views are hidden on first attachment.
        if (rootView.parent == null) {
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The cast requires the decor view to be a FrameLayout. rootView is added as its last
            // child, so it draws over the activity content.
            val decorView = activity.window.decorView as FrameLayout
            decorView.addView(rootView, lp)
            stopCaptureView.visibility = View.GONE
            stopCaptureBackground.visibility = View.GONE
            stopCaptureTips.visibility = View.GONE
        }

        // 只有在允许显示气泡且有目标 View 时才调整气泡位置
        // 否则保持默认或上一次的位置
        if (showBubble && anchorView != null) {
            // Posted so that rootView has been measured before its height is read.
            rootView.post {
                adjustMessageBubblePosition()
            }
        }
    }

    private fun adjustMessageBubblePosition() {
        anchorView?.apply {
            // 获取 View 在窗口中的顶层坐标
            val locations = IntArray(2)
            getLocationInWindow(locations)

            val viewTopY = locations[1]

            // 获取窗口高度
            val displayMetrics = activity.resources.displayMetrics
            // rootView fills the decor view, so its height is used as the window height.
            val windowHeight = rootView.height

            // 计算距离窗口底部的距离
            val distanceToBottom = windowHeight - viewTopY
            // 调整 FrameLayout.LayoutParams
            val layoutParams = bubble.layoutParams as FrameLayout.LayoutParams
            // 底部边距 = 距窗口底部的距离 + 50dp
            val newMarginBottom = distanceToBottom + (50 * displayMetrics.density).toInt()

            // Example: a window height of 2000 px and anchor top of 1500 px at density 3 give 500
            // + 150 = 650 px of bottom margin, placing the bubble 50 dp above the anchor's top
            // edge.
            layoutParams.bottomMargin = newMarginBottom

            // 设置新的布局参数
            bubble.layoutParams = layoutParams

            // 在日志中记录调整结果
            TGLog.i(TAG, "[adjustMessageBubblePosition] anchorTopInWindow: $viewTopY, windowHeight: $windowHeight")
            TGLog.i(TAG, "[adjustMessageBubblePosition] distanceToWindowBottom: $distanceToBottom, marginBottom: $newMarginBottom")
        }
    }

    private fun hideAssistant() {
        TGLog.i(TAG, "[hide] ")
        container.visibility = View.GONE
        // While capture is running, hiding the panel reveals the stop button and restarts its
        // blink. Any previous animator is cancelled first so that only one drives the background.
        if (mediaCaptureExporter.getMediaCapturing()) {
            blinkAnimator?.cancel()
            stopCaptureView.visibility = View.VISIBLE
            stopCaptureBackground.visibility = View.VISIBLE
            stopCaptureTips.visibility = View.VISIBLE

            // 启动闪烁动画
            blinkAnimator = ObjectAnimator.ofInt(
                stopCaptureView,
                "backgroundColor",
                transparentRed, // 透明
                Color.RED       // 红色
            ).apply {
                // Each pass lasts 500 ms and repeats forever in reverse, so the colour pulses
                // between transparent and red.
                duration = 500
                setEvaluator(ArgbEvaluator())
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                start()
            }
        } else {
            // With no capture running, the stop views are hidden and the background is reset to
            // transparent.
            stopCaptureView.visibility = View.GONE
            stopCaptureBackground.visibility = View.GONE
            stopCaptureTips.visibility = View.GONE
            // 取消动画
            blinkAnimator?.cancel()
            stopCaptureView.setBackgroundColor(Color.TRANSPARENT)
            blinkAnimator = null
        }
    }

    private fun showConsole() {
        TGLog.i(TAG, "[showConsole] ")
        // While the console is shown, the bubble is hidden and its auto-update is paused.
        console.visibility = View.VISIBLE
        if (showBubble) {
            bubble.setAutoUpdateEnabled(false)
            bubble.visibility = View.GONE
        }
        refreshConsole()
        // Installs the callback that keeps the console updated. It is cleared on console close and
        // on detach.
        Statistics.onUpdated = statisticsListener
        updateStatusBarOffset()
        // Posted so the label text and its click handler are set after the current frame.
        deviceIdLabel.post { refreshDeviceLabel() }
    }

    /**
     * The click handler is replaced on each call and reads deviceId at click time, so it always
     * copies the current value.
     */
    private fun refreshDeviceLabel() {
        // 显示当前设备ID，空则提示未设置
        deviceIdLabel.text = if (TextUtils.isEmpty(deviceId)) "设备ID：未设置" else "设备ID：$deviceId"
        // 单点复制
        deviceIdLabel.setOnClickListener {
            ClipboardUtils.copyToClipboard(activity, deviceId)
            Toast.makeText(activity, "已复制设备ID到剪贴板", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Rebuilds logItems from scratch on the UI thread. Play and stats filters apply first, then
     * the device filter, then a trim when the play filter is on.
     */
    @SuppressLint("SetTextI18n")
    internal fun refreshConsole() {
        consoleListView.post {
            logItems.clear()
            var seekLogIndex = -1
            // Walks the records from the last index down to 0, so logItems lists them in reverse
            // of their order in Statistics.records.
            for (i in Statistics.records.size - 1 downTo 0) {
                val record = Statistics.records[i]
                if (playKeyFilter) {
                    if (!StatisticEvents.playKeyEvents.contains(record.originId)) {
                        continue
                    }
                }
                if (statsKeyFilter) {
                    if (!StatisticEvents.statsKeyEvents.contains(record.originId)) {
                        continue
                    }
                }

                // 如果不为空，检查设备ID匹配
                if (!TextUtils.isEmpty(deviceId)) {
                    // With a device ID set, records for that device and records with no device ID
                    // are both kept, and these rows use the millisecond time format.
                    if (deviceId == record.deviceId || TextUtils.isEmpty(record.deviceId)) {
                        logItems.add("[${asTimeMsWithoutDate(record.time)}] ${record.content}")
                    }
                } else {
                    // 如果设备ID为空，添加所有日志
                    logItems.add("[${asTimeWithoutDate(record.time)}] ${record.content}")
                }
            }

            // 只看播放关键帧的时候，只保留最近一次“开始连接设备”及其之后的日志
            if (playKeyFilter && logItems.isNotEmpty()) {
                for ((index, log) in logItems.withIndex()) {
                    if (log.contains("开始连接设备")) {
                        seekLogIndex = index
                        break
                    }
                }
                // Keeps everything up to and including the first "开始连接设备" line in logItems.
                // Example: records [A, S1, B, S2, C] become logItems [C, S2, B, S1, A], the first
                // match is at index 1, and [C, S2] remain.
                if (seekLogIndex >= 0 && seekLogIndex < logItems.size - 1) {
                    logItems.subList(seekLogIndex + 1, logItems.size).clear()
                }
            }

            // One notification after all edits redraws the whole list.
            logAdapter?.notifyDataSetChanged()
        }
    }

    private fun scrollToTopIfEnabled() {
        if (autoScrollToEnd) {
            consoleListView.post { scrollToTop() }
        }
    }

    private fun scrollToTop() {
        consoleListView.setSelection(0)
    }

    private fun formatDurationToMinutesAndSeconds(seconds: Long): String {
        // Negative input is shown as 00:00. Example: 61 seconds gives 61 / 60 = 1 and 61 % 60 = 1,
        // which is shown as "01:01".
        val safeSeconds = if (seconds < 0) 0L else seconds
        return String.format("%02d:%02d", safeSeconds / 60, safeSeconds % 60)
    }

    /**
     * Any previous dialog is dismissed first; the new one cannot be cancelled and is closed only
     * by the export or upload result handlers.
     */
    private fun showProgressDialog(message: String) {
        progressDialog?.dismiss()
        progressDialog = ProgressDialog(activity)
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog?.setMessage(message)
        progressDialog?.isIndeterminate = true
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    private fun onDebuggingQrCode() {
        TGLog.i(TAG, "[onDebuggingQrCode] ")
        // Opens the QR code tool and closes the panel.
        DebuggingQrcode.create(activity)
        hideAssistant()
    }

    private fun onPushDiagnosis() {
        // Delegates to the companion launcher so it can also be used without an instance.
        launchPushDiagnosis(activity)
        hideAssistant()
    }

    private fun onAutoTest() {
        TGLog.i(TAG, "[onAutoTest] ")
        try {
            val intent = Intent()
            // The target is named by a class-name string, so this module needs no compile-time
            // reference to it. Any failure to start is caught and reported in an alert.
            intent.setClassName(activity, "com.brirolin.core.auto.test.AutoTestActivity")
            activity.startActivity(intent)
            hideAssistant()
        } catch (e: Throwable) {
            TGLog.e(TAG, "[onAutoTest] failed to start AutoTestActivity: ${e.message}")
            showAlert("错误", "无法启动出图测试功能，请确认相关模块已正确集成")
        }
    }

    private fun toggleMediaCapture() {
        TGLog.i(TAG, "[onMediaCapture] ")
        // 先隐藏助手面板
        hideAssistant()
        // Toggles the capture, then reads getMediaCapturing to learn whether capture is now on or
        // off.
        mediaCaptureExporter.startOrFinish()
        if (mediaCaptureExporter.getMediaCapturing()) {
            stopCaptureView.visibility = View.VISIBLE
            stopCaptureBackground.visibility = View.VISIBLE
            stopCaptureTips.visibility = View.VISIBLE

            // 启动闪烁动画
            blinkAnimator = ObjectAnimator.ofInt(
                stopCaptureView,
                "backgroundColor",
                transparentRed, // 透明
                Color.RED       // 红色
            ).apply {
                duration = 500
                setEvaluator(ArgbEvaluator())
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                start()
            }

            // 停止之前的逻辑
            mainHandler.removeCallbacksAndMessages(null)

            // 重置采集起始时间
            lastCaptureTime = System.currentTimeMillis()

            // 开始刷新采集时长
            mainHandler.postDelayed(captureDurationRunnable, 1000)
        } else {
            // Stopping clears the ticker and the blink and hides the stop views. The exporter's
            // listener reports the export result.
            stopCaptureView.visibility = View.GONE
            stopCaptureBackground.visibility = View.GONE
            stopCaptureTips.visibility = View.GONE
            // 停止定时任务
            mainHandler.removeCallbacksAndMessages(null)
            // 取消动画
            blinkAnimator?.cancel()
            stopCaptureView.setBackgroundColor(Color.TRANSPARENT)
            blinkAnimator = null
        }
    }

    /**
     * 软解 checkbox 状态变更：仅影响下一次播放页进入
     */
    private fun onSoftDecoderChanged(isChecked: Boolean) {
        // Checking soft decoding clears system soft decoding, so at most one of the two is set by
        // this path. Re-syncing then updates the other box without re-entering.
        if (syncingDecoderBoxes) return
        val cfg = MediaDecoderConfig.getInstance()
        if (isChecked) {
            cfg.isUseSystemSoftDecoder = false
        }
        cfg.isUseSoftDecoder = isChecked
        syncDecoderCheckBoxes()
        T.show("下一次进入视频播放时才会生效")
    }

    /**
     * 系统软解 checkbox 状态变更：仅影响下一次播放页进入
     */
    private fun onSystemSoftDecoderChanged(isChecked: Boolean) {
        // Mirror of the soft decoder handler: checking system soft decoding clears the plain soft
        // decoding flag.
        if (syncingDecoderBoxes) return
        val cfg = MediaDecoderConfig.getInstance()
        if (isChecked) {
            cfg.isUseSoftDecoder = false
        }
        cfg.isUseSystemSoftDecoder = isChecked
        syncDecoderCheckBoxes()
        T.show("下一次进入视频播放时才会生效")
    }

    /**
     * The finally block restores the guard even if setting a box throws. Otherwise the decoder
     * boxes would ignore every later user change.
     */
    private fun syncDecoderCheckBoxes() {
        val cfg = MediaDecoderConfig.getInstance()
        syncingDecoderBoxes = true
        try {
            forceSoftDecodingBox.isChecked = cfg.isUseSoftDecoder
            forceSystemSoftDecodingBox.isChecked = cfg.isUseSystemSoftDecoder
        } finally {
            syncingDecoderBoxes = false
        }
    }

    private fun updateThresholdViews() {
        videoBufferingThreshold.text = VideoBufferingConfigure.threshold.toString()
        // Threshold text is set at once; the panel visibility change is posted to the next frame.
        videoBufferingThresholdView.post { updateBufferModeViews() }
    }

    private fun updateBufferModeViews() {
        // AUTO shows only the outer threshold panel, FIXED shows both panels, and any other mode
        // hides both.
        when (VideoBufferingConfigure.mode) {
            BufferMode.AUTO -> {
                fixedThresholdView.visibility = View.GONE
                videoBufferingThresholdView.visibility = View.VISIBLE
            }

            BufferMode.FIXED -> {
                fixedThresholdView.visibility = View.VISIBLE
                videoBufferingThresholdView.visibility = View.VISIBLE
            }

            else -> {
                fixedThresholdView.visibility = View.GONE
                videoBufferingThresholdView.visibility = View.GONE
            }
        }
    }

    /**
     * Non-cancelable alert with a single button that only closes it.
     */
    private fun showAlert(title: String, message: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton("确定") { _, _ -> }
        builder.create().show()
    }

    private fun uploadLogs() {
        TGLog.i(TAG, "[onLoggingUpload] ")
        // Upload starts before the dialog is built; onUploadResult later dismisses whatever dialog
        // is current.
        RuntimeLogging.upload(::onUploadResult)

        progressDialog?.dismiss()
        progressDialog = ProgressDialog(activity)
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog?.setMessage("上传中，请稍候...")
        progressDialog?.isIndeterminate = true
        progressDialog?.setCancelable(false)
        progressDialog?.show()

        hideAssistant()
    }

    /**
     * On success, resp.data is cast to String and shown as the log number; on failure, the code
     * and message are shown.
     */
    private fun onUploadResult(resp: Resp<*>) {
        progressDialog?.dismiss()
        showAlert(
            "上传日志",
            if (resp.success) {
                "成功！\n\n日志编号：${resp.data as String}\n\n截图此页面，发给开发人员"
            } else {
                "失败！\n\n${resp.code}, ${resp.message}"
            }
        )
    }

    /**
     * The buffering box turns buffering on as AUTO, not FIXED, and turns it off as OFF.
     */
    private val bufferOffListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        VideoBufferingConfigure.mode = if (isChecked) {
            BufferMode.AUTO
        } else {
            BufferMode.OFF
        }
        updateThresholdViews()
    }

    /**
     * The adaptive box chooses between AUTO and FIXED without checking the buffering box, so
     * unchecking it while buffering is off sets FIXED.
     */
    private val adaptiveBufferListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        VideoBufferingConfigure.mode = if (isChecked) {
            BufferMode.AUTO
        } else {
            BufferMode.FIXED
        }
        updateThresholdViews()
    }

    /**
     * Holds this instance. showConsole installs it as Statistics.onUpdated, and it is cleared on
     * console close and detach.
     */
    private val statisticsListener = StatisticsUpdateListener(this)

    companion object {
        const val TAG = "DebuggingAssistant_"

        /**
         * 根据接入模块创建一个 DebuggingAssistant 对象
         *
         * [activity]        需要支持 debug 工具的 [Activity]
         * [clickEntry]      点击此 View 弹出调试工具
         * [singleClickMode] 单击模式，默认关闭（关闭时需长按）
         * [enableBubble]    开启浮窗，默认关闭
         * [anchorView]      开启浮窗时，浮窗会居于目标上方
         */
        @JvmStatic
        fun attach(
            activity: Activity,
            clickEntry: View,
            singleClickMode: Boolean = false,
            enableBubble: Boolean = false,
            anchorView: View? = null
        ): DebuggingAssistant {
            // The enableBubble argument becomes showBubble; the instance wires itself to
            // clickEntry in init, so callers need not call anything else.
            return DebuggingAssistant(activity, clickEntry, singleClickMode, enableBubble, anchorView)
        }

        /**
         * 跳转到推送诊断/测试页
         */
        @JvmStatic
        fun launchPushDiagnosis(activity: Activity) {
            // Starts the push diagnosis screen by class-name string; any failure is logged and
            // shown in an alert built here.
            TGLog.i(TAG, "[launchPushDiagnosis] ")
            try {
                val intent = Intent().apply {
                    setClassName(activity, "com.brirolin.core.auto.test.PushNotificationTestActivity")
                }
                activity.startActivity(intent)
            } catch (e: Throwable) {
                TGLog.e(TAG, "[launchPushDiagnosis] failed to start PushNotificationTestActivity: ${e.message}")
                // 如果启动失败，显示提示框
                val builder = AlertDialog.Builder(activity)
                builder.setTitle("错误")
                builder.setMessage("无法启动推送诊断功能，请确认相关模块已正确集成")
                builder.setCancelable(false)
                builder.setPositiveButton("确定") { _, _ -> }
                builder.create().show()
            }
        }
    }

    /**
     * Colours rows by matching phrases in their text, not by position; with fixedTextColor set,
     * only the text is bound.
     */
    class ColorAlternatingArrayAdapter(
        context: Context,
        resource: Int,
        private val textViewResourceId: Int,
        private val items: List<String>,
        private val fixedTextColor: Boolean = false,
    ) :
        ArrayAdapter<String>(context, resource, textViewResourceId, items) {

        private val playKeyFrameColor = Color.parseColor("#02EA0D")
        private val noticeColor = Color.parseColor("#F9A825")
        private val infoColor = Color.parseColor("#DAD5CE")
        private val serverLogColor = Color.parseColor("#00DDF1")

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // super.getView inflates or reuses the row and binds the raw item; the text is then
            // overwritten below.
            val view = super.getView(position, convertView, parent)
            val textView = view.findViewById<TextView>(textViewResourceId)

            if (fixedTextColor) {
                textView.text = items[position]
            } else {
                // A row containing any of these phrases is treated as a notice.
                if (items[position].contains("连接状态更新")
                    || items[position].contains("远程唤醒成功")
                    || items[position].contains("远程唤醒超时")
                    || items[position].contains("连接成功建立")
                    || items[position].contains("收到首帧视频")
                    || items[position].contains("发生视频缓冲")
                    || items[position].contains("启动实时传输")
                    || items[position].contains("首帧画面出现")
                    || items[position].contains("查询连接信息")
                ) {
                    // Removes the "[NOTICE] " tag wherever it appears in the line; refreshConsole
                    // rows begin with a "[time] " prefix, so the tag is not at the start.
                    textView.text = items[position].replace("[NOTICE] ", "")
                    textView.setTextColor(noticeColor)
                } else {
                    textView.text = items[position].replace("[INFO] ", "")
                    // Every non-notice row sets its colour explicitly, so a reused row does not
                    // keep the colour from its previous item.
                    textView.setTextColor(Color.WHITE)
                }

                // A server-log phrase overrides the colour chosen above, whether the row is a
                // notice or not.
                if (items[position].contains("服务端日志")) {
                    textView.setTextColor(serverLogColor)
                }
            }

            return view
        }
    }
}
