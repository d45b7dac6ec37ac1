/*
 * Activity that plays back video recorded on the camera's storage card. It asks the camera for the
 * recorded time slices of the chosen day and the days with recordings in the last twelve months.
 * It then starts playback through mCameraP2P and moves the loading, error and control views as the
 * player reports its state. playback and playbackOK start a slice. The finish callback either ends
 * the day or moves on through playNextRecord to the next slice in timelineData. playingTime is
 * shared between these steps and is updated only through setCurrentTimeInMillisecond.
 */
package com.galvovia.jscam.tuya.ipc.playback

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.aliyun.iot.demo.databinding.ActivityPlayBackBinding
import com.blankj.utilcode.util.ThreadUtils
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.ViewAnimatorUtils
import com.calverex.smart.android.camera.timeline.TimeBean
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.tuya.ipc.bean.RecordInfoBean
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerActivity
import com.galvovia.jscam.tuya.ipc.player.TuyaPlayerHelper
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.DialogUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

open class TuyaCardPlayback : TuyaPlayerActivity() {
    private val TAG = "TuyaCardPlayback"
    /**
     * Inflated on first use; onCreate sets its root as the content view, so every view access goes
     * through this binding.
     */
    val mBind: ActivityPlayBackBinding by lazy { ActivityPlayBackBinding.inflate(layoutInflater) }

    var mBackDataDayCache: Map<String, List<TimePieceBean>>? = null //卡回放缓存数据

    /**
     * Slices of the day last fetched by queryCardRecord; playFinish shows its finished message
     * only when this is non-empty.
     */
    var recordLists: List<TimePieceBean> = ArrayList<TimePieceBean>()

    var position: Int = 0

    /**
     * Timeline slices, read in list order: the finish callback takes the last entry's end time,
     * and playNextRecord scans for the first entry starting after playingTime.
     */
    var timelineData: ArrayList<TimeBean> = ArrayList<TimeBean>()

    /**
     * Filled asynchronously by the per-month day queries; queryCardRecordDaysYears clears it
     * before issuing them.
     */
    val hasRecordList: ArrayList<CalendarDay> =
        ArrayList<CalendarDay>() //has record day list

    /**
     * Start of the day to query, in milliseconds; queryCardRecord derives year, month and day from
     * it.
     */
    var dayStart: Long = DateTimeUtils.getTodayStartTime()
    var isChooseToday: Boolean = true

    /**
     * Cleared by playback and set after the first failed start, so a start is retried once before
     * an error is shown.
     */
    var hasReplaying = false
    /**
     * Current playback position in milliseconds. It is written on the UI thread by
     * setCurrentTimeInMillisecond and compared against slice times in seconds multiplied by 1000.
     */
    var playingTime: Long = 0

