/*
 * Turns direction gestures on a camera view into pan/tilt commands, published through the PTZ
 * instance that ThingIPCSdk returns for a device id. setCameraViewPTZ installs the gesture
 * callback only when a value is found for the PTZ_CONTROL data point. Each direction publishes a
 * ptz_control code, and cancel publishes ptz_stop. Every publish carries a ResultCallback that
 * logs the outcome and shows an error toast on failure.
 */
package com.galvovia.jscam.tuya.utils

import android.util.Log
import com.aliyun.iot.demo.R
import com.torrevan.jscam1688.utils.APPConfig
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.calverex.smart.sdk.api.IResultCallback

object CameraPTZHelper {

    private const val TAG = "CameraPTZHelper"

    /**
     * The class is open, so it can be subclassed. method is used only to tag the log lines.
     */
    open class ResultCallback(
        private val method: String
    ) : IResultCallback {
        override fun onSuccess() {
            Log.d(TAG, "$method invoke success")
        }

        override fun onError(code: String, error: String) {
            Log.d(TAG, "$method invoke error: $error")
            APPConfig.toastMsg(R.string.request_error)
        }

    }

    /**
     * Exceptions from getPTZInstance or publishDps are caught and printed here, while ptzStop has
     * no such guard and lets them propagate.
     */
    fun ptzControl(devId: String, direction: String) {
        try {
            ThingIPCSdk.getPTZInstance(devId).publishDps("ptz_control", direction, ResultCallback("ptzControl"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun ptzStop(devId: String) {
        ThingIPCSdk.getPTZInstance(devId).publishDps("ptz_stop", true, ResultCallback("ptzStop"))
    }

    fun setCameraViewPTZ(deviceId: String, cameraView: ThingCameraView) {
        val direction = DPSettingUtils.queryValueByDPID(deviceId, DPConstants.PTZ_CONTROL)
        // When the query returns null, no callback is installed and the view's direction gestures
        // send nothing.
        if (direction != null) {
            cameraView.setOnRenderDirectionCallback(
                object : OnRenderDirectionCallback {
                    override fun onLeft() {
                        ptzControl(deviceId, DPConstants.PTZ_LEFT)
                    }

                    override fun onRight() {
                        ptzControl(deviceId, DPConstants.PTZ_RIGHT)
                    }

                    override fun onUp() {
                        ptzControl(deviceId, DPConstants.PTZ_UP)
                    }

                    override fun onDown() {
                        ptzControl(deviceId, DPConstants.PTZ_DOWN)
                    }

                    // Of these callbacks, only onCancel publishes ptz_stop.
                    override fun onCancel() {
                        ptzStop(deviceId)
                    }

                }
            )
        }
    }

}
