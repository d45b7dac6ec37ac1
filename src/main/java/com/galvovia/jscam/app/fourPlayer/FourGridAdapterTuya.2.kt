package com.galvovia.jscam.app.fourPlayer

import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import com.aliyun.iot.demo.databinding.TuyaItemFourGridBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.blankj.utilcode.util.ThreadUtils
import com.example.tuyauilib.R
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils

// 监听隐私模式 DP（105）变化：开启则进入隐私模式，关闭则恢复播放
fun listenDPUpdate(devId: String, mBind: TuyaItemFourGridBinding) {
    DPSettingUtils.listenDPUpdate(devId, "105", object : DPSettingUtils.DPCallback {
        override fun callback(obj: Any) {
            Log.d("FourGridAdapterTuyaPlayLive", "callback: listenDPUpdate  = $obj")
            // Only a Boolean true enters privacy mode; false, null-free other values or types all
            // hide the tips and resume playback.
            if (obj == true) {
                FourGridAdapterTuya.openPrivateMode(devId, mBind)
            } else {
                mBind.tvTips.setVisibility(View.GONE)
                mBind.tvAction.setVisibility(View.GONE)
                FourGridAdapterTuya.resumeP2PVideoView(devId, mBind)
            }
        }
    })
}

private fun connectDevice(devId: String, mBind: TuyaItemFourGridBinding) {
    Log.d("FourGridAdapterTuyaPlayLive", "devId = $devId,connect start， ")
    // A device missing from storage yields null and still connects; only an explicit offline flag
    // stops the attempt.
    val deviceByIdNew: GeneralDeviceBean? = MMKVUtils.getDeviceByIdNew(devId)
    // 已知离线的设备不发起连接
    if (deviceByIdNew?.isOnline == false) {
        return
    }
    ThreadUtils.runOnUiThread { mBind.tvState.setText(R.string.ipc_errmsg_stream_connect) }
    val cameraInstance: IThingIPCCore? = ThingIPCSdk.getCameraInstance()
    if (cameraInstance != null && cameraInstance.isLowPowerDevice(devId)) {
        // 低功耗设备需先唤醒
        val doorbell: IThingIPCDoorbell? = ThingIPCSdk.getDoorbell()
        // The connect below is issued straight after the wake call, with no wait on a wake result.
        doorbell?.wirelessWake(devId)
    }
    @Suppress("UNCHECKED_CAST")
    val p = FourGridAdapterTuya.playerMap[devId] as IThingSmartCameraP2P<Any>?
    if (p != null) {
        try {
            p.connect(devId, object : OperationDelegateCallBack {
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
                    // Any code other than -40205, -40201 and -3 ends the attempt and shows the
                    // retry prompt.
                    if (errCode != -40201 && errCode != -3) {
                        Log.e(
                            "FourGridAdapterTuyaPlayLive",
                            "devId = $devId,connect onFailure, errCode: $errCode"
                        )
                        // The code is appended to the text as-is, so the message ends with the
                        // number and its minus sign.
                        val errorMsg = DemoApplication.application.resources
                            .getString(R.string.ipc_errmsg_stream_connectfail) + errCode
                        val action = DemoApplication.application.resources
                            .getString(R.string.ipc_panel_monitor_retry)
                        playFailed(devId, mBind, errorMsg, action)
                    } else {
                        // -40201 / -3：重连
                        Log.e(
                            "FourGridAdapterTuyaPlayLive",
                            "devId = $devId,connect onFailure, errCode: $errCode，重连"
                        )
                        // Each retry re-enters connectDevice, repeating the offline check, the
                        // status text and the low-power wake.
                        connectDevice(devId, mBind)
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions are only logged, leaving the cell in its connecting state.
            Log.e(
                "FourGridAdapterTuyaPlayLive",
                "devId = $devId, connectDevice 出现异常，可能断开连接了: $e"
            )
        }
    }
}

fun startPreview(devId: String, mBind: TuyaItemFourGridBinding) {
    ThreadUtils.runOnUiThread { mBind.tvState.setText(R.string.ipc_status_stream) }
    @Suppress("UNCHECKED_CAST")
    val p = FourGridAdapterTuya.playerMap[devId] as IThingSmartCameraP2P<Any>?
    p?.startPreview(2, object : OperationDelegateCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
            ThreadUtils.runOnUiThread {
                // Devices that support split video show the two-view layout; others use the single
                // view.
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
            // Cancelled previews leave the cell untouched, as in connectDevice.
            if (errCode == -40205) {
                Log.e(
                    "FourGridAdapterTuyaPlayLive",
                    "devId = $devId,connect onFailure, errCode: $errCode，用户取消了，多个滑动"
                )
                return
            }
            val errorMsg = DemoApplication.application.resources
                .getString(R.string.ipc_status_stream_failed) + errCode
            val action = DemoApplication.application.resources
                .getString(R.string.ipc_panel_monitor_retry)
            playFailed(devId, mBind, errorMsg, action)
        }
    })
}

fun disConnectDevice(devId: String) {
    @Suppress("UNCHECKED_CAST")
    val p = FourGridAdapterTuya.playerMap[devId] as IThingSmartCameraP2P<Any>?
    p?.stopPreview(object : OperationDelegateCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
            Log.d("FourGridAdapterTuyaPlayLive", "existPlayer $devId stopPreview--onSuccess")
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            Log.e("FourGridAdapterTuyaPlayLive", "existPlayer stopPreview--onFailure-----errCode=$errCode")
        }
    })
    p?.disconnect(object : OperationDelegateCallBack {
        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
            Log.d("FourGridAdapterTuyaPlayLive", "existPlayer $devId disconnect--onSuccess")
        }

        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            Log.e("FourGridAdapterTuyaPlayLive", "existPlayer disconnect--onFailure-----errCode=$errCode")
        }
    })
}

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
        val tvAction: TextView = mBind.tvAction
        val sequence: CharSequence = action
        tvAction.setText(sequence)
        val paint: TextPaint? = mBind.tvAction.getPaint()
        // setFlags replaces the whole flag set, so the action text keeps only the underline flag.
        paint?.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        // tvAction's final visibility is set here from whether action is empty, overriding the
        // offline branch above.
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
    // Without split info both views keep their current type and index.
    val videoSplitInfo: ThingVideoSplitInfo? = DeviceUtils.getVideoSplitInfo(devId)
    val splitInfo: ArrayList<ThingVideoSplitInfo.SplitInfo>? = videoSplitInfo?.split_info
    if (splitInfo != null) {
        // Needs at least two split entries; true gives view 1 entry 0 and view 2 entry 1, false
        // swaps them.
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