    private var isPlayback = false //是否正在播放
    private var isClickPlayer = false //是否点击播放器


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.getRoot())
        // 添加 Android 15 状态栏 padding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.llContainer);
        }
        mBind.btnHelpAndFeedback.setOnClickListener {
            DialogUtils.showHelpDialog(
                mActivity,
                deviceId,
                true
            )
        }


    }

    /**
     * Switches to the loading view and disables the controls. Step 1, 2 or 3 picks the status
     * text; any other step keeps the previous text.
     */
    override fun playLoading(step: Int) {
        runOnUiThread {
            setPlayStatus(false)
            checkIsMobile()
            mBind.layError.setVisibility(View.GONE)
            mBind.layLoading.setVisibility(View.VISIBLE)
            mBind.cardPauseResume.setVisibility(View.GONE)
            mBind.cameraVideoView.setVisibility(View.INVISIBLE)
            when (step) {
                1 ->
                    mBind.tvState.setText(com.aliyun.iot.demo.R.string.device_ipc_loading1)

                2 ->
                    mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_errmsg_stream_connect)

                3 ->
                    mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_status_stream)
            }
        }
    }


    /**
     * Shows the video and re-enables every control, including download and screenshot.
     */
    override fun playSuccess(playType: Int) {
        runOnUiThread {
            mBind.cameraVideoView.setVisibility(View.VISIBLE)
            mBind.layError.setVisibility(View.GONE)
            mBind.layLoading.setVisibility(View.GONE)
            setPlayStatus(true)
        }
    }

    /**
     * Stops any MP4 recording before showing the error view. An empty action hides the action
     * link. Otherwise the help button is shown only when the device is online and not in private
     * mode. With an empty action the help button keeps its previous visibility.
     */
    override fun playFailed(errorMsg: String, action: String, errorCode: Int?, playType: Int) {
        runOnUiThread {
            endRecordMp4()
            mBind.layLoading.setVisibility(View.GONE)
            mBind.layError.setVisibility(View.VISIBLE)
            mBind.cameraVideoView.setVisibility(View.INVISIBLE)
            mBind.tvTips.setText(errorMsg)
            mBind.tvAction.setText(action)
            // The underline flag is added to the paint's existing flags.
            mBind.tvAction.setPaintFlags(mBind.tvAction.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            if (TextUtils.isEmpty(action)) {
                mBind.tvAction.setVisibility(View.GONE)
            } else {
                mBind.tvAction.setVisibility(View.VISIBLE)
                if (!isPrivateMode && isOnline) {
                    mBind.btnHelpAndFeedback.setVisibility(View.VISIBLE)
                } else {
                    mBind.btnHelpAndFeedback.setVisibility(View.GONE)
                }
            }
        }
    }

    fun checkIsPlaying() {

    }

    /**
     * When the network state helper returns 0, a tip is shown. It hides on tap or after 8000 ms;
     * any other state hides it at once.
     */
    private fun checkIsMobile() {
        val netWorkState = NetworkStateUtils.getNetWorkState(this)
        if (netWorkState == 0) {
            mBind.layMobileTips.setVisibility(View.VISIBLE)
            mBind.layMobileTips.setOnClickListener(View.OnClickListener { v ->
                mBind.layMobileTips.setVisibility(
                    View.GONE
                )
            })
            ThreadUtils.runOnUiThreadDelayed({
                mBind.layMobileTips.setVisibility(View.GONE)
            }, 8000)
        } else {
            mBind.layMobileTips.setVisibility(View.GONE)
        }
    }

    /**
     * Hook called after queryCardRecord has stored recordLists; subclasses override it to react to
     * the new day's slices.
     */
    open fun queryRecordSuccess() {

    }


    /**
     * Acts only while TuyaPlayerHelper reports an MP4 recording in progress, so calling it when
     * nothing is recorded does nothing.
     */
    fun endRecordMp4() {
        Log.d(TAG, "endRecordMp4")
        if (TuyaPlayerHelper.isRecordingMp4) {
            TuyaPlayerHelper.requestRecordingMp4(
                this,
                mCameraP2P, cloudCamera, deviceId,
                true,
                mBind.layTimer, mBind.tvTimer, mBind.ivRecord, mBind.ivRecord
            )
        }
    }

    /**
     * Shown only when the day had slices. It hides the video, shows the day-finished message
     * through the error view and disables the controls.
     */
    fun playFinish() {
        runOnUiThread {
            endRecordMp4()
            if (!recordLists.isEmpty()) {
                mBind.cameraVideoView.setVisibility(View.INVISIBLE)
                showEmptyVideo(com.aliyun.iot.demo.R.string.playback_curdayrecord_finished)
                mBind.cardPauseResume.setVisibility(View.GONE)
                setPlayStatus(false)
            }
        }
    }

    /**
     * Entry point for starting a slice. It resets the retry flag so the new start gets its own
     * single retry, and logs any exception instead of throwing.
     */
    fun playback(startTime: Int, endTime: Int, playTime: Int) {
        try {
            hasReplaying = false
            playbackOK(startTime, endTime, playTime)
            checkIsPlaying()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isPlaying is cleared until the device confirms the start. The timeline is first moved to
     * playTime (seconds × 1000) so playingTime reflects the requested position.
     */
    fun playbackOK(startTime: Int, endTime: Int, playTime: Int) {
        isPlaying = false
        val endTime = (System.currentTimeMillis() / 1000).toInt()
        val tempTime = System.currentTimeMillis()
        setCurrentTimeInMillisecond(playTime * 1000L)
        Log.d(
            TAG, "playback-----start = " + DateTimeUtils.getTimeMillion(startTime * 1000L) +
                    ", endTime = " + endTime + ", playTime = " +
                    DateTimeUtils.getTimeMillion(playTime * 1000L)
        )
        Log.d(TAG, "playback-----start 的= " + startTime + ", endTime = " + endTime + ", playTime = " + playTime)
        mCameraP2P?.startPlayBack(
            startTime, endTime, playTime,

            object : OperationDelegateCallBack {
                // The start succeeded: marks playing and shows the video with play type 3.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    Log.e(
                        TAG,
                        "TuyaPlayerActivity，卡回放出图耗时" + (System.currentTimeMillis() - tempTime)
                    )
                    isPlaying = true
                    playSuccess(3)
                }

                // The first failure restarts with the same arguments; once hasReplaying is true, a
                // later failure is reported through playFailedCode.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.e(TAG, "playback: startTime = " + startTime + ", errCode = " + errCode)
                    if (hasReplaying) {
                        playFailedCode(errCode, 3)
                    } else {
                        Log.e(
                            TAG,
                            "onFailure: 重新出图了"
                        )
                        playbackOK(startTime, endTime, playTime)
                        hasReplaying = true
                    }
                }
            },

            object : OperationDelegateCallBack {
                // Called when the device finishes playing. Within 2000 ms of the last slice's end
                // counts as the end of the day. Example: the last slice ends at 1000 s, which is
                // 1,000,000 ms, and playingTime is 999,000 ms; the 1000 ms difference is below
                // 2000, so playFinish runs.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    val timeBean: TimeBean = timelineData.last()
                    val endTimes: Long = timeBean.getEndTime() * 1000L
                    Log.d(
                        TAG, "playback 播放完了-----playTime = " +
                                DateTimeUtils.getTimeMillion(playingTime) + ", endTimes = " + DateTimeUtils.getTimeMillion(endTimes)
                    )
                    if (endTimes - playingTime < 2000) { //播放结束了
                        playFinish()
                    } else { //播放下一个
                        playLoading(3)
                        playNextRecord()
                    }
                }

                // A failure of the finish notification is shown as a play-type 3 error.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.e(
                        TAG,
                        "playback finish onFailure errCode = $errCode"
                    )
                    playFailedCode(errCode, 3)
                }
            }
        )
    }

    /**
     * Plays the first slice, in list order, whose start in milliseconds is after playingTime.
     * Example: playingTime is 3,600,000 ms and slices start at 3000 s and 4000 s. 3,000,000 is not
     * later, 4,000,000 is, so that slice plays from its own start. If no slice qualifies, nothing
     * starts.
     */
    fun playNextRecord() {
        for (i in 0 until timelineData.size) {
            val timeBean: TimeBean = timelineData.get(i)
            val and: Long = timeBean.getStartTime().toLong() * 1000
            Log.d(
                TAG, "playNextRecord: playingTime  = " + DateTimeUtils.getTimeMillion(playingTime) +
                        ",recordStartTime = " + DateTimeUtils.getTimeMillion(and)
            )
            if (and > playingTime) {
                var start: Int = timeBean.getStartTime()
                playback(start, timeBean.getEndTime(), start)
                break
            }
        }
    }

    /**
     * 查询指定年、月的卡录像日期列表
     * @param year
     * @param month
     */
    private fun queryCardRecordDays(year: Int, month: Int) {
        // The day list comes back in the response's DataDays array. Each entry becomes a
        // "year-month-day" string, which is converted and appended to hasRecordList. A null
        // response adds nothing.
        mCameraP2P?.queryRecordDaysByMonth(
            year,
            month,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    Log.d(
                        TAG,
                        "queryCardRecordDays onSuccess: $year-$month =$data"
                    )
                    if (data == null) {
                        return
                    }
                    val json = JSONObject.parseObject(data)
                    val datas: List<String> =
                        JSON.parseArray(json.getJSONArray("DataDays").toString(), String::class.java)!!
                    for (day in datas) {
                        var date = "" + year + "-" + month + "-" + day
                        hasRecordList.add(DateTimeUtils.getCalendarDay(date))
                    }

                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.e(
                        TAG,
                        "queryCardRecordDays onFailure: errCode =$errCode"
                    )
                }
            })
    }

    /**
     * 查询卡录像
     */
    fun queryCardRecord() {
        // Calendar.MONTH is zero-based, so 1 is added to get the month number the query expects.
        val calendar = Calendar.getInstance()
        calendar.setTime(Date(dayStart))
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        Log.d(
            TAG, "开始请求卡录像"
        )
        val tempTime = System.currentTimeMillis()
        mCameraP2P?.queryRecordTimeSliceByDay(
            year,
            month,
            day,
            object : OperationDelegateCallBack {
                // The response is parsed into RecordInfoBean and its items replace recordLists
                // before the subclass hook runs. A parse exception shows the stream-failed error
                // with a retry action instead.
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    Log.d(
                        TAG, "" + month +
                                " 月" + day + " 请求卡录像耗时" +
                                (System.currentTimeMillis() - tempTime)
                    )
                    Log.d(
                        TAG,
                        "onSuccess: 请求 $month-$day 卡回放数据 $data"
                    )

                    try {
                        val recordInfoBean: RecordInfoBean = JSON.parseObject(
                            data,
                            RecordInfoBean::class.java
                        )
                        recordLists = recordInfoBean.items
                        Log.d(
                            TAG,
                            "请求卡录像个数 " + recordLists.size
                        )
                        queryRecordSuccess()
                    } catch (e: Exception) {
                        Log.e(
                            TAG,
                            "onSuccess: 加载卡录像数据异常了 $e"
                        )
                        playFailed(
                            resources.getString(com.example.tuyauilib.R.string.ipc_status_stream_failed),
                            getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                        )
                    }
                }

                // Query failure shows the connect-failed message with the error code appended,
                // plus a retry action.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.e(
                        TAG, "onFailure: queryRecordByDay " + month + " - " + day +
                                ",errCode =" + errCode
                    )
                    playFailed(
                        resources.getString(com.example.tuyauilib.R.string.ipc_errmsg_stream_connectfail) + errCode,
                        getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                    )
                }
            })
    }

    override fun onPause() {
        Log.d(TAG, "onPause: endRecordMp4")
        // Recording is stopped before the activity pauses so the file is closed while the player
        // is still attached. Only type 3 disconnects the device here.
        endRecordMp4()
        if (type==3) {
            DeviceUtils.disConnect(deviceId)
        }
        super.onPause()
    }


    /**
     * Reuses the error view with an empty action, so only the message is shown and the action link
     * is hidden.
     */
    fun showEmptyVideo(description: Int) {
        playFailed(getString(description), "")
    }

    /**
     * Both the portrait and fullscreen timelines move together. playingTime is assigned inside the
     * UI-thread block, so code reading it right after this call may still see the old value.
     */
    override fun setCurrentTimeInMillisecond(time: Long) {
        runOnUiThread {
            playingTime = time
            mBind.timeline.setCurrentTimeInMillisecond(time)
            mBind.timelineFull.setCurrentTimeInMillisecond(time)
        }
    }

    fun showHasVideo() {
        mBind.cameraVideoView.setVisibility(View.VISIBLE)
    }

    /**
     * Disabled controls get alpha 0.2 and are not clickable. includeAll=false leaves download and
     * screenshot unchanged.
     */
    fun setPlayStatus(isClickAble: Boolean, includeAll: Boolean=true) {
        var clickValue: Float = 1.0f
        if (!isClickAble) {
            clickValue = 0.2f
        }
        if (includeAll) {
            mBind.ivDownload.setClickable(isClickAble)
            mBind.ivDownload.setAlpha(clickValue)
            mBind.ivScreenshot.setClickable(isClickAble)
            mBind.ivScreenshot.setAlpha(clickValue)
        }
        mBind.ivRecord.setClickable(isClickAble)
        mBind.ivRecord.setAlpha(clickValue)
        mBind.ivSound.setClickable(isClickAble)
        mBind.ivSound.setAlpha(clickValue)
        mBind.ivMultiplier.setClickable(isClickAble)
        mBind.ivMultiplier.setAlpha(clickValue)

        mBind.cardVideoFullScreen.setClickable(isClickAble)
        mBind.cardVideoFullScreen.setAlpha(clickValue)

        mBind.cardVideoFullScreen.setClickable(isClickAble)
        mBind.cardVideoFullScreen.setAlpha(clickValue)

        mBind.ivScreenshotFull.setClickable(isClickAble)
        mBind.ivScreenshotFull.setAlpha(clickValue)

        mBind.ivRecordFull.setClickable(isClickAble)
        mBind.ivRecordFull.setAlpha(clickValue)

        mBind.ivSoundFull.setClickable(isClickAble)
        mBind.ivSoundFull.setAlpha(clickValue)

        // The pause/resume card uses its own alpha: fully transparent when disabled instead of
        // dimmed.
        if (isClickAble) {
            clickValue = 1.0f

        } else {

            clickValue = 0.0f
        }
        mBind.cardPauseResume.setClickable(isClickAble)
        mBind.cardPauseResume.setAlpha(clickValue)

    }

    /**
     * Always shows the pause/resume card. In landscape each tap toggles the fullscreen overlay.
     * Hiding it also hides the pause/resume card that was just shown.
     */
    override fun videoViewSingleClick() {
        showPauseResume(true)
        if (!APPConfig.isScreenPortrait(mActivity)) {
            isClickPlayer = !isClickPlayer
            if (isClickPlayer) {
                ViewAnimatorUtils.showViewAnimation(mBind.ivExitFull, true)
                ViewAnimatorUtils.showViewAnimation(mBind.llPlayerOptFull, false)
                mBind.timelineFullLay.setVisibility(View.VISIBLE)
            } else {
                ViewAnimatorUtils.hideViewAnimation(mBind.ivExitFull, true)
                ViewAnimatorUtils.hideViewAnimation(mBind.llPlayerOptFull, false)
                mBind.timelineFullLay.setVisibility(View.INVISIBLE)
                mBind.cardPauseResume.setVisibility(View.GONE)
            }
        }
    }

    /**
     * The card hides itself after 3000 ms only if it is still checked; an unchecked card stays
     * visible.
     */
    fun showPauseResume(isResume: Boolean) {
        mBind.cardPauseResume.setChecked(isResume)
        mBind.cardPauseResume.setVisibility(View.VISIBLE)
        mBind.ivReplay.setVisibility(View.GONE)
        ThreadUtils.runOnUiThreadDelayed({
            if (mBind.cardPauseResume.isChecked) {
                mBind.cardPauseResume.setVisibility(View.GONE)
            }
        }, 3000)
    }

    /**
     * 查询最近 12 个月的卡录像日期列表
     */
    fun queryCardRecordDaysYears() {
        // Requests twelve months, counting back from the current month and wrapping from January
        // to December of the previous year. Starting in month 2, the order is 2, 1, 12, 11 and so
        // on. The answers arrive asynchronously, so hasRecordList fills in callback order, not
        // month order.
        hasRecordList.clear()
        val calendar = Calendar.getInstance()
        calendar.setTime(Date(DateTimeUtils.getTodayStartTime()))
        var year = calendar[Calendar.YEAR]
        var month = calendar[Calendar.MONTH] + 1
        var monthCount = 0
        while (monthCount < 12) {
            queryCardRecordDays(year, month)
            if (month > 1) {      //上一个月
                month -= 1
            } else {        //上一年
                year -= 1
                month = 12
            }
            monthCount++
        }
    }


}
