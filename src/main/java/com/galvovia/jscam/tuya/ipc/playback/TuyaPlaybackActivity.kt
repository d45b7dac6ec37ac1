/*
 * Plays back recorded camera video for one device, either from the memory card (type 3) or from
 * cloud storage (type 2, the default), with a draggable timeline, a date picker and portrait or
 * landscape layouts. onCreate reads the intent, sizes and builds the matching player, resets the
 * shared playback flags in TuyaPlayerHelper, wires the buttons and styles the two timelines. When
 * the base class calls startPreview, the record list for the chosen day is queried.
 * queryRecordSuccess then fills both timelines and either plays the first segment or jumps to a
 * requested startTime. Changing the source, day or timeline position tears down or redirects
 * playback through the same playCloudVideo or playback calls.
 */
package com.galvovia.jscam.tuya.ipc.playback

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.PopSelectPlaybackBinding
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.camera.timeline.OnBarMoveListener
import com.calverex.smart.android.camera.timeline.TimeBean
import com.calverex.smart.android.camera.timeline.TimelineUnitMode
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import com.galvovia.jscam.tuya.utils.TuYaUIService
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Relies on state kept in TuyaCloudDownload: mBind, type, deviceId, recordLists, timelineData,
 * dayStart, isChooseToday and position are read and written here without being declared here.
 */
class TuyaPlaybackActivity : TuyaCloudDownload() {

    private val TAG = "TuyaPlaybackActivity"

    /**
     * A string template never yields null, so a missing "url" extra becomes the literal text
     * "null" and is still passed to DeviceUtils.goPhoto.
     */
    val url by lazy { "${intent.getStringExtra("url")}" }
    //记录开始时间，跳转回放界面用
    var startTime = 0L

