/*
 * Base activity that plays video from one camera, identified by the "deviceId" intent extra, over
 * either a peer-to-peer session (mCameraP2P) or a cloud player (cloudCamera), chosen at connect
 * time by type. Subclasses first bind their views with initPlayer or initCloudPlayer. onResume
 * then calls connectAndPlay, which checks the network, online state and privacy mode before
 * resuming the matching player; on the P2P path this connects and then starts the preview. Every
 * outcome goes through playSuccess or playFailed, which subclasses override for UI and which also
 * post a preview report. The reConnect flag allows one automatic retry per attempt, a device
 * listener reacts to privacy, online and network changes, and onPause tears playback down through
 * existPlayer.
 */
package com.galvovia.jscam.tuya.ipc.player

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.tencent.mmkv.MMKV
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IThingDevice
import com.galvovia.jscam.app.MainActivity
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.bean.ReportLogRequest
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.MobileSignalUtil
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.HttpsUtils
import java.lang.reflect.Type
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Open so subclasses can override the hooks (setCurrentTimeInMillisecond, playSuccess, playFailed,
 * playLoading, the click hooks); the base versions only track isPlaying and send reports.
 */
open class TuyaPlayerActivity : BaseActivity() {
    private val TAG = "TuyaPlayerActivity"
    /**
     * The string template turns a missing extra into the text "null" instead of a null reference;
     * it is read lazily so the intent is available by first use.
     */
    val deviceId: String by lazy { "${intent.getStringExtra("deviceId")}" }
    var cameraVideoView: ThingCameraView? = null
    /**
     * Stays null unless the two-view initPlayer runs and DeviceUtils.isSupportVideoSP returns true
     * for this device.
     */
    var cameraVideoView2: ThingCameraView? = null
    /**
     * Null while the cloud player is in use: initCloudPlayer and onDestroy clear it.
     */
    var mCameraP2P: IThingSmartCameraP2P<Any>? = null

    /**
     * Set only by initCloudPlayer; both initPlayer variants clear it, so at most one of the two
     * players exists at a time.
     */
    var cloudCamera: IThingCloudCamera? = null
    private var iTuyaDevice: IThingDevice? = null
    /**
     * False means the next failure may still trigger one retry through reConnectDevice; true means
     * the next failure is shown and reported. connectAndPlay and session statuses -105/-3 reset
     * it.
     */
    var reConnect = false
    /**
     * Gates connectPlayer for the P2P path, and playFailed sends no report while it is false.
     */
    var isOnline = false
    /**
     * Milliseconds the last successful P2P connect took. It keeps its previous value (0 at first)
     * when a connect fails, and every preview report carries it.
     */
    private var connectTime = 0
    var isPlaying = false
    /**
     * 2 selects the cloud path in connectPlayer, onStopPlayer and onStartPlayer; any other value
     * uses P2P and also turns on the offline and privacy checks.
     */
    var type = 1
    /**
     * Changed only in the pause and resume success callbacks, so it stays unchanged when the
     * player is missing or the call fails.
     */
    var isStopPlayback = false
    var isPrivateMode = false
    /**
     * Start time of the current viewing attempt, reset in onResume. For example, a resume at 1000
     * ms and a first image at 3500 ms gives a reported previewedTime of 2500.
     */
    private var allTime = System.currentTimeMillis()
    /**
     * Refreshed in reportPreviewLog only on mobile or Wi-Fi; on any other network it keeps its
     * last value.
     */
    private var phoneRssi: Int? = 0

    /**
     * Receives each decoded frame's timestamp scaled to milliseconds by p2pCameraListener.
     */
    open fun setCurrentTimeInMillisecond(timeInMillisecond: Long) {}

    /**
     * Reports the time since allTime as previewedTime; overrides should call super so isPlaying
     * and the report stay correct.
     */
    open fun playSuccess(playType: Int = 1) {
        isPlaying = true
        reportPreviewLog(true, (System.currentTimeMillis() - allTime).toInt(), null, null, playType)
    }

