/*
 * Plays back one day of a camera's storage-card recordings and moves the activity's loading, error
 * and control views around that playback. checkOnlineAndPlay starts the chain. playCardRecord
 * connects to the device, initCardPlayer builds a DeviceStorageMediaSource that feeds a muted
 * DeviceMediaRender, and queryCardRecord fetches the day's record list. The end time of the last
 * record gates both completion and timeline updates. Render callbacks drive the UI through
 * playSuccess, playFinish and playFailed, and the first success or failure is reported once
 * through reportPreviewLog. Connecting and releasing share cardConnectRequestId, so a late connect
 * callback that arrives after a release or a newer connect is dropped.
 */
package com.galvovia.jscam.brirolin.ipc

import android.content.Context
import android.graphics.Paint
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.aliyun.iot.demo.databinding.ActivityPlayBackBrirolinBinding
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.example.tuyauilib.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.torrevan.jscam1688.utils.ViewAnimatorUtils
import com.brirolin.base.toolkit.ui
import com.brirolin.core.buffering.VideoBufferingConfigure
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.manage.version.DeviceFirmware
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource
import com.brirolin.core.media.source.impl.local.DeviceStorageMediaSource
import com.brirolin.core.media.source.impl.local.DeviceStoragePlayback
import com.brirolin.core.trouble.shooting.logging.RuntimeLogging
import com.brirolin.core.universal.instructions.SignalLevelInstruction
import com.brirolin.core.universal.instructions.WiFiInstruction
import com.tg.appcommon.android.TGLog
import com.calverex.smart.android.camera.timeline.TimeBean
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.ReportLogRequest
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.MobileSignalUtil
import com.galvovia.jscam.brirolin.event.PrivacyEvent
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.brirolin.utils.DialogUtils
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open so that subclasses can fill in queryRecordSuccess and extend releasePlaybackSession.
 * Card-specific paths such as playCard, playFinish, onPause, seekToTime and the connect callback
 * act only when type is 3.
 */
open class BrirolinPlaybackCard : BaseActivity() {

    open val TAG = BrirolinPlaybackCard::class.java.simpleName
    private var isClickPlayer = false

    val mBind by lazy { ActivityPlayBackBrirolinBinding.inflate(layoutInflater) }
    /**
     * A missing "deviceId" extra becomes the text "null" through toString, so lookups by this id
     * then find nothing instead of throwing.
     */
    val deviceId_2 by lazy {
        (intent.getStringExtra("deviceId") as String?).toString()
    }
    /**
     * Lazy, so it is read once from the cached device record. It is true when either the abilities
     * or the extra attributes contain the marker, and it decides whether the second camera layout
     * is shown or hidden with the main player.
     */
    val isMulDouble by lazy {
        MMKVUtils.getDeviceByIdNew(deviceId_2)?.deviceAbilities?.contains("2-composed") == true || MMKVUtils.getDeviceByIdNew(
            deviceId_2
        )?.extraDeviceAttributes?.contains("2-composed") == true
    }
    var cloudStorageMediaSource: CloudStorageMediaSource? = null
    var deviceStorageMediaSource: DeviceStorageMediaSource? = null
    var deviceMediaRender: DeviceMediaRender? = null
    /**
     * Never assigned here; card records are queried through DeviceUtils.getCardPlaybackQuery
     * instead.
     */
    private var playbackQuery: DeviceStoragePlayback? = null
    var deviceMediaRender2: DeviceMediaRender? = null
    var deviceFacade: DeviceFacade? = null
    var deviceMediaRenderCloud: DeviceMediaRender? = null
    /**
     * Not read or written in this class.
     */
    var hasConnect = false
    /**
     * Set by either first-frame callback and cleared by releaseCardPlayback. onResume restarts
     * playback only when it is true, so a session that never produced a frame is not resumed.
     */
    var rendered = false
    var position = 0
    /**
     * Replaced on every record query; an empty list makes the first-frame-received callback skip
     * playSuccess.
     */
    var recordListBrirolin = mutableListOf<DeviceStoragePlayback.Index>()
    var timelineData: MutableList<TimeBean> = mutableListOf()
    var timelineData2: MutableList<TimeBean> = mutableListOf()
    var observeVideoFrameTime: Long = 0
    var playingTime: Long = 0
    var mBackDataDayCache: MutableMap<String, List<TimePieceBean>>? = null
    val hasRecordList = ArrayList<CalendarDay>()
    /**
     * Start of the day whose records are queried; queryCardRecord turns it into the date string
     * sent to the device.
     */
    var dayStart = DateTimeUtils.todayStartTime
    var isOnline = true
    var isChooseToday = true
    var isFinish = false
    var type = 3
    /**
     * Millisecond end of the last record in the list. It stays 0 until a non-empty list loads, and
     * timestamps at or past it never move the timeline.
     */
    var brirolinEndTime: Long = 0
    /**
     * Milliseconds before brirolinEndTime within which a render completion counts as reaching the
     * end of the day's recordings.
     */
    val EndTime = 20000
    var isPrivateMode = false
    var isPlaying = false
    /**
     * Reference point for the preview duration reported by playSuccess; it is reset after each
     * success, so each later duration is measured from the previous success.
     */
    var allTime = System.currentTimeMillis()
    var hasRecordTime = System.currentTimeMillis()
    private var phoneRssi: Int? = 0
    private var deviceRssi: Int? = 0
    private var connectTime: Int = 0
    /**
     * Latches after the first call to reportPreviewLog, so only one report is built per activity
     * instance.
     */
    private var hasReport: Boolean = false
    /**
     * True between onResume and onPause; privacy events that arrive while the activity is not in
     * front are ignored.
     */
    var isOpenActivity = false
    /**
     * Token for device connection requests. playCardRecord takes a new value and
     * releaseCardPlayback bumps it. A connect callback whose captured value no longer matches is
     * dropped. Example: a connect takes 5, a release raises it to 6, and the callback carrying 5
     * returns early.
     */
    private var cardConnectRequestId = 0

