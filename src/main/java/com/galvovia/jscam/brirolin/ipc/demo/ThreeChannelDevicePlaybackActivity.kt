/*
 * Plays back recordings stored on a device in three video panes fed by one shared media source.
 * onCreate builds a DeviceFacade connection, wraps it in a DeviceStorageMediaSource, then attaches
 * three DeviceMediaRender instances that pick frames by camera index 0, 1 and 2 and share one
 * AvSyncController. Once the connection reports success, today's recording index is fetched once
 * and listed, and tapping an entry seeks the source and resets every render. The configure calls
 * must run in order, because each reads a lateinit field set by the one before it. The lifecycle
 * callbacks turn frame production on and off, and onDestroy disconnects.
 */
package com.galvovia.jscam.brirolin.ipc.demo

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.demo.databinding.ActivityDevicePlaybackThreeChannelBinding
import com.atmshang.xjkk.R
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.base.toolkit.Tips
import com.brirolin.base.toolkit.gone
import com.brirolin.base.toolkit.onClicked
import com.brirolin.base.toolkit.ui
import com.brirolin.base.toolkit.visible
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.local.DeviceStorageMediaSource
import com.brirolin.core.media.source.impl.local.DeviceStoragePlayback
import com.tg.appcommon.android.TGLog
import com.tg.data.media.AvSyncController
import com.galvovia.jscam.brirolin.utils.Utils
import java.io.File

class ThreeChannelDevicePlaybackActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDevicePlaybackThreeChannelBinding

    private lateinit var deviceId: String

    /**
     * True while full screen is on; switchFullScreen flips it, and onKeyDown reads it to decide
     * whether back leaves full screen or closes the screen.
     */
    private var isLandscape = false

    private var speedPlayEnabled = false

    private var albumPath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDevicePlaybackThreeChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        Utils.setDarkStatusBar(this, 0)
        // The adapter is created before the connection is configured, so it already exists when
        // the success callback later calls queryRecord and refresh.
        listAdapter = ListAdapter()
        binding.list.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.list.adapter = listAdapter
        binding.name.text = "本地录像"

        // The !! throws if the extra is absent; launch is the path here that always puts it.
        deviceId = intent.getStringExtra(PARAM_DEVICE_ID)!!
        // Order matters: the source needs deviceFacade, and each channel needs
        // deviceStorageMediaSource and avSyncController.
        configureConnection()
        configureMediaSource()
        configureVideoChannel_1()
        configureVideoChannel_2()
        configureVideoChannel_3()
        // The spinner is hidden by the first rendered frame, by a finished index query, or by a
        // FAILED status.
        binding.loading.visible()

        // The icon starts muted, but switchAudio decides by the source's isAudioProduceEnabled
        // flag, not by this icon.
        binding.audio.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_volume_off_24))

        binding.audio.onClicked {
            switchAudio()
        }

        binding.back.onClicked {
            finish()
        }
        binding.connect.onClicked {
            // After a FAILED status this button becomes visible as a retry control; tapping it
            // only re-enables video production on the source.
            deviceStorageMediaSource.enableVideoProduce(true)
        }
    }

    private lateinit var deviceMediaRender_2: DeviceMediaRender
    /**
     * Second pane: takes frames with camera index 1, hides connect and loading on its first frame,
     * and never renders audio.
     */
    private fun configureVideoChannel_2() {
        deviceMediaRender_2 = DeviceMediaRender(this, deviceStorageMediaSource)
        deviceMediaRender_2.setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(1))
        deviceMediaRender_2.attach(binding.playerContainer2, createCenterLayoutParams())
        deviceMediaRender_2.observeFirstFrameRendered {
            TGLog.i(TAG, "[first-rendered] ")
            // Setting rendered lets a later SUCCESS status also hide the spinner, since that
            // branch checks this flag.
            rendered = true
            binding.connect.gone()
            binding.loading.gone()
        }
        // Only render 1 plays sound; switchAudio toggles it together with the source's audio
        // production.
        deviceMediaRender_2.enableAudioRender(false)
        // The same AvSyncController instance is given to all three renders.
        deviceMediaRender_2.setAvSyncController(avSyncController)
    }

    private lateinit var deviceMediaRender_3: DeviceMediaRender
    /**
     * Third pane: same setup as the second, but for camera index 2 and playerContainer3.
     */
    private fun configureVideoChannel_3() {
        deviceMediaRender_3 = DeviceMediaRender(this, deviceStorageMediaSource)
        deviceMediaRender_3.setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(2))
        deviceMediaRender_3.attach(binding.playerContainer3, createCenterLayoutParams())
        deviceMediaRender_3.observeFirstFrameRendered {
            TGLog.i(TAG, "[first-rendered] ")
            rendered = true
            binding.connect.gone()
            binding.loading.gone()
        }
        deviceMediaRender_3.enableAudioRender(false)
        deviceMediaRender_3.setAvSyncController(avSyncController)
    }

    private lateinit var deviceMediaRender_1: DeviceMediaRender
    /**
     * First pane: camera index 0. It is the only render that reports timestamps and the only one
     * whose audio can be switched on.
     */
    private fun configureVideoChannel_1() {
        deviceMediaRender_1 = DeviceMediaRender(this, deviceStorageMediaSource)
        deviceMediaRender_1.setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(0))
        deviceMediaRender_1.attach(binding.playerContainer1, createCenterLayoutParams())
        deviceMediaRender_1.observeFirstFrameRendered {
            TGLog.i(TAG, "[first-rendered] ")
            rendered = true
            binding.connect.gone()
            binding.loading.gone()
        }
        deviceMediaRender_1.setAvSyncController(avSyncController)
        // The callback posts onto the label's view before writing the text, and the cast throws if
        // the timestamp is not a Long.
        deviceMediaRender_1.setOnTimestampUpdate { timestamp ->
            binding.playTimestamp.post {
                binding.playTimestamp.text = DateUtil.getStrToTime(timestamp as Long)
            }
        }
    }

    private lateinit var deviceStorageMediaSource: DeviceStorageMediaSource
    private fun configureMediaSource() {
        // The source is built over deviceFacade, so configureConnection must already have run.
        deviceStorageMediaSource = DeviceStorageMediaSource(deviceFacade).apply {
            setOnReceiveNextPart {
                TGLog.i(TAG, "开始播放：" + DateUtil.getStrToTime(it))
            }
            observeVideoFrame {
                TGLog.i(TAG, "[configureMediaSourcessss] ------ ${it.data.subType}")
            }
        }
    }

    private lateinit var deviceFacade: DeviceFacade
    private var rendered = false
    /**
     * Connection status drives the controls. SUCCESS starts the index query, FAILED shows a retry
     * button and a message, and any other status shows the spinner.
     */
    private fun configureConnection() {
        deviceFacade = DeviceFacade(deviceId)
            .apply {
                observeConnectStatus {
                    TGLog.i(TAG, "[connect-status] " + it.status)
                    // Status callbacks are wrapped in ui because the branches below change views.
                    ui {
                        if (it.status == Status.SUCCESS) {
                            queryRecord()
                            binding.connect.gone()
                            // Loading stays visible after connecting until some pane has drawn its
                            // first frame.
                            if (rendered) {
                                binding.loading.gone()
                            }
                        } else {
                            if (it.status == Status.FAILED) {
                                binding.loading.gone()
                                binding.connect.visible()
                                binding.connect.setText("重试")
                                Tips.show("连接失败：" + it.toString())
                            } else {
                                binding.loading.visible()
                            }
                        }
                    }
                }
            }
    }

    /**
     * Asks for today's recording index at most once per activity instance; the flag is set when
     * the query is scheduled, so a SUCCESS that fires again triggers no new query, and a failed
     * query is not retried.
     */
    private fun queryRecord() {
        if (!indexRequested) {
            // A zero delay still moves the query out of the status callback onto a later pass of
            // the main thread's message loop.
            binding.root.postDelayed({
                DeviceStoragePlayback(deviceFacade).query(DateUtil.getTodayDate()) {
                    ui {
                        binding.loading.gone()
                        if (it.success) {
                            // A successful result with null data leaves the list as it was.
                            it.data?.let { records -> listAdapter.refresh(records) }
                            Tips.show("点击下方列表项")
                        } else {
                            val code = it.code
                            // Code -100 only reveals the empty view with its layout text; any
                            // other code, including null, also writes the code and message into
                            // it.
                            if (code?.toInt() == -100) {
                                binding.emptyView.visible()
                            } else {
                                binding.emptyView.visible()
                                binding.emptyView.text = "错误：" + it.code + ", " + it.message
                            }
                        }
                    }
                }
            }, 0)
            indexRequested = true
        }
    }

    private var indexRequested = false
    private lateinit var listAdapter: ListAdapter
    private val playbackIndexList = ArrayList<DeviceStoragePlayback.Index>()
    private val avSyncController = AvSyncController()
    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {
        // The adapter keeps its own copy, so refresh fills it from the given list and later
        // changes to that list are not seen.
        private val apList: MutableList<DeviceStoragePlayback.Index> = ArrayList()

        fun refresh(list: List<DeviceStoragePlayback.Index>) {
            apList.clear()
            apList.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(com.aliyun.iot.demo.R.layout.item_cloud_record_list, viewGroup, false)
            )
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val playbackRecord = apList[position]
            // Positive event codes get a label from trsformEventName after the start time; zero or
            // negative codes show the time alone.
            if (playbackRecord.event > 0) {
                viewHolder.start.text = DateUtil.getStrToTime(playbackRecord.start) + " --  " + trsformEventName(playbackRecord.event)
            } else {
                viewHolder.start.text = DateUtil.getStrToTime(playbackRecord.start).toString()
            }
            viewHolder.itemView.run {
                setOnClickListener {
                    Toast.makeText(this@ThreeChannelDevicePlaybackActivity, "切换到：" + DateUtil.getStrToTime(playbackRecord.start) + "，请稍候...", Toast.LENGTH_LONG).show()
                    // The seek applies to the one shared source, so all three renders are reset
                    // after it, not only the pane that shows the list's timestamps.
                    deviceStorageMediaSource.seek(playbackRecord.start)
                    deviceMediaRender_1.reset()
                    deviceMediaRender_2.reset()
                    deviceMediaRender_3.reset()
                }
            }
        }

        override fun getItemCount(): Int {
            return apList.size
        }
    }

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val start: TextView = view.findViewById(com.aliyun.iot.demo.R.id.start)

    }



    /**
     * Video production resumes here. Audio stays off after onPause until the user switches it on
     * again.
     */
    override fun onResume() {
        super.onResume()
        TGLog.i(TAG, "[onResume] ")
        deviceStorageMediaSource.enableVideoProduce(true)
    }

    override fun onPause() {
        super.onPause()
        TGLog.i(TAG, "[onPause] ")
        // Both video and audio production stop, and the icon goes back to muted so it matches the
        // source flag when the screen returns.
        deviceStorageMediaSource.enableVideoProduce(false)
        deviceStorageMediaSource.enableAudioProduce(false)
        binding.audio.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_volume_off_24))
    }

    /**
     * Each attach call gets a fresh params object that fills its container and centers the view.
     */
    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        return params
    }

    private fun switchAudio() {
        // The source flag is the only state read here; the icon, the source's audio and render 1's
        // audio are set together to match it.
        if (deviceStorageMediaSource.isAudioProduceEnabled) {
            binding.audio.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_volume_off_24
                )
            )
            deviceStorageMediaSource.enableAudioProduce(false)
            deviceMediaRender_1.enableAudioRender(false)
        } else {
            binding.audio.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.aliyun.iot.demo.R.drawable.ic_baseline_volume_on_24
                )
            )
            deviceStorageMediaSource.enableAudioProduce(true)
            deviceMediaRender_1.enableAudioRender(true)
        }
    }

    /**
     * Toggles full screen by hiding or showing the bars and buttons and by forcing landscape or
     * letting the system choose the orientation again.
     */
    private fun switchFullScreen() {
        if (isLandscape) {
            binding.bottomLayout.visibility = View.VISIBLE
            binding.topBar.visibility = View.VISIBLE
            binding.opButtons.visibility = View.VISIBLE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            isLandscape = false
        } else {
            binding.bottomLayout.visibility = View.GONE
            binding.topBar.visibility = View.GONE
            binding.opButtons.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isLandscape = true
            // The hint about the physical back key is delayed one second, presumably until the
            // rotation settles.
            binding.playerContainer1.postDelayed({
                Tips.show("使用物理返回键退出全屏")
            }, 1000)
        }
        // resize is posted so that it runs after the visibility and orientation changes have gone
        // through layout.
        binding.playerContainer1.post {
            deviceMediaRender_1.resize()
            deviceMediaRender_2.resize()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnecting the facade ends the connection that the source and the index query both
        // used.
        deviceFacade.disconnect()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed either way: in landscape it only leaves full screen, and otherwise it
        // finishes the activity.
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isLandscape) {
                switchFullScreen()
            } else {
                finish()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

     /**
      * Maps event codes 1 to 3 to fixed labels; any other value, including a code above 3, gets
      * the label for an unknown event.
      */
     fun trsformEventName(eventType: Int): String {
        return when(eventType) {
            1 -> {
                "有人移动"
            }
            2 -> {
                "发现人形"
            }
            3 -> {
                "发现声音"
            }
            else -> {
                "未知事件"
            }
        }
    }

    companion object {
        private const val TAG = "ThreeChannelDevicePlaybackActivity_"
        private const val PARAM_DEVICE_ID = "PARAM_DEVICE_ID"
        /**
         * Starts this activity with the device id under PARAM_DEVICE_ID, which onCreate requires
         * to be non-null.
         */
        fun launch(context: Context, deviceId: String) {
            val intent =
                Intent(context, ThreeChannelDevicePlaybackActivity::class.java)
            intent.putExtra(PARAM_DEVICE_ID, deviceId)
            context.startActivity(intent)
        }
    }
}
