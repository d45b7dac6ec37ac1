/*
 * Shows live video from three cameras of one device at once, all fed by a single shared live media
 * source. Three renders each keep only the frames of their camera index (0, 1 or 2) and draw them
 * into their own container, sharing one AV sync controller. A connection-status observer on the
 * DeviceFacade drives the loading indicator, the retry button and an automatic close when the
 * device drops the link. onResume turns video production and rendering on, onPause turns them off,
 * and onDestroy disconnects and detaches the observer; audio is played only through the first
 * render.
 */
package com.galvovia.jscam.brirolin.ipc.demo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import com.aliyun.iot.demo.databinding.ActivityDeviceLiveThreeChannelBinding
import com.atmshang.xjkk.R
import com.brirolin.base.toolkit.Tips
import com.brirolin.base.toolkit.gone
import com.brirolin.base.toolkit.onClicked
import com.brirolin.base.toolkit.ui
import com.brirolin.base.toolkit.visible
import com.brirolin.core.device.facade.ConnectStatus
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.live.SharedChannelDeviceLiveMediaSource
import com.tg.appcommon.android.TGLog
import com.tg.data.media.AvSyncController
import com.galvovia.jscam.brirolin.utils.Utils

/**
 * 展示多通道摄像头
 */
class SharedChannelDeviceLiveActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDeviceLiveThreeChannelBinding
    private lateinit var deviceId: String

    private lateinit var deviceFacade: DeviceFacade
    private lateinit var connectStatusObserver: Consumer<ConnectStatus>

    private lateinit var deviceLiveMediaSource: SharedChannelDeviceLiveMediaSource
    private val avSyncController = AvSyncController()

    private lateinit var deviceMediaRender_0: DeviceMediaRender
    private lateinit var deviceMediaRender_1: DeviceMediaRender
    private lateinit var deviceMediaRender_2: DeviceMediaRender

    private var rendered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityDeviceLiveThreeChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        Utils.setDarkStatusBar(this, 0)

        // The local binding shadows the field, so it is stored here for the other methods, which
        // read the field.
        this@SharedChannelDeviceLiveActivity.binding = binding
        // Throws if the extra is absent; launch() always supplies it.
        deviceId = intent.getStringExtra(PARAM_DEVICE_ID)!!
        connectStatusObserver = Consumer {
            TGLog.i(TAG, "[connect-status] ${it.status}")
            ui {
                if (it.status == Status.SUCCESS) {
                    // A SUCCESS that arrives before the first frame leaves loading visible; the
                    // first-frame callback in configureVideoChannel_0 hides it later.
                    if (rendered) {
                        binding.loading.gone() //首帧画面已经渲染，关闭loading即可
                    }
                } else if (it.status == Status.DISCONNECTED_BY_DEVICE) {
                    Tips.show("设备侧主动断开了连接，将在3秒后自动关闭页面")
                    // Closes the page 3000 ms after the notice, matching the 3 seconds in the
                    // message.
                    binding.loading.postDelayed({ finish() }, 3000)
                } else if (it.status == Status.FAILED) {
                    this@SharedChannelDeviceLiveActivity.binding.loading.gone()
                    // Turns the connect button into a retry button; its click handler hides it
                    // again and calls deviceFacade.connect().
                    this@SharedChannelDeviceLiveActivity.binding.connect.visible()
                    this@SharedChannelDeviceLiveActivity.binding.connect.text = "重试"
                    Tips.show("连接失败：$it")
                } else { //其他状态
                    binding.loading.visible()
                }
            }
        }

        //构造DeviceFacade
        deviceFacade = DeviceFacade(deviceId).also {
            it.observeConnectStatus(connectStatusObserver)
        }

        //创建视频源，并为三个通道分别创建Render
        configureVideoChannel_0()
        // Channels 1 and 2 reuse the source created by channel 0, so this call order must be kept.
        configureVideoChannel_1()
        configureVideoChannel_2()

        //初始化部分UI
        binding.loading.visible()
        binding.audio.setImageDrawable(ContextCompat.getDrawable(this, com.atmshang.xjkk.R.drawable.ic_baseline_volume_off_24))

        //绑定点击事件
        binding.audio.onClicked { switchAudio() }

        binding.back.onClicked {
            finish()
        }
        binding.connect.onClicked {
            binding.connect.gone()
            deviceFacade.connect()
        }

        binding.resolutions.visible()
        binding.resolutions.onClicked { queryResolutions() }
        binding.card.onClicked { ThreeChannelDevicePlaybackActivity.launch(it.context, deviceId) }
        binding.cloud.onClicked { MultiChannelCloudPlaybackActivity.launch(it.context, deviceId) }
    }

    /**
     * Builds the shared source as well as render 0, so it must run after deviceFacade exists and
     * before the other two configure methods.
     */
    private fun configureVideoChannel_0() {
        //创建视频源，添加指定的摄像头
        deviceLiveMediaSource = SharedChannelDeviceLiveMediaSource(deviceFacade).also {
            // The source is asked for cameras 0, 1 and 2; each render then filters this combined
            // stream down to one index.
            it.cameraIndexSet.add(0)
            it.cameraIndexSet.add(1)
            it.cameraIndexSet.add(2)
        }

        //创建Render
        deviceMediaRender_0 = DeviceMediaRender(this, deviceLiveMediaSource).apply {
            //添加视频帧过滤器
            setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(0))

            //attach到指定的播放容器里面
            attach(binding.playerContainer0, createCenterLayoutParams())

            //监听首帧渲染
            observeFirstFrameRendered {
                // Only channel 0 reports its first frame, so the loading indicator follows camera
                // 0 alone.
                TGLog.i(TAG, "[first-rendered] ")
                rendered = true
                binding.loading.gone()
            }

            // All three renders get the same controller instance so their playback is synchronized
            // against one clock.
            setAvSyncController(avSyncController)
        }
    }

    private fun configureVideoChannel_1() {
        deviceMediaRender_1 = DeviceMediaRender(this, deviceLiveMediaSource).apply {
            //添加视频帧过滤器
            setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(1))

            //attach到指定的播放容器里面
            attach(binding.playerContainer1, createCenterLayoutParams())

            setAvSyncController(avSyncController)
        }
    }

    private fun configureVideoChannel_2() {
        deviceMediaRender_2 = DeviceMediaRender(this, deviceLiveMediaSource).apply {
            //添加视频帧过滤器
            setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(2))

            //attach到指定的播放容器里面
            attach(binding.playerContainer2, createCenterLayoutParams())

            setAvSyncController(avSyncController)
        }
    }

    override fun onResume() {
        super.onResume()
        TGLog.i(TAG, "[onResume] ")

        //激活视频源
        deviceLiveMediaSource.enableVideoProduce(true)

        //激活视频解码与渲染
        deviceMediaRender_0.also {
            it.enableVideoRender(true)
        }
        deviceMediaRender_1.also { it.enableVideoRender(true) }
        deviceMediaRender_2.also { it.enableVideoRender(true) }

        // onPause turns off only video production, so an audio choice made before pausing
        // survives; render 0 resumes audio and the icon shows unmuted.
        if (deviceLiveMediaSource.isAudioProduceEnabled) {
            deviceMediaRender_0.enableAudioRender(true)
            binding.audio.setImageDrawable(ContextCompat.getDrawable(this, com.aliyun.iot.demo.R.drawable.ic_mute_close))
        }
    }

    override fun onPause() {
        super.onPause()
        TGLog.i(TAG, "[onPause] ")
        // Stopping production at the source halts all three channels at once, since they share it.
        deviceLiveMediaSource.enableVideoProduce(false)

        deviceMediaRender_0.also {
            it.enableAudioRender(false)
            it.enableVideoRender(false)
        }
        deviceMediaRender_1.also {
            it.enableAudioRender(false)
            it.enableVideoRender(false)
        }
        deviceMediaRender_2.also {
            it.enableAudioRender(false)
            it.enableVideoRender(false)
        }
        // The icon is reset to muted because every render's audio output is off while paused.
        binding.audio.setImageDrawable(ContextCompat.getDrawable(this, com.atmshang.xjkk.R.drawable.ic_baseline_volume_off_24))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the device connection and stops status callbacks from reaching a destroyed
        // activity.
        deviceFacade.disconnect()
        deviceFacade.unObserveConnectStatus(connectStatusObserver)
    }

    /**
     * A new LayoutParams is built per call so each container gets its own instance; the video
     * fills its container and is centered.
     */
    private fun createCenterLayoutParams() = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).also {
            it.gravity = Gravity.CENTER
        }

    private fun switchAudio() {
        // The source's audio flag is the single state for the toggle: the source and render 0 are
        // switched together and the icon follows.
        if (deviceLiveMediaSource.isAudioProduceEnabled) {
            binding.audio.setImageDrawable(ContextCompat.getDrawable(this, com.atmshang.xjkk.R.drawable.ic_baseline_volume_off_24))
            deviceLiveMediaSource.enableAudioProduce(false)
            deviceMediaRender_0.enableAudioRender(false)
        } else {
            binding.audio.setImageDrawable(ContextCompat.getDrawable(this, com.aliyun.iot.demo.R.drawable.ic_mute_close))
            deviceLiveMediaSource.enableAudioProduce(true)
            deviceMediaRender_0.enableAudioRender(true)
        }
    }

    private fun queryResolutions() {
    }

    companion object {
        /**
         * Tag used for all log lines from this screen.
         */
        private const val TAG = "DeviceLiveActivity_"

        private const val PARAM_DEVICE_ID = "PARAM_DEVICE_ID"

        /**
         * Starts this screen for the given device; the ID is read back in onCreate under
         * PARAM_DEVICE_ID.
         */
        fun launch(context: Context, deviceId: String) {
            val intent = Intent(context, SharedChannelDeviceLiveActivity::class.java)
            intent.putExtra(PARAM_DEVICE_ID, deviceId)
            context.startActivity(intent)
        }
    }
}
