/*
 * Keeps process-wide knowledge about the connected camera device and its two-way talk media in one
 * singleton. queryDeviceAbilities asks the device for its properties, parses the ability strings
 * into isSupportAuto, deviceSupportAec and sampleRate, and then calls videoChatPreviewConfigure to
 * build a MediaCaptor from the Screen entry. Other code reads these fields afterwards, so they
 * only reflect the device once a query's callback has run. goAIStatus and
 * isBluetoothHeadsetConnected are separate helpers: one is a network check for AI availability,
 * the other inspects the phone's audio outputs.
 */
package com.galvovia.jscam.brirolin.utils

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.util.Log
import com.aliyun.iot.ilop.demo.DemoApplication
import com.brirolin.ai.iot.core.media.capture.video.CameraId
import com.brirolin.ai.iot.core.media.capture.video.CodecType
import com.brirolin.ai.iot.core.media.capture.video.VideoCaptureConfigure
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.talk.DeviceTalkback
import com.brirolin.core.media.captor.MediaCaptor
import com.brirolin.core.media.render.AudioMode
import com.brirolin.core.universal.instructions.BasicInstruction
import com.tg.appcommon.android.TGLog
import com.tg.data.media.AudioRecorder
import com.calverex.smart.common.ktx.runOnUiThread
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * As an object, every field here is one shared instance for the whole app, so a query for one
 * device overwrites the values left by another.
 */
object DeviceAbilityUtils {
    val TAG = DeviceAbilityUtils::class.java.simpleName

    /**
     * 设备是否支持 aec（回声消除），取自能力集 Microphone 配置
     */
    var deviceSupportAec = false   //默认不支持aec

    /**
     * Becomes true when the Resolutions ability contains "auto" in any letter case; if a query has
     * no Resolutions entry, the previous value stays.
     */
    var isSupportAuto = false

    //音频采样率，1秒钟内对声音的采样次数越多，得到的声音样本就越精确
    var sampleRate = 8000     //默认8000

    // 是否开启 Aec 回音消除
    var audioMode: AudioMode = AudioMode.MODE_NORMAL
    /***********************摄像头参数新用单独管理******************/
    var mediaCaptor: MediaCaptor? = null  //用于双向对讲时获取【音频捕获器】以及【视频捕获器】
    var deviceTalkback: DeviceTalkback? = null
    var videoCaptureConfigure: VideoCaptureConfigure? = null

    /**
     * The callback always receives true once queryProperties answers, even when data or abilities
     * are null, so true means the query finished, not that anything was parsed.
     */
    fun queryDeviceAbilities(
        deviceFacade: DeviceFacade,
        block: (Boolean) -> Unit
    ) {
        val startTime = System.currentTimeMillis()
        val basicInstruction = BasicInstruction(deviceFacade)
        basicInstruction.queryProperties {
            Log.d(TAG, "queryDeviceAbilities: it = $it")
            if (it.data != null) {
                val deviceAbilities = (it.data as BasicInstruction.DeviceProperties).abilities
                deviceAbilities?.let {
                    Log.d(TAG, "能力集耗时 ${System.currentTimeMillis() - startTime} ms, queryDeviceAbilities: it = $deviceAbilities")
                    // An ability only updates its field when the key exists and holds a non-empty
                    // string; otherwise the field keeps whatever an earlier query set.
                    if (deviceAbilities.containsKey("Resolutions") && (deviceAbilities["Resolutions"] as String? ?: "").isNotEmpty()) {
                        val raw = deviceAbilities["Resolutions"] as String? ?: ""
                        val configure = raw.lowercase(Locale.getDefault())
                        isSupportAuto = configure.contains("auto")
                        TGLog.i(TAG, " Resolutions.configure = $raw")
                    }
                    if (deviceAbilities.containsKey("Microphone") && (deviceAbilities["Microphone"] as String? ?: "").isNotEmpty()) {
                        val raw = deviceAbilities["Microphone"] as String? ?: ""
                        val configure = raw.lowercase(Locale.getDefault())
                        deviceSupportAec = configure.contains("aec")
                        TGLog.i(TAG, "[queryScreenConfigure] Microphone.configure = $raw")
                    }
                    if (deviceAbilities.containsKey("AudioFmt") && (deviceAbilities["AudioFmt"] as String? ?: "").isNotEmpty()) {
                        val configure = (deviceAbilities["AudioFmt"] as String? ?: "")
                        // Any AudioFmt value containing ":16000", for example "x:16000", gives
                        // 16000; every other non-empty value gives 8000.
                        sampleRate = if (configure.contains(":16000")) {
                            16000
                        } else {
                            8000
                        }
                        Log.d(TAG, "queryDeviceAbilities: sampleRate = $sampleRate")
                        TGLog.i(TAG, "[queryScreenConfigure] Audio.configure = $configure，sampleRate = $sampleRate")
                    }
                    if (deviceAbilities.containsKey("Screen") && (deviceAbilities["Screen"] as String? ?: "").isNotEmpty()) {
                        val configure = deviceAbilities["Screen"] as String? ?: ""
                        TGLog.i(TAG, "[queryScreenConfigure] configure = $configure")
                        // Example: "h264:640x360" yields format "h264", width 640, height 360 and
                        // AVC; "mjpeg" alone falls back to "320x240" and MJPEG; "h264:axb" keeps
                        // AVC but drops to 320x240 through toIntOrNull. The format check is
                        // case-sensitive, so "H264" maps to MJPEG.
                        val arr = configure.split(":")
                        val format = if (arr.isNotEmpty()) arr[0] else "h264"
                        val res = if (arr.size > 1) arr[1] else "320x240"
                        val resArr = res.split("x")
                        val width = resArr.getOrNull(0)?.toIntOrNull() ?: 320
                        val height = resArr.getOrNull(1)?.toIntOrNull() ?: 240
                        val codecType = if (format == "h264") CodecType.AVC else CodecType.MJPEG
                        TGLog.i(TAG, "[queryScreenConfigure] width = $width")
                        TGLog.i(TAG, "[queryScreenConfigure] height = $height")
                        TGLog.i(TAG, "[queryScreenConfigure] codecType = $codecType") // 从【能力集】获取【视频捕获器】信息
                        // 对讲连接并启动媒体通道：获取【视频捕获器】
                        if (mediaCaptor == null) {
                            TGLog.i(TAG, "[queryScreenConfigure] create mediaCaptor")
                            videoChatPreviewConfigure(
                                deviceFacade, codecType, width, height
                            )
                        }
                    } else {
                        TGLog.i(TAG, "[queryScreenConfigure] not configured.")
                        // Without a Screen entry, a 320x240 captor with the default codec is built
                        // unconditionally, replacing any existing one.
                        videoChatPreviewConfigure(deviceFacade, null, 320, 240)
                    }
                }
            }
            block.invoke(true)
        }
    }

