/*
 * Handles the user actions of a camera view against a DeviceMediaRender. It takes still captures
 * for the device background folder or the album, records MP4 with an elapsed-time counter on
 * screen, toggles mute separately for live view and playback, runs two-way talk and cycles the
 * playback speed. Its state lives in object-wide fields: isRecordingMp4, isMute, isMutePlayBack,
 * isSpeaking, the timer and its second counter. Every caller therefore shares that state.
 * Recording is both started and stopped through requestRecordingMp4. Starting sets the flag and
 * launches the timer. Stopping finalizes the file on a worker thread, moves it into the album and
 * registers it with the media store. While recording, mute toggles and talk are refused with a
 * toast, and isRecordOrIntercom lets callers block other actions the same way.
 */
package com.galvovia.jscam.brirolin.ipc.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinLiveCameraBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.torrevan.jscam1688.utils.FileUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.brirolin.core.device.talk.DeviceTalkback
import com.brirolin.core.media.render.AudioMode
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource
import com.brirolin.core.media.source.impl.local.DeviceStorageMediaSource
import com.tg.appcommon.android.TGLog
import com.galvovia.jscam.app.utils.AITools
import com.galvovia.jscam.brirolin.utils.DeviceAbilityUtils
import com.galvovia.jscam.tuya.utils.StorageUtils

import java.io.File
import java.util.Timer
import java.util.TimerTask

object BrirolinPlayerHelper {
    private const val TAG = "LiveCameraHelper"
    private const val RECORD_TAG = "RECORD_SAVE_FLOW"

    /**
     * Set only after screenRecord().start() returns true, and cleared before finish is requested.
     * It is read by the guards in the mute toggles, requestSpeaking and isRecordOrIntercom.
     */
    var isRecordingMp4=false
    /**
     * Live-view mute flag. setSound re-applies it without toggling, and requestSpeaking reads it
     * to turn sound on when talk begins.
     */
    var isMute = true //直播 默认静音
    /**
     * Kept apart from isMute, so toggling playback audio never changes the live-view flag or its
     * label.
     */
    var isMutePlayBack = true //回放 默认静音
    /**
     * Recomputed from the talkback's started flag on each requestSpeaking call, so the start or
     * stop decision follows the device rather than just alternating.
     */
    var isSpeaking=false//双向对讲 默认关闭
    /**
     * Seconds since recording began, incremented by the timer thread. requestRecordingMp4 refuses
     * to stop while it is below 3.
     */
    private var timeRecordTime=0//视频录制时间
    /**
     * At most one Timer is held. startRecordTimer cancels any previous one before creating a new
     * one, and endRecordTimer and releaseTimer drop it.
     */
    private var timer: Timer? = null

    val picPath =
        "${DemoApplication.application.getExternalFilesDir(null)?.path}/device_bg"

    val recordFile = "video_record_temp.mp4"

    /**
     * Evaluated on every read, so each snapshot asks StorageUtils for the album folder afresh.
     */
    val filePath:String
        get() = StorageUtils.getAlbumDirectory()

    var speeds=1 //播放速度
    private var fileUrl: String = ""

    /**
     * 释放定时器
     */
    fun releaseTimer() {
        // A cancelled java.util.Timer cannot schedule again. Nulling it leaves startRecordTimer to
        // build a fresh one.
        timer?.cancel()
        timer = null
    }

    /**
     * Captures the current frame and saves it under picPath with the device id as its name. If the
     * render returns no bitmap, nothing is written.
     */
    fun saveDeviceImage(
        activity: FragmentActivity,
        deviceMediaRender: DeviceMediaRender,
        devId: String
    ) {
        val screenShot: Bitmap? =
            deviceMediaRender.screenshot()
        screenShot?.let {
            FileUtils.saveImageToFile(activity, it, devId, picPath)
        }
    }

    /**
     * The second screenshot is taken only once the first is non-null. If either is null, nothing
     * is saved. The two frames are stacked into one image, the first render's frame on top.
     */
    fun saveDeviceImageMul(
        activity: FragmentActivity,
        deviceMediaRender: DeviceMediaRender,
        deviceMediaRender2: DeviceMediaRender,
        devId: String
    ) {

        val bitmap1 = deviceMediaRender.screenshot()
        bitmap1?.let {
            val bitmap2 = deviceMediaRender2.screenshot()
            bitmap2?.let {
                Log.d(TAG, "saveDeviceImageMul: ")
                val combinedBitmap = combineBitmaps(bitmap1, bitmap2)

                FileUtils.saveImageToFile(activity, combinedBitmap, devId, picPath)
            }
        }



    }