    companion object {
        @JvmStatic
        fun start(context: Activity, deviceId: String, type: Int) {
            context.startActivity(Intent(context, TuyaPlaybackActivity::class.java).putExtra("deviceId", deviceId).putExtra("type", type))
        }

        @JvmStatic
        fun start(context: Activity, deviceId: String, type: Int, startTime: Long,url: String?) {
            context.startActivity(Intent(context, TuyaPlaybackActivity::class.java).putExtra("deviceId", deviceId).putExtra("type", type).putExtra("startTime", startTime).putExtra("url", url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        windowColor(Color.BLACK)
        windowTitleLight(false)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // type must be read before initPlayer, because the player, the labels and the timeline
        // height all branch on it; a missing extra falls back to 2, cloud playback.
        type = intent.getIntExtra("type", 2)

        // initTime runs first so that dayStart points at the requested day before any record query
        // is made.
        initTime()
        initPlayer()
        initData()
        initEvent()
        initTimeline()
    }

    /**
     * Only the cloud branch of initPlayer calls this. If the service status equals
     * SERVICE_EXPIRED, a tip banner is shown and hidden again after 8000 ms. A query error is only
     * logged.
     */
    private fun checkCloud() {
        mBind.ivClose.setOnClickListener {
            mBind.layCloudTips.visibility = View.GONE
        }

        val cloudInstance = ThingIPCSdk.getCloud().createCloudCamera()
        if (cloudInstance != null) {
            cloudInstance.queryCloudServiceStatus(deviceId,
                object : IThingResultCallback<CloudStatusBean> {
                    override fun onSuccess(result: CloudStatusBean) {
                        if (result.status == DeviceUtils.SERVICE_EXPIRED) {
                            mBind.layCloudTips.visibility = View.VISIBLE
                            ThreadUtils.runOnUiThreadDelayed({
                                mBind.layCloudTips.visibility = View.GONE
                            }, 8000)
                        }
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        Log.e("queryCloudServiceStatus", "onError:errorCode =" + errorCode + ", " + errorMessage)
                    }
                })
        }
    }

    fun initPlayer() {
        configPlayerView(true)
        // Card playback hides the event list and uses a taller 150 dp timeline. Cloud playback
        // shows the event list, uses a 90 dp timeline and also checks the cloud service status.
        if (type == 3) {
            mBind.ivRecord.visibility = View.GONE
            mBind.ivDownload.visibility = View.VISIBLE
            mBind.tvPlaybackType.setText(R.string.device_ipc_card_playback)
            mBind.rvEventList.visibility = View.GONE
            initPlayer(mBind.cameraVideoView)
            mBind.timeline.layoutParams.height = ConvertUtils.dp2px(150f)
        } else {
            mBind.ivRecord.visibility = View.GONE
            mBind.ivDownload.visibility = View.VISIBLE
            mBind.tvPlaybackType.setText(R.string.device_ipc_cloud_playback)

            mBind.rvEventList.visibility = View.VISIBLE
            initCloudPlayer(mBind.cameraVideoView)
            mBind.timeline.layoutParams.height = ConvertUtils.dp2px(90f)
            checkCloud()
        }
    }

    /**
     * In portrait, the player height follows the screen width. On a 1080 px wide screen, doorbells
     * and devices passing isSupportVideoSP get 1080 × 1.125 = 1215 px, and others get 1080 ×
     * 0.5625 = 607 px (607.5 truncated).
     */
    private fun configPlayerView(isPortrait: Boolean) {
        if (isPortrait) {
            //竖屏
            val mScreenWidth = resources.displayMetrics.widthPixels
            val layoutParams = mBind.clPlayer.layoutParams
            layoutParams.width = mScreenWidth
            if (DeviceUtils.isDoorbell(deviceId)) {
                layoutParams.height = (mScreenWidth * (1.125f)).toInt()
            } else if (DeviceUtils.isSupportVideoSP(deviceId)) {
                layoutParams.height = (mScreenWidth * (1.125f)).toInt()
            } else {
                layoutParams.height = (mScreenWidth * (0.5625f)).toInt()//比例为 16:9
            }
            mBind.clPlayer.layoutParams = layoutParams
            Log.d(TAG, "configPlayerView: 竖屏 ${isPortrait} ,clPlayer :width  = ${layoutParams.width},height  = ${layoutParams.height}")
        } else {
            //横屏
            val layoutParams = mBind.clPlayer.layoutParams
            // In landscape, the player fills the whole display.
            layoutParams.height = resources.displayMetrics.heightPixels
            layoutParams.width = resources.displayMetrics.widthPixels
            mBind.clPlayer.layoutParams = layoutParams
            Log.d(TAG, "configPlayerView: 竖屏 ${isPortrait} ,clPlayer :width  = ${layoutParams.width},height  = ${layoutParams.height}")
        }
    }

    /**
     * Resets playback state that lives in the shared TuyaPlayerHelper object rather than in this
     * activity, so values left by another screen do not carry over. Playback is set to speed 1,
     * not recording, and muted (isMutePlayBack = 1), and both sound icons are unselected to match.
     */
    fun initData() {
        TuyaPlayerHelper.speeds = 1
        TuyaPlayerHelper.isRecordingMp4 = false
        mBind.timelineFullLay.visibility = View.INVISIBLE
        TuyaPlayerHelper.isMutePlayBack = 1
        mBind.ivSound.isSelected = false
        mBind.ivSoundFull.isSelected = false
        setPlayStatus(false)
    }

    private fun initTime() {
        startTime = intent.getLongExtra("startTime", 0L)
        val dateNow = SimpleDateFormat("yyyy-MM-dd")
        var currentDate: String = dateNow.format(Date())//默认日期
        // With a jump time, the date label and dayStart follow that day instead of today.
        // yyyy-MM-dd formatting uses the device's default time zone.
        if (startTime != 0L) {
            currentDate = dateNow.format(startTime)
            dayStart = DateTimeUtils.getStartTime(Date(startTime))
        }
        mBind.tvDate.text = currentDate
    }

    /**
     * The mute flag is forced to 0 before the helper is asked to toggle, so after a speed change
     * the toggle is made from that known value.
     */
    private fun setMute() {
        TuyaPlayerHelper.isMutePlayBack = 0
        TuyaPlayerHelper.requestMuteOrUnMutePlayBack(
            mCameraP2P,
            cloudCamera,
            mBind.ivSound,
            mBind.ivSoundFull
        )
    }

    /**
     * The old segments are cleared first, so the previous day's bars do not show while the new
     * query runs. Card mode queries only if the device supports card playback; cloud mode queries
     * only when the service status check reports true.
     */
    override fun startPreview(playType: Int) {
        clearTimeLineData()
        if (type == 3) {
            playCardRecord()
        } else {
            DeviceUtils.queryCloudServiceStatus(cloudCamera, deviceId = deviceId) {
                if (it) {
                    queryCloudRecord()
                }
            }
        }

    }

    private fun playCardRecord() {
        if (DeviceUtils.isSupportCardPlayBack(deviceId)) {
            queryCardRecord()
        }
    }

    fun initEvent() {
        mBind.ivBack.setOnClickListener {
            //处于录制状态，录制结束前不允许退出
            if (!TuyaPlayerHelper.isRecordOrIntercom()) {
                finish()
            }
        }

        mBind.icCloudPlan.setOnClickListener {
            //处于录制状态，录制结束前不允许跳转
            if (!TuyaPlayerHelper.isRecordOrIntercom()) {
                //跳转云存储
                TuYaUIService.goCloudService(this, deviceId)
            }

        }

        // These two buttons only request an orientation. The layout change itself happens in
        // onConfigurationChanged.
        mBind.ivExitFull.setOnClickListener { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }

        mBind.cardVideoFullScreen.setOnClickListener { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE }

        // Replays the segment at the index last set by playVideoByPosition.
        mBind.ivReplay.setOnClickListener {
            playVideoByPosition(position)
        }

        // Button order matters: on resume, the play status is updated before the player starts; on
        // pause, the player stops before the status is updated.
        mBind.cardPauseResume.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                setPlayStatus(true, false)
                onStartPlayer()
            } else {
                onStopPlayer()
                setPlayStatus(false, false)
            }
        }

        mBind.llPlaybackType.setOnClickListener {
            showTypeDialog()
        }

        mBind.llCalendar.setOnClickListener {
            showDayDialog()
        }

        // The portrait and full-screen copies of each control share one listener, so both layouts
        // act the same way.
        listOf(mBind.ivScreenshot, mBind.ivScreenshotFull).forEach {
            it.setOnClickListener {
                TuyaPlayerHelper.requestSnapShot(
                    this,
                    mCameraP2P,
                    cloudCamera,
                    devId = deviceId,
                )
            }
        }

        //设置录制按钮监听事件
        listOf(mBind.ivRecord, mBind.ivRecordFull).forEach {
            it.setOnClickListener {
                TuyaPlayerHelper.requestRecordingMp4(
                    this,
                    mCameraP2P,
                    cloudCamera,
                    devId = deviceId,
                    isPlayLive = true,
                    mBind.layTimer,
                    mBind.tvTimer,
                    mBind.ivRecord,
                    mBind.ivRecordFull
                )
                // Speed changes are disabled while an MP4 recording is running and enabled again
                // when it stops.
                setSpeedStatus(!TuyaPlayerHelper.isRecordingMp4)
            }
        }


        listOf(mBind.ivSound, mBind.ivSoundFull).forEach {
            it.setOnClickListener {
                // Sound may only be toggled at normal speed; at any other speed a toast explains
                // that audio is not allowed.
                if (TuyaPlayerHelper.speeds == 1) {
                    TuyaPlayerHelper.requestMuteOrUnMutePlayBack(
                        mCameraP2P,
                        cloudCamera,
                        mBind.ivSound,
                        mBind.ivSoundFull,
                    )
                } else {
                    APPConfig.toastMsg(R.string.video_doublespeed_notallowopensoound)
                }

            }
        }

        // Each speed change also runs setMute, so playback at a new speed starts from a muted
        // state.
        mBind.ivMultiplier.setOnClickListener {
            //倍数播放
            TuyaPlayerHelper.setPlaySpeed(
                mCameraP2P,
                cloudCamera,
                mBind.tvSpeed
            )
            //静音
            setMute()
        }
        mBind.tvAction.setOnClickListener {
            playAction()
        }
    }


    /**
     * Does nothing but show a toast when there is no network. Otherwise the action is chosen by
     * comparing the button's current text with three string resources: retry reconnects, open
     * camera publishes data point "105" as false, and restart shows the reboot dialog. Any other
     * text does nothing.
     */
    private fun playAction() {
        if (!NetworkStateUtils.isNetAvailable(this)) {
            APPConfig.toastMsg(R.string.net_error_detail)
            return
        }
        var strText: String = mBind.tvAction.text.toString()
        when (strText) {
            getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry) -> connectAndPlay()
            getString(com.example.tuyauilib.R.string.ipc_panel_open_camera) -> DPSettingUtils.publishDps(deviceId, "105", false)
            getString(com.example.tuyauilib.R.string.ipc_restart_device) -> DialogUtils.showRebootDialog(deviceId)
        }
    }