    /**
     * The action argument is the text of the suggested user action (retry, restart device, help).
     * The error code is optional because some callers, such as the network and offline checks,
     * have none.
     */
    open fun playFailed(errorMsg: String, action: String, errorCode: Int? = null, playType: Int = 1) {
        isPlaying = false
        //当前状态已经离线的不再上报
        if (errorMsg != getString(R.string.device_sleeping) && isOnline) {
            reportPreviewLog(false, null, errorCode, errorMsg, playType)
        }
    }

    /**
     * Called with 2 before a player is resumed and with 3 before the preview is requested.
     */
    open fun playLoading(status: Int) {}
    open fun videoViewSingleClick() {}
    open fun doubleViewSingleClick() {}
    /**
     * Stops no stream. It only shows the sleeping message, and playFailed skips reporting that
     * message. A bean with isShare false gets the open-camera action; a shared device or a missing
     * bean gets an empty action.
     */
    fun openPrivateMode() {
        Log.d(TAG, "openPrivateMode: ")
        val deviceBean = DPSettingUtils.getDeviceBean(deviceId)
        if (deviceBean?.isShare == false) {
            playFailed(resources.getString(R.string.device_sleeping), resources.getString(com.example.tuyauilib.R.string.ipc_panel_open_camera))
        } else {
            playFailed(resources.getString(R.string.device_sleeping), "")
        }
    }

    /**
     * Runs a full connectAndPlay, so the online state is read again and the retry flag is reset.
     */
    fun closePrivateMode() {
        connectAndPlay()
    }

    /**
     * Creates the P2P session object for deviceId and binds the view's render target when
     * onCreated delivers it. Call this before onResume so resumeP2PVideoView has a session to
     * register and connect.
     */
    fun initPlayer(cameraVideoViewS: ThingCameraView) {
        this.cameraVideoView = cameraVideoViewS
        mCameraP2P = ThingIPCSdk.getCameraInstance()?.createCameraP2P(deviceId)
        // Clears any cloud player so that onDestroy and existPlayer act only on the P2P session.
        cloudCamera = null
        cameraVideoView?.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                mCameraP2P?.generateCameraView(view)
            }

