/*
 * Keeps one DeviceFacade connection per device id and builds device queries and commands on top of
 * it. connectTG is the entry point for most other methods: it hands back a cached connected facade
 * or opens a new one. Callers then send numbered instructions with fixed-size little-endian byte
 * payloads and decode the replies with the byte helpers near the end. Callback methods report
 * through lambdas, and the suspend variants wrap the same calls while guarding against a second
 * resume, because a connect callback can fire again. Three concurrent maps keyed by device id hold
 * facades, status consumers and card playback queries, and disConnectTG clears an id's entries.
 */
package com.galvovia.jscam.brirolin.utils

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.core.util.Consumer

import com.aliyun.iot.demo.R
import com.google.gson.JsonParser
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.core.data.structure.Resp
import com.brirolin.core.device.facade.ConnectStatus
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.device.manage.DeviceInfoQuery
import com.brirolin.core.media.source.impl.local.DeviceStoragePlayback
import com.brirolin.core.universal.instructions.AlarmInstruction
import com.brirolin.core.universal.instructions.Coordinate
import com.brirolin.core.universal.instructions.CruiseInstruction
import com.brirolin.core.universal.instructions.EventDetectInstruction
import com.brirolin.core.universal.instructions.LedInstruction
import com.brirolin.core.universal.instructions.LightsInstruction
import com.brirolin.core.universal.instructions.MotionDetectInstruction
import com.brirolin.core.universal.instructions.MotionTrackInstruction
import com.brirolin.core.universal.instructions.NightVisionInstruction
import com.brirolin.core.universal.instructions.PIRInstruction
import com.brirolin.core.universal.instructions.PictureInstruction
import com.brirolin.core.universal.instructions.PtzInstruction
import com.brirolin.core.universal.instructions.SpeakerInstruction
import com.brirolin.core.universal.instructions.StorageInstruction
import com.tg.appcommon.android.Packet
import com.tg.appcommon.android.TGLog
import com.calverex.smart.common.ktx.runOnUiThread
import com.galvovia.jscam.app.network.ApiService
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.brirolin.event.PrivacyEvent
import com.galvovia.jscam.brirolin.event.TGConnectEvent
import com.galvovia.jscam.brirolin.ipc.BrirolinPlaybackActivity
import com.galvovia.jscam.tuya.utils.DialogUtils
import com.galvovia.jscam.tuya.utils.HttpsUtils

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

object DeviceUtils {

    /**
     * Holds a facade only after its connection has reported SUCCESS, so a hit here is what lets
     * connectTG skip connecting.
     */
    private val deviceFacadeHashMap: ConcurrentHashMap<String, DeviceFacade> =
        ConcurrentHashMap<String, DeviceFacade>()
    /**
     * Holds the status consumer registered for each device id so disConnectTG can unsubscribe it;
     * a new createDeviceFacade call for the same id replaces the stored one.
     */
    private val connectStatusHashMap: ConcurrentHashMap<String, Consumer<ConnectStatus>> =
        ConcurrentHashMap<String, Consumer<ConnectStatus>>()
    /**
     * Caches card playback queries for getCardPlaybackQuery; disConnectTG drops the entry, so the
     * next query is built on a fresh facade.
     */
    private val playbackQueryHashMap: ConcurrentHashMap<String, DeviceStoragePlayback> =
        ConcurrentHashMap<String, DeviceStoragePlayback>()
    val TAG = "DeviceUtils"
    /**
     * A single start mark shared by newTime and logTime for all callers, so interleaved timings
     * overwrite each other.
     */
    var time = 0L

    /**
     * The last status reported by any device's connection, written on the UI thread; it is not
     * kept per device.
     */
    var status = Status.NONE

    /**
     * Calls block with a connected facade for devId. A cached connected facade is passed back at
     * once. Otherwise a new one is opened, and block runs on the UI thread when it reports
     * SUCCESS, or on FAILED only if reportFailed is true. With reportFailed false, a failed
     * connection never calls block, so the caller's callback does not run.
     */
    fun connectTG(devId: String, reportFailed: Boolean = false, block: (DeviceFacade) -> Unit) {
        // Both checks are needed: an entry that exists but has lost its connection falls through
        // to a new connection.
        if (deviceFacadeHashMap.containsKey(devId) && deviceFacadeHashMap[devId]?.connected() == true) {
            Log.e("connectTG", " brirolin devId = $devId, status $status, already contains ")
            block(deviceFacadeHashMap[devId]!!)
        } else {
            // If creating or starting the facade throws, one more attempt is made; an exception
            // from that second attempt propagates to the caller.
            try {
                createDeviceFacade(devId, reportFailed) {
                    block(it)
                }
            } catch (e: Exception) {
                Log.e(TAG, "devId = $devId,connectTG: exception = $e")
                e.printStackTrace()
                createDeviceFacade(devId, reportFailed) {
                    block(it)
                }
            }
        }

    }

    /**
     * Builds a new facade, subscribes a status consumer and starts connecting; block can run each
     * time this facade reports SUCCESS.
     */
    private fun createDeviceFacade(devId: String, reportFailed: Boolean, block: (DeviceFacade) -> Unit) {
        val beginConnectTime: Long = System.currentTimeMillis()
        // A new facade is made for each attempt, and it does not enter deviceFacadeHashMap until
        // it connects.
        val facade = DeviceFacade(devId)
        // The consumer stays registered after SUCCESS and is removed only by disConnectTG, so each
        // later SUCCESS on this facade calls block again. The suspend helpers below guard their
        // resume for this reason. On FAILED, block is called (with the unconnected facade) only
        // when reportFailed is set.
        val connectStatusConsumer = Consumer<ConnectStatus> { tgStatus ->
            TGLog.i(TAG, "[connect-status] " + tgStatus.status)
            // Status callbacks are moved to the UI thread, so the status field, the event and
            // block all run there in the order the statuses arrive.
            runOnUiThread {
                Log.d("connectTG", " brirolin :devId = $devId, status $status")
                status = tgStatus.status
                // Every status is posted, not only success and failure, so screens can follow
                // connect progress for devId.
                EventBus.getDefault().post(TGConnectEvent(devId, status))
                if (status == Status.SUCCESS) {
                    Log.d(
                        "connectTG",
                        " devId = $devId, 连接耗时 ${System.currentTimeMillis() - beginConnectTime} ms"
                    )
                    // Stored before block runs, so a connectTG call made inside block finds this
                    // facade and reuses it.
                    deviceFacadeHashMap[devId] = facade
                    block(facade)
                } else if (status == Status.FAILED) {
                    // Clears whatever disConnectTG finds for devId before a caller sees the
                    // failure; block then receives this facade, which has just reported FAILED.
                    disConnectTG(devId)
                    if (reportFailed) block(facade)
                }
            }
        }
        facade.let {
            // The consumer is subscribed before connect() so the first status change is not
            // missed.
            it.observeConnectStatus(connectStatusConsumer)
            connectStatusHashMap[devId] = connectStatusConsumer
            it.connect()
        }
    }

