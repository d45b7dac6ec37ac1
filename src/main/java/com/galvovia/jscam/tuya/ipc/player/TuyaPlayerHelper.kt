/*
 * Drives the camera-page controls of a live-view or playback screen through a P2P camera session
 * and a cloud camera. Either of these may be null. The controls are snapshots, local MP4
 * recording, mute, two-way talk, clarity and playback speed. Each action calls the same operation
 * on whichever camera objects are present. Flags such as isRecordingMp4, isMute and speeds change
 * inside the SDK callbacks, not when the request is sent. All state lives in this singleton, so
 * every screen that uses it shares the recording, talk, mute and speed flags. Recording is a
 * start/stop toggle driven by a one-second Timer, and that timer also decides when stopping is
 * allowed.
 */
package com.galvovia.jscam.tuya.ipc.player

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.aliyun.iot.demo.R
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.galvovia.jscam.app.utils.AITools
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.StorageUtils
import java.io.File
import java.util.Timer
import java.util.TimerTask

/**
 * 视频播放行为管理类
 * 针对于回放和预览页面的逻辑
 */
object TuyaPlayerHelper {

    private const val TAG = "LiveCameraHelper"

    /**
     * One-second ticker for the recording clock. startRecordTimer cancels any existing one before
     * making a new one. endRecordTimer and releaseTimer cancel it and set it to null.
     */
    private var timer: Timer? = null

    private var recordFile: File? = null

    /**
     * Target file of the current or last local recording. startRecord sets it before asking the
     * SDK to record, and stopRecord reads it to add the finished MP4 to the media store. Nothing
     * clears it afterwards.
     */
    internal var videoFile: File? = null

    /**
     * Whole seconds since recording began. The Timer thread adds one each second, and start and
     * end reset it to 0. requestRecordingMp4 refuses to stop while it is below 3.
     */
    internal var timeRecordTime = 0
    /**
     * Set to true only in a start-recording success callback and set to false in any stop
     * callback. While true, mute, talk and isRecordOrIntercom refuse to act.
     */
    var isRecordingMp4 = false//是否正在录制MP4

    /**
     * Set to true only when startAudioTalk succeeds. Set to false by a stop of either outcome or
     * by a failed start.
     */
    var isSpeaking = false//是否正在对讲

    /**
     * 是否静音 0为静音
     */
    var isMute = 1

    /**
     * 是否静音 0为静音
     */
    var isMutePlayBack = 1

    /**
     * 存储路径
     */
    val picPath: String = DemoApplication.application.getExternalFilesDir(null)?.path + "/device_bg"


    /**
     * A getter, so each snapshot or recording asks StorageUtils for the album directory again
     * instead of keeping one value.
     */
    val filePath: String
        get() = StorageUtils.getAlbumDirectory()

    var speed = 1

    /**
     * Current playback-speed step as shown to the user: 1 for 1X, 2 for 2X, and 3 to 5 for 4X, 8X
     * and 16X when setPlaySpeed2 sets it. It changes only after the device accepts a new speed.
     */
    var speeds = 1

    private var fileUrl = ""