    /**
     * A disabled speed button stays visible but drops to 0.2 alpha.
     */
    private fun setSpeedStatus(isClickAble: Boolean) {
        mBind.ivMultiplier.isClickable = isClickAble
        mBind.ivMultiplier.alpha = if (isClickAble) 1f else 0.2f
    }


    /**
     * Called by the base class once a record query finishes. All UI work is posted with
     * runOnUiThread, so the callback thread does not matter.
     */
    override fun queryRecordSuccess() {
        runOnUiThread {
            playLoading(3)
            setTimelineData()

            Log.d(TAG, "queryRecordSuccess: startTime = ${startTime},recordLists.size  = ${recordLists.size}")

            // Normal mode shows the no-data view for an empty day or plays the first segment. In
            // jump mode, the screen switches to the photo view and finishes if the day is empty or
            // no segment contains startTime.
            if (startTime == 0L) {
                if (recordLists.size == 0) {
                    showEmptyVideo(R.string.playback_nodata)
                } else {
                    showHasVideo()
                    playingRecord()
                }
            } else {
                //判断传入的时间中是否有数据
                if (recordLists.size == 0) {
                    //该日期下无视频，跳转图片展示界面
                    showHasVideo()
                    DeviceUtils.goPhoto(this, deviceId, url, "")
                    finish()
                } else {
                    val checkHasRecord = checkHasRecord()
                    //传入时间有数据，开始播放
                    if (checkHasRecord) {
                        //时间戳转int类型
                        var playInt = (startTime / 1000).toInt()
                        // The end bound is the day-end value from DateTimeUtils for that
                        // timestamp, minus one.
                        var endInt = DateTimeUtils.getTodayEndInt(startTime) - 1
                        if (type == 2) {
                            playCloudVideo(playInt, endInt, false)
                        } else {
                            goCardBack(playInt, endInt)
                        }
                        // Clearing the jump target means a later date change or re-query takes the
                        // normal path above.
                        startTime = 0L
                    } else {
                        //该日期下无视频，跳转图片展示界面
                        DeviceUtils.goPhoto(this, deviceId, url, "")
                        finish()
                    }

                }
            }

            // Runs after every query, whichever branch was taken, to refresh which days have
            // recordings for the calendar.
            getRecordDays()
        }

    }