    //对讲初始化【音频捕获器】以及【视频捕获器】到mediaCaptor
    fun videoChatPreviewConfigure(
        deviceFacade: DeviceFacade, codecType: CodecType?, specifyWidth: Int, specifyHeight: Int
    ) {
        // Always targets the front camera and replaces the previous configuration on every call.
        videoCaptureConfigure = VideoCaptureConfigure(CameraId.FACING_FRONT)
            .apply {
                width = specifyWidth
                height = specifyHeight
            }
        // This local value shadows the mediaCaptor field, which is only assigned at the end, so
        // the field never holds a half-configured captor.
        val mediaCaptor = MediaCaptor(
            deviceFacade,
            DemoApplication.application,
            codecType ?: CodecType.AVC //缺省时h264
        )

        Log.d(TAG, "videoChatPreviewConfigure:mediaCaptor 有值")
        //对讲 回调声音状态 startTalk  startTalkAudio
        mediaCaptor.setOnTalkbackState {
            // Talkback state changes are handled on the UI thread. On success it only logs which
            // AEC situation applies: device AEC support combined with the recorder's forced
            // communication mode. On failure it stops audio capture on this captor.
            runOnUiThread {
                if (it.success) {
                    if (!deviceSupportAec) {
                        if (AudioRecorder.FORCE_MODE_IN_COMMUNICATION) {
                            //强制启用回声消除
                            Log.d(TAG,"videoChatPreviewConfigure:对讲开启成功\n已强制启用客户端AEC ")
                        } else {
                            Log.d(TAG,"videoChatPreviewConfigure:对讲开启成功\n设备不支持AEC，暂关闭音频播放")
                        }
                    } else {
                        if (AudioRecorder.FORCE_MODE_IN_COMMUNICATION) {
                            //强制启用回声消除
                            Log.d(TAG,"videoChatPreviewConfigure:对讲开启成功\n双向对讲开启成功\n已强制启用客户端AEC ")
                        } else {
                            Log.d(TAG,"videoChatPreviewConfigure:对讲开启成功\n双向对讲开启成功\n已根据能力配置启用客户端AEC ")
                        }
                    }
                    //播放声音【音频捕获器】
                    DeviceAbilityUtils.mediaCaptor?.audioCapturing
                } else {
                    //停止播放声音【音频捕获器】
                    mediaCaptor.stopCaptureAudio()
                }
            }
        }
        // Reset to MODE_NORMAL on every call, whatever deviceSupportAec says.
        audioMode = AudioMode.MODE_NORMAL
        // 建议：不支持回声消除的设备可以配置AudioMode.MODE_NORMAL模式
        mediaCaptor.audioCaptor.apply {
            TGLog.i(TAG, "[videoChatPreviewConfigure] 视频端设置回声消除audioMode = $audioMode")
            // 设置回声消除
            setMode(audioMode)
            // 声音的播放状态【音频捕获器】
            observeStatus {
            }
        }
        this.mediaCaptor = mediaCaptor
    }

    // 检查该设备是否有云伴侣AI功能
    fun goAIStatus(
        devId: String,
        block: (Boolean) -> Unit
    ) {
        // 准备请求参数，将设备ID包含在请求体中
        val params = mapOf("deviceId" to devId)
        // 使用Retrofit发起网络请求
        val apiService = RetrofitServiceBuilder.createJsonService()
        // The request runs on the IO dispatcher, so block is invoked on a background thread. It is
        // called exactly once: with false on an exception, a non-success response, a null body, a
        // status other than 200 or null data, and otherwise with the "available" value.
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                apiService.getAiAvailable(params)
            } catch (e: Exception) {
                Log.e(TAG, "goAIStatus: request failed", e)
                block(false)
                return@launch
            }
            if (response.isSuccessful) {
                val responseBody = response.body()
                responseBody?.let {
                    Log.d(TAG, "goAIStatus: responseBody = $responseBody")
                    if (it.status == 200 && it.data != null) {
                        val available = (it.data!!["available"]) as Boolean
                        block(available)
                        return@launch
                    }
                }

            }
            block(false)
        }
    }

    /**检查音频输出流是否绑定到蓝牙*/
    fun isBluetoothHeadsetConnected(audioManager: AudioManager): Boolean {
        // Returns true as soon as any listed output device is Bluetooth A2DP, SCO or BLE headset.
        // It looks at the outputs that are present, not at the one currently routed.
        val audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        var isBluetoothOutput = false
        for (deviceInfo in audioDevices) {
            if (deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                || deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                || deviceInfo.type == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                isBluetoothOutput = true
                break
            }
        }
        return isBluetoothOutput
    }

}