    private var isPlayback = false
    /**
     * True for 2 seconds after seekToTime; during that window incoming timestamps do not move the
     * timelines and do not trigger playSuccess.
     */
    private var isSeeking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        if (Build.VERSION.SDK_INT >= 35) {
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }
    }

    /**
     * Delivered on the main thread. It reacts only to events for this device while the activity is
     * resumed, and it records the new state before switching the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivacyEvent(event: PrivacyEvent) {
        Log.d(TAG, "onPrivacyEvent: event = $event")
        if (event.devId != deviceId_2) return
        if (!isOpenActivity) return
        isPrivateMode = event.isPrivacy
        if (event.isPrivacy) {
            openPrivateMode()
        } else {
            closePrivateMode()
        }
    }

    /**
     * Resets the screen to the loading state and disables the controls. Steps 1 to 3 pick the
     * status text; any other step leaves the current text unchanged.
     */
    fun playLoading(step: Int) {
        runOnUiThread {
            Log.d(TAG, "playLoading---")
            setPlayStatus(false)
            isFinish = false
            mBind.layError.visibility = View.GONE
            mBind.layLoading.visibility = View.VISIBLE
            mBind.cardPauseResume.visibility = View.GONE
            when (step) {
                1 -> {
                    mBind.tvState.setText(com.aliyun.iot.demo.R.string.device_ipc_loading1)
                }
                2 -> {
                    mBind.tvState.setText(R.string.ipc_errmsg_stream_connect)
                }
                3 -> {
                    mBind.tvState.setText(R.string.ipc_status_stream)
                }
            }
        }
    }

    /**
     * Switches to the playing state. With no network it shows a toast and returns before any view
     * or flag changes.
     */
    fun playSuccess() {
        runOnUiThread {

            if (!NetworkStateUtils.isNetAvailable(this)) {
                APPConfig.toastMsg(com.aliyun.iot.demo.R.string.net_error_detail)
                return@runOnUiThread
            }

            // Elapsed time since allTime; reportPreviewLog uses only the first report, so later
            // successes are logged but not sent.
            val previewedTime = (System.currentTimeMillis() - allTime).toInt()
            Log.d(TAG, "playSuccess: 总耗时 = $previewedTime")
            reportPreviewLog(true, previewedTime, null)
            allTime = System.currentTimeMillis()

            mBind.playerBrirolin.visibility = View.VISIBLE
            if (isMulDouble) {
                mBind.layDoubleCamera.visibility = View.VISIBLE

            }
            mBind.layError.visibility = View.INVISIBLE
            mBind.layLoading.visibility = View.GONE
            setPlayStatus(true)
            val soundViews = listOf(mBind.ivSound, mBind.ivSoundFull)
            // Sound is turned on only when the device's default-sound setting is on and a render
            // exists.
            if(MMKVUtils.getBrirolinDefaultSound(deviceId_2)) {
                deviceMediaRender?.let {
                    BrirolinPlayerHelper.setDefaultSoundPlayback(it, soundViews)
                }
            }
        }
    }

    /**
     * Shows the error layer with a message and an optional underlined action link, and marks
     * playback finished. It runs on the UI thread, so it can be called from device callbacks.
     */
    fun playFailed(errorMsg: String, action: String) {
        runOnUiThread {
            Log.e(TAG, "playFailed---errorMsg = $errorMsg")
            // Device-sleeping failures come from privacy mode and are not reported as preview
            // failures.
            if (errorMsg != getString(com.aliyun.iot.demo.R.string.device_sleeping)) {
                reportPreviewLog(false, null, errorMsg)
            }
            isFinish = true
            mBind.layLoading.visibility = View.GONE
            mBind.layError.visibility = View.VISIBLE
            mBind.playerBrirolin.visibility = View.INVISIBLE
            if (isMulDouble) {
                mBind.layDoubleCamera.visibility = View.INVISIBLE
            }
            mBind.tvTips.text = errorMsg
            mBind.tvAction.text = action
            mBind.tvAction.paintFlags = mBind.tvAction.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // An empty action hides the link; playFinish, showEmptyVideo and the offline and
            // shared-device privacy paths rely on this.
            if (TextUtils.isEmpty(action)) {
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvAction.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the mobile-data tip when the network state utility returns 0. The tip hides when
     * tapped or after 8 seconds, whichever comes first.
     */
    fun checkIsMobile() {
        if (NetworkStateUtils.getNetWorkState(this) == 0) {
            mBind.layMobileTips.visibility = View.VISIBLE
            mBind.layMobileTips.setOnClickListener {
                mBind.layMobileTips.visibility = View.GONE
            }
            ThreadUtils.runOnUiThreadDelayed({
                mBind.layMobileTips.visibility = View.GONE
            }, 8000)
        } else {
            mBind.layMobileTips.visibility = View.GONE
        }
    }

    /**
     * Acts only while BrirolinPlayerHelper reports an MP4 recording in progress and a render
     * exists; otherwise it does nothing.
     */
    fun endRecordMp4() {
        Log.d(TAG, "endRecordMp4: ")

            if (BrirolinPlayerHelper.isRecordingMp4) {
                deviceMediaRender?.let { render ->
                    val soundViews = listOf(mBind.ivRecord, mBind.ivRecordFull)
                    BrirolinPlayerHelper.requestRecordingMp4(
                        this,
                        deviceId_2,
                        render,
                        mBind.layTimer,
                        mBind.tvTimer, soundViews,mBind.ivMultiplier,
                        null
                    )
                }
            }

    }

    /**
     * Ends playback at the end of the day's records. It stops any recording and shows the finished
     * message through playFailed with no action link. For type 3 it also stops the device from
     * producing data.
     */
    fun playFinish() {
        runOnUiThread {
            Log.d(TAG, "playFinish: ")
            endRecordMp4()
            mBind.playerBrirolin.visibility = View.INVISIBLE
            if (isMulDouble) {
                mBind.layDoubleCamera.visibility = View.INVISIBLE
            }
            playFailed(getString(com.aliyun.iot.demo.R.string.playback_curdayrecord_finished), "")
            mBind.cardPauseResume.visibility = View.GONE
            setPlayStatus(false)
            isFinish = true
            if (type == 3) {
                pauseCard()
            }
        }
    }

    /**
     * Tears down the current card session. The token is bumped first, so pending connect callbacks
     * are dropped even when no source exists. Each teardown step is wrapped in runCatching, so one
     * failure does not skip the later steps. Afterwards both renders are cleared and rendered and
     * isPlaying are false, so a new session starts from scratch.
     */
    fun releaseCardPlayback(reason: String) {
        cardConnectRequestId += 1
        val source = deviceStorageMediaSource ?: return
        val sourceId = System.identityHashCode(source)
        Log.i(TAG, "releaseCardPlayback: reason=$reason, source=$sourceId")
        // Production stops before the renders are stopped and detached, and the next-part callback
        // is cleared before cleanup.
        runCatching { source.enableProduce(false) }.onFailure {
            Log.e(TAG, "releaseCardPlayback: enableProduce(false) failed", it)
        }
        runCatching { deviceMediaRender?.play(false) }
        runCatching { deviceMediaRender2?.play(false) }
        runCatching { deviceMediaRender?.detach() }
        runCatching { deviceMediaRender2?.detach() }
        runCatching { source.setOnReceiveNextPart(null) }.onFailure {
            Log.e(TAG, "releaseCardPlayback: clear callback failed", it)
        }
        runCatching { source.cleanup() }.onFailure {
            Log.e(TAG, "releaseCardPlayback: cleanup failed", it)
        }
        // The field is cleared only if it still holds the source torn down here.
        if (deviceStorageMediaSource === source) {
            deviceStorageMediaSource = null
        }
        deviceMediaRender = null
        deviceMediaRender2 = null
        rendered = false
        isPlaying = false
    }

    /**
     * Hook called from onDestroy; subclasses can release more than the card session.
     */
    open fun releasePlaybackSession(reason: String) {
        releaseCardPlayback(reason)
    }

    /**
     * Builds a fresh card source and render for the connected deviceFacade. It must run after
     * playCardRecord has stored the facade, because the non-null assertion throws when the facade
     * is null. The previous session is released first so no old source keeps producing.
     */
    open fun initCardPlayer() {
        Log.d(TAG, "initCardPlayer: ")
        releaseCardPlayback("recreate card player")
        deviceStorageMediaSource = DeviceStorageMediaSource(deviceFacade!!).also { source ->
            Log.i(TAG, "createCardPlaybackSource: source=${System.identityHashCode(source)}")
            // Production is set to single mode before any callbacks are attached.
            source.setProductionMode(DeviceStorageMediaSource.ProductionMode.SINGLE)
            source.observeFirstFrameReceived {
                Log.i(TAG, "observeFirstFrameReceived rendered = $rendered, isPrivateMode = $isPrivateMode")
                rendered = true
                // The first received frame counts as success only when records exist and privacy
                // mode is off; the first rendered frame calls playSuccess without these checks.
                if (recordListBrirolin.isNotEmpty() && !isPrivateMode) {
                    Log.d(TAG, "卡回放 出图耗时${(System.currentTimeMillis() - hasRecordTime)}")
                    playSuccess()
                }
            }

        }

        // The render starts muted; playSuccess unmutes it through BrirolinPlayerHelper when the
        // device's default-sound setting is on.
        deviceMediaRender = DeviceMediaRender(this, deviceStorageMediaSource!!).apply {
            mute(true)
            attach(mBind.playerBrirolin, createCenterLayoutParams())

            observeFirstFrameRendered {
                Log.i(TAG, "observeFirstFrameRendered-----[first-rendered]--playSuccess ")
                rendered = true
                playSuccess()

            }

            setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
                override fun onStart() {}
                // Called when the render completes; the loading layer is hidden 300 ms later.
                override fun onComplete() {
                    Log.i(TAG, "onComplete")
                    ThreadUtils.runOnUiThreadDelayed({
                        mBind.layLoading.visibility = View.GONE
                    }, 300)
                    // brirolinEndTime stays 0 until a record list has loaded, so completion before
                    // that is ignored.
                    if (brirolinEndTime == 0L) return
                    endRecordMp4()
                    if (timelineData.size > 0) {
                        Log.d(
                            TAG, "onComplete: 录像列表最后时间 = $brirolinEndTime,${
                                DateTimeUtils.getTimeMillion(
                                    brirolinEndTime
                                )
                            },当前播放时间 = $playingTime,${DateTimeUtils.getTimeMillion(playingTime)}"
                        )
                        // Example: with records ending at 3600000 and playingTime at 3590000, the
                        // gap of 10000 is under 20000, so playback ends; with playingTime at
                        // 3500000 the gap of 100000 leaves the completion ignored.
                        if (brirolinEndTime != 0L && (brirolinEndTime - playingTime < EndTime)) {
                            Log.d(TAG, "CardPlayer----onComplete: -----playFinish()")
                            playFinish()
                        }
                    }
                }
            })
        }

        // These thresholds are set on the shared VideoBufferingConfigure object, not on this
        // render.
        VideoBufferingConfigure.maxAdaptiveThreshold = 2000L
        VideoBufferingConfigure.offOnStartThreshold = 2000L
        // Updates only when the whole-second part changes and the time is before the last record's
        // end. Example: playingTime 12000 with timestamp 12500 gives 12 both times and is skipped;
        // 13100 gives 13 and is applied if brirolinEndTime is above 13100.
        deviceMediaRender?.setOnTimestampUpdate { timestamp ->
            if (timestamp / 1000 != playingTime / 1000) {

                if (brirolinEndTime > timestamp) {
                    playingTime = timestamp
                    setCurrentTimeInMillisecond(timestamp)
                }
            }
        }
    }


    /**
     * Entry point for starting playback. Without a network it shows a retry failure. Otherwise it
     * starts the asynchronous connect, and the privacy check runs at once without waiting for the
     * connection.
     */
    fun checkOnlineAndPlay() {
        if (!NetworkStateUtils.isNetAvailable(this)) {
            val msg = getString(com.aliyun.iot.demo.R.string.net_error_detail)
            val action = getString(R.string.ipc_panel_monitor_retry)
            playFailed(msg, action)
            return
        } else {
            playCardRecord()
            checkPrivate()
        }
    }

    /**
     * Connects to the device, then creates the player and queries the day's records. connectTime
     * keeps the connect duration for the preview report.
     */
    fun playCardRecord() {
        val startTime = System.currentTimeMillis()
        val requestId = ++cardConnectRequestId
        DeviceUtils.connectTG(
            deviceId_2
        ) { deviceFacade ->
            if (requestId != cardConnectRequestId || isFinishing || isDestroyed || type != 3) {
                Log.i(
                    TAG,
                    "ignore stale card connect callback: requestId=$requestId, current=$cardConnectRequestId, type=$type"
                )
                return@connectTG
            }
            connectTime = (System.currentTimeMillis() - startTime).toInt()
            Log.d(TAG, "连接耗时connectTG = $connectTime")
            this.deviceFacade = deviceFacade
            initCardPlayer()
            queryCardRecord()
        }
    }

    override fun onResume() {
        super.onResume()
        isOpenActivity = true
        // Only a session that has already shown a frame is resumed here; the first start comes
        // from the connect path.
        if (rendered) {
            Log.d(TAG, "onResume:---playCard() ")
            playCard()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "[onPause] ")
        isOpenActivity = false
        // A permission dialog also pauses the activity, so playback and recording are left running
        // while a permission request is active.
        if (PermissionXUtils.isRequestPermission()) return
        endRecordMp4()
        if (type == 3) {
            pauseCard()
        }
    }

    /**
     * Starts device-side production and both renders. This is the counterpart of pauseCard, unlike
     * onStartPlayer, which calls resume on the same objects.
     */
    fun playCard() {
        if (type == 3) {
            Log.d(TAG, "playCard: 播放卡回放")
            TGLog.i("串流测试", "卡回放播放")
            TGLog.trace("_MediaSource_Local_")
            deviceStorageMediaSource?.enableProduce(true)//开始编码数据
            deviceMediaRender?.play(true)
            deviceMediaRender2?.play(true)
        }
    }

    fun pauseCard() {
        Log.d(TAG, "pauseCard: 已经暂停卡回放")
        TGLog.i("串流测试", "卡回放断流")
        TGLog.trace("_MediaSource_Local_")
        deviceStorageMediaSource?.enableProduce(false)
        deviceMediaRender?.play(false)
        deviceMediaRender2?.play(false)
    }

    /**
     * Resumes the source and renders through their resume calls rather than through enableProduce
     * and play.
     */
    fun onStartPlayer() {
        Log.d(TAG, "onStartPlayer: 重新播放卡回放")
        deviceStorageMediaSource?.resume()
        deviceMediaRender?.resume()
        deviceMediaRender2?.resume()
    }

    fun onStopPlayer() {
        Log.d(TAG, "onStopPlayer: 暂停卡回放")
        deviceStorageMediaSource?.pause()
        deviceMediaRender?.pause()
        deviceMediaRender2?.pause()
    }

    /**
     * Releases the session before unregistering from EventBus and before the base class tears
     * down.
     */
    override fun onDestroy() {
        releasePlaybackSession("onDestroy fallback")
        EventBus.getDefault().unregister(this)
        deviceMediaRenderCloud = null
        Log.d(TAG, "onDestroy: deviceFacade = ${deviceFacade?.connected()}")
        super.onDestroy()
    }

    /**
     * Queries the record list for the day in dayStart. The result is handled on the UI thread
     * through ui, which either shows the empty state or a failure, or records the list and hands
     * off to queryRecordSuccess.
     */
    fun queryCardRecord() {
        val date = DateTimeUtils.getDayString(dayStart)
        Log.d(TAG, "请求卡录像: $date 开始耗时查询")
        val startTime = System.currentTimeMillis()
        DeviceUtils.getCardPlaybackQuery(deviceId_2) { playback ->
            playback.query(date) {
                ui {
                    Log.d(TAG, " 请求卡录像耗时 queryCardRecord = ${System.currentTimeMillis() - startTime}")
                    Log.d(TAG, "耗时请求卡录像: ${it.data?.size ?: 0} 个录像,$it")

                    if (!it.success) {
                        // Code -100 is handled as having no records: the list is cleared and the
                        // empty state is shown without a retry link.
                        if (it.code == -100) {
                            recordListBrirolin = mutableListOf()
                            showEmptyVideo(com.aliyun.iot.demo.R.string.playback_nodata)
                            Log.d(TAG, "ERROR_NO_RECORD")
                        } else {
                            // Any other failure shows the connect-failure text with the numeric
                            // code appended, plus a retry action.
                            val errMsg =
                                resources.getString(R.string.ipc_errmsg_stream_connectfail) + it.code
                            val action = getString(R.string.ipc_panel_monitor_retry)
                            playFailed(errMsg, action)
                            Log.e(TAG, "queryCardRecord:  错误：${it.code}, ${it.message}")
                        }

                    } else {
                        // The first-frame timing log measures from this point.
                        hasRecordTime = System.currentTimeMillis()
                        recordListBrirolin = it.data as MutableList<DeviceStoragePlayback.Index>
                        if (recordListBrirolin.isNotEmpty()) {
                            // brirolinEndTime is taken from the end of the last entry. onComplete and
                            // the timestamp filter rely on it.
                            brirolinEndTime = recordListBrirolin.last().end
                            if (recordListBrirolin.size == 1) {
                                // A single record whose start equals its end has no playable
                                // length and is shown as empty.
                                if (recordListBrirolin.first().end == recordListBrirolin.first().start) {
                                    showEmptyVideo(com.aliyun.iot.demo.R.string.playback_nodata)
                                } else {
                                    queryRecordSuccess()
                                }
                            } else {
                                queryRecordSuccess()
                            }
                        } else {
                            showEmptyVideo(com.aliyun.iot.demo.R.string.playback_nodata)
                        }

                    }
                }
            }
        }
    }

    /**
     * Empty here; subclasses override it to act once a non-empty, playable record list has been
     * stored.
     */
    open fun queryRecordSuccess() {

    }

    /**
     * Called from the render's timestamp callback and moved onto the UI thread. It stores the time
     * and when it was seen, and it moves both timelines unless a seek is in progress.
     */
    fun setCurrentTimeInMillisecond(time: Long) {
        runOnUiThread {
            playingTime = time
            observeVideoFrameTime = System.currentTimeMillis()
            Log.d(TAG, "setCurrentTimeInMillisecond: isSeekings = $isSeeking,time = ${DateTimeUtils.getTimeMillion(time)}")
            if (!isSeeking){
                mBind.timeline.setCurrentTimeInMillisecond(time)
                mBind.timelineFull.setCurrentTimeInMillisecond(time)
            }
            // A timestamp arriving while controls are disabled is taken as proof that playback is
            // running, which turns the controls back on.
            if (!isSeeking && !isPlaying) {
                Log.d(TAG, "setCurrentTimeInMillisecond: playSuccess()")
                playSuccess()
            }

        }
    }

    /**
     * Seeks only in mode 3. The render is reset after the source seek, and isSeeking holds for 2
     * seconds so stale timestamps do not move the timelines back.
     */
    open fun seekToTime(playPoint: Long) {
        if (type == 3) {
            isSeeking = true
            Log.d(TAG, " seekToTime: time = ${DateTimeUtils.getTimeMillion(playPoint)}， $playPoint")
            deviceStorageMediaSource?.seek(playPoint)
            deviceMediaRender?.reset()
            ThreadUtils.runOnUiThreadDelayed({
                isSeeking = false
            }, 2000)
        }

    }

    /**
     * Shows a message with no action link and hides both timeline backgrounds.
     */
    fun showEmptyVideo(text: Int) {
        playFailed(getString(text), "")
        mBind.timelineBg.visibility = View.GONE
        mBind.timelineFullBg.visibility = View.GONE
    }

    fun showHasVideo() {
        mBind.cameraVideoView.visibility = View.VISIBLE
    }

    /**
     * Enables or disables the player controls and dims disabled ones to alpha 0.2. With includeAll
     * false, download and screenshot keep their state. The multiplier is left alone while an MP4
     * recording runs. The final isPlaying value mirrors isClickAble.
     */
    fun setPlayStatus(isClickAble: Boolean ,includeAll :Boolean = true) {
        if (includeAll) {
            mBind.ivDownload.isEnabled = isClickAble
            mBind.ivDownload.alpha = if (isClickAble) 1f else 0.2f
            mBind.ivScreenshot.isEnabled = isClickAble
            mBind.ivScreenshot.alpha = if (isClickAble) 1f else 0.2f
        }
        mBind.ivRecord.isEnabled = isClickAble
        mBind.ivRecord.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivSound.isEnabled = isClickAble
        mBind.ivSound.alpha = if (isClickAble) 1f else 0.2f
        if (!BrirolinPlayerHelper.isRecordingMp4) {
            mBind.ivMultiplier.isEnabled = isClickAble
            mBind.ivMultiplier.alpha = if (isClickAble) 1f else 0.2f
        }
        mBind.cardVideoFullScreen.isEnabled = isClickAble
        mBind.cardVideoFullScreen.alpha = if (isClickAble) 1f else 0.2f
        mBind.cardVideoFullScreen.isEnabled = isClickAble
        mBind.cardVideoFullScreen.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivScreenshotFull.isEnabled = isClickAble
        mBind.ivScreenshotFull.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivRecordFull.isEnabled = isClickAble
        mBind.ivRecordFull.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivSoundFull.isEnabled = isClickAble
        mBind.ivSoundFull.alpha = if (isClickAble) 1f else 0.2f
        mBind.ivSoundFull.alpha = if (isClickAble) 1f else 0f
        isPlaying = isClickAble
    }

    /**
     * A tap shows the pause/resume button while playing. In landscape it also toggles the
     * full-screen controls and timeline on alternate taps.
     */
    fun videoViewSingleClick() {
        if (isPlaying) {
            showPauseResume(true)
        }
        if (!APPConfig.isScreenPortrait(mActivity)) {
            isClickPlayer = !isClickPlayer
            if (isClickPlayer) {
                ViewAnimatorUtils.showViewAnimation(mBind.ivExitFull, true)
                ViewAnimatorUtils.showViewAnimation(mBind.llPlayerOptFull, false)
                mBind.timelineFullLay.visibility = View.VISIBLE
            } else {
                ViewAnimatorUtils.hideViewAnimation(mBind.ivExitFull, true)
                ViewAnimatorUtils.hideViewAnimation(mBind.llPlayerOptFull, false)
                mBind.timelineFullLay.visibility = View.GONE
                mBind.cardPauseResume.visibility = View.GONE
            }
        }
    }

    /**
     * The button hides itself 3 seconds later only if it is still checked at that moment.
     */
    fun showPauseResume(resume: Boolean) {
        mBind.cardPauseResume.isChecked = resume
        mBind.cardPauseResume.visibility = View.VISIBLE
        mBind.ivReplay.visibility = View.GONE
        ThreadUtils.runOnUiThreadDelayed({
            if (mBind.cardPauseResume.isChecked) {
                mBind.cardPauseResume.visibility = View.GONE
            }
        }, 3000)
    }

    /**
     * Online state comes from the cached device record, not from the live connection. Offline
     * devices show a failure with no action.
     */
    private fun checkPrivate() {
        isOnline = MMKVUtils.getDeviceByIdNew(deviceId_2)?.isOnline == true
        if (isOnline) {
            getBrirolinPrivacy()
        } else {
            val msg = getString(com.aliyun.iot.demo.R.string.homme_device_offline)
            playFailed(msg, "")
        }
    }

    /**
     * Uses the stored privacy flag; only the on state changes the UI here.
     */
    private fun getBrirolinPrivacy() {
        isPrivateMode = MMKVUtils.getDevicePrivate(deviceId_2)
        Log.d(TAG, "getBrirolinPrivacy isPrivateMode = $isPrivateMode")
        if (isPrivateMode) {
            openPrivateMode()
        }
    }


    fun checkRetry() {}

    /**
     * Clears the cached record days and walks back through 12 months starting at the current
     * month. Example: starting at month 2 of year Y, the calls cover months 2 and 1 of Y, then
     * months 12 down to 3 of Y-1.
     */
    fun queryCardRecordDaysYears() {
        hasRecordList.clear()
        val cal = Calendar.getInstance()
        cal.time = Date(DateTimeUtils.todayStartTime)
        var year = cal.get(Calendar.YEAR)
        var month = cal.get(Calendar.MONTH) + 1  // Calendar.MONTH is zero-based
        for (i in 0 until 12) {
            queryCardRecordDays(year, month)
            if (month > 1) {
                month--
            } else {
                month = 12
                year--
            }
        }
    }

    private fun queryCardRecordDays(year: Int, month: Int) {

    }

    /**
     * Stores the privacy flag and shows the sleeping message. Shared devices get no action, while
     * other devices get an action to turn the camera back on.
     */
    private fun openPrivateMode() {
        MMKVUtils.saveDevicePrivate(deviceId_2, true)
        if (MMKVUtils.getDeviceByIdNew(deviceId_2)?.isShare == true) {
            val msg = resources.getString(com.aliyun.iot.demo.R.string.device_sleeping)
            playFailed(msg, "")
        } else {
            val msg = resources.getString(com.aliyun.iot.demo.R.string.device_sleeping)
            val title = resources.getString(R.string.ipc_panel_open_camera)
            playFailed(msg, title)
        }
    }

    /**
     * Clears the stored flag, restarts production and immediately switches the UI to playing.
     */
    private fun closePrivateMode() {
        MMKVUtils.saveDevicePrivate(deviceId_2, false)
        playCard()
        playSuccess()
    }

    /**
     * Sends one preview report per activity. Before sending, it samples the phone's signal and
     * starts asynchronous queries for the device's signal and SD card model. The report is sent 2
     * seconds later, only if the device is still online, using whatever those queries have stored
     * by then.
     */
    private fun reportPreviewLog(
        isPreviewSuccess: Boolean, previewedTime: Int?, errorMsg: String?
    ) {
        Log.d(TAG, "reportPreviewLog: isPreviewSuccess = $isPreviewSuccess, previewedTime = $previewedTime")
        if (hasReport) return
        hasReport = true
        // Mobile signal sampling is started only on mobile data and stopped after the delayed
        // report, whatever the online state.
        val startedMobileSignal = NetworkUtil.isMobile(this)
        if (startedMobileSignal) {
            MobileSignalUtil.start(mActivity)
            phoneRssi = MobileSignalUtil.getSignalLevel()
            Log.d(TAG, "手机流量信号$phoneRssi")
        } else if (NetworkUtil.isWifi(this)) {
            val wifiMgr = getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiMgr.connectionInfo
            phoneRssi = wifiInfo.rssi
            Log.d(TAG, "手机WiFi信号$phoneRssi")
        }
        if (deviceFacade?.connected() == true) {
            val signal4G = MMKVUtils.getDeviceByIdNew(deviceId_2)?.signal4G
            // Devices with no 4G signal value are asked for their WiFi signal; others are asked
            // for their 4G signal level.
            if (signal4G?.isEmpty() == true || signal4G == null) {
                WiFiInstruction(deviceFacade!!).current {
                    deviceRssi = it.data?.signal
                    Log.d(TAG, "设备WiFi信号$deviceRssi")
                }
            } else {
                SignalLevelInstruction(deviceFacade!!).current {
                    deviceRssi = it.data?.signalLevel
                    Log.d(TAG, "设备4G信号$deviceRssi")
                }
            }
        }
        var sdCardModel = ""
        DeviceUtils.getInstructionString(deviceId_2, 36920) {
            Log.d(TAG, "getInstructionString: sdCardModel = $it")
            sdCardModel = it
        }
        // Give the asynchronous signal and SD card queries time to answer before reporting
        ThreadUtils.runOnUiThreadDelayed({
            if (isOnline) {
                reportLog(isPreviewSuccess, previewedTime, errorMsg, sdCardModel)
            }
            if (startedMobileSignal) {
                MobileSignalUtil.stop()
            }
        }, 2000)

    }

    /**
     * Fetches the firmware version, then sends the report. Failures may first upload the runtime
     * log when auto-upload is enabled. A successful upload attaches the returned id, and a failed
     * upload still sends the report without one.
     */
    private fun reportLog(
        isPreviewSuccess: Boolean,
        previewedTime: Int?,
        errorMsg: String?,
        sdCardModel: String
    ) {
        DeviceFirmware.queryVersion(deviceId_2) {
            // The error code is null while isOnline holds when the version answers, and -1
            // otherwise.
            val deviceNetworkStatus = if (isOnline) null else -1
            val firmVersion = it.data?.current?.version

            if (isPreviewSuccess) {
                sendReport(
                    createReportRequest(
                        isPreviewSuccess,
                        previewedTime,
                        deviceNetworkStatus,
                        errorMsg,
                        firmVersion,
                        sdCardModel,
                        null
                    )
                )
            } else {
                if (MMKVUtils.isAutoUploadAppLog()) {
                    RuntimeLogging.upload { response ->
                        if (response.success) {
                            Log.d(TAG, "upload log success, id = ${response.data}")
                            sendReport(
                                createReportRequest(
                                    isPreviewSuccess,
                                    previewedTime,
                                    deviceNetworkStatus,
                                    errorMsg,
                                    firmVersion,
                                    sdCardModel,
                                    response.data
                                )
                            )
                        } else {
                            Log.d(
                                TAG,
                                "upload log failed, code = ${response.code}, message = ${response.message}"
                            )
                            sendReport(
                                createReportRequest(
                                    isPreviewSuccess,
                                    previewedTime,
                                    deviceNetworkStatus,
                                    errorMsg,
                                    firmVersion,
                                    sdCardModel,
                                    null
                                )
                            )
                        }
                    }
                } else {
                    sendReport(
                        createReportRequest(
                            isPreviewSuccess,
                            previewedTime,
                            deviceNetworkStatus,
                            errorMsg,
                            firmVersion,
                            sdCardModel,
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the request from the arguments and the current fields, so phoneRssi, deviceRssi and
     * connectTime are read at this moment. playType is 2 only when type is 2 and 3 otherwise.
     */
    private fun createReportRequest(
        isPreviewSuccess: Boolean,
        previewedTime: Int?,
        deviceNetworkStatus: Int?,
        errorMsg: String?,
        firmVersion: String?,
        sdCardModel: String,
        uploadId: String?
    ) = ReportLogRequest(
        deviceId = deviceId_2,
        platform = "android",
        isOnLine = isOnline,
        isPreviewSuccess = isPreviewSuccess,
        connectedTime = connectTime,
        previewedTime = previewedTime,
        phoneSignal = phoneRssi,
        deviceSignal = deviceRssi,
        errorCode = deviceNetworkStatus,
        playType = if (type == 2) 2 else 3,
        errorMsg = errorMsg,
        firmwareVersion = firmVersion,
        sdCardStatus = DialogUtils.cardState,
        sdCardModel = sdCardModel,
        app_version = "${AppUtils.getAppVersionName()}_${MMKVUtils.loadLoginData()?.js_account}",
        log_file_name = uploadId,
        iot_platform = 1
    )

    /**
     * Sends the report on an IO coroutine; the result is only logged and nothing retries.
     */
    private fun sendReport(request: ReportLogRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            Log.d(TAG, "reportPreviewLog: parameters = $request")
            NetworkUtils.reportPreviewLog(request) { success: Boolean, msg: String? ->
                Log.d(TAG, "reportPreviewLog: success = $success, msg = $msg")
            }
        }
    }
    /**
     * Full-size, centered parameters used when attaching the render to the player container.
     */
    fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply { gravity = Gravity.CENTER }
    }
}