    /**
     * Returns true if any segment strictly contains startTime, with both bounds in milliseconds. A
     * startTime exactly on a segment's start or end does not count.
     */
    private fun checkHasRecord(): Boolean {
        var hasRecord = false
        for (item in recordLists) {
            var recordStartTime = item.startTime.toLong() * 1000
           Log.d(TAG, "checkHasRecord: startTime  = " + "$" + DateTimeUtils.getTimeMillion(startTime) + ",recordStartTime = ${DateTimeUtils.getTimeMillion(item.startTimeInMillisecond)},endTime =${DateTimeUtils.getTimeMillion(item.endTimeInMillisecond)} ")
            if (item.startTimeInMillisecond < startTime && item.endTimeInMillisecond > startTime) {
                Log.d(
                    TAG,
                    "checkHasRecord: ,recordStartTime = ${"$"}${DateTimeUtils.getTimeMillion(recordStartTime)} , endTime = ${item.endTime}"
                )
                hasRecord = true
            }
        }
        Log.d(TAG, "queryRecordSuccess:checkHasRecord()  startTime = ${startTime},hasRecord = ${hasRecord}")
        return hasRecord
    }

    /**
     * Looks for a segment that strictly contains playTime and plays from that segment's start,
     * seeking to playTime. For segments 100–200, playTime 150 gives playback(100, endTime, 150).
     * If no segment strictly contains playTime, mTime stays equal to it and nothing is played.
     */
    private fun goCardBack(playTime: Int, endTime: Int) {
        var mTime = playTime
        //回连之前的进度需要在录制分段中
        for (item in recordLists) {
            if (item.startTime < playTime && item.endTime > playTime) {
                mTime = item.startTime
            }
        }
        if (mTime != playTime) {
            playback(mTime, endTime, playTime)
        }
    }

