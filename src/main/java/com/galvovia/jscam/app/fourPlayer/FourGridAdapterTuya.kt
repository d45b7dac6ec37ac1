/*
 * Runs live camera previews for the cells of a four-cell grid, one camera SDK P2P player per
 * device id. initPlayer creates the player, stores it in playerMap and binds it to one view, or to
 * two views for split-video devices. resumeP2PVideoView then rebinds those views and goes to
 * connectDevice, which calls startPreview when the connection succeeds; each failure path ends in
 * playFailed. All of this state is held in maps keyed by device id and shared across every cell,
 * and the listener set with setOnClickTuyaPlayerListener receives cell clicks.
 */
package com.galvovia.jscam.app.fourPlayer

import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.TuyaItemFourGridBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.ThreadUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils

/**
 * A singleton, so every grid cell shares the same maps and click listener; a second initPlayer
 * call for the same devId replaces the stored player.
 */
object FourGridAdapterTuya {

    /**
     * Some log calls below use this constant and others repeat the same text as a literal.
     */
    const val TAG:String = "FourGridAdapterTuyaPlayLive"

    /**
     * The value is null when the SDK has no camera instance; later lookups then skip connect,
     * preview and stop work for that device.
     */
    val playerMap: MutableMap<String, IThingSmartCameraP2P<Any>?> = mutableMapOf()
    /**
     * Only the two-camera initPlayer fills this map, so single-view devices never have an entry.
     */
    val subCameraViewMap: MutableMap<String, ThingCameraView> = mutableMapOf()

    var clickPlayerListener: OnClickPlayerListener? = null

    // 布局变换原始状态
    val positionMap: MutableMap<String, Boolean> = mutableMapOf()

    //设备播放时长
    var playingTimeMap: MutableMap<String, Long> = mutableMapOf()

    //开始连接的时间
    var initPlayTimeMap: MutableMap<String, Long> = mutableMapOf()


    fun setOnClickTuyaPlayerListener(listener: OnClickPlayerListener) {
        this.clickPlayerListener = listener
    }

    // xml base one camera
    fun initPlayer(
        devId: String, cameraVideoView: ThingCameraView,
        position: Int
    ){
        // If getCameraInstance returns null, the map still gets a null entry, and the callbacks
        // below do nothing because of the safe calls.
        val player: IThingSmartCameraP2P<Any>? = ThingIPCSdk.getCameraInstance()?.createCameraP2P(devId)
        playerMap[devId] = player
        playingTimeMap.put(devId,0)
        // The player renders into a view only after the SDK reports that view as created, so
        // binding happens in onCreated and not right away.
        cameraVideoView.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                player?.generateCameraView(view)
            }