    /**
     * Stacks two bitmaps vertically, centring the narrower one horizontally. Example: a 1920x1080
     * top and a 1280x720 bottom give a 1920x1800 result, with the bottom drawn at x = (1920 -
     * 1280) / 2 = 320 and y = 1080. Pixels not covered by either image stay transparent, because a
     * new ARGB_8888 bitmap starts with all pixels zero.
     */
    private fun combineBitmaps(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
        val width = Math.max(topBitmap.width, bottomBitmap.width)
        val height = topBitmap.height + bottomBitmap.height

        // 创建一个空白Bitmap以绘制
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // 在Canvas上绘制两个图片
        val canvas = Canvas(result)
        canvas.drawBitmap(topBitmap, (width - topBitmap.width) / 2f, 0f, null)
        // The y offset equals the top image's height, so the two frames touch but never overlap.
        canvas.drawBitmap(bottomBitmap, (width - bottomBitmap.width) / 2f, topBitmap.height.toFloat(), null)

        return result
    }

    /**
     * 请求快照
     */
    fun requestSnapShot(activity: FragmentActivity, deviceMediaRender: DeviceMediaRender) {
        // Runs only inside the permission callback; when storage access is denied, no screenshot
        // is taken. Each image is named by the current epoch milliseconds and written to the album
        // folder.
        PermissionXUtils.checkStoragePermission(activity) { granted ->
            if (granted) {//有读写权限才能快照
                val screenShot: Bitmap? =
                    deviceMediaRender.screenshot()
                screenShot?.let {
                    val fileName =
                        System.currentTimeMillis().toString() + ".jpg"
                    FileUtils.saveImageToGallery(activity, it, fileName, filePath)
                }
            }
        }
    }

    /**
     * The render may be null, in which case nothing happens. The frame is saved into picPath under
     * the device id. The dialog is then given a path built separately from the same folder and
     * device id with a .jpg suffix.
     */
    fun requestAISnapShot(
        activity: FragmentActivity,
        deviceMediaRender: DeviceMediaRender?,
        deviceId: String
    ) {
        PermissionXUtils.checkStoragePermission(activity) { granted ->
            if (granted) {//有读写权限才能快照 也当做AI识别
                val screenShot: Bitmap? =
                    deviceMediaRender?.screenshot()
                screenShot?.let {
                    val picFolderPath = picPath
                    val file = File(picFolderPath, "$deviceId.jpg")
                    FileUtils.saveImageToFile(activity, it, deviceId, picFolderPath)
                    //显示AI弹框
                    ThreadUtils.runOnUiThreadDelayed({
                        AITools.showAIDialog(
                            activity,
                            file.absolutePath,
                            deviceId
                        )
                    }, 400)
                }
            }
        }
    }