    /**
     * Tears down devId's connection: unsubscribes status consumers from the cached facade,
     * disconnects it, and drops the facade and any cached playback query. Each step that looks in
     * deviceFacadeHashMap does nothing when that map holds no facade for devId.
     */
    fun disConnectTG(devId: String) {
        Log.d("connectTG", "BrirolinLivePlayer devId = $devId, disConnectTG")
        // Passes a new logging lambda to unObserveConnectStatus; the consumer stored for devId is
        // unsubscribed by the next block.
        deviceFacadeHashMap[devId]?.let { facade ->
            facade.unObserveConnectStatus {
                Log.d(
                    "disConnectTG",
                    "unObserveConnectStatus brirolin :devId = $devId, status ${facade.status}"
                )
            }
        }
        connectStatusHashMap[devId]?.let {
            Log.d("disConnectTG", " 断开监听unObserveConnectStatus brirolin :devId = $devId")
            deviceFacadeHashMap[devId]?.unObserveConnectStatus(it)
        }
        deviceFacadeHashMap[devId]?.disconnect()
        // If the facade still reports connected after the first disconnect(), disconnect() is
        // called once more.
        if (deviceFacadeHashMap[devId]?.connected() == true) {
            Log.d(TAG, "disConnectTG: 第二次断开")
            deviceFacadeHashMap[devId]?.disconnect()
        }
        // Removed only after disconnecting, because every step above looks the facade up in this
        // map.
        deviceFacadeHashMap.remove(devId)
        Log.d(TAG, "BrirolinPlayback------disConnectTG: playbackQueryHashMap 移除卡回放")
        // The playback query is bound to the facade just dropped, so it is discarded with it.
        if (playbackQueryHashMap[devId] != null) {
            playbackQueryHashMap.remove(devId)
        }
    }

    fun disConnectAllTG() {
        // ConcurrentHashMap iteration is weakly consistent, so disConnectTG removing entries
        // during this loop does not throw ConcurrentModificationException.
        for ((key, _) in deviceFacadeHashMap) {
            disConnectTG(key)
        }
        // Drops any entries added while the loop ran, without disconnecting them.
        deviceFacadeHashMap.clear()
        Log.d("connectTG", "BrirolinLivePlayer -探鸽断开所有连接 disConnectAll()")
    }

    /**
     * Sets the start mark read by logTime.
     */
    fun newTime() {
        time = System.currentTimeMillis()
    }

    /**
     * Returns the milliseconds since the last newTime or logTime and restarts the mark, so
     * successive calls time consecutive steps. For example, newTime at 1000 followed by logTime at
     * 1250 returns 250. Before any newTime, time is 0 and the result is the whole current epoch
     * time.
     */
    fun logTime(event: String): Long {
        val cost = System.currentTimeMillis() - time
        time = System.currentTimeMillis()
        Log.d(TAG, "$event--耗时: ${cost} ms")
        return cost
    }

    /**
     * Reports (true, offlineAt) only when the online-status query succeeds and carries offlineAt;
     * a failed query and a null value both give (false, 0).
     */
    fun getDeviceOfflineTime(devId: String, block: (Boolean, Long) -> Unit) {
        DeviceInfoQuery.requireOnlineStatus(devId) {
            Log.d(TAG, "getDeviceOfflineTime: it = $it")
            if (it.success) {
                val offlineAt = it.data?.offlineAt
                if (offlineAt != null) {
                    block(true, offlineAt)
                } else {
                    block(false, 0L)
                }
            } else {
                block(false, 0L)
            }
        }
    }

    /**
     * Gives true only for a successful query whose isOnline is true; a failed query and a null
     * isOnline both count as offline.
     */
    fun getDeviceOnlineStatus(devId: String, block: (Boolean) -> Unit) {
        DeviceInfoQuery.requireOnlineStatus(devId) {
            Log.d("getDeviceOnlineStatus", "getDeviceOnlineStatusBrirolin: isOnline = $it")
            if (it.success) {
                val isOnline = it.data?.isOnline
                if (isOnline != null) {
                    block(isOnline)
                } else {
                    block(false)
                }
            } else {
                block(false)
            }
        }
    }

    /**
     * Falls back to the device_name string resource when the query fails or the name is null.
     */
    fun getBrirolinDeviceName(
        context: Context,
        devId: String,
        block: (String) -> Unit
    ) {
        DeviceInfoQuery.requireBasic(devId) {
            if (it.success) {
                val deviceName = it.data?.deviceName
                if (deviceName != null) {
                    block(deviceName)
                } else {
                    block(context.getString(R.string.device_name))
                }
            } else {
                block(context.getString(R.string.device_name))
            }
        }
    }

    /**
     * The first flag says whether the query succeeded. The second is true only when isOwner is
     * exactly false, so a null isOwner counts as owned. For example, isOwner false gives (true,
     * true) and null gives (true, false).
     */
    fun getBrirolinDeviceShare(devId: String, block: (Boolean, Boolean) -> Unit) {
        DeviceInfoQuery.requireBasic(devId) {
            if (it.success) {
                val isOwner = it.data?.isOwner
                if (isOwner == false) {
                    block(true, true)
                } else {
                    block(true, false)
                }
            } else {
                block(false, false)
            }
        }
    }

    /**
     * Parses deviceAttributes as a JSON object and compares its network field with "sim". (true,
     * true) means the query succeeded and the field equals "sim"; (true, false) covers any other
     * value or an absent field.
     */
    fun getBrirolinDevice4g(devId: String, block: (Boolean, Boolean) -> Unit) {
        DeviceInfoQuery.requireBasic(devId) {
            if (it.success) {
                // Gson throws here if the attributes text is not a JSON object, and then block is
                // not called.
                val jsonObject =
                    JsonParser.parseString(it.data?.deviceAttributes).asJsonObject
                val network = jsonObject["network"]?.asString
                if (network == "sim") {
                    block(true, true)
                } else {
                    block(true, false)
                }
            } else {
                block(false, false)
            }
        }
    }

    /**
     * True only when qoe is present and not -1. For example, qoe 80 gives true, while -1, null or
     * a failed query give false.
     */
    fun getLowPowerDeviceBrirolin(devId: String, block: (Boolean) -> Unit) {
        DeviceInfoQuery.requireBattery(devId) {
            Log.d(TAG, "showLowPower: requireBattery it = $it")
            if (it.success) {
                val qoe = it.data?.qoe
                if (qoe != null && qoe != -1)
                    block(true)
                else
                    block(false)
            } else {
                block(false)
            }
        }
    }

    /**
     * Connects with reportFailed set and sends command 0x330 with no payload. It then reads an int
     * at byte offset 40 of the reply with Packet.byteArrayToInt_Little, and a value above 0 means
     * true. A failed reply or null data leaves hasCard false.
     */
    suspend fun queryHasSdCard(deviceId: String): Boolean = suspendCancellableCoroutine { continuation ->
        var hasCard = false
        connectTG(deviceId, true) { facade ->
            facade.getInstruct().create(0x330).send { resp ->
                if (resp.success) {
                    resp.data?.let { data ->
                        hasCard = Packet.byteArrayToInt_Little(data, 40) > 0
                    }
                } else {
                    Log.e(
                        "queryHasSdCard",
                        "queryHasSdCard: 查询设备信息失败,deviceId = $deviceId"
                    )
                }
                // isActive turns false once the continuation is resumed, so a later SUCCESS that
                // re-runs the connect block and sends again cannot resume a second time.
                if (continuation.isActive) continuation.resume(hasCard)
            }
        }
    }

    /**
     * Packs value into 4 bytes, least significant first. For example, 0x01020304 becomes [0x04,
     * 0x03, 0x02, 0x01], the same layout as intToLittleEndianByteArray.
     */
    fun intToByteArrayLittle(value: Int): ByteArray {
        return byteArrayOf(
            (value and 0xFF).toByte(),
            ((value shr 8) and 0xFF).toByte(),
            ((value shr 16) and 0xFF).toByte(),
            ((value shr 24) and 0xFF).toByte()
        )
    }

