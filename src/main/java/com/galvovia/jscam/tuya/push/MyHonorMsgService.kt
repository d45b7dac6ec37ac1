/*
 * Receives Honor push callbacks. Each new non-empty push token is registered with ThingHomeSdk
 * under the "honor" channel, and data messages are only logged.
 */
package com.galvovia.jscam.tuya.push

import android.util.Log

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback

/**荣耀推送消息的接收处理类*/
class MyHonorMsgService : HonorMessageService() {
    private val TAG = "MyHonorMsgService"
    /**
     * 获取新的pushToken时调用
     *
     * @param pushToken 新pushtoken
     */
    override fun onNewToken(pushToken: String?) {
        Log.d(TAG, "onNewToken: pushToken = $pushToken")
        // A null or empty token is only logged and is never sent for registration.
        if (!pushToken.isNullOrEmpty()) {
            //注册设备
            ThingHomeSdk.getPushInstance().registerDevice(pushToken, "honor", object : IResultCallback {
                override fun onSuccess() {
                    Log.i(TAG, "register push token success")
                }

                override fun onError(code: String, error: String) {
                    Log.e(TAG, "registerDevice error: code = $code, error = $error")
                }
            })
        }
    }

    /**
     * 收到推送服务端透传下来的消息时调用
     *
     * @param msg 推送消息对象
     */
    override fun onMessageReceived(msg: HonorPushDataMsg?) {
        Log.d(TAG, "onMessageReceived: msg = ${msg?.data}")
    }
}