    /**
     * 请求录制mp4
     */
    fun requestRecordingMp4(
        activity: FragmentActivity,
        devId: String,
        deviceMediaRender: DeviceMediaRender,
        layTimer: LinearLayout,
        tvTimer: TextView,
        imageRecordList: List<ImageView>,
        ivMultiplier: LinearLayout?,
        mBind: ActivityBrirolinLiveCameraBinding?
    ) {
        // Acts as a toggle: one call starts recording and the next stops it. A stop attempted with
        // fewer than 3 elapsed seconds is refused with a toast, and recording carries on with the
        // flag still true. For example, if the counter reads 2, the toast shows and nothing else
        // changes.
        PermissionXUtils.checkStoragePermission(activity) { granted ->
            if (!granted) {
                return@checkStoragePermission
            }

            if (isRecordingMp4) {//结束录制
                if (timeRecordTime < 3) {
                    APPConfig.toastMsg(R.string.record_end_error)
                    return@checkStoragePermission
                }
                // Speed control is re-enabled before any step that can fail, so a path failure
                // still leaves it usable.
                setSpeedStatus(ivMultiplier, true)

                // Cleared before finish is requested. The mute and talk guards pass again at once,
                // even while the file is still being finalized in the background.
                isRecordingMp4 = false

                val targetName = DateTimeUtils.getTimeFormat(System.currentTimeMillis()) + ".mp4"
                // sdkOutputFile is where the recorder writes; albumFile is the final destination.
                // If the paths cannot be created, the save-failed toast is shown, the timer UI is
                // reset and finish is never called.
                val recordingPaths = try {
                    StorageUtils.createRecordingPaths(targetName)
                } catch (e: Exception) {
                    Log.e(RECORD_TAG, "CREATE_PATHS_FAILED", e)
                    APPConfig.toastMsg(R.string.record_video_save_failed)
                    endRecordTimer(activity, layTimer, imageRecordList, mBind)
                    return@checkStoragePermission
                }

                Log.e(
                    RECORD_TAG,
                    "BEFORE_FINISH devId=$devId, sdkOutput=${recordingPaths.sdkOutputFile.absolutePath}, " +
                        "albumTarget=${recordingPaths.albumFile.absolutePath}"
                )

                // finish reports sdkSuccess through a callback. That value is only logged; the
                // file-readiness check decides the outcome. The timer UI is reset in the callback
                // whatever the result.
                deviceMediaRender.screenRecord().finish(recordingPaths.sdkOutputFile.absolutePath) { sdkSuccess ->
                    Log.e(
                        RECORD_TAG,
                        "FINISH_CALLBACK sdkSuccess=$sdkSuccess, sdkOutput=${recordingPaths.sdkOutputFile.absolutePath}, " +
                            "sourceExists=${recordingPaths.sdkOutputFile.exists()}, sourceSize=${recordingPaths.sdkOutputFile.length()}"
                    )
                    endRecordTimer(activity, layTimer, imageRecordList, mBind)
                    // The wait, the move and the media registration run on a separate thread named
                    // BrirolinRecordFinalize. Every toast from here is posted back to the UI
                    // thread.
                    Thread({
                        val sourceReady = StorageUtils.awaitFileReady(recordingPaths.sdkOutputFile)
                        Log.e(
                            RECORD_TAG,
                            "AFTER_WAIT sdkSuccess=$sdkSuccess, sourceReady=$sourceReady, " +
                                "source=${recordingPaths.sdkOutputFile.absolutePath}, " +
                                "sourceExists=${recordingPaths.sdkOutputFile.exists()}, sourceSize=${recordingPaths.sdkOutputFile.length()}"
                        )

                        // sdkSuccess does not gate this step. A false sdkSuccess with a ready file
                        // still continues to the move.
                        if (!sourceReady) {
                            ThreadUtils.runOnUiThread {
                                APPConfig.toastMsg(R.string.record_video_save_failed)
                            }
                            return@Thread
                        }

                        // A false result ends with the failure toast and skips media registration.
                        val moveSuccess = StorageUtils.moveToAlbumWithoutCopy(
                            recordingPaths.sdkOutputFile,
                            recordingPaths.albumFile
                        )
                        Log.e(
                            RECORD_TAG,
                            "MOVE_COMPLETE success=$moveSuccess, sourceExists=${recordingPaths.sdkOutputFile.exists()}, " +
                                "target=${recordingPaths.albumFile.absolutePath}, " +
                                "targetExists=${recordingPaths.albumFile.exists()}, targetSize=${recordingPaths.albumFile.length()}"
                        )
                        if (!moveSuccess) {
                            ThreadUtils.runOnUiThread {
                                APPConfig.toastMsg(R.string.record_video_save_failed)
                            }
                            return@Thread
                        }

                        // moveBrirolin only logs its failures, so the success toast follows every
                        // successful move.
                        moveBrirolin(activity, recordingPaths.albumFile)
                        ThreadUtils.runOnUiThread {
                            APPConfig.toastMsg(R.string.device_ipc_take_photo)
                        }
                    }, "BrirolinRecordFinalize").start()
                }
            } else {//开始录制
                // start returns a Boolean. Only on true does the flag flip, the counter start and
                // the speed control grey out; otherwise a failure toast is shown and state is
                // unchanged.
                val result = deviceMediaRender.screenRecord().start()
                Log.e(RECORD_TAG, "START_RECORD result=$result, devId=$devId")
                if (result) {
                    isRecordingMp4 = true
                    startRecordTimer(activity, layTimer, tvTimer, imageRecordList, mBind)
                    setSpeedStatus(ivMultiplier, false)
                } else {
                    APPConfig.toastMsg(R.string.device_setting_failed)
                }
            }
        }
    }

