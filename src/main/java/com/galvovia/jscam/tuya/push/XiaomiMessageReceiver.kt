/*
 * Handles Xiaomi push callbacks. A clicked notification's JSON content becomes the event details
 * passed to the splash screen. A successful register command hands the new registration id to
 * ThingHomeSdk under the "mi" channel, and other successful commands record their arguments in
 * this receiver's fields. Arrivals are only logged, and the pass-through and register-result
 * callbacks do nothing.
 */
package com.galvovia.jscam.tuya.push

import android.content.Context
import android.util.Log

import com.torrevan.jscam1688.activity.account.SplashActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

import org.json.JSONObject

/**小米推送消息的接收处理类*/
class XiaomiMessageReceiver : PushMessageReceiver() {
    private val TAG = "XiaomiMessageReceiver"
    /**
     * These hold the last arguments from successful commands, kept on this receiver instance;
     * mRegId is the one passed on for registration.
     */
    private var mRegId: String? = null
    private var mTopic: String? = null
    private var mAlias: String? = null
    private var mAccount: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null


    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {

    }

    /**
     * 通知栏消息点击响应
     */
    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        Log.d(TAG, "onNotificationMessageClicked: ${message.content}")
        val content = message.content
        // Blank or missing content still opens the app, through the splash screen without event
        // details.
        if (content.isNullOrBlank()) {
            Log.e(TAG, "onNotificationMessageClicked: content is empty, skip")
            SplashActivity.start(context)
            return
        }
        try {
            val jsonObj = JSONObject(content)
            // optString returns an empty string for a missing uuid, image_path, tag_msg or tag, so
            // those reach the splash screen as empty strings rather than failing.
            val devId = jsonObj.optString("uuid")
            // start_ts is in seconds and defaults to "0"; a non-numeric value throws here and
            // falls to the catch, which opens the splash screen without details.
            val startTs = jsonObj.optString("start_ts", "0").toLong()
            // Converts to milliseconds: a start_ts of "12" gives 12000, and a missing start_ts
            // gives 0.
            val startTime = startTs * 1000
            val picUrl = jsonObj.optString("image_path")
            val title = jsonObj.optString("tag_msg")
            val type = jsonObj.optString("tag")
            Log.d(TAG, "onNotificationMessageClicked: devId = $devId, startTime = $startTime, picUrl = $picUrl, title = $title, tag = $type")
            SplashActivity.start(context, devId, startTime, picUrl, title, type)
        } catch (e: Exception) {
            Log.e(TAG, "parse content error: ${e.message}", e)
            SplashActivity.start(context)
        }
    }

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        Log.d(TAG, "onNotificationMessageArrived: ${message.content}")
    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        Log.d(TAG, "onCommandResult: ${message.command}")
        val command = message.command
        val arguments: List<String>? = message.commandArguments
        // These are the first and second command arguments, or null when the list is null or too
        // short.
        val cmdArg1 = if (arguments != null && arguments.isNotEmpty()) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        if ("register" == command) {
            // A result code of 0 marks success; a failed command leaves every field unchanged.
            if (message.resultCode == 0L) {
                mRegId = cmdArg1
                Log.d(TAG, "onCommandResult: COMMAND_REGISTER, mRegId = $cmdArg1")
                // A success with no id returns before registration, so nothing is sent to
                // ThingHomeSdk.
                if (mRegId.isNullOrEmpty()) {
                    Log.e(TAG, "mRegId is empty!")
                    return
                }
                //注册设备
                ThingHomeSdk.getPushInstance().registerDevice(mRegId, "mi", object : IResultCallback {
                    override fun onError(code: String, error: String) {
                        Log.e(TAG, "register tuya error: code = $code, error = $error")
                    }

                    override fun onSuccess() {
                        Log.d(TAG, "register tuya success")
                    }
                })

            }
        } else if ("set-alias" == command) {
            if (message.resultCode == 0L) {
                // Set and unset both store their argument, so mAlias holds the alias named by the
                // latest successful command of either kind, not whether an alias is currently set.
                mAlias = cmdArg1
                Log.d(TAG, "onCommandResult: COMMAND_SET_ALIAS, mAlias = $cmdArg1")
            }
        } else if ("unset-alias" == command) {
            if (message.resultCode == 0L) {
                mAlias = cmdArg1
                Log.d(TAG, "onCommandResult: COMMAND_UNSET_ALIAS, mAlias = $cmdArg1")
            }
        } else if ("set-account" == command) {
            if (message.resultCode == 0L) {
                mAccount = cmdArg1
                Log.d(TAG, "onCommandResult: COMMAND_SET_ACCOUNT, mAccount = $cmdArg1")
            }
        } else if ("unset-account" == command) {
            if (message.resultCode == 0L) {
                mAccount = cmdArg1
                Log.d(TAG, "onCommandResult: COMMAND_UNSET_ACCOUNT, mAccount = $cmdArg1")
            }
        } else if ("subscribe-topic" == command) {
            if (message.resultCode == 0L) {
                mTopic = cmdArg1
                Log.d(TAG, "onCommandResult: COMMAND_SUBSCRIBE_TOPIC, mTopic = $cmdArg1")
            }
        } else if ("unsubscibe-topic" == command) {
            if (message.resultCode == 0L) {
                mTopic = cmdArg1
                Log.d(TAG, "onCommandResult: COMMAND_UNSUBSCRIBE_TOPIC, mTopic = $cmdArg1")
            }
        } else if ("accept-time" == command) {
            // accept-time carries two arguments, stored as the start and end time.
            if (message.resultCode == 0L) {
                mStartTime = cmdArg1
                mEndTime = cmdArg2
                Log.d(TAG, "onCommandResult: COMMAND_SET_ACCEPT_TIME, mStartTime = $cmdArg1, mEndTime = $cmdArg2")
            }
        }
    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {

    }
}