            override fun videoViewClick() {
                super.videoViewClick()
                videoViewSingleClick()
            }
        })
        cameraVideoView?.createVideoView(deviceId)
    }

    /**
     * Same as the single-view variant, plus a second view whose clicks go to doubleViewSingleClick
     * instead of videoViewSingleClick.
     */
    fun initPlayer(cameraVideoViewS: ThingCameraView, cameraVideoViewS2: ThingCameraView) {
        this.cameraVideoView = cameraVideoViewS
        mCameraP2P = ThingIPCSdk.getCameraInstance()?.createCameraP2P(deviceId)
        cloudCamera = null
        cameraVideoView?.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                mCameraP2P?.generateCameraView(view)
            }

            override fun videoViewClick() {
                super.videoViewClick()
                videoViewSingleClick()
            }
        })
        cameraVideoView?.createVideoView(deviceId)
        // For devices without this support, cameraVideoView2 stays null and the later null-safe
        // calls on it do nothing.
        if (!DeviceUtils.isSupportVideoSP(deviceId)) {
            return
        }
        cameraVideoView2 = cameraVideoViewS2
        mCameraP2P = ThingIPCSdk.getCameraInstance()?.createCameraP2P(deviceId)
        cameraVideoView2?.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                mCameraP2P?.generateCameraView(view)
            }

            override fun videoViewClick() {
                super.videoViewClick()
                doubleViewSingleClick()
            }
        })
        cameraVideoView2?.createVideoView(deviceId)
    }

    /**
     * Clears the P2P session, creates the cloud camera and registers the cloud device with the app
     * cache directory. This does not set type; connectPlayer still picks the path from type, so
     * callers set type to 2 to use this player.
     */
    fun initCloudPlayer(cameraVideoViewS: ThingCameraView) {
        this.cameraVideoView = cameraVideoViewS
        mCameraP2P = null
        cloudCamera = ThingIPCSdk.getCloud()?.createCloudCamera()
        cameraVideoView?.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                // The view is bound only when it implements IRegistorIOTCListener; otherwise
                // resumeCloudCamera retries the same check later.
                if (view is IRegistorIOTCListener) {
                    cloudCamera?.generateCloudCameraView(view)
                }
            }

            override fun videoViewClick() {
                super.videoViewClick()
                videoViewSingleClick()
            }
        })
        cameraVideoView?.createVideoView(deviceId)
        cloudCamera?.createCloudDevice(application.cacheDir.path, deviceId)
    }

    /**
     * Times the connect. On success it stores connectTime and starts the preview. A first failure
     * calls reConnectDevice, which reruns connectPlayer with reConnect true; a failure on that
     * retry goes to playFailedCode.
     */
    private fun connectDevice() {
        val connectStartTime = System.currentTimeMillis()
        try {
            mCameraP2P?.connect(deviceId, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    Log.d(TAG, "connectDevice p2p onSuccess，是否重连$reConnect ")
                    connectTime = (System.currentTimeMillis() - connectStartTime).toInt()
                    startPreview()
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.e(TAG, "connectDevice   p2p channel onFailure, errCode: $errCode，是否重连$reConnect ")
                    if (reConnect) {
                        playFailedCode(errCode)
                    } else {
                        reConnectDevice()
                    }
                }
            })
        } catch (e: Exception) {
            // A synchronous exception follows the same one-retry rule as onFailure, but the final
            // message is the fixed stream-fail text with ",connect" and no error code.
            Log.e(TAG, "TuyaPlayerActivity connectDevice 出现异常，可能断开连接了: $e")
            if (reConnect) {
                val content = resources.getString(com.example.tuyauilib.R.string.ipc_errmsg_stream_connectfail) + ",connect"
                playFailed(content, getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry))
            } else {
                reConnectDevice()
            }
        }
    }

    /**
     * playType is used only for the success and failure reports; the stream itself is requested
     * with the clarity saved for this device.
     */
    open fun startPreview(playType: Int = 1) {
        playLoading(3)
        val resolution = MMKVUtils.getSaveVideoClarity(deviceId)
        mCameraP2P?.startPreview(resolution, object : OperationDelegateCallBack {
            override fun onSuccess(source: Int, requestId: Int, data: String) {
                playSuccess(playType)
                Log.d(TAG, "startpreview 出图 onSuccess")
            }

            override fun onFailure(source: Int, requestId: Int, errCode: Int) {
                Log.d(TAG, "startpreview onFailure, errCode: $errCode")
                // The same one-retry rule as connectDevice: the first preview failure reconnects,
                // and a second one is reported by code.
                if (reConnect) {
                    playFailedCode(errCode, playType)
                } else {
                    reConnectDevice()
                }
            }
        })
    }

    /**
     * Order matters here. checkHasDevice may finish the activity; the views resume before any
     * connect; privacy mode is read from cached data point "105"; connecting is skipped while a
     * permission request is in progress (onPause skips teardown in the same case); the device
     * listener is registered on every resume because onPause unregisters it.
     */
    override fun onResume() {
        super.onResume()
        checkHasDevice()
        cameraVideoView?.onResume()
        cameraVideoView2?.onResume()
        // The comparison with true treats a missing or non-boolean value as privacy off.
        isPrivateMode = DPSettingUtils.queryValueByDPID(deviceId, "105") == true
        if (!PermissionXUtils.isRequestPermission) {
            Log.e(TAG, "进入直播、回放页面")
            allTime = System.currentTimeMillis()
            connectAndPlay()
        }
        registerDevListener()
    }

    /**
     * Starts a fresh attempt: it refreshes the cached online state and re-arms the single retry.
     */
    fun connectAndPlay() {
        isOnline = DeviceUtils.isOnline(deviceId)
        Log.d(TAG, "connectAndPlay ------请求连接,isOnline  = $isOnline")
        reConnect = false
        connectPlayer()
    }

    /**
     * Checks run in order: network, offline, privacy. With type 2 only the network check applies,
     * so an offline device can still play cloud video.
     */
    fun connectPlayer() {
        if (!NetworkStateUtils.isNetAvailable(mActivity)) {
            playFailed(getString(R.string.net_error_detail), getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry))
            return
        }
        if (!isOnline && type != 2) {
            playFailed(getString(R.string.homme_device_offline), getString(R.string.help_and_feedback_title))
            return
        }
        if (isPrivateMode && type != 2) {
            openPrivateMode()
            return
        }
        playLoading(2)
        if (type == 2) {
            resumeCloudCamera()
        } else {
            // 注册 p2p 结果回调
            resumeP2PVideoView()
        }
    }

    /**
     * Does nothing when no cloud player exists. It rebinds the current created view and registers
     * the shared listener before starting.
     */
    private fun resumeCloudCamera() {
        cloudCamera?.let {
            if (cameraVideoView?.createdView() is IRegistorIOTCListener) {
                cloudCamera?.generateCloudCameraView(
                    cameraVideoView?.createdView() as IRegistorIOTCListener
                )
            }
            //透传参数给cloudCamera
            it.registerP2PCameraListener(p2pCameraListener)
            Log.d(TAG, "resumeCloudCamera 获取云回放播放器")
            startPreview(2)
        }
    }

    /**
     * P2P监听
     */
    private fun resumeP2PVideoView() {
        // Does nothing if initPlayer was never called, for example after initCloudPlayer cleared
        // the session.
        mCameraP2P?.let {
            /**
             * 监听摄像头各种参数
             */
            it.registerP2PCameraListener(p2pCameraListener)
            /**
             * 创建摄像头控件
             */
            it.generateCameraView(cameraVideoView?.createdView())
            // Passes cameraVideoView2's created view, or null when no second view was set up.
            it.generateCameraView(cameraVideoView2?.createdView())
            Log.d(TAG, "resumeP2PVideoView 开始连接")
            //低功耗设备先唤醒
            val cameraInstance = ThingIPCSdk.getCameraInstance()
            // Low-power devices get a wake request before the connect attempt.
            if (cameraInstance?.isLowPowerDevice(deviceId) == true) {
                ThingIPCSdk.getDoorbell()?.wirelessWake(deviceId)
            }
            // The connect call is posted to the UI thread.
            runOnUiThread { connectDevice() }
        }
    }

    /**
     * One listener shared by both players; existPlayer and onDestroy remove it.
     */
    private val p2pCameraListener = object : AbsP2pCameraListener() {
        /**
         * 将扬声器回声数据作为对讲数据发送给设备
         */
        override fun onReceiveSpeakerEchoData(pcm: ByteBuffer, sampleRate: Int) {
            // Only a P2P session can send talk data; with the cloud player this does nothing.
            mCameraP2P?.let {
                // Copies the whole buffer (capacity bytes) into a new array because
                // sendAudioTalkData takes a byte array and a length.
                val pcmLength = pcm.capacity()
                Log.d(TAG, "receiveSpeakerEchoData pcmlength $pcmLength sampleRate $sampleRate")
                val pcmBuf = ByteArray(pcmLength);
                pcm.get(pcmBuf, 0, pcmLength);
                it.sendAudioTalkData(pcmBuf, pcmLength);
            }
        }

        override fun onSessionStatusChanged(camera: Any?, sessionId: Int, sessionStatus: Int) {
            super.onSessionStatusChanged(camera, sessionId, sessionStatus)
            Log.e(TAG, "onSessionStatusChanged:$sessionStatus 遇到异常")
            // Status -111 is ignored. For -105 and -3, reConnect is cleared first so a retry
            // always happens, even if an earlier retry was used. Any other status is reported
            // through playFailedCode.
            when (sessionStatus) {
                -111 -> {
                    // -111 不处理
                }
                -105, -3 -> {
                    //-3是超时，-105是鉴权失败
                    Log.e(TAG, "onSessionStatusChanged:$sessionStatus 遇到设备离线、超时(-3)/鉴权失败(-105)，建议重连一次")
                    reConnect = false
                    reConnectDevice()
                }
                else -> {
                    playFailedCode(sessionStatus)
                }
            }
        }

        override fun onReceiveFrameYUVData(
            sessionId: Int,
            y: ByteBuffer,
            u: ByteBuffer,
            v: ByteBuffer,
            width: Int,
            height: Int,
            frameRate: Int,
            isKeyFrame: Int,
            timestamp: Long,
            progress: Long,
            duration: Long,
            o: Any
        ) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, frameRate, isKeyFrame, timestamp, progress, duration, o)
            // The timestamp is multiplied by 1000 for the millisecond hook; for example, 12
            // becomes 12000.
            setCurrentTimeInMillisecond(timestamp * 1000)
        }
    }

    /**
     * Teardown is skipped during a permission request to match the connect skip in onResume; the
     * device listener is always unregistered.
     */
    override fun onPause() {
        super.onPause()
        if (!PermissionXUtils.isRequestPermission) {
            existPlayer()
        }
        unRegisterListener()
    }

    /**
     * Releases both players and nulls them, so any later null-safe calls on them do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy() destroyP2P")
        TuyaPlayerHelper.releaseTimer()
        mCameraP2P?.removeOnP2PCameraListener()
        mCameraP2P?.destroyP2P()
        if (cloudCamera != null) {
            cloudCamera?.destroy()
        }
        if (cloudCamera != null) {
            cloudCamera?.deinitCloudCamera()
        }
        mCameraP2P = null
        cloudCamera = null
    }

    /**
     * Pauses playback on the player chosen by type; isStopPlayback becomes true only when the
     * pause succeeds.
     */
    fun onStopPlayer() {
        if (type == 2) {
            cloudCamera?.pausePlayCloudVideo(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    isStopPlayback = true
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                }
            })
        } else {
            mCameraP2P?.pausePlayBack(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    Log.d(TAG, "pausePlayBack onSuccess")
                    isStopPlayback = true

                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.e("TAG", "pausePlayBack onFailure --errCode =$errCode")
                }

            })
        }
    }

    /**
     * The counterpart of onStopPlayer; isStopPlayback becomes false only when the resume succeeds.
     */
    fun onStartPlayer() {
        if (type == 2) {
            cloudCamera?.resumePlayCloudVideo(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    isStopPlayback = false
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.e(TAG, "onFailure --errCode =$errCode")
                }
            })
        } else {
            mCameraP2P?.resumePlayBack(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    isStopPlayback = false
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.e(TAG, "resumePlayBack onFailure --errCode =$errCode")
                }
            })
        }
    }

    /**
     * The guard allows at most one retry per attempt. reConnect stays true until connectAndPlay or
     * a -105/-3 session status clears it.
     */
    fun reConnectDevice() {
        if (!reConnect) {
            Log.d(TAG, "reConnectDevice: 重新连接")
            reConnect = true
            connectPlayer()
        }
    }

    /**
     * Stops both players whatever type is, and the callbacks only log. Each listener is removed
     * before its stop call, so status changes caused by the stop do not reach p2pCameraListener.
     */
    fun existPlayer() {
        Log.d(TAG, "------existPlayer")
        cloudCamera?.removeOnP2PCameraListener()
        cloudCamera?.stopPlayCloudVideo(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                Log.d(TAG, "existPlayer cloudCamera--onSuccess")
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "existPlayer --errCode =$errCode")
            }
        })
        mCameraP2P?.removeOnP2PCameraListener()
        mCameraP2P?.stopPreview(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                Log.d(TAG, "existPlayer stopPreview--onSuccess")
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "existPlayer stopPreview--onFailure-----errCode=$errCode")
            }
        })
        mCameraP2P?.disconnect(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                Log.d(TAG, "existPlayer disconnect--onSuccess")
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e(TAG, "existPlayer disconnect--onFailure-----errCode=$errCode")
            }
        })
    }

    /**
     * Scans both cached device lists. If deviceId is in neither (including when both lists are
     * empty), it shows a toast and finishes.
     */
    private fun checkHasDevice() {
        var hasThis = false
        for (t in MMKVUtils.getMyDeviceList()) {
            if (t.devId == deviceId) {
                hasThis = true
            }
        }
        for (t in MMKVUtils.getSharedDeviceList()) {
            if (t.devId == deviceId) {
                hasThis = true
            }
        }
        if (!hasThis) {
            APPConfig.toastMsg(com.example.tuyauilib.R.string.panel_caller_device_removed)
            finish()
        }
    }

    /**
     * Creates a new device instance on each resume; unRegisterListener releases it in onPause.
     */
    private fun registerDevListener() {
        iTuyaDevice = ThingHomeSdk.newDeviceInstance(deviceId)
        iTuyaDevice?.registerDevListener(object : IDevListener {
            override fun onDpUpdate(devId: String, dpStr: String) {
                val map: Map<String, Any> = JSONObject.parseObject(
                    dpStr,
                    Map::class.java as Type
                )
                //是否开启隐私模式
                if (map.containsKey("105")) {
                    // Only a literal true turns privacy on. Any other value for "105" turns it off
                    // and reconnects.
                    if (map["105"] == true) {
                        isPrivateMode = true
                        openPrivateMode()
                    } else {
                        Log.e(TAG, "onDpUpdate: isPrivateMode = $isPrivateMode")
                        isPrivateMode = false
                        closePrivateMode()
                    }
                }
            }

            // The saved "click_unbind" flag decides which MainActivity.start variant opens before
            // this activity finishes.
            override fun onRemoved(devId: String) {
                if (MMKV.defaultMMKV().getBoolean("click_unbind", false)) {
                    Log.d(TAG, "onRemoved: click unbind")
                    MainActivity.start(this@TuyaPlayerActivity)
                } else {
                    Log.d(TAG, "onRemoved: not click unbind")
                    MainActivity.start(this@TuyaPlayerActivity, true)
                }
                finish()
            }

            override fun onStatusChanged(devId: String, online: Boolean) {
                Log.e(TAG, "onStatusChanged: online = $online")
                // Reconnects only on a change from offline to online, so repeated online events do
                // not restart playback.
                if (online) {
                    if (!isOnline) {
                        isOnline = true
                        connectAndPlay()
                    }
                } else {
                    // Waits 12 seconds and checks the cached bean before showing offline, so a
                    // brief drop shows nothing. A missing bean also shows nothing.
                    ThreadUtils.runOnUiThreadDelayed({
                        val deviceBean = MMKVUtils.getDeviceById(devId)
                        if (deviceBean?.isOnline == false) {
                            isOnline = false
                            playFailed(getString(R.string.homme_device_offline), getString(R.string.help_and_feedback_title))
                        }
                    }, 12000)
                }
            }

            override fun onNetworkStatusChanged(devId: String, status: Boolean) {
                Log.e(TAG, "onNetworkStatusChanged: status = $status")
                // Duplicate events flagged by HttpsUtils.isDoubleRequest are dropped.
                if (HttpsUtils.isDoubleRequest()) {
                    Log.d(TAG, "onNetworkStatusChanged ------重复请求")
                    return
                }
                // When the network returns, the old session is torn down and a new attempt starts
                // after 600 ms. When it is lost, the network is checked again after 1 second
                // before the failure is shown.
                if (status) {
                    playLoading(2)
                    //网络回来时
                    existPlayer()
                    ThreadUtils.runOnUiThreadDelayed({
                        connectAndPlay()
                    }, 600)
                } else {
                    ThreadUtils.runOnUiThreadDelayed({
                        if (!NetworkStateUtils.isNetAvailable(mActivity)) {
                            playFailed(getString(R.string.net_error_detail), getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry))
                        }
                    }, 1000)
                }
            }

            override fun onDevInfoUpdate(devId: String) {
            }

        })
    }

    private fun unRegisterListener() {
        iTuyaDevice?.run {
            iTuyaDevice?.unRegisterDevListener()
            iTuyaDevice = null
        }
    }

    /**
     * Appends the raw code to the message; for example, -23 gives the line-full text followed by
     * "-23". The first and third groups give the same result, and any unlisted code gets the
     * stream-fail message with a retry action.
     */
    fun playFailedCode(errCode: Int, playType: Int = 1) {
        when (errCode) {
            -114, -10008, -39, -41001, -10002, -20001, -20007 -> {
                val content = resources.getString(R.string.device_status_except_reboot_tips) + errCode
                playFailed(
                    content,
                    getString(com.example.tuyauilib.R.string.ipc_restart_device),
                    errCode,
                    playType
                )
            }
            -23 -> {
                val content = resources.getString(R.string.device_viewing_line_isfull) + errCode
                playFailed(
                    content,
                    getString(com.example.tuyauilib.R.string.ipc_restart_device),
                    errCode,
                    playType
                )
            }
            -11, -103, -104, -30060, -30061 -> {
                val content = resources.getString(R.string.device_status_except_reboot_tips) + errCode
                playFailed(
                    content,
                    getString(com.example.tuyauilib.R.string.ipc_restart_device),
                    errCode,
                    playType
                )
            }
            else -> {
                val content = resources.getString(com.example.tuyauilib.R.string.ipc_errmsg_stream_connectfail) + errCode
                playFailed(content, getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry), errCode, playType)
            }
        }
    }

    /**
     * Samples the phone's signal first: the level from MobileSignalUtil on mobile data, or the
     * Wi-Fi RSSI from WifiManager. It sends a report only when a device bean is cached; without
     * one, nothing is sent but the sampling still runs.
     */
    private fun reportPreviewLog(
        isPreviewSuccess: Boolean,
        previewedTime: Int?,
        errorCode: Int?,
        errorMsg: String?,
        playType: Int
    ) {
        when {
            NetworkUtil.isMobile(this) -> {
                MobileSignalUtil.start(mActivity)
                phoneRssi = MobileSignalUtil.getSignalLevel()
                Log.d(TAG, "手机流量信号" + phoneRssi)
            }
            NetworkUtil.isWifi(this) -> {
                val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
                var rssi = wifiManager.connectionInfo.rssi;
                phoneRssi = rssi

                Log.d(TAG, "手机WiFi信号" + rssi)
            }
        }
        val deviceBean = DPSettingUtils.getDeviceBean(deviceId)
        deviceBean?.let {
            val reportLogRequest = ReportLogRequest(
                deviceId = deviceId,
                platform = "android",
                isOnLine = isOnline,
                isPreviewSuccess = isPreviewSuccess,
                connectedTime = connectTime,
                previewedTime = previewedTime,
                phoneSignal = phoneRssi,
                deviceSignal = null,
                errorCode = errorCode,
                playType = playType,
                errorMsg = errorMsg,
                firmwareVersion = it.verSw,
                sdCardStatus = DPSettingUtils.querySDStatus(deviceId).toInt(),
                sdCardModel = null,
                app_version = "${AppUtils.getAppVersionName()}_${MMKVUtils.loadLoginData()?.js_account}",
                log_file_name = null,
                iot_platform = null,
            )

            // Uses a new scope on the IO dispatcher for each report, not tied to the activity
            // lifecycle; the result is only logged.
            CoroutineScope(Dispatchers.IO).launch {
                Log.d(TAG, "reportPreviewLog: parameters = $reportLogRequest")
                NetworkUtils.reportPreviewLog(reportLogRequest) { success, msg ->
                    Log.d(TAG, "reportPreviewLog: success = $success, msg = $msg")
                }
            }
        }
        // Pairs with the MobileSignalUtil.start call made when on mobile data.
        if (NetworkUtil.isMobile(this)) {
            MobileSignalUtil.stop()
        }
    }
}