    //录制状态下禁止播放倍数
    private fun setSpeedStatus(ivMultiplier: LinearLayout?, isClickAble: Boolean) {
        // Clickable false blocks taps, and alpha 0.2 dims the control while recording.
        ivMultiplier?.isClickable = isClickAble
        ivMultiplier?.alpha = if (isClickAble) 1f else 0.2f
    }

    /**
     * 将录像文件加入媒体库
     */
    fun moveBrirolin(activity: FragmentActivity, mediaFile: File) {
        Log.e(
            RECORD_TAG,
            "SCAN_FINAL_FILE path=${mediaFile.absolutePath}, exists=${mediaFile.exists()}, size=${mediaFile.length()}"
        )
        if (!mediaFile.exists() || !mediaFile.isFile || mediaFile.length() <= 0L) {
            Log.e(RECORD_TAG, "SCAN_FINAL_FILE_INVALID")
            return
        }
        try {
            StorageUtils.addFileToMediaStore(activity, mediaFile, true) { uri ->
                Log.e(RECORD_TAG, "MEDIA_SCAN_CALLBACK path=${mediaFile.absolutePath}, uri=$uri")
            }
        } catch (e: Exception) {
            Log.e(RECORD_TAG, "MEDIA_SCAN_EXCEPTION", e)
        }
    }

    //恢复声音状态
    fun setSound(
        deviceMediaRender: DeviceMediaRender?,
        imageList: List<ImageView>,
        activity: FragmentActivity,
        mBind: ActivityBrirolinLiveCameraBinding?
    ) {
        deviceMediaRender?.mute(isMute)
        Log.d(TAG, "setSound: 请求是否静音isMute = $isMute")
        for (i in imageList) {
            i.isSelected = !isMute
        }

        if (isMute) {
            mBind?.tvSoundMute?.let { mBind.tvSoundMute.setTextColor(activity.getColor(R.color.text_dark)) }
            mBind?.tvSoundMute?.text = activity.getString(R.string.btn_mute)
        } else {
            mBind?.tvSoundMute?.let { mBind.tvSoundMute.setTextColor(activity.getColor(R.color.primaryColor)) }
            mBind?.tvSoundMute?.text = activity.getString(R.string.btn_unmute)
        }
    }

    /**
     * 请求是实时否静音
     */
    fun requestMuteOrUnMute(
        deviceMediaRender: DeviceMediaRender?,
        imageList: List<ImageView>,
        activity: FragmentActivity,
        mBind: ActivityBrirolinLiveCameraBinding?
    ) {
        if (isRecordingMp4) {
            APPConfig.toastMsg(R.string.device_ipc_recording)
            return
        }
        isMute = !isMute // 切换静音
        deviceMediaRender?.mute(isMute)
        Log.d(TAG, "requestMuteOrUnMute: 请求是否静音isMute = $isMute")
        for (i in imageList) {
            i.isSelected = !isMute
        }

        if (isMute) {
            mBind?.tvSoundMute?.let { mBind.tvSoundMute.setTextColor(activity.getColor(R.color.text_dark)) }
            mBind?.tvSoundMute?.text = activity.getString(R.string.btn_mute)
        } else {
            mBind?.tvSoundMute?.let { mBind.tvSoundMute.setTextColor(activity.getColor(R.color.primaryColor)) }
            mBind?.tvSoundMute?.text = activity.getString(R.string.btn_unmute)
        }
    }

    //直播-设置声音默认状态
    fun setDefaultSound(
        deviceMediaRender: DeviceMediaRender?,
        imageList: List<ImageView>,
        activity: FragmentActivity,
        mBind: ActivityBrirolinLiveCameraBinding?
    ) {
        isMute = false
        deviceMediaRender?.mute(isMute)
        Log.d(TAG, "setDefaultSound: 请求是否静音isMute = $isMute")
        for (i in imageList) {
            i.isSelected = !isMute
        }

        mBind?.tvSoundMute?.let { mBind.tvSoundMute.setTextColor(activity.getColor(R.color.primaryColor)) }
        mBind?.tvSoundMute?.text = activity.getString(R.string.btn_unmute)
    }

