package com.galvovia.jscam.app.fourPlayer

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.TuyaItemFourGridBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.ThreadUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils

object FourGridAdapterTuya {

    const val TAG:String = "FourGridAdapterTuyaPlayLive"

    /**
     * Keyed by device id; initializing the same device again replaces its player.
     */
    val playerMap: MutableMap<String, IThingSmartCameraP2P<Any>?> = mutableMapOf()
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
        val p: IThingSmartCameraP2P<Any>? = ThingIPCSdk.getCameraInstance()?.createCameraP2P(devId)
        playerMap[devId] = p
        // Only the single-camera init resets the playing time to 0.
        playingTimeMap.put(devId,0)
        cameraVideoView.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(o: Any) {
                super.onCreated(o)
                p?.generateCameraView(o)
            }

            override fun videoViewClick() {
                // The position is captured at init, so the callback reports that slot even if the
                // item moves later.
                clickPlayerListener?.onClickPlayer(position)
            }
        })
        cameraVideoView.createVideoView(devId)
    }


    // xml base two camera
    fun initPlayer(
        devId: String, cameraVideoView1: ThingCameraView,
        cameraView2Container: FrameLayout, position: Int
    ) {
        val p: IThingSmartCameraP2P<Any>? = ThingIPCSdk.getCameraInstance()?.createCameraP2P(devId)
        playerMap[devId] = p
        cameraVideoView1.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(o: Any) {
                super.onCreated(o)
                p?.generateCameraView(cameraVideoView1)
            }

            override fun videoViewClick() {
                Log.d(TAG, "videoViewClick:双目点击cameraVideoView1")
                clickPlayerListener?.onClickPlayer(position)
            }
        })
        cameraVideoView1.createVideoView(devId)
        val cameraVideoView2 = ThingCameraView(cameraView2Container.context)
        subCameraViewMap[devId] = cameraVideoView2
        // Clearing first keeps repeated init calls from stacking second views in the same
        // container.
        cameraView2Container.removeAllViews()
        cameraView2Container.addView(
            cameraVideoView2,
            FrameLayout.LayoutParams(-1, -1)
        )
        cameraVideoView2.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(o: Any) {
                super.onCreated(o)
                p?.generateCameraView(cameraVideoView2)
                Log.d(TAG, "videoViewClick:双目generateCameraView(cameraVideoView2)")
            }

            override fun videoViewClick() {
                super.videoViewClick()
                Log.d(TAG, "videoViewClick:双目点击cameraVideoView2")
                // A tap toggles the layout only when this device has a recorded state; the
                // two-camera init always sets one.
                val originState = positionMap[devId]
                originState?.let {
                    positionMap[devId] = !it
                    changePlayerPosition(devId, cameraVideoView1, cameraVideoView2, !it)
                }
            }
        })
        cameraVideoView2.createVideoView(devId)
        // A new two-camera player always starts in the `true` layout, applied at once.
        positionMap[devId] = true
        changePlayerPosition(devId, cameraVideoView1, cameraVideoView2, true)
    }


    /**
     * 恢复设备的 P2P 视频画面并连接设备
     *
     * @param mBind
     */
    fun resumeP2PVideoView(devId: String, mBind: TuyaItemFourGridBinding) {
        // A missing or non-Boolean value for DP "105" counts as privacy mode off, so playback
        // proceeds.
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
        val p = playerMap[devId]
        // Overwritten on every resume, so it holds the start of the latest connection attempt.
        initPlayTimeMap[devId] = System.currentTimeMillis()
        // A null player means the SDK gave no camera instance at init; then no view is bound and
        // no connection starts.
        if (p != null) {
            if (DeviceUtils.isSupportVideoSP(devId)) {

                 // 绑定主画面
                p.generateCameraView(mBind.cameraVideoView1.createdView())


                // 当当前是双摄像头时
                val subCameraView = subCameraViewMap[devId]
                // The sub view is bound only while it is still attached to a container.
                if (subCameraView != null && subCameraView.parent != null) {
                    p.generateCameraView(subCameraView.createdView())
                }
            } else {
                p.generateCameraView(mBind.cameraVideoView.createdView())
            }
            // 进行设备连接
            ThreadUtils.runOnUiThread { connectDevice(devId, mBind) }
        }
    }

    fun openPrivateMode(devId: String, mBind: TuyaItemFourGridBinding) {
        val devBean = MMKVUtils.getDeviceByIdNew(devId)

        val icon: String
        var tips: String
        //非分享设备才提示开启摄像头
        if (devBean != null && !devBean.isShare) {
            icon = DemoApplication.application.getString(R.string.device_sleeping)
            tips =
                DemoApplication.application.getString(com.example.tuyauilib.R.string.ipc_panel_open_camera)
            playFailed(devId, mBind, icon, tips)
        } else {
            icon = DemoApplication.application.getString(R.string.device_sleeping)
            tips = ""
            playFailed(devId, mBind, icon, tips)
        }

    }


    /**
     * 点击播放画面回调
     */
    interface OnClickPlayerListener {
        fun onClickPlayer(position: Int)
    }


}
