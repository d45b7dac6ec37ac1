/*
 * Handles Alibaba push callbacks. Only the notification-opened callback acts: it parses the JSON
 * extras and opens the event photo screen for the device and image they name. Message arrival is
 * only logged, and the other callbacks do nothing.
 */
package com.galvovia.jscam.tuya.push

import android.content.Context
import android.util.Log

import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.torrevan.jscam1688.activity.event.EventPhotoActivity

import org.json.JSONObject

/**阿里推送消息的接收处理类*/
class AliPushReceiver : MessageReceiver() {

    // 推送通知的回调方法
    override fun onNotification(context: Context?, title: String?, summary: String?, extraMap: Map<String?, String?>?) {
    }

    /**
     * 应用处于前台时通知到达回调
     */
    override fun onNotificationReceivedInApp(context: Context?, title: String?, summary: String?, extraMap: Map<String?, String?>?, openType: Int, openActivity: String?, openUrl: String?) {
    }

    override fun onNotificationClickedWithNoAction(context: Context?, title: String?, summary: String?, extraMap: String?) {
    }

    // 用户点击通知打开时的回调，解析附加参数并跳转到事件图片页面
    override fun onNotificationOpened(context: Context?, title: String?, summary: String?, extraMap: String?) {
        Log.d("AliPushReceiver", "onNotificationOpened: title = $title, summary = $summary, extraMap = $extraMap")
        try {
            // extraMap is a JSON string. getString throws when start_ts, uuid or image_path is
            // missing, and a null context throws at the !!, so any of these falls to the catch
            // below and no screen is opened.
            val jsonObject = JSONObject(extraMap)
            val startTs = jsonObject.getString("start_ts")
            val uuid = jsonObject.getString("uuid")
            val imagePath = jsonObject.getString("image_path")
            Log.d("AliPushReceiver", "onNotificationOpened: startTs = $startTs, uuid = $uuid, imagePath = $imagePath")
            // The notification title is passed on as the photo screen's title.
            EventPhotoActivity.start(context!!, uuid!!, imagePath, title)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // 通知被移除时的回调
    override fun onNotificationRemoved(context: Context?, messageId: String?) {
    }

    /**
     * Pass-through messages are only logged; nothing is shown or opened.
     */
    override fun onMessage(context: Context?, pushMessage: CPushMessage?) {
        Log.d("AliPushReceiver", "receive Message: title = ${pushMessage?.title}, content = ${pushMessage?.content}, messageId = ${pushMessage?.messageId}, traceInfo = ${pushMessage?.traceInfo}")
    }
}