    /**
     * 回放-请求是实时否静音
     */
    fun requestMuteOrUnMuteBack(
        deviceMediaRender: DeviceMediaRender,
        imageList: List<ImageView>
    ) {
        if (isRecordingMp4) {
            APPConfig.toastMsg(R.string.device_ipc_recording)
            return
        }
        isMutePlayBack = !isMutePlayBack // 切换静音
        deviceMediaRender.mute(isMutePlayBack)
        Log.d(TAG, "requestMuteOrUnMuteBack: 请求是否静音isMutePlayBack = $isMutePlayBack")
        for (i in imageList) {
            i.isSelected = !isMutePlayBack
        }
    }

    //回放-设置声音默认状态
    fun setDefaultSoundPlayback(
        deviceMediaRender: DeviceMediaRender?,
        imageList: List<ImageView>
    ) {
        isMutePlayBack = false
        deviceMediaRender?.mute(isMutePlayBack)
        Log.d(
            TAG,
            "setDefaultSoundPlayback: 请求是否静音isMutePlayBack = $isMutePlayBack"
        )
        for (i in imageList) {
            i.isSelected = !isMutePlayBack
        }
    }

    /**
     * 请求 对讲
     */
    fun requestSpeaking(
        activity: FragmentActivity,
        deviceTalkback: DeviceTalkback?,
        deviceMediaRender: DeviceMediaRender?,
        sampleRate: Int,
        audioMode: AudioMode,
        imageCallList: List<ImageView>,
        imageSoundList: List<ImageView>,
        mBind: ActivityBrirolinLiveCameraBinding?
    ) {

        if (isRecordingMp4) {
            APPConfig.toastMsg(R.string.device_ipc_recording)
            return
        }

        PermissionXUtils.checkAudioPermission(activity) { granted ->
            if (granted) {
                isSpeaking = deviceTalkback != null && deviceTalkback.started
                if (isSpeaking) {//结束对讲
                    deviceTalkback?.stop()
                    // Stopping returns both the render's output channel and the talkback to
                    // MODE_NORMAL.
                    deviceMediaRender?.setAudioOutputChannel(AudioMode.MODE_NORMAL)
                    deviceTalkback?.setMode(AudioMode.MODE_NORMAL)

                    APPConfig.toastMsg(com.example.tuyauilib.R.string.ipc_tips_speaker_closed_success)
                    isSpeaking = false
                    for (i in imageCallList) {
                        i.isSelected = false
                    }
                    mBind?.tvSwitchMic?.let {
                        mBind.tvSwitchMic.setTextColor(
                            activity.getColor(R.color.text_dark)
                        )
                    }

                } else {//开始双向对讲
                    TGLog.i(
                        "BrirolinLivePlayer",
                        " sampleRate = $sampleRate, 对讲准备启用 deviceSupportAec = ${DeviceAbilityUtils.deviceSupportAec}"
                    )
                    //声音输出模式根据AEC能力设置
                    deviceMediaRender?.setAudioOutputChannel(
                        if (DeviceAbilityUtils.deviceSupportAec)
                            AudioMode.MODE_IN_COMMUNICATION
                        else
                            AudioMode.MODE_NORMAL
                    )
                    //设备设置采样率设置
                    deviceTalkback?.setSampleRate(sampleRate)
                    //设置AEC配置
                    deviceTalkback?.setMode(
                        if (DeviceAbilityUtils.deviceSupportAec)
                            AudioMode.MODE_IN_COMMUNICATION
                        else
                            AudioMode.MODE_NORMAL
                    )
                    //开始对讲
                    deviceTalkback?.start()


                    // Talk forces live audio on. If muted, requestMuteOrUnMute flips the flag; its
                    // recording guard cannot block here because the same guard already passed
                    // above.
                    if (isMute) {//如果静音 取消
                        requestMuteOrUnMute(
                            deviceMediaRender,
                            imageSoundList,
                            activity,
                            mBind
                        )
                    }

                    APPConfig.toastMsg(com.example.tuyauilib.R.string.ipc_tips_speaker_open_success)
                    isSpeaking = true
                    for (i in imageCallList) {
                        i.isSelected = true
                    }
                    for (i in imageSoundList) {
                        i.isSelected = true
                    }

                    mBind?.tvSwitchMic?.let { mBind.tvSwitchMic.setTextColor(activity.getColor(R.color.primaryColor)) }

                }
            }
        }
    }