    /**
     * Stops the recording clock without touching isRecordingMp4, timeRecordTime or any view.
     * Setting the field to null lets the next startRecordTimer create a fresh Timer.
     */
    fun releaseTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * 设置清晰度
     * @param mCameraP2P
     */
    fun setVideoQuality(
        mCameraP2P: IThingSmartCameraP2P<Any>?,
        mode: Int,
        isFourGrid: Boolean = false
    ) {
        // Sends the clarity mode only when a P2P session exists. Success needs no action. A
        // failure shows a toast unless isFourGrid is true, in which case it is silent.
        mCameraP2P?.setVideoClarity(mode, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                if (!isFourGrid) {
                    APPConfig.toastMsg(R.string.request_error)
                }
            }
        })
    }


    /**
     * 保存图片
     * @param mCameraP2P
     */
    fun saveDeviceImage(activity: FragmentActivity, mCameraP2P: IThingSmartCameraP2P<Any>?, devId: String) {
        // Saves a frame as <devId>.jpg under picPath, so each device keeps a single background
        // image that the next capture replaces. Failures are only logged.
        mCameraP2P?.snapshot(picPath, "$devId.jpg", activity, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {}
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "onFailure: 存背景图错误，errCode = $errCode")
            }
        })
    }

    fun requestAISnapShot(activity: FragmentActivity, mCameraP2P: IThingSmartCameraP2P<Any>?, deviceId: String){
        // After storage permission is granted, takes a still into the album. It then passes the
        // data string from the SDK's success callback, together with deviceId, to
        // AITools.showAIDialog. If permission is refused, nothing happens.
        PermissionXUtils.checkStoragePermission(activity) { is_granted ->
            if (is_granted) {
                val picPath = filePath
                val picDir = File(picPath)
                if (!picDir.exists()) {
                    picDir.mkdirs()
                }
                // The name is the current millisecond timestamp, so successive captures get
                // different files.
                val picName = "${System.currentTimeMillis()}.jpg"
                val vFile = File(picPath, picName)
                mCameraP2P?.snapshot(picPath, picName, activity, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        Log.d(TAG, "onSuccess: snapshot, data = $data")
                        AITools.showAIDialog(activity, data, deviceId)

                        // The check uses the path this method chose, not data. A failure to add
                        // the file to the media store is printed and does not affect the dialog
                        // already shown.
                        if (vFile.exists()) {
                            try {
                                StorageUtils.addFileToMediaStore(activity, vFile, false)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        Log.e(TAG, "snapshot onFailure,errCode = $errCode")
                        APPConfig.toastMsg(R.string.device_setting_failed)
                    }
                })
            }
        }
    }

    /**
     * 拍照
     * @param mCameraP2P
     * @param cloudCamera
     */
    fun requestSnapShot(
        activity: FragmentActivity, mCameraP2P: IThingSmartCameraP2P<Any>?,
        cloudCamera: IThingCloudCamera?, devId: String
    ) {
        // Sends the snapshot to each camera object that is non-null. With both present, one tap
        // can produce two files and two toasts.
        PermissionXUtils.checkStoragePermission(activity) { is_granted ->
            if (is_granted) {
                val picPath = filePath
                val picDir = File(picPath)
                if (!picDir.exists()) {
                    picDir.mkdirs()
                }
                val picName = "${System.currentTimeMillis()}.jpg"
                // vFile is only the expected P2P output path. The cloud snapshot below reports its
                // own path.
                val vFile = File(picPath, picName)
                mCameraP2P?.snapshot(picPath, picName, activity, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        APPConfig.toastMsg(R.string.device_ipc_take_photo)

                        if (vFile.exists()) {
                            try {
                                StorageUtils.addFileToMediaStore(activity, vFile, false)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        APPConfig.toastMsg(R.string.device_setting_failed)
                    }
                })
                // The cloud snapshot is given only the directory and names the file itself, so the
                // path it reports in data is the file that is registered.
                cloudCamera?.snapshot(picPath, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        APPConfig.toastMsg(R.string.device_ipc_take_photo)

                        if (File(data).exists()) {
                            try {
                                StorageUtils.addFileToMediaStore(activity, File(data), false)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        APPConfig.toastMsg(R.string.device_setting_failed)
                    }
                })
            }
        }
    }

    /**
     * 录像
     * @param isPlayLive 是否是在播放页，true 就是 预览页  false就点播放页
     */
    fun requestRecordingMp4(
        activity: FragmentActivity, mCameraP2P: IThingSmartCameraP2P<Any>?,
        cloudCamera: IThingCloudCamera?, devId: String, isPlayLive: Boolean,
        layTimer: LinearLayout, tvTimer: TextView, ivVideoRecord: ImageView, ivVideoRecordFull: ImageView
    ) {
        // A toggle on isRecordingMp4 once storage permission is granted: while recording it stops,
        // otherwise it starts. Stopping before timeRecordTime reaches 3 is refused with a toast,
        // so a recording lasts at least three timer ticks after the start callback.
        PermissionXUtils.checkStoragePermission(activity) { is_granted ->
            if (is_granted) {
                if (isRecordingMp4) {
                    if (timeRecordTime < 3) {
                        APPConfig.toastMsg(R.string.record_end_error)
                    } else {
                        stopRecord(
                            activity,
                            mCameraP2P,
                            cloudCamera,
                            isPlayLive,
                            layTimer,
                            ivVideoRecord,
                            ivVideoRecordFull
                        )
                    }


                } else {
                    startRecord(
                        activity,
                        mCameraP2P,
                        cloudCamera,
                        devId,
                        isPlayLive,
                        layTimer,
                        tvTimer,
                        ivVideoRecord,
                        ivVideoRecordFull
                    )
                }
            }
        }
    }

    /**
     * Starts local MP4 recording on each camera object present, using the album directory and a
     * time-formatted name. isRecordingMp4 and the clock switch on only in a success callback. A
     * failure just shows a toast and leaves the page idle.
     */
    private fun startRecord(
        activity: FragmentActivity,
        mCameraP2P: IThingSmartCameraP2P<Any>?,
        cloudCamera: IThingCloudCamera?,
        devId: String,
        isPlayLive: Boolean,
        layTimer: LinearLayout,
        tvTimer: TextView,
        ivVideoRecord: ImageView,
        ivVideoRecordFull: ImageView
    ) {
        val picPath = filePath
        val picDir = File(picPath)
        if (!picDir.exists()) {
            picDir.mkdirs()
        }
        val picName = "${DateTimeUtils.getTimeFormat(System.currentTimeMillis())}.mp4"
        // Stored before the request so that stopRecord can find the file to register.
        videoFile = File(picPath, picName)
        mCameraP2P?.startRecordLocalMp4(
            picPath,
            picName,
            activity,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    isRecordingMp4 = true
                    startRecordTimer(isPlayLive, layTimer, tvTimer, ivVideoRecord, ivVideoRecordFull)
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    APPConfig.toastMsg(R.string.start_record_failed)
                }
            })
        // The cloud camera records to the same directory and name. If both cameras succeed,
        // startRecordTimer runs twice and the second call replaces the first timer.
        cloudCamera?.startRecordLocalMp4(picPath, picName, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                isRecordingMp4 = true
                startRecordTimer(isPlayLive, layTimer, tvTimer, ivVideoRecord, ivVideoRecordFull)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                APPConfig.toastMsg(R.string.start_record_failed)
            }
        })
    }

    /**
     * Stops recording on each camera present. Both success and failure clear isRecordingMp4 and
     * call endRecordTimer, so the page leaves recording mode even when the file was not saved.
     * Only success adds videoFile to the media store, and only if the file exists on disk.
     */
    private fun stopRecord(
        activity: FragmentActivity,
        mCameraP2P: IThingSmartCameraP2P<Any>?,
        cloudCamera: IThingCloudCamera?,
        isPlayLive: Boolean,
        layTimer: LinearLayout,
        ivVideoRecord: ImageView,
        ivVideoRecordFull: ImageView
    ) {
        mCameraP2P?.stopRecordLocalMp4(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                Log.e(TAG, "mCameraP2P stopRecordLocalMp4 ---onSuccess: data =$data")
                isRecordingMp4 = false
                endRecordTimer(isPlayLive, layTimer, ivVideoRecord, ivVideoRecordFull)
                APPConfig.toastMsg(R.string.device_ipc_take_photo)
                //更新相册
                videoFile?.let {
                    if (it.exists()) {
                        try {
                            StorageUtils.addFileToMediaStore(activity, it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "mCameraP2P stopRecordLocalMp4 ---onFailure: errCode =$errCode")
                APPConfig.toastMsg(R.string.record_video_save_failed)
                isRecordingMp4 = false
                endRecordTimer(isPlayLive, layTimer, ivVideoRecord, ivVideoRecordFull)
            }
        })

        // With both camera objects present, the flag reset, endRecordTimer and the toast can each
        // run once per callback.
        cloudCamera?.stopRecordLocalMp4(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                isRecordingMp4 = false
                endRecordTimer(isPlayLive, layTimer, ivVideoRecord, ivVideoRecordFull)
                APPConfig.toastMsg(R.string.device_ipc_take_photo)
                //更新相册
                videoFile?.let {
                    if (it.exists()) {
                        try {
                            StorageUtils.addFileToMediaStore(activity, it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "cloudCamera stopRecordLocalMp4 ---onFailure: errCode =$errCode")
                APPConfig.toastMsg(R.string.record_video_save_failed)
                isRecordingMp4 = false
                endRecordTimer(isPlayLive, layTimer, ivVideoRecord, ivVideoRecordFull)
            }
        })
    }


    /**
     * 设置静音或者取消静音方法 1,取消静音 0,静音  这里是在播放页设置的静音
     */
    fun requestMuteOrUnMute(
        mCameraP2P: IThingSmartCameraP2P<Any>?,
        cloudCamera: IThingCloudCamera?,
        ivSound: ImageView, ivSoundFull: ImageView
    ) {
        // Refused while recording. The new value is the opposite of isMute (1 becomes 0, 0 becomes
        // 1). isMute and the selected state of both sound icons change only in a success callback,
        // so a selected icon means muted. With both camera objects present, both callbacks write
        // the same value.
        if (isRecordingMp4) {
            APPConfig.toastMsg(R.string.device_ipc_recording)
            return
        }
        val newMute = if (isMute == 1) 0 else 1//取反
        Log.e(TAG, "requestMuteOrUnMute newMute = $newMute, isMute = $isMute")
        mCameraP2P?.setMute(newMute, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                isMute = newMute
                ivSound.isSelected = isMute == 0
                ivSoundFull.isSelected = isMute == 0
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "requestMuteOrUnMute newMute = $newMute, errCode = $errCode")
            }
        })
        cloudCamera?.setCloudMute(newMute, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                isMute = newMute
                ivSound.isSelected = isMute == 0
                ivSoundFull.isSelected = isMute == 0
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "requestMuteOrUnMute newMute = $newMute, errCode = $errCode")
            }
        })
    }

    /**
     * 设置静音或者取消静音方法 1,取消静音 0,静音
     * 这里是在回放页设置的静音
     */
    fun requestMuteOrUnMutePlayBack(
        mCameraP2P: IThingSmartCameraP2P<Any>?,
        cloudCamera: IThingCloudCamera?,
        ivSound: ImageView, ivSoundFull: ImageView
    ) {
        // The same toggle as requestMuteOrUnMute, but it reads and writes isMutePlayBack. The
        // playback page therefore keeps a mute state separate from the live page, while the device
        // calls stay the same.
        if (isRecordingMp4) {
            APPConfig.toastMsg(R.string.device_ipc_recording)
            return
        }
        val newMute = if (isMutePlayBack == 1) 0 else 1//取反
        Log.e(TAG, "requestMuteOrUnMute newMute = $newMute, isMutePlayBack = $isMutePlayBack")
        mCameraP2P?.setMute(newMute, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                isMutePlayBack = newMute
                ivSound.isSelected = isMutePlayBack == 0
                ivSoundFull.isSelected = isMutePlayBack == 0
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "requestMuteOrUnMute newMute = $newMute, errCode = $errCode")
            }
        })
        cloudCamera?.setCloudMute(newMute, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                isMutePlayBack = newMute
                ivSound.isSelected = isMutePlayBack == 0
                ivSoundFull.isSelected = isMutePlayBack == 0
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "requestMuteOrUnMute newMute = $newMute, errCode = $errCode")
            }
        })
    }

    /**
     * 设置是否打开话筒说话
     */
    fun requestSpeaking(
        activity: FragmentActivity, mCameraP2P: IThingSmartCameraP2P<Any>?,
        ivSwitchMic: ImageView, ivSwitchMicFull: ImageView,
        ivSound: ImageView, ivSoundFull: ImageView
    ) {
        // Toggles two-way talk. It is refused while recording, and it does nothing if audio
        // permission is denied or there is no P2P session.
        if (isRecordingMp4) {
            APPConfig.toastMsg(R.string.device_ipc_recording)
            return
        }
        PermissionXUtils.checkAudioPermission(activity) { is_granted ->
            if (is_granted) {
                if (isSpeaking) {
                    // Stopping talk turns the loudspeaker off and then sends setMute(0). On
                    // success that call records isMute = 0 and selects both sound icons, leaving
                    // playback muted. A failed stop still clears isSpeaking.
                    mCameraP2P?.stopAudioTalk(object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            APPConfig.toastMsg(com.example.tuyauilib.R.string.ipc_tips_speaker_closed_success)
                            isSpeaking = false
                            mCameraP2P.setLoudSpeakerStatus(false)
                            ivSwitchMic.isSelected = false
                            ivSwitchMicFull.isSelected = false
                            mCameraP2P.setMute(0, object : OperationDelegateCallBack {
                                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                                    isMute = 0
                                    ivSound.isSelected = true
                                    ivSoundFull.isSelected = true
                                }

                                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                                    Log.e(TAG, "requestMuteOrUnMute newMute = 0, errCode = $errCode")
                                }
                            })
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            isSpeaking = false
                        }
                    })
                } else {
                    //开启声音回采，即回音消除
                    mCameraP2P?.enableAudioAEC(true, null)
                    //开启声音增益
                    mCameraP2P?.enableAudioAGC(true, null)
                    //开启设备扬声器
                    mCameraP2P?.setLoudSpeakerStatus(true)
                    // Both mic buttons are disabled and dimmed to 0.2 alpha until startAudioTalk
                    // answers, so a second tap cannot issue another start meanwhile. Both
                    // callbacks restore them on the UI thread.
                    ivSwitchMic.isClickable = false
                    ivSwitchMicFull.isClickable = false
                    ivSwitchMic.alpha = 0.2f
                    ivSwitchMicFull.alpha = 0.2f
                    mCameraP2P?.startAudioTalk(object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            ThreadUtils.runOnUiThread {
                                APPConfig.toastMsg(com.example.tuyauilib.R.string.ipc_tips_speaker_open_success)
                                ivSwitchMic.isClickable = true
                                ivSwitchMicFull.isClickable = true
                                ivSwitchMic.alpha = 1.0f
                                ivSwitchMicFull.alpha = 1.0f
                                isSpeaking = true
                                ivSwitchMic.isSelected = true
                                ivSwitchMicFull.isSelected = true
                                // If live audio is on (isMute == 1), it is toggled off through
                                // requestMuteOrUnMute with no cloud camera. Playback is therefore
                                // muted while talking, and the stop branch above keeps it muted.
                                if (isMute == 1) {
                                    requestMuteOrUnMute(mCameraP2P, null, ivSound, ivSoundFull)
                                }
                            }
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            ThreadUtils.runOnUiThread {
                                ivSwitchMic.isClickable = true
                                ivSwitchMicFull.isClickable = true
                                ivSwitchMic.alpha = 1.0f
                                ivSwitchMicFull.alpha = 1.0f
                                isSpeaking = false
                                APPConfig.toastMsg(R.string.open_talkfailed)
                            }
                        }
                    })
                }
            }
        }
    }


    /**
     *  开启录制mp4的计时器
     */
    private fun startRecordTimer(
        isPlayLive: Boolean,
        layTimer: LinearLayout,
        tvTimer: TextView,
        ivVideoRecord: ImageView, ivVideoRecordFull: ImageView
    ) {
        // Cancelled first so that a repeated start cannot leave two tasks incrementing
        // timeRecordTime.
        timer?.cancel()
        timer = Timer()
        timeRecordTime = 0

        // The first tick arrives one second after scheduling. From then on tvTimer shows
        // showCountTime output; for example, a count of 1 gives 00:01.
        tvTimer.text = "0:00"
        if (isPlayLive) {
            ivVideoRecord.isSelected = true
        } else {
            ivVideoRecord.isSelected = true
        }
        ivVideoRecordFull.isSelected = true

        val timeTask: TimerTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer's background thread. Only the text update is posted to the UI
                // thread.
                timeRecordTime++

                ThreadUtils.runOnUiThread {
                    tvTimer.text = showCountTime(timeRecordTime)
                }
            }
        }
        timer?.schedule(timeTask, 1000, 1000)
        layTimer.visibility = View.VISIBLE
    }


    /**
     *  结束录制mp4的计时器
     */
    fun endRecordTimer(
        isPlayLive: Boolean, layTimer: LinearLayout,
        ivVideoRecord: ImageView, ivVideoRecordFull: ImageView
    ) {
        // Posted to the UI thread because SDK callbacks call it and it touches views. It resets
        // the clock, hides layTimer and deselects the record icons, but leaves isRecordingMp4 to
        // the caller.
        ThreadUtils.runOnUiThread {
            timer?.cancel()
            timer = null
            timeRecordTime = 0
            layTimer.visibility = View.GONE
            if (isPlayLive) {
                ivVideoRecord.isSelected = false
            } else {
                ivVideoRecord.isSelected = false
            }
            ivVideoRecordFull.isSelected = false
            Log.e(TAG, "mCameraP2P stopRecordLocalMp4 --- endRecordTimer")
        }
    }

    fun setPlaySpeed(
        mCameraP2P: IThingSmartCameraP2P<Any>?,
        cloudCamera: IThingCloudCamera?, tvSpeed: TextView
    ) {
        // Toggles playback between 1X and 2X. When speeds is 1 it sends device code 3 (2X in the
        // codes listed on setPlaySpeed2); when speeds is 2 it sends 1. Any other value of speeds
        // does nothing. speeds and the label change only on success, on the UI thread.
        if (speeds == 1) {
            mCameraP2P?.setPlayBackSpeed(3, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    ThreadUtils.runOnUiThread {
                        tvSpeed.text = "2X"
                        speeds = 2
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    APPConfig.toastMsg(R.string.device_setting_failed)
                }
            })
            cloudCamera?.setPlayCloudDataSpeed(3, object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    ThreadUtils.runOnUiThread {
                        tvSpeed.text = "2X"
                        speeds = 2
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    APPConfig.toastMsg(R.string.device_setting_failed)
                }
            })
        } else if (speeds == 2) {
            mCameraP2P?.setPlayBackSpeed(1, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    ThreadUtils.runOnUiThread {
                        speeds = 1
                        tvSpeed.text = "1X"
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    APPConfig.toastMsg(R.string.device_setting_failed)
                }
            })
            cloudCamera?.setPlayCloudDataSpeed(1, object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    ThreadUtils.runOnUiThread {
                        speeds = 1
                        tvSpeed.text = "1X"
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    APPConfig.toastMsg(R.string.device_setting_failed)
                }
            })
        }
    }

    /**
     * 根据设备支持的播放速率设置回放速率，1：1 倍速, 3：2 倍速, 7：4 倍速, 8：8 倍速,
     * 9：16 倍速
     */
    fun setPlaySpeed2(mCameraP2P: IThingSmartCameraP2P<Any>?,
                      cloudCamera: IThingCloudCamera?, tvSpeed: TextView, deviceId: String) {
        // Chooses the next code from the device's supported list by using speeds as an index. For
        // example, with four codes and speeds 2, list[3] is sent. When speeds is list.size - 1 or
        // more, code 1 is sent. Only the P2P session is called; cloudCamera is not used.
        val list = DeviceUtils.getSupportPlaySpeedList(deviceId)
        Log.d(TAG, "setPlaySpeed: 支持几倍设置 $list")
        var speed = 1
        if(speeds < list.size - 1) speed = list[speeds + 1]
        Log.d(TAG, "setPlaySpeed: 设置$speed 倍")
        mCameraP2P?.setPlayBackSpeed(speed, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                ThreadUtils.runOnUiThread {
                    // Maps the accepted code back to a label and a speeds step from 1 to 5. A code
                    // other than 1, 3, 7, 8 or 9 leaves both unchanged.
                    if (speed == 1) {
                        tvSpeed.text = "1X"
                        speeds = 1
                    } else if (speed == 3) {
                        tvSpeed.text = "2X"
                        speeds = 2
                    } else if (speed == 7) {
                        tvSpeed.text = "4X"
                        speeds = 3
                    } else if (speed == 8) {
                        tvSpeed.text = "8X"
                        speeds = 4
                    } else if (speed == 9) {
                        tvSpeed.text = "16X"
                        speeds = 5
                    }
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                APPConfig.toastMsg(R.string.device_setting_failed)
            }
        })
    }

    fun showCountTime(second: Int): String {
        // Minutes are not capped at 59: 125 gives 02:05 and 3600 gives 60:00.
        return String.format("%02d:%02d", second / 60, second % 60)
    }


    /**
     * Returns true and shows a toast when recording or talk is active. Recording is checked first,
     * so when both are active only the recording message appears.
     */
    fun isRecordOrIntercom(): Boolean {
        if (isRecordingMp4) {
            //正在录制视频，请稍后再试
            APPConfig.toastMsg(R.string.device_ipc_recording)
            return true
        }
        if (isSpeaking) {
            APPConfig.toastMsg(R.string.device_ipc_liveIntercom)
            //正在与摄像机实时对讲，请稍后再试
            return true
        }
        return false
    }


}