            override fun videoViewClick() {
                clickPlayerListener?.onClickPlayer(position)
            }
        })
        // The callback has to be set before this call, or the onCreated it triggers would find no
        // callback to bind the player.
        cameraVideoView.createVideoView(devId)
    }


    // xml base two camera
    fun initPlayer(
        devId: String, cameraVideoView1: ThingCameraView,
        cameraView2Container: FrameLayout, position: Int
    ) {
        val player: IThingSmartCameraP2P<Any>? = ThingIPCSdk.getCameraInstance()?.createCameraP2P(devId)
        playerMap[devId] = player
        cameraVideoView1.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                player?.generateCameraView(view)
            }

            override fun videoViewClick() {
                Log.d(TAG, "videoViewClick:双目点击cameraVideoView1")
                clickPlayerListener?.onClickPlayer(position)
            }
        })
        cameraVideoView1.createVideoView(devId)
        // This view is built in code and kept in subCameraViewMap so that resumeP2PVideoView can
        // bind the same player to it again later.
        val cameraVideoView2 = ThingCameraView(cameraView2Container.context)
        subCameraViewMap[devId] = cameraVideoView2
        // Clearing first keeps a reused container from stacking a second camera view on top of an
        // older one.
        cameraView2Container.removeAllViews()
        cameraView2Container.addView(
            cameraVideoView2,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        cameraVideoView2.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any) {
                super.onCreated(view)
                player?.generateCameraView(view)
                Log.d(TAG, "videoViewClick:双目generateCameraView(cameraVideoView2)")
            }

            override fun videoViewClick() {
                super.videoViewClick()
                Log.d(TAG, "videoViewClick:双目点击cameraVideoView2")
                // A click on the second view flips the stored state and swaps the split entries
                // between the two views.
                val originState = positionMap[devId]
                originState?.let {
                    positionMap[devId] = !it
                    changePlayerPosition(devId, cameraVideoView1, cameraVideoView2, !it)
                }
            }
        })
        cameraVideoView2.createVideoView(devId)
        // Starts in the unswapped layout, with split entry 0 on the first view.
        positionMap[devId] = true
        changePlayerPosition(devId, cameraVideoView1, cameraVideoView2, true)
    }


    /**
     * 恢复设备的 P2P 视频画面并连接设备
     *
     * @param mBind
     */
    fun resumeP2PVideoView(devId: String, mBind: TuyaItemFourGridBinding) {
        // A missing or non-Boolean value for DP 105 counts as false, so the player tries to
        // connect.
        val isPrivateMode = (DPSettingUtils.queryValueByDPID(devId, "105") as? Boolean) ?: false
        Log.d(TAG, "resumeP2PVideoView: 隐私模式开关 isPrivateMode = $isPrivateMode")

        // 判断是否是隐私模式，如果在隐私模式下将 将连接状态置为休眠并退出
        if (isPrivateMode) {
            openPrivateMode(devId, mBind)
            return
        }

        // 显示加载状态
        mBind.pbLoading.visibility = View.VISIBLE
        mBind.tvState.visibility = View.VISIBLE
        mBind.layError.visibility = View.GONE
        val player = playerMap[devId]
        initPlayTimeMap[devId] = System.currentTimeMillis()
        if (player != null) {
            // Split-video devices bind the first view from the binding. The second view is bound
            // only while it is still attached to a parent, because the container may have been
            // cleared.
            if (DeviceUtils.isSupportVideoSP(devId)) {

                 // 绑定主画面
                player.generateCameraView(mBind.cameraVideoView1.createdView())


                // 当当前是双摄像头时
                val subCameraView = subCameraViewMap[devId]
                if (subCameraView != null && subCameraView.parent != null) {
                    player.generateCameraView(subCameraView.createdView())
                }
            } else {
                player.generateCameraView(mBind.cameraVideoView.createdView())
            }
            // 进行设备连接
            ThreadUtils.runOnUiThread { connectDevice(devId, mBind) }
        }
    }

    fun openPrivateMode(devId: String, mBind: TuyaItemFourGridBinding) {
        // Shared devices, and ids with no stored bean, get an empty action; playFailed then hides
        // the action text, so only owned devices are offered the camera-open action.
        val devBean = MMKVUtils.getDeviceByIdNew(devId)

        val errorMsg: String
        var action: String
        //非分享设备才提示开启摄像头
        if (devBean != null && !devBean.isShare) {
            errorMsg = DemoApplication.application.getString(R.string.device_sleeping)
            action =
                DemoApplication.application.getString(com.example.tuyauilib.R.string.ipc_panel_open_camera)
            playFailed(devId, mBind, errorMsg, action)
        } else {
            errorMsg = DemoApplication.application.getString(R.string.device_sleeping)
            action = ""
            playFailed(devId, mBind, errorMsg, action)
        }

    }


    // 监听隐私模式 DP（105）变化：开启则进入隐私模式，关闭则恢复播放
    fun listenDPUpdate(devId: String, mBind: TuyaItemFourGridBinding) {
        // Each DP 105 update either shows the sleeping state or, when it is not exactly true,
        // hides the tips and runs the full resume path again.
        DPSettingUtils.listenDPUpdate(devId, "105", object : DPSettingUtils.DPCallback {
            override fun callback(result: Any) {
                Log.d("FourGridAdapterTuyaPlayLive", "callback: listenDPUpdate  = $result")
                if (result == true) {
                    FourGridAdapterTuya.openPrivateMode(devId, mBind)
                } else {
                    // The tip and action texts from the sleeping state are hidden before resuming,
                    // because resumeP2PVideoView only resets the loading and error views.
                    mBind.tvTips.setVisibility(View.GONE)
                    mBind.tvAction.setVisibility(View.GONE)
                    FourGridAdapterTuya.resumeP2PVideoView(devId, mBind)
                }
            }
        })
    }

    private fun connectDevice(devId: String, mBind: TuyaItemFourGridBinding) {
        Log.d("FourGridAdapterTuyaPlayLive", "devId = $devId,connect start， ")
        // A null bean makes the check below false, so devices with no stored entry still try to
        // connect; only an explicit isOnline == false stops here.
        val deviceByIdNew: GeneralDeviceBean? = MMKVUtils.getDeviceByIdNew(devId)
        // 已知离线的设备不发起连接
        if (deviceByIdNew?.isOnline == false) {
            return
        }
        ThreadUtils.runOnUiThread { mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_errmsg_stream_connect) }
        val cameraInstance: IThingIPCCore? = ThingIPCSdk.getCameraInstance()
        // Low-power devices get a wake request first. The wake is not awaited, and connect is
        // called right after it.
        if (cameraInstance != null && cameraInstance.isLowPowerDevice(devId)) {
            // 低功耗设备需先唤醒
            val doorbell: IThingIPCDoorbell? = ThingIPCSdk.getDoorbell()
            doorbell?.wirelessWake(devId)
        }
        val player = FourGridAdapterTuya.playerMap[devId]
        if (player != null) {
            try {
                // The callback runs asynchronously. onSuccess goes straight to startPreview, and
                // every failure either retries, ends in playFailed or returns silently.
                player.connect(devId, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        Log.d("FourGridAdapterTuyaPlayLive", "devId = $devId,connect onSuccess， ")
                        startPreview(devId, mBind)
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        // -40205：连接被取消（多个滑动），不做处理
                        if (errCode == -40205) {
                            Log.e(
                                "FourGridAdapterTuyaPlayLive",
                                "devId = $devId,connect onFailure, errCode: $errCode，用户取消了，多个滑动"
                            )
                            return
                        }
                        // For example, errCode -3 goes to the else branch and reconnects. Any
                        // other code, say -10, shows the connect-fail text with "-10" appended and
                        // offers retry.
                        if (errCode != -40201 && errCode != -3) {
                            Log.e(
                                "FourGridAdapterTuyaPlayLive",
                                "devId = $devId,connect onFailure, errCode: $errCode"
                            )
                            val errorMsg = DemoApplication.application.resources
                                .getString(com.example.tuyauilib.R.string.ipc_errmsg_stream_connectfail) + errCode
                            val action = DemoApplication.application.resources
                                .getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                            playFailed(devId, mBind, errorMsg, action)
                        } else {
                            // -40201 / -3：重连
                            Log.e(
                                "FourGridAdapterTuyaPlayLive",
                                "devId = $devId,connect onFailure, errCode: $errCode，重连"
                            )
                            // Each retry runs this whole method again, so it re-reads the online
                            // state and wakes low-power devices again before connecting.
                            connectDevice(devId, mBind)
                        }
                    }
                })
            } catch (e: Exception) {
                Log.e(
                    "FourGridAdapterTuyaPlayLive",
                    "devId = $devId, connectDevice 出现异常，可能断开连接了: $e"
                )
            }
        }
    }

    /**
     * The status text is posted to the UI thread first, and a null player means nothing else
     * happens. The 2 passed to startPreview is handed to the SDK unchanged.
     */
    fun startPreview(devId: String, mBind: TuyaItemFourGridBinding) {
        ThreadUtils.runOnUiThread { mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_status_stream) }
        val player = FourGridAdapterTuya.playerMap[devId]
        player?.startPreview(2, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                // SDK callbacks may arrive off the UI thread, so all view changes are posted.
                // Split-video devices show the double-camera layout; other devices show the single
                // view.
                ThreadUtils.runOnUiThread {
                    if (DeviceUtils.isSupportVideoSP(devId)) {
                        mBind.layDoubleCamera.setVisibility(View.VISIBLE)
                    } else {
                        mBind.cameraVideoView.setVisibility(View.VISIBLE)
                    }
                    mBind.pbLoading.setVisibility(View.GONE)
                    mBind.tvState.setVisibility(View.GONE)
                    mBind.layError.setVisibility(View.GONE)
                }
                Log.d("FourGridAdapterTuyaPlayLive", "devId = $devId,startpreview 出图 onSuccess")
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.d(
                    "FourGridAdapterTuyaPlayLive",
                    "devId = $devId,startpreview onFailure, errCode: $errCode"
                )
                // As with connect, this code returns silently and leaves the status views
                // unchanged.
                if (errCode == -40205) {
                    Log.e(
                        "FourGridAdapterTuyaPlayLive",
                        "devId = $devId,connect onFailure, errCode: $errCode，用户取消了，多个滑动"
                    )
                    return
                }
                val errorMsg = DemoApplication.application.resources
                    .getString(com.example.tuyauilib.R.string.ipc_status_stream_failed) + errCode
                val action = DemoApplication.application.resources
                    .getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                playFailed(devId, mBind, errorMsg, action)
            }
        })
    }

    /**
     * stopPreview and disconnect are sent one after the other without waiting for the first
     * callback. The player stays in playerMap, so resumeP2PVideoView can reconnect it.
     */
    fun disConnectDevice(devId: String) {
        val player = FourGridAdapterTuya.playerMap[devId]
        player?.stopPreview(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                Log.d("FourGridAdapterTuyaPlayLive", "existPlayer $devId stopPreview--onSuccess")
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e("FourGridAdapterTuyaPlayLive", "existPlayer stopPreview--onFailure-----errCode=$errCode")
            }
        })
        player?.disconnect(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                Log.d("FourGridAdapterTuyaPlayLive", "existPlayer $devId disconnect--onSuccess")
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                Log.e("FourGridAdapterTuyaPlayLive", "existPlayer disconnect--onFailure-----errCode=$errCode")
            }
        })
    }

    /**
     * Every failure path ends here. It hides loading and both camera views, then shows the error
     * layout. Whether the tips and action are shown depends on the message and on whether the
     * action is empty.
     */
    fun playFailed(devId: String, mBind: TuyaItemFourGridBinding, errorMsg: String, action: String) {
        ThreadUtils.runOnUiThread {
            Log.e("FourGridAdapterTuyaPlayLive", "playFailed: devId = $devId, errorMsg = $errorMsg")
            mBind.pbLoading.setVisibility(View.GONE)
            mBind.tvState.setVisibility(View.GONE)
            mBind.layError.setVisibility(View.VISIBLE)
            // 设备离线时不显示提示和重试
            if (errorMsg == DemoApplication.application.getString(com.aliyun.iot.demo.R.string.homme_device_offline)) {
                mBind.tvTips.setVisibility(View.GONE)
                mBind.tvAction.setVisibility(View.GONE)
            } else {
                mBind.tvTips.setVisibility(View.VISIBLE)
                mBind.tvAction.setVisibility(View.VISIBLE)
            }
            mBind.layDoubleCamera.setVisibility(View.GONE)
            mBind.cameraVideoView.setVisibility(View.GONE)
            mBind.tvTips.setText(errorMsg)
            val sequence: CharSequence = action
            mBind.tvAction.setText(sequence)
            // The underline flag is added to the paint's existing flags.
            mBind.tvAction.getPaint()?.let { it.setFlags(it.getFlags() or Paint.UNDERLINE_TEXT_FLAG) }
            // An empty action, as openPrivateMode passes for shared devices, overrides the
            // visibility set above and hides the action text.
            if (TextUtils.isEmpty(sequence)) {
                mBind.tvAction.setVisibility(View.GONE)
            } else {
                mBind.tvAction.setVisibility(View.VISIBLE)
            }
        }
    }

    // 按分屏信息交换两个画面的类型与索引
    private fun changePlayerPosition(
        devId: String,
        cameraVideoView1: ThingCameraView,
        cameraVideoView2: ThingCameraView,
        isChangePosition: Boolean
    ) {
        // With no split info the views keep their current type and index. Otherwise, true puts
        // entry 0 on the first view and entry 1 on the second, and false swaps them.
        val videoSplitInfo: ThingVideoSplitInfo? = DeviceUtils.getVideoSplitInfo(devId)
        val splitInfo: ArrayList<ThingVideoSplitInfo.SplitInfo>? = videoSplitInfo?.split_info
        if (splitInfo != null) {
            if (isChangePosition) {
                cameraVideoView1.setType(splitInfo[0].type)
                cameraVideoView1.setIndex(splitInfo[0].index)
                cameraVideoView2.setType(splitInfo[1].type)
                cameraVideoView2.setIndex(splitInfo[1].index)
            } else {
                cameraVideoView1.setType(splitInfo[1].type)
                cameraVideoView1.setIndex(splitInfo[1].index)
                cameraVideoView2.setType(splitInfo[0].type)
                cameraVideoView2.setIndex(splitInfo[0].index)
            }
        }
    }

    /**
     * 点击播放画面回调
     */
    interface OnClickPlayerListener {
        /**
         * Receives the grid position captured in initPlayer when the main view of a cell is
         * clicked. Clicks on the second view swap the views instead.
         */
        fun onClickPlayer(position: Int)
    }


}