    /**
     * Resets the counter to 0 and the label before scheduling. The first tick fires after 1000 ms
     * and then every 1000 ms. TimerTask runs on the Timer's own thread, so the label update is
     * posted to the UI thread.
     */
    private fun startRecordTimer(
        mActivity: FragmentActivity,
        layTimer: LinearLayout,
        tvTimer: TextView,
        mRecordImgList: List<ImageView>,
        mBind: ActivityBrirolinLiveCameraBinding?
    ) {
        timer?.cancel()
        timer = Timer()
        timeRecordTime = 0
        tvTimer.text = "0:00"


        for (i in mRecordImgList) {
            i.isSelected = true
        }
        mBind?.tvVideoRecord?.let { mBind.tvVideoRecord.setTextColor(mActivity.getColor(R.color.primaryColor)) }

        val timeTask: TimerTask = object : TimerTask() {
            override fun run() {
                timeRecordTime++
                ThreadUtils.runOnUiThread {
                    tvTimer.text =
                        showCountTime(timeRecordTime)
                }
            }
        }
        timer?.schedule(timeTask, 1000, 1000)

        layTimer.visibility = View.VISIBLE
    }

    /**
     * All work is posted to the UI thread, so the recording finish callback and the path-failure
     * branch can both call it. It also resets the counter to 0.
     */
    fun endRecordTimer(
        activity: FragmentActivity,
        layTimer: LinearLayout,
        imageRecordList: List<ImageView>,
        mBind: ActivityBrirolinLiveCameraBinding?
    ) {
        ThreadUtils.runOnUiThread {
            timer?.cancel()
            timer = null
            timeRecordTime = 0
            layTimer.visibility = View.GONE

            for (i in imageRecordList) {
                i.isSelected = false
            }
            mBind?.tvVideoRecord?.let { mBind.tvVideoRecord.setTextColor(activity.getColor(R.color.text_dark)) }

        }
    }

    /**
     * 播放倍数：1X -> 2X -> 4X -> 1X 循环切换
     */
    fun setPlaySpeed(
        deviceStorageMediaSource: DeviceStorageMediaSource, tvSpeed: TextView
    ) {
        val speed = deviceStorageMediaSource.currentSpeed()
        if (speed == Speed.x1) {
            deviceStorageMediaSource.setSpeed(Speed.x2)
            tvSpeed.text = "2X"
        } else if (speed == Speed.x2) {
            deviceStorageMediaSource.setSpeed(Speed.x4)
            tvSpeed.text = "4X"
        } else if (speed == Speed.x4) {
            deviceStorageMediaSource.setSpeed(Speed.x1)
            tvSpeed.text = "1X"
        }
    }

    /**
     * Same cycle as setPlaySpeed, applied to a cloud storage source.
     */
    fun setPlaySpeedCloud(
        cloudStorageMediaSource: CloudStorageMediaSource, tvSpeed: TextView
    ) {
        val speed = cloudStorageMediaSource.currentSpeed()
        if (speed == Speed.x1) {
            cloudStorageMediaSource.setSpeed(Speed.x2)
            tvSpeed.text = "2X"
        } else if (speed == Speed.x2) {
            cloudStorageMediaSource.setSpeed(Speed.x4)
            tvSpeed.text = "4X"
        } else if (speed == Speed.x4) {
            cloudStorageMediaSource.setSpeed(Speed.x1)
            tvSpeed.text = "1X"
        }
    }

    /**
     * Splits seconds into minutes and seconds, zero-padded to two digits. Example: 125 gives
     * 02:05. Minutes are never wrapped into hours, so 3725 gives 62:05.
     */
    fun showCountTime(second: Int): String {
        var minute: Int
        var seconds: Int
        minute = second / 60
        seconds = second % 60
        return String.format("%02d:%02d", minute, seconds)
    }

    /**
     * 返回 是否录制中或对讲中
     */
    fun isRecordOrIntercom(): Boolean {
        if (isRecordingMp4) {
            APPConfig.toastMsg(R.string.device_ipc_recording)
            return true
        }
        if (isSpeaking) {
            APPConfig.toastMsg(R.string.device_ipc_liveIntercom)
            return true
        }

        return false
    }

}