    /**
     * Today's records are sorted newest first, so the latest clip plays first. Other days are
     * sorted oldest first, in time order.
     */
    private fun playingRecord() {
        if (isChooseToday) {
            recordLists = recordLists.sortedByDescending { it.startTime }.toMutableList()
        } else {
            recordLists = recordLists.sortedBy { it.startTime }.toMutableList()
        }
        playFirst()

    }

    private fun playFirst() {
        playVideoByPosition(0)
    }


    fun getRecordDays() {
        if (type == 2) {
            getCloudDays()
        } else {
            queryCardRecordDaysYears()
        }
    }


    /**
     * Stores the index so the replay button can repeat it. An empty list or an out-of-range index
     * only hides the replay button.
     */
    private fun playVideoByPosition(index: Int) {
        Log.d(TAG, "queryPlayInfo: 播放index" + index + "个")
        this.position = index
        mBind.ivReplay.visibility = View.GONE
        if (recordLists.isNotEmpty() && index < recordLists.size) {
            val timePieceBean = recordLists[index]
            if (type == 2) {
                if (isChooseToday) {
                    playCloudVideo(timePieceBean.startTime, timePieceBean.endTime, false)
                } else {
                    // On a past day, cloud playback runs from this segment's start to the end of
                    // the last segment. Because that list is sorted ascending, this covers the
                    // rest of the day.
                    val lastTime = recordLists.last().endTime
                    playCloudVideo(timePieceBean.startTime, lastTime, false)
                }

            } else {
                playback(
                    timePieceBean.startTime,
                    timePieceBean.endTime,
                    timePieceBean.startTime
                )
            }
        }
    }