    /**
     * Wraps the callback currentMode in a suspend call and logs how long the device took to
     * answer. The Resp is returned as is, failures included, so callers must check success.
     * suspendCoroutine cannot be cancelled and throws if resumed twice, so the callback must fire
     * exactly once. As a member extension of DeviceUtils, it is callable only with DeviceUtils in
     * scope as a receiver, for example inside with(DeviceUtils).
     */
    suspend fun PictureInstruction.currentModeAsync(): Resp<PictureInstruction.PictureMode> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.currentMode { data: Resp<PictureInstruction.PictureMode> ->
                val cost = System.currentTimeMillis() - beginTime
                data.data?.mode?.let { value ->
                    Log.d(TAG, "currentModeAsync: onCompleted: mode = $value,耗时: ${cost} ms")
                } ?: Log.d(TAG, "currentModeAsync: onCompleted:耗时: ${cost} ms")
                continuation.resume(data)
            }
        }
    }

    /**
     * Uses the same pattern for the night vision mode: the Consumer is called once with the Resp,
     * which is returned unchanged.
     */
    suspend fun NightVisionInstruction.currentModeAsync(): Resp<NightVisionInstruction.NightVisionMode> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.currentMode(object : Consumer<Resp<NightVisionInstruction.NightVisionMode>> {
                override fun accept(data: Resp<NightVisionInstruction.NightVisionMode>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.mode?.let { value ->
                        Log.d(TAG, "currentModeAsync: onCompleted: mode = $value,耗时: ${cost} ms")
                    } ?: Log.d(TAG, "currentModeAsync: onCompleted:耗时: ${cost} ms")
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * The same wrapper for the light mode; the time from request to reply is only logged.
     */
    suspend fun LightsInstruction.currentModeAsync(): Resp<LightsInstruction.LightMode> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.currentMode(object : Consumer<Resp<LightsInstruction.LightMode>> {
                override fun accept(data: Resp<LightsInstruction.LightMode>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.mode?.let { value ->
                        Log.d(TAG, "currentModeAsync: onCompleted: mode = $value,耗时: ${cost} ms")
                    } ?: Log.d(TAG, "currentModeAsync: onCompleted:耗时: ${cost} ms")
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Wraps PIRInstruction.current; the log shows sensitive instead of a mode, and the Resp is
     * returned unchanged.
     */
    suspend fun PIRInstruction.currentSensitiveAsync(): Resp<PIRInstruction.Sensitive> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.current(object : Consumer<Resp<PIRInstruction.Sensitive>> {
                override fun accept(data: Resp<PIRInstruction.Sensitive>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.sensitive?.let { value ->
                        Log.d(
                            TAG,
                            "currentSensitiveAsync: onCompleted: sensitive = $value,耗时: ${cost} ms"
                        )
                    } ?: Log.d(TAG, "currentSensitiveAsync: onCompleted:耗时: ${cost} ms")
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Wraps MotionDetectInstruction.current; the logged value is the enabled flag.
     */
    suspend fun MotionDetectInstruction.currentModeAsync(): Resp<MotionDetectInstruction.MotionDetect> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.current(object : Consumer<Resp<MotionDetectInstruction.MotionDetect>> {
                override fun accept(data: Resp<MotionDetectInstruction.MotionDetect>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.enabled?.let { value ->
                        Log.d(TAG, "currentModeAsync: onCompleted: mode =$value, 耗时: ${cost} ms")
                    } ?: Log.d(TAG, "currentModeAsync: onCompleted:耗时: ${cost} ms")
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Wraps MotionTrackInstruction.current and logs isEnable.
     */
    suspend fun MotionTrackInstruction.currentModeAsync(): Resp<MotionTrackInstruction.Status> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.current(object : Consumer<Resp<MotionTrackInstruction.Status>> {
                override fun accept(data: Resp<MotionTrackInstruction.Status>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.isEnable?.let { value ->
                        Log.d(TAG, "currentModeAsync: onCompleted: status = $value, 耗时: ${cost} ms")
                    } ?: Log.d(TAG, "currentModeAsync: onCompleted:耗时: ${cost} ms")
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Passes mode to EventDetectInstruction.current as given and returns its Resp<Boolean>; mode
     * also appears in both log lines.
     */
    suspend fun EventDetectInstruction.currentModeAsync(mode: Int): Resp<Boolean> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.current(mode, object : Consumer<Resp<Boolean>> {
                override fun accept(data: Resp<Boolean>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.let { value ->
                        Log.d(TAG, "currentModeAsync: onCompleted: mode = $mode, data = $value, 耗时: ${cost} ms")
                    } ?: Log.d(TAG, "currentModeAsync: onCompleted: mode = $mode, 耗时: ${cost} ms")
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Wraps CruiseInstruction.ability; the whole Ability value is logged and returned inside the
     * Resp.
     */
    suspend fun CruiseInstruction.currentAbilityAsync(): Resp<CruiseInstruction.Ability> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.ability(object : Consumer<Resp<CruiseInstruction.Ability>> {
                override fun accept(data: Resp<CruiseInstruction.Ability>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.let { value ->
                        Log.d(
                            TAG,
                            "currentCruiseInfoAsync: onCompleted: data = $value, 耗时: ${cost} ms"
                        )
                    } ?: Log.d(TAG, "currentCruiseInfoAsync: onCompleted:耗时: ${cost} ms")
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Wraps CruiseInstruction.all; only the enabled field of the result is logged.
     */
    suspend fun CruiseInstruction.currentAllAsync(): Resp<CruiseInstruction.CruiseTrackResp> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.all(object : Consumer<Resp<CruiseInstruction.CruiseTrackResp>> {
                override fun accept(data: Resp<CruiseInstruction.CruiseTrackResp>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.let { value ->
                        Log.d(TAG, "currentMotionTrackInfoAsync: onCompleted: data.enabled = ${value.enabled}, 耗时: ${cost} ms")
                    }?: Log .d(TAG, "currentMotionTrackInfoAsync: onCompleted:耗时: ${cost} ms")
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Wraps currentVolume; a null data in the Resp is returned as is and not replaced by a default
     * volume.
     */
    suspend fun SpeakerInstruction.currentVolumeAsync(): Resp<Int> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.currentVolume(object : Consumer<Resp<Int>> {
                override fun accept(data: Resp<Int>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.let { value ->
                        Log.d(
                            TAG,
                            "currentMotionTrackInfoAsync: onCompleted: data.volume = $value, 耗时: ${cost} ms"
                        )
                    } ?: Log.d(TAG, "currentMotionTrackInfoAsync: onCompleted:耗时: ${cost} ms")
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Wraps LedInstruction.current and returns the Resp<Boolean> for the switch state.
     */
    suspend fun LedInstruction.currentModeAsync(): Resp<Boolean> {
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.current(object : Consumer<Resp<Boolean>> {
                override fun accept(data: Resp<Boolean>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.let { value ->
                        Log.d(TAG, "currentLedModeAsync: onCompleted: 开关 = $value,耗时: ${cost} ms")
                    } ?: Log.d(TAG, "currentLedModeAsync: onCompleted:耗时: ${cost} ms")
                    continuation.resume(data)
                }
            })
        }
    }

    // 扩展函数：AlarmInstruction 异步查询
    suspend fun AlarmInstruction.currentBuzzerStatusAsync(): Resp<Boolean> {
        // The same pattern for the buzzer status: one callback, one resume, and the Resp returned
        // unchanged.
        return suspendCoroutine { continuation ->
            val beginTime = System.currentTimeMillis()
            this.currentBuzzerStatus(object : Consumer<Resp<Boolean>> {
                override fun accept(data: Resp<Boolean>) {
                    val cost = System.currentTimeMillis() - beginTime
                    data.data?.let { value ->
                        Log.d(TAG, "currentBuzzerStatusAsync: onCompleted: 开关 = $value, 耗时: ${cost}ms")
                    } ?: Log.d(TAG, "currentBuzzerStatusAsync: onCompleted: 耗时: ${cost}ms")
                    continuation.resume(data)
                }
            })
        }
    }

    /**
     * Hands block a DeviceStoragePlayback for deviceId, reusing the cached one without checking
     * whether its facade is still connected. Otherwise it connects and caches a new query.
     * connectTG's block can run again on a later SUCCESS, and each such run replaces the cached
     * query and calls block again.
     */
    fun getCardPlaybackQuery(
        deviceId: String,
        block: (DeviceStoragePlayback) -> Unit
    ) {
        val query = playbackQueryHashMap[deviceId]
        if (query != null) {
            Log.d(TAG, "BrirolinPlayback------复用: DeviceStoragePlayback 卡回放")
            block(query)
        } else {
            // Uses reportFailed false, so if the connection fails, block is never called.
            DeviceUtils.connectTG(deviceId) {
                Log.d(TAG, "BrirolinPlayback------创建: DeviceStoragePlayback 卡回放")
                val newQuery = DeviceStoragePlayback(it)
                playbackQueryHashMap[deviceId] = newQuery
                block(newQuery)
            }
        }
    }

    /**
     * Sends an absolute PTZ position. Each call wraps the facade in a new PtzInstruction, and the
     * result is only logged.
     */
    fun ptzControl(devId: String, x: Float, y: Float, z: Float) {
        val position = Coordinate(x, y, z)
        connectTG(devId) {
            PtzInstruction(it).turnTo(position) {
                Log.d(TAG, "ptzControl:turnTo  direction  x= $x, y = $y")
            }
        }
    }

    /**
     * Starts a move in the given direction; the second argument is passed as 0, and the result is
     * only logged.
     */
    fun ptzControl(devId: String, direction: PtzInstruction.Direction) {
        connectTG(devId) {
            PtzInstruction(it).move(direction, 0) {
                Log.d(TAG, "ptzControl: direction = $direction")
            }
        }
    }

    /**
     * Sends Direction.STOP through the same move call that ptzControl uses.
     */
    fun ptzStop(devId: String) {
        connectTG(devId) {
            PtzInstruction(it).move(PtzInstruction.Direction.STOP, 0) {
                Log.d(TAG, "ptzControl: direction = STOP, $it")
            }
        }
    }

    /**
     * Reads the cached device record. && binds tighter than ||, so the result is true when either
     * deviceAbilities or extraDeviceAttributes contains "cam_count:2" anywhere as a plain
     * substring. With no cached record, the result is false.
     */
    fun isDoublePlayer(deviceId: String): Boolean {
        //探鸽双目
        var isDoubleModel = false
        val device = MMKVUtils.getDeviceByIdNew(deviceId)
        val deviceAbilities = device?.deviceAbilities
        isDoubleModel = device != null && deviceAbilities != null && deviceAbilities.contains("cam_count:2")
                || device != null && device.extraDeviceAttributes != null && device.extraDeviceAttributes.contains(
            "cam_count:2"
        )
        Log.d(TAG, "deviceId = $deviceId, isDoublePlayer = $isDoubleModel")
        return isDoubleModel
    }

    /**
     * Uses the same test as isDoublePlayer, with the marker "2-composed".
     */
    fun isMulDoublePlayer(deviceId: String): Boolean {
        //探鸽双目单画面
        var isDoubleModel = false
        val device = MMKVUtils.getDeviceByIdNew(deviceId)
        val deviceAbilities = device?.deviceAbilities
        isDoubleModel = device!=null && deviceAbilities!=null && deviceAbilities.contains("2-composed")
                || device!=null && device.extraDeviceAttributes!=null && device.extraDeviceAttributes.contains("2-composed")

        Log.d(TAG, "deviceId = $deviceId, isMulDoublePlayer = $isDoubleModel")
        return isDoubleModel
    }

    /**
     * Takes the 17 characters after the first "mac:". It looks in deviceAbilities first and in
     * extraDeviceAttributes only when deviceAbilities has no "mac:", and returns "" when neither
     * has one. If fewer than 17 characters follow the marker, substring throws
     * StringIndexOutOfBoundsException.
     */
    fun getDeviceMac(deviceId: String): String {
        val device = MMKVUtils.getDeviceByIdNew(deviceId)
        val deviceAbilities = device?.deviceAbilities
        val extraDeviceAttributes = device?.extraDeviceAttributes
        Log.d(TAG, "getDeviceMac: deviceAbilities = $deviceAbilities")
        Log.d(TAG, "getDeviceMac: extraDeviceAttributes = $extraDeviceAttributes")
        if (deviceAbilities != null && deviceAbilities.contains("mac:")) {
            val macIndex = deviceAbilities.indexOf("mac:")
            // For example, if the text starts "abc,mac:", the marker is at index 4, so the slice
            // runs from 8 up to 25.
            val mac = deviceAbilities.substring(macIndex + 4, macIndex + 21)
            Log.d(TAG, "getDeviceMac: deviceId = $deviceId, mac = $mac")
            return mac
        }else if(extraDeviceAttributes != null && extraDeviceAttributes.contains("mac:")) {
            val macIndex = extraDeviceAttributes.indexOf("mac:")
            val mac = extraDeviceAttributes.substring(macIndex + 4, macIndex + 21)
            Log.d(TAG, "getDeviceMac: deviceId = $deviceId, mac = $mac")
            return mac
        }
        return ""
    }

    /**
     * Applies only to records whose deviceAbilities contains "MultiChannels"; all other cases
     * return false. The result is true when "ball:bottom" and "align:1" are both present or both
     * absent.
     */
    fun getTopPosition(deviceId: String): Boolean {
        var isTopPlayerISBall = false
        val device = MMKVUtils.getDeviceByIdNew(deviceId)
        val deviceAbilities = device?.deviceAbilities
        if (deviceAbilities != null && deviceAbilities.contains("MultiChannels")) {
            val isBallPosition = deviceAbilities.contains("ball:bottom")
            val isAlignPosition = deviceAbilities.contains("align:1")

            Log.d(
                TAG,
                "双目配置: 球机是否第一个画面 = ${!isBallPosition},是否球机显示在上面 = $isAlignPosition"
            )
            // Cases: neither marker gives true, both give true, only ball:bottom gives false, only
            // align:1 gives false.
            isTopPlayerISBall =
                !isBallPosition && !isAlignPosition || isBallPosition && isAlignPosition

        }
        Log.d(TAG, "双目配置: deviceId = $deviceId isChangePosition = $isTopPlayerISBall")
        return isTopPlayerISBall
    }

    /**
     * True when deviceAbilities contains "MultiChannels" but not "ball:bottom";
     * extraDeviceAttributes is not consulted.
     */
    fun getBallPosition(deviceId: String): Boolean {
        var isTopPlayerISBall = false
        val device = MMKVUtils.getDeviceByIdNew(deviceId)
        val deviceAbilities = device?.deviceAbilities
        if (deviceAbilities != null && deviceAbilities.contains("MultiChannels")) {
            isTopPlayerISBall = !deviceAbilities.contains("ball:bottom")
        }
        Log.d(TAG, "双目配置: deviceId = $deviceId isTopPlayerISBall = $isTopPlayerISBall")
        return isTopPlayerISBall
    }


    /**
     * Fetches the device rule over HTTP, then opens the message screen on the main thread with
     * isLowPower taken from data.lowpowersticker. An unsuccessful HTTP status opens nothing. An
     * exception, including a JSON parse error, opens the screen with isLowPower false.
     */
    fun goMessage(mActivity: Context, devId: String, deviceType: Int, uuid: String) {
        val params = mapOf(
            "deviceId" to devId,
        )
        val apiService: ApiService = RetrofitServiceBuilder.createJsonService()
        CoroutineScope(Dispatchers.IO).launch {
            // The inner launch does the work and the outer one only starts it. Neither scope is
            // tied to a lifecycle, so the request continues after the calling screen is gone.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = apiService.getDeviceRule(params)
                    val responseBody = response.body()
                    if (response.isSuccessful) {
                        withContext(Dispatchers.Main) {
                            // Parses the text of responseBody.toString(); isLowPower is true only
                            // when the body is an object whose data object has lowpowersticker set
                            // to true.
                            val jsonElement = JsonParser.parseString(responseBody.toString())
                            val data = if (jsonElement.isJsonObject) jsonElement.asJsonObject.get("data") else null
                            val isLowPower = data != null && data.isJsonObject &&
                                    data.asJsonObject.get("lowpowersticker")?.asBoolean == true

                            com.galvovia.jscam.tuya.utils.DeviceUtils.goMessageActivity(
                                mActivity,
                                devId,
                                photoUrl = null,
                                isLowPower = isLowPower,
                                title = null,
                                msgid = null,
                                startTime = -1L,
                                tag = null,
                                deviceType = deviceType,
                                uuid = uuid
                            )
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        com.galvovia.jscam.tuya.utils.DeviceUtils.goMessageActivity(
                            mActivity,
                            devId,
                            photoUrl = null,
                            isLowPower = false,
                            title = null,
                            msgid = null,
                            startTime = -1L,
                            tag = null,
                            deviceType = deviceType,
                            uuid = uuid
                        )
                    }
                }
            }
        }
    }

    fun getBrirolinCardState(deviceId: String, block: (Int) -> Unit) {
        // This local time shadows the shared field, so this timing does not disturb newTime and
        // logTime.
        val time = System.currentTimeMillis()
        // reportFailed is true, so a failed connection still reaches the else branch below and
        // block receives 0.
        connectTG(deviceId, true) {
            if (it.connected()) {
                StorageInstruction(it).state {
                    val cost = System.currentTimeMillis() - time
                    Log.d(
                        TAG,
                        "getBrirolinCardState --connectTG----查询内存卡耗时：" + cost + "， state = ${it.data?.state}"
                    )
                    // NORMAL, FORMATING and READ_ONLY all give 1, NOT_EXIST gives 2, ABNORMAL
                    // gives 3, and a null or any other state gives 0.
                    val value = when (it.data?.state) {
                        StorageInstruction.State.NORMAL -> 1
                        StorageInstruction.State.NOT_EXIST -> 2
                        StorageInstruction.State.ABNORMAL -> 3
                        StorageInstruction.State.FORMATING -> 1
                        StorageInstruction.State.READ_ONLY -> 1
                        else -> 0
                    }
                    block(value)
                }
            } else {
                Log.e(TAG, "isSupportCardPlayBack: getBrirolinCardState --connectTG----false")
                // 0 here means the facade was not connected or its connection failed, the same code
                // as an unknown state.
                block(0)
            }
        }
    }

    /**
     * Checks online status first: an offline device shows a toast and gives false. When online,
     * state 2 shows the no-card dialog and state 3 the abnormal-card dialog. block gets true only
     * for state 1, which here also covers a formatting or read-only card.
     */
    fun isSupportCardPlayBack(deviceId: String, block: (Boolean) -> Unit) {
        DeviceUtils.getDeviceOnlineStatus(deviceId) {
            if (it) {
                Log.d(TAG, "isSupportCardPlayBack: getDeviceOnlineStatus --true")
                DeviceUtils.getBrirolinCardState(deviceId) {
                    if (it == 2) {
                        DialogUtils.showNoCardDialog()
                    }else if (it == 3) {
                        DialogUtils.showCardAbnormalBrirolinDialog(deviceId)
                    }
                    block(it==1)
                }
            } else {
                Log.e(TAG, "isSupportCardPlayBack: getDeviceOnlineStatus --false")
                APPConfig.toastMsg(R.string.device_ipc_card_playback_error)
                block(false)
            }
        }
    }

    /**
     * Asks the server whether deviceId has a cloud package and calls block on the main thread,
     * with false after any exception. The country lookup uses !!, so with no stored country it
     * throws NullPointerException on the caller's thread before any request starts.
     */
    fun getBrirolinCloudState(deviceId: String, block: (Boolean) -> Unit) {
        val queryCountry = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val params = mapOf(
            "deviceId" to deviceId,
            "countryCode" to queryCountry
        )

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = RetrofitServiceBuilder.createJsonService().getCloudState(params)
                val responseBody = response.body()
                // A device with a cloud storage package reports a non-zero hasBilling
                val hasCloud = response.isSuccessful && responseBody != null &&
                        (JsonParser.parseString(responseBody.toString()).asJsonObject
                            .get("hasBilling")?.asInt ?: 0) != 0
                withContext(Dispatchers.Main) {
                    block(hasCloud)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    block(false)
                }
            }
        }
    }

    //探鸽设备版本号转换
    fun convertBrirolinFirmwareVersion(input: String): String {
        // Reads input two characters at a time and joins the parts with dots, dropping leading
        // zeros from each part but keeping "00" as "0". For example, "010203" gives "1.2.3" and
        // "0110" gives "1.10". An odd length leaves a last one-character part, so "123" gives
        // "12.3"; empty input gives "".
        val groups = input.chunked(2)
        val processed = groups.map { group ->
            when (group) {
                "00" -> "0"
                else -> group.trimStart('0')
            }
        }
        return processed.joinToString(".")
    }


    //获取探鸽设备一个功能的指令
    fun getInstruction(devId: String, id: Int, block: (Boolean) -> Unit) {
        // Sends a read of command id with no payload and reports true only when byte 8 of the
        // reply is 1. reportFailed is false, so a failed connection never calls block. A
        // successful reply with null data also calls nothing.
        connectTG(devId) {
            if (it.connected()) {
                val instruction = it.getInstruct()
                // 创建请求指令对象
                instruction.create(id)
                    .send { resp ->
                        if (resp.success) {
                            resp.data?.let {
                                Log.d(
                                    TAG,
                                    "getInstruction:id = $id, ByteArray = ${it.contentToString()}"
                                )
                                // getRespByteArrayToInt returns 0 for any reply that is not 12
                                // bytes long, and that reads as false here.
                                val num = getRespByteArrayToInt(it)
                                Log.d(TAG, "getInstruction:id = $id, num = $num")
                                if (num == 1) {
                                    block(true)
                                } else {
                                    block(false)
                                }
                            }
                        } else {
                            Log.d(
                                TAG,
                                "getInstruction: id = $id, code = ${resp.code}, message = ${resp.message}"
                            )
                            block(false)
                        }
                    }
            } else {
                Log.e(TAG, "getInstruction: devId = $devId, not connected")
                block(false)
            }
        }
    }

    //获取探鸽设备一个功能的指令,返回值为Int
    fun getInstructionInt(devId: String, id: Int, block: (Int) -> Unit) {
        // Does the same read as getInstruction but passes byte 8 on as an unsigned value from 0 to
        // 255. A failed reply or no connection gives 0, which a caller cannot tell apart from a
        // real 0.
        connectTG(devId) {
            if (it.connected()) {
                val instruction = it.getInstruct()
                // 创建请求指令对象
                instruction.create(id)
                    .send { resp ->
                        if (resp.success) {
                            resp.data?.let {
                                Log.d(
                                    TAG,
                                    "getInstructionInt: id = $id, ByteArray = ${it.contentToString()}"
                                )
                                val value = getRespByteArrayToInt(it)
                                Log.d(TAG, "getInstructionInt: id = $id, value = $value")
                                block(value)
                            }
                        } else {
                            Log.d(
                                TAG,
                                "getInstructionInt: id = $id, code = ${resp.code}, message = ${resp.message}"
                            )
                            block(0)
                        }
                    }
            } else {
                Log.e(TAG, "getInstructionInt: devId = $devId, not connected")
                block(0)
            }
        }
    }

    //获取探鸽设备一个功能的指令,返回值为Int,预留值
    fun getInstructionReserved(
        devId: String,
        id: Int,
        block: (Pair<Boolean, Int>) -> Unit
    ) {
        // Reads two reply bytes. The first becomes true only when it is 1, and the second is
        // passed on as 0 to 255; for example, bytes 8 and 9 holding 1 and 30 give (true, 30).
        // Failures give (false, 0).
        connectTG(devId) {
            if (it.connected()) {
                val instruction = it.getInstruct()
                // 创建请求指令对象
                instruction.create(id)
                    .send { resp ->
                        if (resp.success) {
                            resp.data?.let {
                                Log.d(
                                    TAG,
                                    "getInstructionReserved: id = $id, ByteArray = ${it.contentToString()}"
                                )
                                val value = getRespByteArrayToIntReserved(it)
                                Log.d(TAG, "getInstructionReserved: id = $id, value = $value")
                                if (value.first == 1) {
                                    block(Pair(true, value.second))
                                } else {
                                    block(Pair(false, value.second))
                                }
                            }
                        } else {
                            Log.d(
                                TAG,
                                "getInstructionReserved: id = $id, code = ${resp.code}, message = ${resp.message}"
                            )
                            block(Pair(false, 0))
                        }
                    }
            } else {
                Log.e(TAG, "getInstructionReserved: devId = $devId, not connected")
                block(Pair(false, 0))
            }
        }
    }
    /**
     * Decodes the whole reply as UTF-8 and trims every character at or below a space from both
     * ends, which removes padding zero bytes. For example, "abc" followed by two zero bytes gives
     * "abc". Failures give "".
     */
    fun getInstructionString(devId: String, id: Int, block: (String) -> Unit) {
        connectTG(devId) {
            if (it.connected()) {
                val instruction = it.getInstruct()
                // 创建请求指令对象
                instruction.create(id)
                    .send { resp ->
                        if (resp.success) {
                            resp.data?.let {
                                Log.d(
                                    TAG,
                                    "getInstructionString: id = $id, ByteArray = ${it.contentToString()}"
                                )
                                val value = getRespByteArrayToString(it)
                                Log.d(TAG, "getInstructionString: id = $id, value = $value")
                                block(value)
                            }
                        } else {
                            Log.d(
                                TAG,
                                "getInstructionString: id = $id, code = ${resp.code}, message = ${resp.message}"
                            )
                            block("")
                        }
                    }
            } else {
                Log.e(TAG, "getInstructionString: devId = $devId, not connected")
                block("")
            }
        }
    }



    /**
     * The suspend form of getInstructionReserved. reportFailed is true, so a failed connection
     * resumes with (false, 0). onResult lets only the first result through, because the connect
     * block can run again on a later SUCCESS. suspendCoroutine cannot be cancelled, so if no reply
     * ever arrives, the caller stays suspended.
     */
    suspend fun getInstructionReservedAsync(
        devId: String,
        id: Int
    ): Pair<Boolean, Int> {
        return suspendCoroutine { continuation ->
            var hasResumed = false

            // Resumes the coroutine only once
            val onResult: (Pair<Boolean, Int>) -> Unit = { result ->
                if (!hasResumed) {
                    hasResumed = true
                    continuation.resume(result)
                }
            }

            // Catches only exceptions thrown while connectTG runs synchronously; exceptions thrown
            // later inside callbacks are not caught here.
            try {
                // Set up connection and instruction sending
                connectTG(devId, true) {
                    if (it.connected()) {
                        it.getInstruct().create(id)
                            .send { resp ->
                                val data = resp.data
                                // Null data is treated like a failed reply, so this path always
                                // resumes, with (false, 0).
                                if (resp.success && data != null) {
                                    val value = getRespByteArrayToIntReserved(data)
                                    Log.d(TAG, "getInstructionReservedAsync: id = $id, value = $value")
                                    onResult(Pair(value.first == 1, value.second))
                                } else {
                                    Log.d(
                                        TAG,
                                        "getInstructionReservedAsync: id = $id, code = ${resp.code}, message = ${resp.message}"
                                    )
                                    onResult(Pair(false, 0))
                                }
                            }
                    } else {
                        Log.e(TAG, "getInstructionReservedAsync: devId = $devId, not connected")
                        onResult(Pair(false, 0))
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "getInstructionReservedAsync: Exception for devId = $devId, id = $id", e)
                onResult(Pair(false, 0))
            }
        }
    }

    /**
     * The suspend form of getInstructionInt, where every path resumes with a value. The value is
     * byte 8 of the reply, or 0 for a failed reply, null data, no connection or an exception while
     * connecting. hasResumed stops later runs of the connect block from resuming a second time.
     */
    suspend fun getInstructionIntAsync(devId: String, id: Int): Int {
        return suspendCoroutine { continuation ->
            var hasResumed = false

            try {
                connectTG(devId, true) {
                    if (it.connected()) {
                        it.getInstruct().create(id)
                            .send { resp ->
                                val data = resp.data
                                val value = if (resp.success && data != null) getRespByteArrayToInt(data) else 0
                                Log.d(TAG, "getInstructionIntAsync: id = $id, value = $value")
                                if (!hasResumed) {
                                    hasResumed = true
                                    continuation.resume(value)
                                }
                            }
                    } else {
                        Log.e(TAG, "getInstructionIntAsync: devId = $devId, not connected")
                        if (!hasResumed) {
                            hasResumed = true
                            continuation.resume(0)
                        }
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "getInstructionIntAsync: Exception occurred", e)
                if (!hasResumed) {
                    continuation.resume(0)
                    hasResumed = true
                }
            }
        }
    }

    /**
     * 异步版本 - 使用协程
     */
    suspend fun getInstructionAsync(devId: String, id: Int): Boolean {
        // The suspend form of getInstruction: true only when the reply succeeds, has data and byte
        // 8 is 1. An exception from connectTG is rethrown to the caller through
        // resumeWithException, whereas the Int and Reserved forms turn it into a default value.
        return suspendCoroutine { continuation ->
            var hasResumed = false

            try {
                // Set up connection and instruction sending
                connectTG(devId, true) {
                    if (it.connected()) {
                        it.getInstruct().create(id)
                            .send { resp ->
                                val data = resp.data
                                val isOpen = resp.success && data != null && getRespByteArrayToInt(data) == 1
                                Log.d(TAG, "getInstructionAsync: id = $id, value = $isOpen")
                                if (!hasResumed) {
                                    hasResumed = true
                                    continuation.resume(isOpen)
                                }
                            }
                    } else {
                        Log.e(TAG, "getInstructionAsync: id = $id, not connected")
                        if (!hasResumed) {
                            hasResumed = true
                            continuation.resume(false)
                        }
                    }
                }

            } catch (e: Exception) {
                if (!hasResumed) {
                    continuation.resumeWithException(e)
                    hasResumed = true
                }
            }
        }
    }

    /**
     * Writes 1 or 0 for isOpen into bytes 4 to 7 of the 12-byte payload. It reports true only when
     * the reply decodes to 1 through setRespByteArrayToInt, which requires an 8-byte reply and
     * throws on any other length. reportFailed is false, so a failed connection calls nothing.
     */
    fun setInstruction(devId: String, id: Int, isOpen: Boolean, block: (Boolean) -> Unit) {
        connectTG(devId) {
            if (it.connected()) {
                val instruction = it.getInstruct()
                // 创建请求指令对象
                instruction.create(id)
                    .data(setReqIntToByteArray(if (isOpen) 1 else 0))
                    .send { resp ->
                        if (resp.success) {
                            resp.data?.let {
                                val num = setRespByteArrayToInt(it)
                                Log.d(TAG, "setInstruction: num = $num")
                                if (num == 1) {
                                    block(true)
                                } else {
                                    block(false)
                                }
                            }
                        } else {
                            Log.d(TAG, "setInstruction: code = ${resp.code}, message = ${resp.message}")
                            block(false)
                        }
                    }
            } else {
                Log.e(TAG, "setInstruction: not connected")
                block(false)
            }
        }

    }

    /**
     * The same as setInstruction with an arbitrary int; for example, value 258 puts 0x02 at byte 4
     * and 0x01 at byte 5.
     */
    fun setInstructionInt(devId: String, id: Int, value: Int, block: (Boolean) -> Unit) {
        connectTG(devId) {
            if (it.connected()) {
                val instruction = it.getInstruct()
                // 创建请求指令对象
                instruction.create(id)
                    .data(setReqIntToByteArray(value))
                    .send { resp ->
                        if (resp.success) {
                            resp.data?.let {
                                val num = setRespByteArrayToInt(it)
                                Log.d(TAG, "setInstructionInt: num = $num")
                                if (num == 1) {
                                    block(true)
                                } else {
                                    block(false)
                                }
                            }
                        } else {
                            Log.d(TAG, "setInstructionInt: code = ${resp.code}, message = ${resp.message}")
                            block(false)
                        }
                    }
            } else {
                Log.e(TAG, "setInstructionInt: not connected")
                block(false)
            }
        }

    }

    /**
     * Sends value1 as 1 or 0 in bytes 4 to 7 and the low byte of value2 at byte 8, then reports
     * success the same way as setInstruction.
     */
    fun setInstructionReserved(devId: String, id: Int, value1: Boolean, value2: Int, block: (Boolean) -> Unit) {
        connectTG(devId) {
            if (it.connected()) {
                val instruction = it.getInstruct()
                // 创建请求指令对象
                instruction.create(id)
                    .data(setReqIntToByteArrayReserved(if (value1) 1 else 0, value2))
                    .send { resp ->
                        if (resp.success) {
                            resp.data?.let {
                                val num = setRespByteArrayToInt(it)
                                Log.d(TAG, "setInstructionReserved: num = $num")
                                if (num == 1) {
                                    block(true)
                                } else {
                                    block(false)
                                }
                            }
                        } else {
                            Log.d(
                                TAG,
                                "setInstructionReserved: code = ${resp.code}, message = ${resp.message}"
                            )
                            block(false)
                        }
                    }
            } else {
                Log.e(TAG, "setInstructionReserved: not connected")
                block(false)
            }
        }

    }

    /**
     * Sends command 0x1002 with a 16-byte payload: channel 0 followed by x, y and z as
     * little-endian floats. No callback is given, and the reply is only logged.
     */
    fun setPTZInstruction(devId: String, x: Float, y: Float, z: Float) {
        // The payload is built once before connecting, so it is the same whichever path connectTG
        // takes.
        val data = setReqIntToByteArray(0,x,y,z)
        Log.d(TAG, "setPTZInstruction: 数据 = $data")
        connectTG(devId) {
            if (it.connected()) {
                val instruction = it.getInstruct()
                // 创建请求指令对象
                instruction.create(0x1002)
                    .data(data)
                    .send { resp ->
                        Log.d(TAG, "setPTZInstruction: 操作 = $resp")
                    }
            } else {
                Log.e(TAG, "setInstruction: not connected")
            }
        }

    }

    /**
     * Reads byte 8 of a 12-byte reply as an unsigned value; for example, -1 stored there gives
     * 255. require's message lambda is inline, so its return 0 exits the whole function: any other
     * size logs and returns 0 instead of throwing.
     */
    fun getRespByteArrayToInt(byteArray: ByteArray): Int {
        require(byteArray.size == 12) {
            Log.e(TAG, "Invalid byte array size: ${byteArray.size}, expected 12")
            return 0
        }
        // Extract the first byte of response data (in 12-byte response, data starts at index 8)
        return byteArray[8].toInt() and 0xFF  // Use and 0xFF to ensure unsigned byte handling
    }

    /**
     * String(bytes, UTF_8) replaces malformed sequences instead of throwing. The trim removes
     * every character at or below a space, zero bytes included, from both ends.
     */
    fun getRespByteArrayToString(byteArray: ByteArray): String {
        return try {
            String(byteArray, Charsets.UTF_8).trim { it <= ' ' }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to convert byte array to string: ${e.message}")
            ""
        }
    }
    /**
     * Builds the 12-byte request payload: bytes 0 to 3 and 8 to 11 are zero, and value goes
     * little-endian into bytes 4 to 7. For example, value 1 gives 0,0,0,0,1,0,0,0,0,0,0,0, and -1
     * fills bytes 4 to 7 with 0xFF.
     */
    fun setReqIntToByteArray(value: Int): ByteArray {
        // 初始化4字节数组
        val byteArray = ByteArray(4)
        // 填充小端序的数据
        byteArray[0] = (value and 0xFF).toByte()          // 最低有效字节（LSB）
        byteArray[1] = ((value shr 8) and 0xFF).toByte()  // 第二个字节
        byteArray[2] = ((value shr 16) and 0xFF).toByte() // 第三个字节
        // shr keeps the sign, but toByte keeps only the low 8 bits, so the top byte needs no mask.
        byteArray[3] = (value shr 24).toByte()            // 最高有效字节（MSB）

        // 初始化12字节数组
        val result = ByteArray(12) { 0 }

        // 将4字节数组复制到12字节数组的第4到第7位（索引4到7）
        for (i in 0 until 4) {
            result[4 + i] = byteArray[i]
        }
        return result
    }
    /**
     * Returns bytes 8 and 9 of a 12-byte reply, each from 0 to 255; any other size logs and
     * returns (0, 0) through the same inline return as getRespByteArrayToInt.
     */
    fun getRespByteArrayToIntReserved(byteArray: ByteArray): Pair<Int, Int> {
        require(byteArray.size == 12) {
            Log.e(TAG, "Invalid byte array size: ${byteArray.size}, expected 12")
            return Pair(0, 0)
        }
        // Extract the first two bytes of response data (in 12-byte response, data starts at index 8)
        return Pair(byteArray[8].toInt() and 0xFF,byteArray[9].toInt() and 0xFF)
    }

    /**
     * Uses the same layout as setReqIntToByteArray for value1, adds value2's low byte at index 8,
     * and leaves bytes 9 to 11 at zero.
     */
    fun setReqIntToByteArrayReserved(value1: Int,value2: Int): ByteArray {
        // 初始化4字节数组
        val byteArray = ByteArray(4)
        // 填充小端序的数据
        byteArray[0] = (value1 and 0xFF).toByte()          // 最低有效字节（LSB）
        byteArray[1] = ((value1 shr 8) and 0xFF).toByte()  // 第二个字节
        byteArray[2] = ((value1 shr 16) and 0xFF).toByte() // 第三个字节
        byteArray[3] = (value1 shr 24).toByte()            // 最高有效字节（MSB）

        // 初始化12字节数组
        val result = ByteArray(12) { 0 }

        // 将4字节数组复制到12字节数组的第4到第7位（索引4到7）
        for (i in 0 until 4) {
            result[4 + i] = byteArray[i]
        }
        // toByte truncates, so 300 becomes 44 and 256 becomes 0.
        result[8] = value2.toByte()
        return result
    }

    /**
     * Lays out 16 bytes: channel in bytes 0 to 3, then x, y and z in bytes 4 to 7, 8 to 11 and 12
     * to 15, each little-endian. For example, x = 1.0f is 0x3F800000 in IEEE 754 and is written as
     * 00 00 80 3F.
     */
    fun setReqIntToByteArray(channel: Int, x: Float, y: Float, z: Float): ByteArray {
        val result = ByteArray(16)
        System.arraycopy(intToLittleEndianByteArray(channel), 0, result, 0, 4)
        System.arraycopy(floatToLittleEndianByteArray(x), 0, result, 4, 4)
        System.arraycopy(floatToLittleEndianByteArray(y), 0, result, 8, 4)
        System.arraycopy(floatToLittleEndianByteArray(z), 0, result, 12, 4)
        return result
    }



    // Convert a float value to a little-endian byte array
    fun floatToLittleEndianByteArray(value: Float): ByteArray {
        // ByteBuffer is big-endian by default, so the order must be set before putFloat.
        val buffer = ByteBuffer.allocate(4)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putFloat(value)
        return buffer.array()
    }

    // Convert an int value to a little-endian byte array
    fun intToLittleEndianByteArray(value: Int): ByteArray {
        // Same as above for an int; the result equals intToByteArrayLittle.
        val buffer = ByteBuffer.allocate(4)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(value)
        return buffer.array()

    }

    /**
     * Decodes bytes 0 to 3 as a little-endian int. The array must be exactly 8 bytes long, or
     * require throws IllegalArgumentException. and and shl are infix functions of equal precedence
     * applied left to right, so each byte is masked before it is shifted; 01 00 00 00 gives 1 and
     * FF FF FF FF gives -1.
     */
    fun setRespByteArrayToInt(byteArray: ByteArray): Int {
        require(byteArray.size == 8) { "Byte array must be of length 8" }

        // Assuming little-endian order
        return (byteArray[3].toInt() and 0xFF shl 24) or
                (byteArray[2].toInt() and 0xFF shl 16) or
                (byteArray[1].toInt() and 0xFF shl 8) or
                (byteArray[0].toInt() and 0xFF)
    }

    fun getBrirolinPrivacy(devId: String, block: (Boolean) -> Unit) {
        // Reads use command 0x900A, while setBrirolinPrivacy writes with 0x9008.
        getInstruction(devId, 0x900A) { isPrivacy ->
            Log.d(TAG, "getBrirolinPrivacy: isPrivacy = $isPrivacy")
            block(isPrivacy)
        }
    }

    /**
     * PrivacyEvent is posted only when the device confirms the write, and before block runs, so
     * listeners are updated whatever block does.
     */
    fun setBrirolinPrivacy(devId: String, openPrivacy: Boolean, block: (Boolean) -> Unit) {
        setInstruction(devId, 0x9008, openPrivacy) {
            if (it) {
                EventBus.getDefault().post(PrivacyEvent(devId, openPrivacy))
            }
            block(it)
        }
    }

    //打开探鸽消息
    fun openBrirolinMsg(
        activity: Activity,
        devId: String,
        startTime: Long,
        picUrl: String?,
        title: String?,
        isSupportCloud: Boolean,
        isSupportCard: Boolean,
        tag: String?,
    ) {
        // Picks the screen for a message. Double clicks are dropped, and the "lowbattery" tag
        // always opens the photo view with the extra true flag. Otherwise, a message less than
        // 120000 ms old (startTime in epoch ms) opens the photo view. An older one opens playback
        // in mode 2 when cloud is supported, else mode 3 when card is supported, else the photo
        // view.
        Log.d(
            TAG,
            "openBrirolinMsg: devId = $devId, startTime = $startTime, picUrl = $picUrl"
        )
        Log.d(
            TAG,
            "openBrirolinMsg: title = $title, isSupportCloud = $isSupportCloud, isSupportCard = $isSupportCard, tag = $tag"
        )
        if (HttpsUtils.isDoubleClick()) {
            return
        }
        if (tag == "lowbattery") {
            com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(activity, devId, picUrl, title, true)
        } else {
            val currentTime = System.currentTimeMillis()
            // For example, a startTime 90000 ms ago gives 90000 < 120000 and the photo view; a
            // startTime in the future gives a negative difference and also the photo view.
            val isYoungerThanTwoMinutes = currentTime - startTime < 2 * 60 * 1000
            if (isYoungerThanTwoMinutes) {
                com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(activity, devId, picUrl, title)
            } else {
                if (isSupportCloud) {
                    BrirolinPlaybackActivity.start(
                        activity,
                        devId,
                        2,
                        startTime,
                        picUrl
                    )
                } else if (isSupportCard) {
                    BrirolinPlaybackActivity.start(
                        activity,
                        devId,
                        3,
                        startTime,
                        picUrl
                    )
                } else {
                    com.galvovia.jscam.tuya.utils.DeviceUtils.goPhoto(activity, devId, picUrl, title)
                }
            }
        }
    }
    /**
     * Runs the card check and then the cloud check, one after the other, and returns (card, cloud)
     * in that order.
     */
    suspend fun checkDeviceSupport(devId: String): Pair<Boolean, Boolean> {
        val isSupportCard = getCardSupportStatus(devId)
        val isSupportCloud =  getCloudSupportStatus(devId)
        return Pair(isSupportCard, isSupportCloud)
    }

    /**
     * Checks online status first, then card state, and resumes with true only for state 1.
     * isResumed and isActive let only the first answer resume and stop any resume after
     * cancellation; the state callback can run again on a later SUCCESS.
     */
    private suspend fun getCardSupportStatus(devId: String): Boolean = suspendCancellableCoroutine { continuation ->
        var isResumed = false // 标志位，防止多次恢复

        try {
            // 尝试获取设备在线状态
            DeviceUtils.getDeviceOnlineStatus(devId) { isOnline ->
                if (isOnline) {
                    getBrirolinCardState(devId) { state ->
                        if (!isResumed && continuation.isActive) {
                            isResumed = true
                            continuation.resume(state == 1)
                        }
                    }
                } else if (!isResumed && continuation.isActive) {
                    isResumed = true
                    continuation.resume(false)
                }
            }
        } catch (e: Exception) {
            // 捕获异常并安全地恢复
            if (!isResumed && continuation.isActive) {
                isResumed = true
                continuation.resume(false) // 安全恢复协程，返回默认值
            }
        }
    }

    /**
     * Runs the cloud-state request in a coroutine on the caller's context and resumes with true
     * only for a successful reply whose hasBilling is non-zero. Cancelling the caller marks the
     * continuation done and cancels that job. The country lookup's !! runs before the try, so with
     * no stored country, its exception leaves this function.
     */
    private suspend fun getCloudSupportStatus(devId: String): Boolean = suspendCancellableCoroutine { continuation ->
        var isResumed = false
        // 添加 country 参数
        val queryCountry = MMKVUtils.loadCountry()?.domainAbbreviation!!
        val params = mapOf(
            "deviceId" to devId,
            "countryCode" to queryCountry
        )
        try {
            // continuation.context carries the caller's Job, so the launched job is a child of the
            // calling coroutine and is cancelled along with it.
            val job: Job = CoroutineScope(continuation.context).launch {
                val isSupport = try {
                    val response = RetrofitServiceBuilder.createJsonService().getCloudState(params)
                    val responseBody = response.body()
                    response.isSuccessful && responseBody != null &&
                            (JsonParser.parseString(responseBody.toString()).asJsonObject
                                .get("hasBilling")?.asInt ?: 0) != 0
                } catch (e: Exception) {
                    // Any exception from the request or the JSON parsing counts as no cloud
                    // support.
                    false
                }
                if (!isResumed && continuation.isActive) {
                    isResumed = true
                    continuation.resume(isSupport)
                }
            }
            // 确保在协程取消时清理资源
            continuation.invokeOnCancellation {
                isResumed = true
                job.cancel()
            }
        } catch (e: Exception) {
            // 捕获异常并安全地恢复
            if (!isResumed && continuation.isActive) {
                isResumed = true
                continuation.resume(false) // 安全恢复协程，返回默认值
            }
        }
    }

    /**
     * Starts reportLogAction in a new main-thread scope and returns at once; the scope is not tied
     * to any lifecycle.
     */
    fun reportLog(devId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            reportLogAction(devId)
        }
    }
}
