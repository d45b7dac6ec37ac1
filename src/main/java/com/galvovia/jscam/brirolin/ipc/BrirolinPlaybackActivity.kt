/*
 * Drives the playback screen for one camera. Type 3 selects the path labelled card playback, and
 * any other type value takes the cloud path. The screen builds the player, loads the day's
 * recorded clips into two timeline bars, and lists the day's event messages below the video.
 * onCreate reads type from the intent before initPlayer runs; initPlayer tears down the previous
 * session and starts loading records, whose result arrives in queryRecordSuccess, which fills the
 * timelines and picks where to start. Dragging a timeline, tapping a message, picking a date or
 * switching mode all end in moveTimeLine or initPlayBack, which share playingTime, type and
 * timelineData. Once startCountDown runs, checkPlaying retries playback when no frame appears
 * within eight seconds or the picture stalls for five.
 */
package com.galvovia.jscam.brirolin.ipc

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.ScreenUtils
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.brirolin.core.cloud.message.CloudMessage
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.trouble.shooting.entry.DebuggingAssistant
import com.calverex.smart.android.camera.timeline.OnBarMoveListener
import com.calverex.smart.android.camera.timeline.TimeBean
import com.calverex.smart.android.camera.timeline.TimelineUnitMode
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.view.ZoomableViewGroup
import com.galvovia.jscam.brirolin.ipc.player.BrirolinPlayerHelper
import com.galvovia.jscam.brirolin.message.BrirolinMessageAdapter
import com.galvovia.jscam.brirolin.utils.DeviceAbilityUtils
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.network.AiSearchBean
import com.galvovia.jscam.tuya.utils.DialogUtils
import com.galvovia.jscam.tuya.utils.MessageUtils.MessageBrirolin

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class BrirolinPlaybackActivity : BrirolinPlaybackCloudMul() {
    /**
     * Order matters here: listeners and timeline styling are set up before initData resets
     * playback state, and the message list is bound by initMessage before initPlayer starts the
     * first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        time = System.currentTimeMillis()
        windowColor(Color.BLACK)
        windowTitleLight(false)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON )
        // 2 is the default, which is cloud playback. This must be set before initPlayer reads
        // type.
        type = intent.getIntExtra("type", 2)
        mBind.cameraVideoView.visibility = View.GONE
        initTime()
        initEvent()
        initTimeline()
        initData()
        DebuggingAssistant.attach(mActivity, mBind.tvPlaybackType)

        checkIsMobile()
        EventBus.getDefault().register(this)

        initMessage()
        initPlayer()
        Log.d(TAG, "onCreate: isMulDouble = ${isMulDouble}")
        if (isMulDouble) {
            mBind.layDoubleCamera.visibility = View.VISIBLE
        }
    }

    /**
     * Creation timestamp in epoch milliseconds, set in onCreate and only read by the onResume log
     * to show the delay between the two callbacks.
     */
    private var time = 0L

    override fun onResume() {
        super.onResume()

        Log.d(TAG, " onResume = " + (System.currentTimeMillis() - time))

        // While PermissionXUtils.isRequestPermission() returns true, the event list is not
        // refreshed on resume.
        if(PermissionXUtils.isRequestPermission()){
            return
        }

        // Passing true resets the list, so each resume reloads the event messages from the first
        // page.
        refreshMessage(true)
    }

    /**
     * netStatus holds -2 until the first network notification, so the first call only records the
     * state; every later call while isOpenActivity is true rebuilds playback through initPlayer.
     * While the page is inactive the state is recorded but the player is left alone.
     */
    override fun onNetChange(netMobile: Int) {
        super.onNetChange(netMobile)
        Log.d(TAG, "onNetChange: netMobile = $netMobile")
        if(!isOpenActivity){
            Log.d(TAG, "onNetChange: page is not active, skip rebuilding playback")
            netStatus = netMobile
            return
        }
        if (netStatus != -2) {
            initPlayer()
        }
        netStatus = netMobile


    }

    var isQuestPlay = false

    /**
     * Milliseconds counted by checkPlaying since the last reset; initPlayer and endCountDown set
     * it back to 0, and the no-frame retry fires only when it equals exactly 8000.
     */
    var countTime = 0


    /**
     * -2 marks that no network notification has been seen yet; afterwards it holds the last
     * netMobile value.
     */
    var netStatus = -2

    /**
     * Epoch milliseconds to jump to, from the startTime extra; 0 means no target.
     * queryRecordSuccess clears it after one successful jump, so later record queries use the
     * default start.
     */
    var startTime = 0L

    var ConnectCount = 0

    /**
     * Seconds of recording played before the end of the latest clip when today is chosen;
     * playingRecord multiplies it by 1000, so 30 gives a 30000 ms lead-in.
     */
    var PLAY_RECORD_TIME = 30

    /**
     * Picture URL from the intent, handed to goPhoto when the requested start time has no
     * recording. Casting to String? and calling toString turns a missing extra into the text null
     * rather than a Kotlin null.
     */
    val url by lazy { (intent.getStringExtra("url") as String?).toString() }

    override val TAG = BrirolinPlaybackActivity::class.simpleName


    /**
     * Posts to the UI thread so network callbacks and the timer can call it. Each call releases
     * the previous playback session, empties both timelines and zeroes playingTime, countTime and
     * observeVideoFrameTime, so a rebuild never continues from stale timing.
     */
    fun initPlayer() {
        Log.d(TAG, "initPlayer: ")

        runOnUiThread {
            // Posted work can run after finish(); in that case no new session is started.
            if(isFinishing || isDestroyed){
                return@runOnUiThread
            }
            releasePlaybackSession("initPlayer type=${type}")

            clearTimeLineData()

            playingTime = 0
            countTime = 0
            observeVideoFrameTime = 0

            allTime = System.currentTimeMillis()

            playLoading(3)
            configPlayerView(true)

            // Type 3 sets the label reading card playback and checks the device before playing;
            // any other value builds the cloud player and queries the cloud record list. In both
            // branches the right-hand label names the other mode, which showTypeChoose switches
            // to.
            if (type == 3) {

                mBind.ivRecord.visibility = View.GONE
                mBind.ivDownload.visibility = View.GONE
                mBind.ivRecord.visibility = View.VISIBLE

                mBind.tvPlaybackType.setText(R.string.device_ipc_card_playback)
                mBind.tvRightText.setText(R.string.device_ipc_cloud_playback)
                // Without a network the load stops with a failure view whose action text is the
                // retry string; playAction compares tvAction with that same string to call
                // initPlayer again.
                if (!NetworkStateUtils.isNetAvailable(this)) {
                    playFailed(
                        getString(R.string.net_error_detail),
                        getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                    )
                    return@runOnUiThread
                }

                checkOnlineAndPlay()


            } else {
                mBind.ivRecord.visibility = View.GONE
                mBind.ivDownload.visibility = View.GONE
                mBind.ivRecord.visibility = View.VISIBLE
                mBind.tvPlaybackType.setText(R.string.device_ipc_cloud_playback)
                mBind.tvRightText.setText(R.string.device_ipc_card_playback)

                if (!NetworkStateUtils.isNetAvailable(this)) {
                    playFailed(
                        getString(R.string.net_error_detail),
                        getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                    )
                    return@runOnUiThread
                }

                initCloudPlayer()

                queryCloudRecord()

            }

            // Playback starts muted, matching initData, which sets isMutePlayBack to true and both
            // sound icons to unselected.
            deviceMediaRender?.mute(true)

        }

    }

    /**
     * Sizes the player container from the screen's pixel metrics. Portrait uses full width and a
     * 9:16 height, doubled when DeviceUtils.isDoublePlayer is true: a 1080 px wide screen gives
     * 607 px, or 1215 px doubled. Landscape uses full height and a 16:9 width, so 1080 px tall
     * gives 1920 px wide. The render resize is queued with post so it runs after the new layout
     * parameters are set.
     */
    private fun configPlayerView(isPortrait: Boolean) {
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        val layoutParams = mBind.playerBrirolin.layoutParams
        if (isPortrait) {
            layoutParams.width = screenWidth
            layoutParams.height = (screenWidth * 0.5625f).toInt()

            if (DeviceUtils.isDoublePlayer(deviceId_2)) {
                layoutParams.height = (screenWidth * 1.125f).toInt()
            } else {
                layoutParams.height = layoutParams.height
            }
        } else {
            layoutParams.height = screenHeight
            layoutParams.width = (screenHeight * 1.7777778f).toInt()
        }

        mBind.playerBrirolin.layoutParams = layoutParams

        mBind.playerBrirolin.post {
            deviceMediaRender?.resize()
        }
    }

    var connectStatus = Status.FAILED


    /**
     * Resets per-session UI state: speed label to 1X, recording flag off, full-screen timeline
     * hidden, playback muted with both sound icons unselected, and the play status cleared.
     * initPlayBack calls it before initPlayer whenever the mode or date changes.
     */
    fun initData() {
        brirolinEndTime = 0

        playingTime = 0
        mBind.tvSpeed.text = "1X"
        BrirolinPlayerHelper.isRecordingMp4 = false
        mBind.timelineFullLay.visibility = View.GONE

        BrirolinPlayerHelper.isMutePlayBack = true
        mBind.ivSound.isSelected = false
        mBind.ivSoundFull.isSelected = false
        setPlayStatus(false)
    }

    /**
     * Reads the startTime extra in epoch milliseconds. With no extra the date label shows today as
     * yyyy-MM-dd; with one it shows that day and dayStart is set to its start. getAiInfo parses
     * this label and refreshMessageOld sends it, so its format must stay yyyy-MM-dd.
     */
    private fun initTime() {
        startTime = intent.getLongExtra("startTime", 0)

        var dateArray = SimpleDateFormat("yyyy-MM-dd").format(Date())
        if(startTime != 0L){
            val df = SimpleDateFormat("yyyy-MM-dd")
            val startDate = Date(startTime)
            dateArray = df.format(startTime)
            dayStart = DateTimeUtils.getStartTime(startDate)

        }


        mBind.tvDate.text = dateArray

    }

    /**
     * Only modes other than type 2 query the days that have recordings.
     */
    fun getRecordDays() {
        if (type != 2) {
            queryCardRecordDaysYears()
        }
    }

    /**
     * Wires every control once from onCreate. Back, cloud plan, speed and the mode switch do
     * nothing while BrirolinPlayerHelper.isRecordOrIntercom() is true, so those actions cannot run
     * during a recording or intercom.
     */
    fun initEvent() {
        mBind.ivBack.setOnClickListener {
            if (BrirolinPlayerHelper.isRecordOrIntercom()) {
                return@setOnClickListener
            }
            releasePlaybackSession("toolbar back")
            finish()
        }

        mBind.icCloudPlan.setOnClickListener {
            if (BrirolinPlayerHelper.isRecordOrIntercom()) {
                return@setOnClickListener
            }
            goBrirolinCloud()
        }
        mBind.playerBrirolin.setOnClickListener(object : ZoomableViewGroup.OnClickListener {
            override fun onClick(view: View) {
                videoViewSingleClick()
            }
        })
        mBind.cameraVideoView1.setOnClickListener(object : ZoomableViewGroup.OnClickListener {
            override fun onClick(view: View) {
                videoViewSingleClick()

            }
        })
        // Only requestedOrientation changes here; the layout is switched by onConfigurationChanged
        // through showUIByPortrait when the rotation is delivered there.
        mBind.ivExitFull.setOnClickListener {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        mBind.cardVideoFullScreen.setOnClickListener {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // Checked state drives startPlayer and unchecked drives stopPlayer; requestPlay also
        // reaches startPlayer from the watchdog.
        mBind.cardPauseResume.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                startPlayer()
            } else {
                stopPlayer()

            }
        }


        showTypeChoose()

        mBind.llCalendar.setOnClickListener {
            showDayDialog()
        }


        // Portrait and full-screen buttons share one handler, and each action is ignored until
        // deviceMediaRender exists.
        val imageViewListSnapShot = listOf(
            mBind.ivScreenshot,
            mBind.ivScreenshotFull
        )
        for (imageView in imageViewListSnapShot) {
            imageView.setOnClickListener {//截图
                deviceMediaRender?.let {
                    BrirolinPlayerHelper.requestSnapShot(this, it)
                }
            }
        }
        val imageViewListRecord = listOf(
            mBind.ivRecord,
            mBind.ivRecordFull
        )
        for (imageView in imageViewListRecord) {
            imageView.setOnClickListener {//录制
                deviceMediaRender?.let {
                    // The recording helper receives both record buttons together with the timer
                    // views and the speed button.
                    BrirolinPlayerHelper.requestRecordingMp4(
                        this, deviceId_2, it,
                        mBind.layTimer, mBind.tvTimer, imageViewListRecord, mBind.ivMultiplier, null
                    )
                }
            }

        }

        val imageViewList = listOf(
            mBind.ivSound,
            mBind.ivSoundFull
        )

        for (imageView in imageViewList) {
            imageView.setOnClickListener {//声音

                // Speed is read from the source for the current mode. Sound can only be toggled at
                // Speed.x1; any other speed, or a missing source giving null, shows a toast
                // instead.
                val speed = if(type == 3){
                    deviceStorageMediaSource?.currentSpeed()
                }else{
                    cloudStorageMediaSource?.currentSpeed()
                }

                if (speed == Speed.x1) {//倍速播放 声音关闭
                    deviceMediaRender?.let {
                        BrirolinPlayerHelper.requestMuteOrUnMuteBack(it, imageViewList)
                    }
                } else {
                    APPConfig.toastMsg(R.string.video_doublespeed_notallowopensoound)
                }
            }
        }

        mBind.ivMultiplier.setOnClickListener {//倍速
            if (BrirolinPlayerHelper.isRecordOrIntercom()) {
                return@setOnClickListener
            }

            // Speed changes go to the cloud source for type 2 and to the device storage source
            // otherwise, then setMute runs.
            if (type == 2) {
                cloudStorageMediaSource?.let {
                    BrirolinPlayerHelper.setPlaySpeedCloud(it, mBind.tvSpeed)
                }
            } else {
                deviceStorageMediaSource?.let {
                    BrirolinPlayerHelper.setPlaySpeed(it, mBind.tvSpeed)
                }
            }
            setMute()
        }

        mBind.tvAction.setOnClickListener {
            playAction()
        }


    }

    /**
     * The play status is set before the source resumes; type 3 uses onStartPlayer and other types
     * use resumeCloud.
     */
    private fun startPlayer() {

        setPlayStatus(true, false)


        if(type == 3){
            onStartPlayer()
        }else{
            resumeCloud()
        }
    }

    /**
     * Mirror of startPlayer, except the source is paused before the play status is cleared.
     */
    private fun stopPlayer() {
        if(type == 3){
            onStopPlayer()
        }else{
            pauseCloud()
        }

        setPlayStatus(false, false)



    }

    /**
     * Clears isMutePlayBack before calling requestMuteOrUnMuteBack with both sound icons; nothing
     * happens without a render.
     */
    private fun setMute() {
        BrirolinPlayerHelper.isMutePlayBack = false
        deviceMediaRender?.let {
            val imageViewList = listOf(
                mBind.ivSound,
                mBind.ivSoundFull
            )

            BrirolinPlayerHelper.requestMuteOrUnMuteBack(it, imageViewList)
        }

    }

    /**
     * The action button's current text decides what it does. The retry text rebuilds the player,
     * and the open camera text turns privacy off for deviceId_2. Any other text does nothing, and
     * with no network only the toast is shown.
     */
    private fun playAction() {
        if (!NetworkStateUtils.isNetAvailable(this)){
            APPConfig.toastMsg(R.string.net_error_detail)
            return
        }
        if (mBind.tvAction.text.toString() == getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)) {
            initPlayer()
        }else if(mBind.tvAction.text.toString() == getString(com.example.tuyauilib.R.string.ipc_panel_open_camera)){
            DeviceUtils.setBrirolinPrivacy(deviceId_2, false){
                Log.d(TAG, "playAction: setBrirolinPrivacy success = $it")
            }
        }
    }



    /**
     * Runs on the UI thread once the record list is loaded, fills the timelines, then picks one of
     * four cases. With no startTime target it plays the default clip or shows the empty view. With
     * a target but no clips, or a target outside every clip, it opens the photo view for url and
     * closes the screen. With a target inside a clip it plays from there and clears startTime.
     */
    override fun queryRecordSuccess() {


        runOnUiThread {
            setTimelineData()
            Log.d(TAG, "queryRecordSuccess: startTime = $startTime, recordLists.size = ${timelineData.size}")
            when{
                startTime == 0L->{
                    if (timelineData.size == 0) {
                        showEmptyVideo(R.string.playback_nodata)
                    } else {
                        showHasVideo()
                        playingRecord()
                    }

                }
                timelineData.size == 0->{
                    com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(this@BrirolinPlaybackActivity,deviceId_2, url, "" )
                    finish()
                }
                checkHasRecord()->{
                    if (type == 2) {
                        for (recordList in recordListBrirolinCloud) {
                            // A clip qualifies when the target lies between ten seconds before its
                            // start and its end, the same window as checkHasRecord;
                            // switchDataSource runs for each matching clip.
                            if (recordList.startTime!! - 10 * 1000 <= startTime &&
                                recordList.endTime!! >= startTime
                            ) {
                                switchDataSource(recordList.toDataSource(), startTime)
                            }

                        }
                        playCloud()
                    } else {
                        seekToTime(startTime)
                        playCard()
                    }
                    startTime = 0
                }
                else->{
                    com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(this@BrirolinPlaybackActivity,deviceId_2, url, "" )
                    finish()
                }
            }

        }
    }

    /**
     * Compares the millisecond getters of each timeline clip with startTime in milliseconds. The
     * start is widened by 10000 ms, so a clip from 12:00:10 to 12:05:00 accepts a target from
     * 12:00:00 to 12:05:00. Returns true if any clip matches; recordStartTime is only logged.
     */
    private fun checkHasRecord(): Boolean {
        var hasRecord = false
        for (recordClip in timelineData) {
            val recordStartTime = recordClip.startTime.toLong() * 1000
            if (recordClip.startTimeInMillisecond - 10 * 1000 <= startTime &&
                recordClip.endTimeInMillisecond >= startTime
            ) {
                Log.d(
                    TAG,
                    "checkHasRecord: recordStartTime = ${DateTimeUtils.getTimeMillion(recordStartTime)} , endTime = ${recordClip.endTime}"
                )
                hasRecord = true
            }
        }

        Log.d(TAG, "queryRecordSuccess:checkHasRecord() " + " startTime = $startTime,hasRecord = $hasRecord")

        return hasRecord
    }

    /**
     * Chooses where default playback starts. For today it uses the latest clip and, if it lasts
     * longer than PLAY_RECORD_TIME seconds, starts that long before its end: 10:00:00 to 10:05:00
     * starts at 10:04:30, while a 20-second clip plays from its start. Other days play the first
     * clip from the beginning. The list for the current type must be non-empty, since last() and
     * first() throw otherwise; queryRecordSuccess only calls this when setTimelineData built clips
     * from that list.
     */
    private fun playingRecord() {
        Log.d(TAG, "playingRecord: type = ${type} ,isChooseToday = ${isChooseToday}")
        if (type == 2) {
            if (isChooseToday) {
                val recordList = recordListBrirolinCloud.last()
                Log.d(
                    TAG,
                    "playingRecord:" + "startTime  = ${recordList.startTime},endTime  = ${recordList.endTime}, "
                )
                val endTime = recordList.endTime ?: 0
                if (endTime - (recordList.startTime ?: 0) > PLAY_RECORD_TIME * 1000) {
                    val startTime = endTime - PLAY_RECORD_TIME * 1000
                    Log.d(
                        TAG,
                        "playingRecord:>30秒 " + " startPlayTime = ${DateTimeUtils.getTimeMillion(startTime)}"
                    )
                    switchDataSource(recordList.toDataSource(), startTime)
                } else {
                    switchDataSource(recordList.toDataSource())
                }

            } else {
                switchDataSource(recordListBrirolinCloud.first().toDataSource())
            }
            playCloud()
        } else {
            if (isChooseToday) {
                Log.d(
                    TAG,
                    "playingRecord: startTime = ${DateTimeUtils.getTimeMillion(recordListBrirolin.last().start)} ---- endTime = ${
                        DateTimeUtils.getTimeMillion(
                            recordListBrirolin.last().end
                        )
                    }"
                )
                if (recordListBrirolin.last().end - recordListBrirolin.last().start > PLAY_RECORD_TIME * 1000) {
                    playingTime = recordListBrirolin.last().end - PLAY_RECORD_TIME * 1000
                } else {
                    playingTime = recordListBrirolin.last().start
                }
            } else {
                playingTime = recordListBrirolin.first().start
            }
            Log.d(TAG, "playingRecord: playingTime = ${playingTime}")

            seekToTime(playingTime)
            playCard()
        }
    }

    /**
     * The right-hand label switches modes. Going to cloud, hasCLoud sets type to 2 before its
     * callback runs; going to card, type becomes 3 on the UI thread after the old session is
     * released. Either way initPlayBack rebuilds playback, and nothing changes when the check
     * reports false.
     */
    private fun showTypeChoose() {
        //切换typ
        mBind.tvRightText.setOnClickListener {
            if (BrirolinPlayerHelper.isRecordOrIntercom()) {
                return@setOnClickListener
            }
            if (type != 2) {
                //切换到云
                hasCLoud {
                    if (it) {
                        runOnUiThread {
                            releasePlaybackSession("switch card playback to cloud playback")
                            initPlayBack()
                        }
                    }
                }
            } else {
                //切换到卡 判断卡是否可用
                DeviceUtils.isSupportCardPlayBack(deviceId_2) {
                    if (it) {
                        runOnUiThread {
                            releasePlaybackSession("switch cloud playback to card playback")
                            type = 3
                            initPlayBack()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared rebuild after a mode or date change: state reset, then player and record query, then
     * ConnectCount back to 0.
     */
    private fun initPlayBack() {
        initData()
        initPlayer()

        ConnectCount = 0


    }

    /**
     * Asks the server on an IO coroutine whether cloud playback is available for deviceId_2 in the
     * saved country. On success with available true it sets type to 2 and reports true. When
     * unavailable it toasts, opens the purchase page and reports false. On a failed request it
     * toasts the message and reports false. block is not posted to the UI thread here, so
     * showTypeChoose wraps its work in runOnUiThread.
     */
    fun hasCLoud(block: (hasCloud: Boolean) -> Unit) {
        val deviceId = deviceId_2
        val countryCode = MMKVUtils.loadCountry()?.domainAbbreviation

        val mMap = mapOf("deviceId" to deviceId, "countryCode" to countryCode!!)

            CoroutineScope(Dispatchers.IO).launch {
                NetworkUtils.queryCloudAvailable(mMap){ success, msg, isAvailable, isPopUp ->
                    Log.d(TAG, "queryCloudAvailable: success = $success, msg = $msg, available = $isAvailable, isPopupAdAlert = $isPopUp")
                    if(success){
                        if (isAvailable == true) {
                            type = 2
                            block(true)
                        } else {
                            APPConfig.toastMsg(R.string.device_no_cloud)
                            goBrirolinCloud()
                            block(false)
                        }
                    }else{
                        APPConfig.toastMsg("${msg}")
                        block(false)
                    }
                }
            }

    }


    internal fun goBrirolinCloud(){
        NetworkUtils.goRechargeBrirolin(mActivity, deviceId_2, NetworkUtils.TYPE_BUY_CLOUD)
    }


    /**
     * Marks days from hasRecordList. On selection it updates the date label and dayStart, sets
     * isChooseToday by comparing with today's start, rebuilds playback and reloads the event list
     * from its first page. The label is updated first because getAiInfo and refreshMessageOld read
     * the date from it.
     */
    private fun showDayDialog() {
        DialogUtils.showDayDialog(this, dayStart, hasRecordList) {
            val calendar = it.calendar
            mBind.tvDate.text = DateTimeUtils.getCalendarString(calendar)
            dayStart = DateTimeUtils.getStartTime(calendar)

            isChooseToday = DateTimeUtils.getTodayStartTime()== dayStart

            releasePlaybackSession("change playback date")
            initPlayBack()
            refreshMessage(true)
        }
    }

    /**
     * Reads the orientation from resources; any other orientation value leaves the layout
     * unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showUIByPortrait(false)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showUIByPortrait(true)
        }
    }

    /**
     * In landscape, back only returns to portrait; the session is released and the screen closed
     * only from portrait.
     */
    override fun onBackPressed() {
        if(ScreenUtils.isLandscape()){
            ScreenUtils.setPortrait(mActivity)
        }else{
            releasePlaybackSession("system back")
            super.onBackPressed()
        }


    }

    override fun onPause() {
        super.onPause()
    }



    /**
     * Resizes the player for the orientation and toggles the surrounding views. Portrait restores
     * the top bar, settings, timeline and bottom bar; landscape hides them so only the player
     * remains. The full-screen option row and full-screen timeline are hidden in both cases. On
     * API 35 and above, status bar padding is added in portrait and removed in landscape.
     */
    private fun showUIByPortrait(portrait: Boolean) {
        configPlayerView(portrait)
        if (portrait) {
            hideSystemFull()

            mBind.llPlayerOptFull.visibility = View.GONE

            mBind.clTop.visibility = View.VISIBLE
            mBind.cardVideoFullScreen.visibility = View.VISIBLE
            mBind.clSettings.visibility = View.VISIBLE
            mBind.timeline.visibility = View.VISIBLE
            mBind.timelineFullLay.visibility = View.GONE
            mBind.ivExitFull.visibility = View.GONE
            mBind.clBottom.visibility = View.VISIBLE

            // 增加状态栏padding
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
            mBind.timelineFullLay.visibility = View.GONE
            mBind.clBottom.visibility = View.GONE


            // 移除状态栏padding
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                CommonUtils.removeStatusBarPadding(mBind.llContainer)
            }
        }
    }

    /**
     * Result of the last goAIStatus query; refreshMessageOld uses it to decide whether to swap in
     * AI text, and passes it into each MessageBrirolin.
     */
    private var isSupportAi = false

    /**
     * AI search results for the displayed date, replaced whole on each successful getAiInfo
     * response and searched by getAiText.
     */
    var aiTextList: MutableList<AiSearchBean> = ArrayList()
    /**
     * Entry point for loading event messages. With AI support the search results are fetched
     * before the list is refreshed, so getAiText sees them; without it the list is refreshed
     * directly on the UI thread. reset true starts from the first page, and false loads the next
     * one.
     */
    private fun refreshMessage(reset: Boolean) {
        DeviceAbilityUtils.goAIStatus(deviceId_2) {
            isSupportAi = it
            Log.d(TAG, "goAIStatus: isSupportAi = $it")

            if(isSupportAi){
                getAiInfo(reset)
            }else{
                runOnUiThread {
                    refreshMessageOld(reset)
                }

            }
        }
    }

    /**
     * Requests up to 1000 AI results with an empty keyword for the whole day in the date label, in
     * the system time zone. Both bounds are epoch seconds: midnight, and one nanosecond before the
     * next midnight truncated to 23:59:59, so a 24-hour day spans 86399 seconds. A thrown request
     * or an error response still falls back to refreshMessageOld, so the list loads without AI
     * text.
     */
    private fun getAiInfo(reset: Boolean = true){
        val date = mBind.tvDate.text.toString()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val localDate = LocalDate.parse(date, formatter)

        val zoneId = ZoneId.systemDefault() // 获取系统默认时区

        // 获取当天的开始时分秒（00:00:00）
        val startOfDayTime = localDate.atStartOfDay(zoneId).toInstant().toEpochMilli()/1000
        // 获取当天的结束时分秒（23:59:59）
        val endOfDayTime = localDate.plusDays(1).atStartOfDay(zoneId).minusNanos(1).toInstant().toEpochMilli()/1000

        Log.d(TAG, "getAiInfo: startTime = ${startOfDayTime}, endTime = $endOfDayTime")

        val params = mutableMapOf<String, String>()
        params["deviceUUID"] = deviceId_2
        params["keyword"] = ""
        params["startTime"] = "$startOfDayTime"
        params["endTime"] = "$endOfDayTime"
        params["pageNum"] = "0"
        params["pageSize"] = "1000"

        val service = RetrofitServiceBuilder.createJsonService()
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                service.postMessageSearch(params)
            } catch (e: Exception) {
                Log.e(TAG, "getAiInfo: request failed", e)
                runOnUiThread { refreshMessageOld(reset) }
                return@launch
            }
            if (response.isSuccessful) {
                response.body()?.let {
                    Log.d(TAG, "getAiInfo: responseBody = ${it}")

                    runOnUiThread{
                        // The list is replaced on the UI thread before the refresh, so
                        // refreshMessageOld reads the new results.
                        aiTextList = it.data as MutableList<AiSearchBean>
                        if(aiTextList.isNotEmpty()){
                            Log.d(TAG, "getAiInfo: result 个数 = ${aiTextList.size}, result")
                        }

                        runOnUiThread{
                            refreshMessageOld(reset)
                        }

                    }

                }

            } else {
                // 处理异常/错误
                val errorMessage = response.errorBody()?.string()
                Log.e(TAG, "getAiInfo: errorMessage = $errorMessage")
                runOnUiThread { refreshMessageOld(reset) }
            }
        }

    }

    /**
     * Matches only when eventTime times 1000 equals messageTime exactly, so a message at 5000 ms
     * matches eventTime 5 while one at 5500 ms matches nothing. Without a match the given text is
     * kept.
     */
    private fun getAiText(text: String, messageTime: Long):String{
        var result = text
        for(ai in aiTextList){
            if(messageTime == ai.eventTime.toLong()*1000){
                result = ai.result
                break
            }
        }

        return result
    }


    /**
     * Messages accumulated across pages; its size is the offset for the next page request.
     */
    private val messageList: MutableList<MessageBrirolin> = arrayListOf()
    /**
     * Size of messageList after the previous page; an unchanged size after a load signals the end
     * of the list.
     */
    private var preMessageSize = 0
    /**
     * Loads one page of PAGE_LIMIT messages for the date in the label, starting at
     * messageList.size. reset first empties the list, the adapter and preMessageSize, so the
     * request starts at offset 0. Messages whose start time is already listed are skipped, so
     * overlapping pages add no duplicates.
     */
    internal fun refreshMessageOld(reset: Boolean) {// 刷新事件
        if (reset) {
            preMessageSize = 0
            messageList.clear()
            mEventListAdapter.setNewData(ArrayList())
        }

        val date = mBind.tvDate.text.toString()

        Log.d(
            TAG,
            "refreshListBrirolin: queryMessageByDate-----devId=" + deviceId_2 + ",date = $date"
        )

        CloudMessage.queryMessageByDate(deviceId_2, date, null, messageList.size, PAGE_LIMIT) { resp ->
            Log.d(TAG, "refreshListBrirolin: queryMessageByDate-----result=$resp")
            if (resp.success) {
                resp.data?.let { data ->
                    Log.d(TAG, "refreshListBrirolin: success $data")
                    if ((data.total ?: 0) > 0 && (data.messages?.size ?: 0) != 0) {
                        data.messages?.let {
                            for (message in it) {//填充数据
                                if (messageList.none { it.time == message.startTime }) {
                                    var content = message.event?.categoryName!!
                                    // Labels with a localized string replace the server's category
                                    // name; any other label keeps categoryName.
                                    when (message.event?.categoryLabel) {
                                        "cry"->{
                                            content = getString(R.string.cry_detected)
                                        }
                                        "sound" ->{
                                            content = getString(R.string.sound_detected)
                                        }
                                        "motion" ->{
                                            content = getString(R.string.motion_detected)
                                        }
                                        "pir"->{
                                            content = getString(R.string.pir_event_detected)
                                        }
                                        "body"->{
                                            content = getString(R.string.body_detected)
                                        }
                                        "lowbattery"->{
                                            content = getString(R.string.low_battery_detected)
                                        }
                                    }
                                    var startTime: Long = message.startTime!!

                                    // AI text replaces the category text only when a result exists
                                    // for this exact time.
                                    if(isSupportAi){
                                        content = getAiText(content, startTime)
                                    }
                                    messageList.add(
                                            MessageBrirolin(
                                                    deviceId_2,
                                                    message.id,
                                                    startTime,
                                                    message.image,
                                                    content,
                                                    message.event?.categoryLabel!!,
                                                    isSupportAi
                                            )
                                    )
                                }
                            }

                            mEventListAdapter.setNewData(messageList)
                            mEventListAdapter.notifyDataSetChanged()
                            Log.d(
                                    TAG,
                                    "refreshListBrirolin: messageList = ${messageList.size}"
                            )
                            // A page that added nothing ends paging; for example, a size of 10
                            // after page one and 10 again after page two ends it. Otherwise more
                            // can be loaded.
                            if (messageList.size == preMessageSize) {
                                preMessageSize = 0
                                mEventListAdapter.loadMoreEnd()
                            } else {
                                preMessageSize = messageList.size
                                mEventListAdapter.loadMoreComplete()
                            }
                        }
                        // Returns before loadMoreEnd; a response with total 0 or no messages falls
                        // through and ends paging.
                        return@queryMessageByDate
                    }
                    mEventListAdapter.loadMoreEnd()
                }
            } else {
                Log.d(
                    TAG,
                    "refreshListBrirolin: failed code = ${resp.code}, message = ${resp.message}"
                )
                // A failed request marks the load complete rather than ended, leaving further
                // loading possible.
                mEventListAdapter.loadMoreComplete()
            }
        }
    }

    private val mEventListAdapter: BrirolinMessageAdapter by lazy { BrirolinMessageAdapter(mActivity) }
    private val PAGE_LIMIT = 10


    /**
     * Binds the adapter with an empty view, then wires two paths: tapping a message jumps playback
     * to its time, and reaching the end loads the next page without reset.
     */
    private fun initMessage(){
        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        mEventListAdapter.bindToRecyclerView(mBind.rvEventList)
        mEventListAdapter.setEmptyView(R.layout.jsc_empty_cloud_video)

        mEventListAdapter.setOnClickMessageListener(object : BrirolinMessageAdapter.OnClickMessageListener {
            override fun onClickMessage(position: Int) {
                if (BrirolinPlayerHelper.isRecordOrIntercom()) {
                    return
                }

                val message = mEventListAdapter.getItem(position) ?: return
                // Message time is in milliseconds and the timeline works in seconds, so the time
                // is divided by 1000 before moveTimeLine.
                val time = message.time / 1000
                // With no clips to seek in, the message's picture is opened instead.
                if (timelineData == null || timelineData.isEmpty()) {
                    APPConfig.toastMsg(R.string.playback_nodata)
                    com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(mActivity, deviceId_2, message.picUrl, message.categoryName )
                    return
                }
                val endTime = timelineData.last().endTime

                moveTimeLine(time.toInt(), endTime)

            }
        })

        mEventListAdapter.setOnLoadMoreListener({
            refreshMessage(false)
        },mBind.rvEventList)

    }

    /**
     * Both timelines get the same unit mode and one vertical gradient from y 0 to 300 px between
     * the two timeline colours. Only the end of a drag acts: it re-enables data queries on that
     * bar and, when clips exist, plays from the released position, which arrives in seconds.
     */
    private fun initTimeline() {
        mBind.timeline.setUnitMode(TimelineUnitMode.Mode_600)
        mBind.timelineFull.setUnitMode(TimelineUnitMode.Mode_600)
        val shader = LinearGradient(
            0f,
            0f,
            0f,
            300f,
            resources.getColor(R.color.timeline_color1),
            resources.getColor(R.color.timeline_color2),
            Shader.TileMode.CLAMP
        )
        mBind.timeline.setContentShader(shader)
        mBind.timelineFull.setContentShader(shader)

        mBind.timeline.setOnBarMoveListener(object : OnBarMoveListener {
            override fun onBarActionDown() {
            }

            override fun onBarMove(startTime: Long, endTime: Long, currentTime: Long) {
            }

            override fun onBarMoveFinish(startTime: Long, endTime: Long, currentTime: Long) {
                Log.d(
                    TAG,
                    "moveTimeLine: startTime = ${DateTimeUtils.getTodayTime(startTime * 1000)}" +
                            "  ,currentTime = ${DateTimeUtils.getTodayTime(currentTime * 1000)}"
                )
                mBind.timeline.setCanQueryData()
                mBind.timeline.setQueryNewVideoData(false)
                if (timelineData.size > 0) {
                    val endTime = timelineData.last().endTime

                    moveTimeLine(currentTime.toInt(), endTime)
                }
            }
        })
        mBind.timelineFull.setOnBarMoveListener(object : OnBarMoveListener {
            override fun onBarActionDown() {
            }

            override fun onBarMove(startTime: Long, endTime: Long, currentTime: Long) {
            }

            override fun onBarMoveFinish(startTime: Long, endTime: Long, currentTime: Long) {
                mBind.timelineFull.setCanQueryData()
                mBind.timelineFull.setQueryNewVideoData(false)
                if (timelineData.size > 0) {
                    val endTime = timelineData.last().endTime
                    moveTimeLine(currentTime.toInt(), endTime)
                }
            }

        })
    }

    /**
     * Rebuilds timelineData from the record list of the current mode, converting milliseconds to
     * whole seconds, so a clip from 1000 ms to 61500 ms becomes 1 to 61. Cloud records with a null
     * start or end leave that side of the bean unset. Both timelines receive the same clips and
     * cursor.
     */
    private fun setTimelineData() {
        Log.d(
            TAG,
            "setTimelineData: startime = $startTime，timelineData =${timelineData.size} "
        )
        timelineData = arrayListOf()
        if (type == 3) {
            for (record in recordListBrirolin) {
                val bean = TimeBean()

                bean.setStartTime((record.start / 1000).toInt())
                bean.setEndTime((record.end / 1000).toInt())

                timelineData.add(bean)
            }
        } else {
            for (record in recordListBrirolinCloud) {
                val bean = TimeBean()

                if (record.startTime != null) {
                    bean.setStartTime((record.startTime!! / 1000).toInt())
                }

                if (record.endTime != null) {
                    bean.setEndTime((record.endTime!! / 1000).toInt())
                }
                timelineData.add(bean)
            }
        }
        // Seconds are multiplied by 1000L so the product is a Long; epoch seconds times 1000 do
        // not fit in an Int.
        if (timelineData.size != 0) {
            mBind.timeline.setCurrentTimeConfig((timelineData[0].startTime) * 1000L)
            mBind.timelineFull.setCurrentTimeConfig((timelineData[0].startTime) * 1000L)
            mBind.timelineBg.visibility = View.VISIBLE
            mBind.timelineFullBg.visibility = View.VISIBLE
        }

        mBind.timeline.setRecordDataExistTimeClipsList(timelineData)
        mBind.timelineFull.setRecordDataExistTimeClipsList(timelineData)
        Log.d(
            TAG,
            "setTimelineData: 绘制录像刻度尺${timelineData.size} "
        )
        // The cursor goes to a pending startTime first; otherwise it goes to the end of the last
        // clip for today or the start of the first clip for other days, matching where
        // playingRecord starts.
        if (timelineData.size != 0) {
            if(startTime != 0L){
                mBind.timeline.setCurrentTimeInMillisecond(startTime)
                mBind.timelineFull.setCurrentTimeInMillisecond(startTime)
                Log.d(TAG, "setCurrentTimeInMillisecond: ${DateTimeUtils.getTimeMillion(startTime)}")
            }else{
                if(isChooseToday){
                    mBind.timeline.setCurrentTimeInMillisecond((timelineData.last().endTime) * 1000L)
                    mBind.timelineFull.setCurrentTimeInMillisecond((timelineData.last().endTime) * 1000L)
                    Log.d(TAG, "setCurrentTimeInMillisecond: ${DateTimeUtils.getTimeMillion((timelineData.last().startTime) * 1000L)}")
                }else{
                    mBind.timeline.setCurrentTimeInMillisecond((timelineData[0].startTime) * 1000L)
                    mBind.timelineFull.setCurrentTimeInMillisecond((timelineData[0].startTime) * 1000L)
                    Log.d(TAG, "setCurrentTimeInMillisecond: ${DateTimeUtils.getTimeMillion((timelineData[0].startTime) * 1000L)}")
                }

            }



        }

    }

    /**
     * Called at the start of initPlayer so clips from the previous date or mode are not shown
     * while the new list loads.
     */
    private fun clearTimeLineData() {
        Log.d(
            TAG,
            "clearTimeLineData: 清除录像刻度尺"
        )
        mBind.timeline.setRecordDataExistTimeClipsList(emptyList())
        mBind.timelineFull.setRecordDataExistTimeClipsList(emptyList())
    }

    /**
     * Takes times in seconds and stores playingTime in milliseconds, so 3600 becomes 3600000. -1
     * in either argument means no position and is ignored; endTime is only checked for that. Cloud
     * mode plays the cloud record at that time. The other mode seeks and plays only when not in
     * private mode, and clears observeVideoFrameTime so the watchdog treats the new stream as
     * having no frame yet.
     */
    private fun moveTimeLine(startTime: Int, endTime: Int) {//滑动刻度尺

        Log.d(TAG, "moveTimeLine: startTime = $startTime")

        if (startTime == -1 || endTime == -1) {
            return
        }
        playingTime = startTime * 1000L
        if (type == 2) {
            playLoading(3)
            playCloudRecord(playingTime)
        } else {
            if(!isPrivateMode){
                playLoading(3)
                observeVideoFrameTime = 0
                seekToTime(playingTime)
                playCard()
            }
        }


    }

    /**
     * Watchdog timer created by startCountDown and cancelled by endCountDown.
     */
    private var timer: Timer? = null
    private var countDownTimer: CountDownTimer? = null

    /**
     * Schedules checkPlaying on a daemon Timer thread after 300 ms and then every 1000 ms. The
     * timer field is replaced without cancelling an existing timer, so endCountDown has to run
     * before starting again.
     */
    private fun startCountDown() {//计时器设置，计时器开启
        val timerTask = object : TimerTask() {
            override fun run() {
                checkPlaying()
            }

        }
        timer = Timer(true)
        timer?.schedule(timerTask,300,1000)
    }

    /**
     * Runs on the timer thread once per second and adds 1000 to countTime. When no frame time has
     * been seen and countTime reaches exactly 8000, the eighth tick, it retries once until the
     * counter is reset; type 3 skips this in private mode. While playing, a frame time 5000 ms or
     * more old is restamped to now, so the next stall retry waits at least five more seconds, and
     * playback is retried. For type 3 it also checks online status and shows the offline failure
     * view when the device is offline.
     */
    fun checkPlaying() {

        if (!isFinish && !mActivity.isFinishing && !mActivity.isDestroyed) {

            Log.d(
                TAG,
                "onTick，isPrivateMode = ${isPrivateMode},刷新画面时间observeVideoFrameTime ${observeVideoFrameTime}= ${
                    DateTimeUtils.getTimeMillion(
                        observeVideoFrameTime
                    )
                }，" +
                        " countTime = $countTime"
            )
            countTime += 1000
            if (type == 3) {
                if(!isPrivateMode){
                    if (observeVideoFrameTime == 0L && countTime == 8 * 1000) {
                        Log.d(TAG, "卡请求拉流失败，重新发起连接出图")
                        requestPlay()
                        return
                    }
                }
            } else {

                if (observeVideoFrameTime == 0L && countTime == 8 * 1000) {
                    Log.d(TAG, "云请求拉流失败，重新发起连接出图")
                    requestPlay()
                    return
                }

            }
            var decTime = System.currentTimeMillis() - observeVideoFrameTime
            if (isPlaying && observeVideoFrameTime > 0 && decTime >= 5 * 1000L) {
                observeVideoFrameTime = System.currentTimeMillis()
                Log.d(
                    TAG,
                    "回放画面卡住了"
                )
                if (type == 3) {
                    DeviceUtils.getDeviceOnlineStatus(deviceId_2) {
                        Log.d(TAG, "OnlineStatus: $it")
                        isOnline = it
                        if (!it) {
                            playFailed(
                                getString(R.string.homme_device_offline),
                                getString(R.string.help_and_feedback_title)
                            )
                        }
                    }
                }
                requestPlay()
            }
        }

    }

    /**
     * Stops the watchdog and clears its counters, so a later startCountDown begins a fresh
     * eight-second wait.
     */
    private fun endCountDown() {
        observeVideoFrameTime = 0
        countTime = 0
        if (timer != null) {
            timer?.cancel()
        }
        timer = null

    }

    /**
     * checkPlaying runs on the Timer thread, so the restart is posted to the UI thread.
     */
    private fun requestPlay(){
        runOnUiThread {
            startPlayer()
        }
    }


    companion object {

        /**
         * Opens the screen with no start time, so startTime reads as 0 and playback begins at the
         * default clip.
         */
        @JvmStatic
        fun start(context: Activity, deviceId: String, type: Int) {
            val intent = Intent(context, BrirolinPlaybackActivity::class.java)
                .putExtra("deviceId", deviceId)
                .putExtra("type", type)
            context.startActivity(intent)
        }

        /**
         * Also passes startTime in epoch milliseconds and url. queryRecordSuccess plays from
         * startTime when a clip covers it, and otherwise opens the photo view for url and closes
         * the screen.
         */
        @JvmStatic
        fun start(context: Activity, deviceId: String,type: Int, startTime: Long, url: String?) {

            val intent = Intent(context, BrirolinPlaybackActivity::class.java)
                .putExtra("deviceId", deviceId)
                .putExtra("type", type)
                .putExtra("startTime", startTime)
                .putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
