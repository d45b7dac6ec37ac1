/*
 * Plays live video from two camera channels of one device, each a ChannelDeviceLiveMediaSource
 * feeding its own DeviceMediaRender. The user can switch between showing both players and a single
 * player, choose which camera fills that single player, change the stream resolution, mute audio
 * and toggle a landscape layout. onCreate builds the DeviceFacade and registers a connect-status
 * observer that drives the loading and retry views, then configures both channels and wires the
 * buttons. onResume and onPause start and stop both sources and renderers together, and onDestroy
 * disconnects. Shared state ties these together: rendered gates hiding the loading view,
 * singeDisplayMode and currentDisplayCameraIndex decide which renderer sits in which container,
 * and portraitConstraintSet holds the portrait layout until the landscape layout is undone.
 */
package com.galvovia.jscam.brirolin.ipc.demo

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout.LayoutParams
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import com.aliyun.iot.demo.databinding.ActivityDeviceLiveMultiChannelBinding
import com.atmshang.xjkk.R
import com.brirolin.base.toolkit.gone
import com.brirolin.base.toolkit.onClicked
import com.brirolin.base.toolkit.ui
import com.brirolin.base.toolkit.visible
import com.brirolin.base.toolkit.Tips
import com.brirolin.core.device.facade.ConnectStatus
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.live.ChannelDeviceLiveMediaSource
import com.brirolin.core.media.source.impl.live.DeviceLiveMediaSource
import com.brirolin.core.trouble.shooting.entry.DebuggingAssistant
import com.brirolin.core.universal.instructions.BatteryStrategyInstruction
import com.tg.appcommon.android.TGLog
import com.tg.data.media.AvSyncController

/**
 * Every renderer attach and detach happens inside this activity, so a renderer is visible only
 * while it is attached to playerContainer1 or playerContainer2.
 */
class MultiChannelDeviceLiveActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "MultiChannelDeviceLiveActivity_"
        private const val PARAM_DEVICE_ID = "PARAM_DEVICE_ID"

        /**
         * The device id travels as an intent extra, and onCreate reads it back with !!, so this is
         * the entry point that guarantees the extra is present.
         */
        fun launch(context: Context, deviceId: String) {
            val intent = Intent(context, MultiChannelDeviceLiveActivity::class.java)
            intent.putExtra(PARAM_DEVICE_ID, deviceId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityDeviceLiveMultiChannelBinding
    private lateinit var deviceFacade: DeviceFacade
    private lateinit var deviceId: String
    private lateinit var deviceLiveMediaSource_1: DeviceLiveMediaSource
    private lateinit var deviceMediaRender_1: DeviceMediaRender
    private lateinit var deviceLiveMediaSource_2: DeviceLiveMediaSource
    private lateinit var deviceMediaRender_2: DeviceMediaRender
    private lateinit var connectStatusObserver: Consumer<ConnectStatus>
    /**
     * Either channel's first rendered frame sets this to true, and no shown code sets it back; the
     * SUCCESS status hides the loading view only once it is true.
     */
    private var rendered = false
    /**
     * Tracks the orientation requested by the full-screen button, not the orientation the device
     * actually reports.
     */
    private var isLandscape = false
    /**
     * Snapshot of the playerContainer constraints taken on the first changeDoubleIn call; while it
     * is null, restorePortraitLayout does nothing.
     */
    private var portraitConstraintSet: ConstraintSet? = null
    /**
     * Saved in the same step as portraitConstraintSet so the portrait size can be put back
     * together with the portrait constraints.
     */
    private var portraitContainerWidth = 0
    private var portraitContainerHeight = 0

    /**
     * 0 显示camera（IPC）；1 显示camera_1（IPC）
     */
    private var currentDisplayCameraIndex = 0

    /**
     * 是否单画面
     */
    private var singeDisplayMode = false

    /**
     * A single instance passed to both renderers, so both channels use the same sync controller.
     */
    private var avSyncController: AvSyncController = AvSyncController()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceLiveMultiChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        // The !! throws if the extra is absent; launch always puts it.
        deviceId = intent.getStringExtra(PARAM_DEVICE_ID)!!

        DebuggingAssistant.attach(this, binding.name)
            .deviceId = deviceId

        // Each status change is logged, then handled inside ui { } before any view is touched.
        connectStatusObserver = Consumer {
            TGLog.i(TAG, "[connect-status] " + it.status)
            ui {
                when (it.status) {
                    // 连接成功且画面已渲染时隐藏loading
                    Status.SUCCESS -> {
                        if (rendered) {
                            binding.loading.gone()
                        }
                    }
                    Status.DISCONNECTED_BY_DEVICE -> {
                        Tips.show("设备侧主动断开了连接，将在3秒后自动关闭页面")
                        // Waits 3000 ms, matching the three seconds in the message, then closes
                        // the activity.
                        binding.loading.postDelayed({
                            finish()
                        }, 3000)
                    }
                    // On failure the loading view is swapped for the connect button relabelled as
                    // retry; tapping it hides the button and calls connect again.
                    Status.FAILED -> {
                        binding.loading.gone()
                        binding.connect.visible()
                        binding.connect.text = "重试"
                        Tips.show("连接失败：" + it.toString())
                    }
                    else -> {
                        // Any other status, such as an in-progress connect, shows the loading view
                        // again.
                        binding.loading.visible()
                    }
                }
            }
        }
        // The observer is registered before either channel is configured, so status changes are
        // handled from the start.
        deviceFacade = DeviceFacade(deviceId)
            .apply {
                observeConnectStatus(connectStatusObserver)
            }

        // 配置视频通道1
        configureVideoChannel_1()
        // 配置视频通道2
        configureVideoChannel_2()

        // The loading view stays until the first frame arrives, or until SUCCESS comes after a
        // frame.
        binding.loading.visible()

        binding.audio.onClicked {
            switchAudio()
        }

        binding.back.onClicked {
            finish()
        }

        binding.connect.onClicked {
            binding.connect.gone()
            deviceFacade.connect()
        }

        binding.resolutions.visible()
        binding.resolutions.onClicked {
            queryResolutions()
        }

        binding.cloud.onClicked {
            MultiChannelCloudPlaybackActivity.launch(
                it.context,
                deviceId
            )
        }

        binding.fullScreen.onClicked {
            switchFullScreen()
        }

        binding.switchDisplayMode.onClicked {
            onDisplayModeSwitch()
        }

        binding.switchCameraIndex.onClicked {
            onSwitchCameraIndex()
        }
    }


    private fun getBatteryStrategyInstruction() {
        BatteryStrategyInstruction(deviceFacade).apply {
            current {
                // 将第一个计划的结束小时加2
                it.data?.plans?.get(0)?.to?.hour =
                    (it.data?.plans?.get(0)?.to?.hour)!!.plus(2).toByte()
                if (null != it.data) {
                    update(it.data!!) { response ->
                        // 查看日志
                        TGLog.i(TAG, "BatteryPowerStrategyInstruction_ $response")
                    }
                }
            }
        }
    }


    /**
     * Both renderers are detached first so that only the chosen one ends up in playerContainer1;
     * the index toggles 0 to 1 and 1 to 0.
     */
    private fun onSwitchCameraIndex() {
        //切换前先先取消所有的绑定
        deviceMediaRender_1.detach()
        deviceMediaRender_2.detach()
        if (currentDisplayCameraIndex == 0) {
            switchToCamera1()

        } else {
            switchToCamera0()
        }
    }

    private fun switchToCamera0() {
        currentDisplayCameraIndex = 0
        // Renderer 1 goes back into the main container, and its first frame shows the toast for
        // picture 1.
        deviceMediaRender_1.attach(binding.playerContainer1, createCenterLayoutParams())
        deviceMediaRender_1.observeFirstFrameRendered {
            Tips.show("切换成功，当前为画面1")
        }
    }

    private fun switchToCamera1() {
        currentDisplayCameraIndex = 1
        // Renderer 2 uses playerContainer1, the same container as renderer 1, so in single mode
        // camera index 1 takes the main slot.
        deviceMediaRender_2.attach(binding.playerContainer1, createCenterLayoutParams())
        deviceMediaRender_2.observeFirstFrameRendered {
            Tips.show("切换成功，当前为画面2")
        }
    }

    /**
     * singeDisplayMode holds the mode before the switch and is only flipped at the end. For
     * example, starting from false (dual): both renderers are detached, renderer 1 is attached
     * alone with index 0, and the flag becomes true.
     */
    private fun onDisplayModeSwitch() {
        //切换前先将视频源和render先取消绑定
        deviceMediaRender_1.detach()
        deviceMediaRender_2.detach()
        if (singeDisplayMode) {
            //当前为单画面，切换为双画面
            Tips.show("已切换为双画面模式")
            binding.switchDisplayMode.text = "切换为单画面模式"
            binding.switchCameraIndex.gone()
            // Dual mode gives each renderer its own container again, and the camera-switch button
            // is hidden because both pictures are visible.
            deviceMediaRender_1.attach(binding.playerContainer1, createCenterLayoutParams())
            deviceMediaRender_2.attach(binding.playerContainer2, createCenterLayoutParams())
            deviceMediaRender_2.observeFirstFrameRendered { }
            deviceMediaRender_1.observeFirstFrameRendered { }
        } else {
            //当前为双画面，切换为单画面模式
            Tips.show("已切换为单画面模式")
            binding.switchDisplayMode.text = "切换为双画面模式"
            binding.switchCameraIndex.visible()
            //默认第一个画面显示
            currentDisplayCameraIndex = 0
            switchToCamera0()
        }
        //切换成功后取反
        singeDisplayMode = !singeDisplayMode
    }

    /**
     * [ChannelDeviceLiveMediaSource]：视频源，产生视屏流
     * [DeviceMediaRender]：视频渲染器，将视频源产生的视频流渲染到画面上
     */
    private fun configureVideoChannel_1() {
        //默认对应的是IPC的camera
        deviceLiveMediaSource_1 = ChannelDeviceLiveMediaSource(deviceFacade).apply {
            // 监听音频帧
            observeAudioFrame {
            }
        }


        // 视频渲染到播放画面上
        deviceMediaRender_1 = DeviceMediaRender(this, deviceLiveMediaSource_1).apply {
            // Renderer 1 is attached to playerContainer1 at creation, so the activity starts in
            // dual mode, matching singeDisplayMode = false.
            attach(
                binding.playerContainer1,
                createCenterLayoutParams()
            )
            // 首次渲染成功
            observeFirstFrameRendered {
                TGLog.i(TAG, "[first-rendered] ")
                // Set on whichever channel renders first; the handler in configureVideoChannel_2
                // does the same.
                rendered = true
                // 画面渲染完毕之后自动隐藏loading
                binding.loading.gone()
            }

            // The same controller is also given to renderer 2 in configureVideoChannel_2.
            setAvSyncController(avSyncController)
        }

        // 默认开启静音
        deviceMediaRender_1.mute(true)
    }

    /**
     * Unlike channel 1, this source gets no audio-frame observer and its renderer has audio
     * disabled, so sound can only come from renderer 1.
     */
    private fun configureVideoChannel_2() {
        //切换camera_1（IPC）设置：
        //1.视频通道设置为6
        //2.设置需要传输视频通道的摄像头index为1
        deviceLiveMediaSource_2 =
            ChannelDeviceLiveMediaSource(deviceFacade)
                .apply {
                    setVideoTransportChannel(6)
                    setCameraIndex(1)
                }

        deviceMediaRender_2 =
            DeviceMediaRender(this, deviceLiveMediaSource_2).apply {
                // Attached to playerContainer2 so both pictures play side by side from the start.
                attach(
                    binding.playerContainer2,
                    createCenterLayoutParams()
                )
                // 首次渲染成功
                observeFirstFrameRendered {
                    TGLog.i(TAG, "[first-rendered] ")
                    // Shares the rendered flag with channel 1, so the first frame from either
                    // camera hides the loading view.
                    rendered = true
                    // 画面渲染完毕之后自动隐藏loading
                    binding.loading.gone()
                }
            }
        // switchAudio toggles only renderer 1, so this channel stays silent in every mode.
        deviceMediaRender_2.enableAudio(false)
        deviceMediaRender_2.setAvSyncController(avSyncController)
    }


    /**
     * Resolutions are queried from source 1 only, and the chosen value is sent to both sources.
     */
    private fun queryResolutions() {
        deviceLiveMediaSource_1.querySupportedResolutions {
            ui {
                if (it.success) {
                    val resolutions = it.data!!

                    // Stays 0 if no entry matches the current resolution. If several entries
                    // match, the last one wins because the loop keeps overwriting. Example: values
                    // [a, b, c] with current b give index 1, so the second label gets the current
                    // marker.
                    var currentResolutionIndex = 0
                    // 当前画质
                    val current = deviceLiveMediaSource_1.currentVideoResolution()
                    resolutions.forEachIndexed { pos, item ->
                        if (item.value == current) {
                            currentResolutionIndex = pos
                        }
                    }

                    // Labels are built at the same positions as resolutions, so the dialog's which
                    // index picks the matching entry.
                    val items = Array(resolutions.size) { "" }.apply {
                        resolutions.forEachIndexed { pos, item ->
                            this[pos] =
                                if (pos == currentResolutionIndex) "${item.label} [当前]" else item.label
                        }
                    }

                    AlertDialog.Builder(this)
                        .setTitle("选择视频码流")
                        .setItems(
                            items
                        ) { _, which ->
                                Tips.show("切换至 ${resolutions[which].label} ...")
                            // Both channels are switched to the same value so the two streams stay
                            // at one setting.
                            deviceLiveMediaSource_1.switchVideoResolution(resolutions[which].value)
                            deviceLiveMediaSource_2.switchVideoResolution(resolutions[which].value)
                        }.create().show()
                } else {
                    // A failed query only shows the message; no dialog is opened.
                    Tips.show("查询码流设置失败 " + it.message)
                }
            }
        }
    }

    /**
     * Both channels start here and stop in onPause, so the streams run only while the activity is
     * in the foreground.
     */
    override fun onResume() {
        super.onResume()
        TGLog.i(TAG, "[onResume] ")
        // 开启接收视频流
        deviceLiveMediaSource_1.enableProduce(true)
        deviceMediaRender_1.play(true)
        deviceLiveMediaSource_2.enableProduce(true)
        deviceMediaRender_2.play(true)
    }

    override fun onPause() {
        super.onPause()
        TGLog.i(TAG, "[onPause] ")
        // 关闭接收视频流
        deviceLiveMediaSource_1.enableProduce(false)
        deviceMediaRender_1.play(false)
        deviceLiveMediaSource_2.enableProduce(false)
        deviceMediaRender_2.play(false)
    }

    /**
     * Disconnects the device, then removes the observer registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        deviceFacade.disconnect()
        deviceFacade.unObserveConnectStatus(connectStatusObserver)
    }

    /**
     * The orientation is read from resources.configuration, not from newConfig. Landscape applies
     * the two-player layout; any other orientation restores the saved portrait layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 检查不同的方向并执行操作
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            Log.d("sss", "initPlayerView: orientation = LANDSCAPE")
            // Landscape always gets the two-player layout; portrait restores the layout saved
            // before it.
            changeDoubleIn()
        } else {
            // 竖屏
            Log.d("ss", "initPlayerView: orientation = PORTRAIT")
            restorePortraitLayout()
        }
    }

    /**
     * Returns early if landscape was never entered. Otherwise it restores the saved size first,
     * then the saved constraints, then resizes both renderers.
     */
    private fun restorePortraitLayout() {
        val saved = portraitConstraintSet ?: return
        val params = binding.playerContainer.layoutParams
        params.width = portraitContainerWidth
        params.height = portraitContainerHeight
        binding.playerContainer.setLayoutParams(params)
        saved.applyTo(binding.playerContainer)
        refreshBrirolinView()
    }

    /**
     * Each call builds a new params object, filling the parent and centred, so each attach gets
     * its own instance.
     */
    private fun createCenterLayoutParams(): LayoutParams {
        return LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }


    /**
     * The muted state of renderer 1 decides the branch. Renderer 1 starts muted in
     * configureVideoChannel_1, so the first tap shows the volume-on icon and unmutes it.
     */
    private fun switchAudio() {
        if (!deviceMediaRender_1.muted) {
            binding.audio.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_volume_off_24
                )
            )
            deviceMediaRender_1.mute(true)
        } else {
            binding.audio.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.aliyun.iot.demo.R.drawable.ic_baseline_volume_on_24
                )
            )
            deviceMediaRender_1.mute(false)
        }
    }

    /**
     * Entering landscape hides the top bar and buttons, forces landscape and builds the two-player
     * layout. Leaving only shows the bars and sets UNSPECIFIED, and the portrait layout is
     * restored through onConfigurationChanged.
     */
    private fun switchFullScreen() {
        if (isLandscape) {
            binding.topBar.visibility = View.VISIBLE
            binding.opButtons.visibility = View.VISIBLE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            isLandscape = false
        } else {
            binding.topBar.visibility = View.GONE
            binding.opButtons.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isLandscape = true
            changeDoubleIn()
        }
        refreshBrirolinView()
    }


    // 横屏双画面布局：画面1铺满，画面2以小窗口显示在顶部靠右
    fun changeDoubleIn() {
        // Width and height are taken from the current display metrics, in pixels.
        val heightPixels: Int = resources.displayMetrics.heightPixels
        val widthPixels: Int = resources.displayMetrics.widthPixels

        TGLog.i(TAG, "屏幕本身宽高 $widthPixels" + "  * " + "$heightPixels")

        // 设置窗口宽高
        val framePlayer = binding.playerContainer
        val frameLayoutParams = framePlayer.layoutParams
        // The snapshot is taken only once, so entering landscape again never overwrites the first
        // portrait layout.
        if (portraitConstraintSet == null) {
            portraitConstraintSet = ConstraintSet().apply { clone(framePlayer) }
            portraitContainerWidth = frameLayoutParams.width
            portraitContainerHeight = frameLayoutParams.height
        }
        // The container is sized to the full display before its children are constrained.
        frameLayoutParams.height = heightPixels
        frameLayoutParams.width = widthPixels
        framePlayer.setLayoutParams(frameLayoutParams)

        TGLog.i(
            TAG,
            "父布局宽高 " + frameLayoutParams.width.toString() + "  * " + frameLayoutParams.height.toString()
        )

        val parent = framePlayer
        val constraintSet = ConstraintSet()
        constraintSet.clone(parent)

        // Clearing removes every constraint on both players, so the layout below is built from
        // nothing.
        constraintSet.clear(com.aliyun.iot.demo.R.id.player_container_1)
        constraintSet.clear(com.aliyun.iot.demo.R.id.player_container_2)

        // Target id 0 is ConstraintSet.PARENT_ID, so player 1 is pinned to the parent on all four
        // sides.
        constraintSet.connect(com.aliyun.iot.demo.R.id.player_container_1, ConstraintSet.TOP, 0, ConstraintSet.TOP)

        constraintSet.connect(com.aliyun.iot.demo.R.id.player_container_1, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)

        constraintSet.connect(com.aliyun.iot.demo.R.id.player_container_1, ConstraintSet.START, 0, ConstraintSet.START)

        constraintSet.connect(com.aliyun.iot.demo.R.id.player_container_1, ConstraintSet.END, 0, ConstraintSet.END)

        // Applied once with player 1 alone, then again after player 2's constraints are added.
        constraintSet.applyTo(framePlayer)


        // Player 2 is anchored to the parent's top with an 80 px margin and, below, to its end
        // with a 240 px margin, making it a small window at the top right.
        constraintSet.connect(
            com.aliyun.iot.demo.R.id.player_container_2,
            ConstraintSet.TOP,
            0,
            ConstraintSet.TOP,
            80
        )
        constraintSet.connect(
            com.aliyun.iot.demo.R.id.player_container_2,
            ConstraintSet.END,
            0,
            ConstraintSet.END, 240
        )


        constraintSet.applyTo(framePlayer)

        val viewBrirolin1 = binding.playerContainer1
        // 高度为屏幕高度；宽度按照16：9计算
        val brirolinLayoutParams1 = viewBrirolin1.layoutParams
        brirolinLayoutParams1.height = heightPixels
        // Example: a height of 1080 gives a width of 1080 × 16 / 9 = 1920.
        brirolinLayoutParams1.width = (heightPixels * (16f / 9f)).toInt()
        viewBrirolin1.setLayoutParams(brirolinLayoutParams1)

        TGLog.i(
            TAG,
            "播放器1 宽高 " + brirolinLayoutParams1.width.toString() + "  * " + brirolinLayoutParams1.height.toString()
        )

        val viewBrirolin2 = binding.playerContainer2
        // 高度为屏幕高度的1/4；宽度按照16：9计算
        val brirolinLayoutParams2 = viewBrirolin2.layoutParams
        // Example: a height of 1080 gives 1080 / 4 = 270, and 270 × 16 / 9 = 480, so player 2 is
        // 480 × 270.
        brirolinLayoutParams2.height = heightPixels / 4
        brirolinLayoutParams2.width = (brirolinLayoutParams2.height * (16f / 9f)).toInt()
        viewBrirolin2.setLayoutParams(brirolinLayoutParams2)

        TGLog.i(
            TAG,
            "播放器2 宽高 " + brirolinLayoutParams2.width.toString() + "  * " + brirolinLayoutParams2.height.toString()
        )


        // The renderers resize after the new sizes and constraints are set.
        refreshBrirolinView()

    }


    /**
     * Posting to the parent delays the resize until after the layout pass that applies the new
     * params, so each renderer measures its final container size.
     */
    fun refreshBrirolinView() {
        binding.playerContainerParent.post {
            deviceMediaRender_1.resize()
            deviceMediaRender_2.resize()
        }
    }
}