    /**
     * Shows a top-aligned source picker with the current source highlighted. Picking the other
     * source switches only when that source is supported and no recording or intercom is active.
     * Otherwise the dialog just closes.
     */
    private fun showTypeDialog() {
        DialogExt.setDefaultMask(CustomDialog.build()
            .setCustomView(object :
                OnBindView<CustomDialog?>(R.layout.pop_select_playback) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    if (v == null) {
                        return
                    }
                    dialog ?: return
                    val bind = PopSelectPlaybackBinding.bind(v)
                    //设置上次选择
                    getRecordDays()
                    if (type != 2) {
                        bind.tvCard.setTextColor(resources.getColor(R.color.primaryColor))
                    } else {
                        bind.tvCloud.setTextColor(resources.getColor(R.color.primaryColor))
                    }
                    bind.tvCloud.setOnClickListener {
                        DeviceUtils.isSupportCloud(this@TuyaPlaybackActivity, deviceId) {
                            if (it) {
                                // Order matters here: type is changed first so that initPlayer
                                // builds the new kind of player, and the old player is released
                                // before that. Then the shared flags are reset and the connection
                                // is made again.
                                if (type != 2 && !TuyaPlayerHelper.isRecordOrIntercom()) {
                                    type = 2
                                    existPlayer()
                                    initPlayer()
                                    initData()
                                    //连接并播放
                                    connectAndPlay()
                                    updateDownloadLayout(true)
                                }
                            }
                        }
                        dialog.dismiss()
                    }
                    bind.tvCard.setOnClickListener {
                        if (type != 3 && DeviceUtils.isSupportCardPlayBack(deviceId) && !TuyaPlayerHelper.isRecordOrIntercom()) {
                            type = 3
                            existPlayer()
                            initPlayer()
                            initData()
                            connectAndPlay()
                            updateDownloadLayout(true)
                        }
                        dialog.dismiss()
                    }
                }
            }).setAlign(CustomDialog.ALIGN.TOP_CENTER)
        )
            .show()
    }

    /**
     * After a day is picked, the date label, dayStart and isChooseToday are updated before
     * playback stops and a new query starts. isChooseToday later decides the sort order and the
     * cloud end time.
     */
    private fun showDayDialog() {
        DialogUtils.showDayDialog(this, dayStart, hasRecordList) {
            //获取日期
            val calendar = it.calendar
            mBind.tvDate.text = DateTimeUtils.getCalendarString(calendar)
            dayStart = DateTimeUtils.getStartTime(calendar)
            isChooseToday = DateTimeUtils.getTodayStartTime() == dayStart
            playLoading(3)
            onStopPlayer()
            startPreview()
        }
    }

    /**
     * The current orientation is read from resources, and only landscape or portrait trigger a
     * layout change; any other value leaves the UI as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换到横屏
            showUIByPortrait(false)
        } else if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showUIByPortrait(true)
        }
    }

    /**
     * In landscape, Back first returns to portrait and only closes the screen when pressed in
     * portrait.
     */
    override fun onBackPressed() {
        if (ScreenUtils.isLandscape()) {
            ScreenUtils.setPortrait(mActivity)
            return
        }
        super.onBackPressed()
    }

    /**
     * The player is resized first, then the controls are swapped. The portrait timeline and
     * settings are shown only in portrait, the full-screen timeline layer stays invisible in both,
     * and the bottom bar comes back only for cloud playback.
     */
    private fun showUIByPortrait(isPortrait: Boolean) {
        configPlayerView(isPortrait)
        if (isPortrait) {
            //竖屏

            hideSystemFull()
            mBind.llPlayerOptFull.visibility = View.GONE

            mBind.clTop.visibility = View.VISIBLE
            mBind.cardVideoFullScreen.visibility = View.VISIBLE
            mBind.clSettings.visibility = View.VISIBLE

            mBind.timeline.visibility = View.VISIBLE
            mBind.timelineFullLay.visibility = View.INVISIBLE
            mBind.ivExitFull.visibility = View.GONE
            if (type == 2) {
                //云回放才有
                mBind.clBottom.visibility = View.VISIBLE
            }

            // From VANILLA_ICE_CREAM onward, status bar padding is added to the container in
            // portrait and removed again in landscape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.addStatusBarPadding(mBind.llContainer)
            }


        } else {
            showSystemFull()
            mBind.llPlayerOptFull.visibility = View.GONE


            mBind.clTop.visibility = View.GONE
            mBind.cardVideoFullScreen.visibility = View.GONE
            mBind.clSettings.visibility = View.GONE

            mBind.timeline.visibility = View.GONE
            mBind.timelineFullLay.visibility = View.INVISIBLE

            mBind.clBottom.visibility = View.GONE

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.removeStatusBarPadding(mBind.llContainer)
            }


        }
    }

    /**
     * Both timelines start in the same unit mode and share one vertical gradient, 0 to 300 px from
     * timeline_color1 to timeline_color2, clamped beyond that range.
     */
    private fun initTimeline() {
        //云视频时间轴恢复默认
        mBind.timeline.setUnitMode(TimelineUnitMode.Mode_600)
        mBind.timelineFull.setUnitMode(TimelineUnitMode.Mode_600)

        val gradient = LinearGradient(0f, 0f, 0f, 300f, getResources().getColor(R.color.timeline_color1), getResources().getColor(R.color.timeline_color2), Shader.TileMode.CLAMP)
        mBind.timeline.setContentShader(gradient)
        mBind.timeline.setOnBarMoveListener(object : OnBarMoveListener {
            override fun onBarMove(startTime: Long, endTime: Long, currentTime: Long) {
            }

            // Dragging the portrait timeline plays to the end of the last loaded segment rather
            // than the bar's own end time, so playback continues through later segments. Nothing
            // happens when no segments are loaded.
            override fun onBarMoveFinish(startTime: Long, endTime: Long, currentTime: Long) {
                Log.d(TAG, "moveTimeLine: startTime = ${DateTimeUtils.getTodayTime(startTime * 1000)}  ,currentTime = ${DateTimeUtils.getTodayTime(currentTime * 1000)}")
                mBind.timeline.setCanQueryData()
                mBind.timeline.setQueryNewVideoData(false)
                //查询到结束时间继续播放后面的视频片段
                if (timelineData.size > 0) {
                    moveTimeLine(startTime.toInt(), timelineData.last().endTime, currentTime.toInt())
                }


            }

            override fun onBarActionDown() {
            }
        })
        mBind.timelineFull.setContentShader(gradient)
        mBind.timelineFull.setOnBarMoveListener(object : OnBarMoveListener {
            override fun onBarMove(startTime: Long, endTime: Long, currentTime: Long) {
            }

            override fun onBarMoveFinish(startTime: Long, endTime: Long, currentTime: Long) {
                mBind.timelineFull.setCanQueryData()
                mBind.timelineFull.setQueryNewVideoData(false)
                // The full-screen timeline passes the bar's own start, end and current time
                // straight through.
                moveTimeLine(startTime.toInt(), endTime.toInt(), currentTime.toInt())
            }

            override fun onBarActionDown() {
            }
        })
    }

    /**
     * Rebuilds timelineData in seconds from recordLists. With no segments, the background strips
     * are hidden. Otherwise both timelines are positioned at the first segment's start, converted
     * to milliseconds as a Long (for example, 5_000 s becomes 5_000_000 ms).
     */
    private fun setTimelineData() {
        timelineData = ArrayList<TimeBean>()
        //设置时间轴数据
        if (recordLists != null) {
            for (timePieceBean in recordLists) {
                val timeBean = TimeBean()
                var playBackStart = timePieceBean.startTime
                var playBackEnd = timePieceBean.endTime
                timeBean.setStartTime(playBackStart)
                timeBean.setEndTime(playBackEnd)
                timelineData.add(timeBean)
            }
        }
        //录像时间轴数据可能为空，不显示白色部分
        if (timelineData.size == 0) {
            mBind.timelineBg.visibility = View.GONE
            mBind.timelineFullBg.visibility = View.GONE
        } else {
            mBind.timeline.setCurrentTimeConfig(timelineData[0].getStartTime() * 1000L)
            mBind.timelineFull.setCurrentTimeConfig(timelineData[0].getStartTime() * 1000L)
            mBind.timelineBg.visibility = View.VISIBLE
            mBind.timelineFullBg.visibility = View.VISIBLE
        }
        // Both timelines get the same list, even when it is empty, so stale bars are replaced.
        mBind.timeline.setRecordDataExistTimeClipsList(timelineData)
        mBind.timelineFull.setRecordDataExistTimeClipsList(timelineData)
    }

    private fun clearTimeLineData() {
        mBind.timeline.setRecordDataExistTimeClipsList(emptyList())
        mBind.timelineFull.setRecordDataExistTimeClipsList(emptyList())
    }

    /**
     * -1 for the start or end time means no usable position, so nothing is played. Cloud playback
     * starts at the dragged time and runs to endTime. Card playback passes the segment start plus
     * the dragged time as the seek point, and is skipped in private mode.
     */
    private fun moveTimeLine(startTime: Int, endTime: Int, currentTime: Int) {
        if (startTime == -1 || endTime == -1) {
            return
        }
        if (type == 2) {
            playLoading(3)
            //云录像
            playCloudVideo(currentTime, endTime, false)
        } else {
            //卡片录像
            if (isPrivateMode) {
                //处于隐私模式下，不播放
                return
            }
            playLoading(3)
            playback(startTime, endTime, currentTime)
        }
    }


}
