/*
 * Plays back recordings stored on a camera device and lists the clips recorded on a chosen day. A
 * DeviceFacade connects to the device, a DeviceStorageMediaSource is built on it, and a
 * DeviceMediaRender draws that source into the player container. The first successful connection
 * queries today's clips, each day button queries its own date, and tapping a clip sets the seek
 * bar range and seeks the source to the clip start. Render timestamps move the seek bar as an
 * offset from currentVideoStart, and releasing the thumb turns that offset back into an absolute
 * time to seek to. Lifecycle callbacks start and stop production and rendering, and onDestroy
 * disconnects the facade.
 */
package com.galvovia.jscam.brirolin.ipc.demo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityDevicePlaybackBinding
import com.torrevan.jscam1688.utils.APPConfig
import com.brirolin.base.toolkit.BitmapUtil
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.base.toolkit.asTimeWithoutDate
import com.brirolin.base.toolkit.onClicked
import com.brirolin.base.toolkit.ui
import com.brirolin.base.toolkit.Tips
import com.brirolin.base.ui.design.BasicMenuTextArrow
import com.brirolin.core.device.facade.DeviceFacade
import com.brirolin.core.device.facade.Status
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.Speed
import com.brirolin.core.media.source.impl.local.DeviceStorageMediaSource
import com.brirolin.core.media.source.impl.local.DeviceStoragePlayback
import com.brirolin.core.trouble.shooting.entry.DebuggingAssistant
import com.tg.appcommon.android.TGLog
import com.calverex.smart.album.extend.gone
import com.calverex.smart.album.extend.visible

import java.io.File

class DevicePlaybackActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "DevicePlaybackActivity_"
        /**
         * Puts the device id in the "deviceId" extra; onCreate reads that extra with !!, so
         * starting this activity any other way without it throws.
         */
        fun launch(context: Context, deviceId: String) {
            val intent = Intent(context, DevicePlaybackActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            context.startActivity(intent)
        }
    }

    private lateinit var listAdapter: ListAdapter
    private lateinit var binding: ActivityDevicePlaybackBinding
    private lateinit var deviceMediaRender: DeviceMediaRender
    private lateinit var deviceStorageMediaSource: DeviceStorageMediaSource
    /**
     * Created on the first queryRecord call and then reused for every later date query.
     */
    private var playbackQuery: DeviceStoragePlayback? = null
    private lateinit var deviceId: String
    private lateinit var deviceFacade: DeviceFacade
    /**
     * Set once the first frame is drawn; after that, a successful connect status also hides the
     * loading view, so the spinner stays until video appears.
     */
    private var rendered = false

    private val playbackIndexList: ArrayList<DeviceStoragePlayback.Index> = ArrayList()

    private var indexRequested = false
    /**
     * Flipped by pauseOrResume, and reset to false when a clip in the list is tapped.
     */
    private var paused = false
    /**
     * Read by both switchFullScreen and onKeyDown, so the back key leaves full screen before it
     * closes the activity.
     */
    private var isLandscape = false

    /**
     * True while the user drags the thumb, so timestamp updates do not move the bar under the
     * finger.
     */
    private var isSeeking = false
    //是否开启倍数播放
    private var speedPlayEnabled = false

    /**
     * Start time of the selected clip, in the same units as render timestamps; while it is 0 no
     * clip is chosen, and both the progress update and the seek on release are skipped.
     */
    private var currentVideoStart = 0L
    /**
     * The connect status can report SUCCESS more than once, and this flag limits the automatic
     * query for today to the first time.
     */
    private var shouldAutoRequestToday = true

    /**
     * Screenshots and screen recordings are written to the DCIM folder on external storage under
     * timestamped names.
     */
    private var albumPath =
        Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local shadows the field and is assigned to it below; the closures created in
        // onCreate capture the local.
        val binding = ActivityDevicePlaybackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        listAdapter = ListAdapter()
        binding.list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.list.adapter = listAdapter
        binding.name.text = "本地录像"
        this.binding = binding
        deviceId = intent.getStringExtra("deviceId")!!

        // Status callbacks switch to ui {} before touching views, and the facade is stored in the
        // field inside apply because the media source below is built from it.
        DeviceFacade(deviceId).apply {
            observeConnectStatus {
                TGLog.i(
                    TAG,
                    "[connect-status] ${it.status}"
                )
                ui {
                    when (it.status) {
                        Status.SUCCESS -> {
                            if (shouldAutoRequestToday) {
                                //关闭标记防止多次
                                val today = DateUtil.getTodayDate()
                                queryRecord(today)
                                shouldAutoRequestToday = false
                            }
                            binding.connect.gone()
                            if (rendered) binding.loading.gone()
                        }
                        // On failure the connect view becomes a retry button; its click handler
                        // below calls enableProduce(true) on the source.
                        Status.FAILED -> {
                            binding.loading.gone()
                            binding.connect.visible()
                            binding.connect.text = "重试"
                            APPConfig.toastMsg("连接失败")
                        }
                        else -> {
                            binding.loading.visible()
                        }
                    }
                }
            }
            deviceFacade = this@apply
        }

        // The source is set to ProductionMode.SINGLE with an empty next-part callback before the
        // render is built on it.
        val deviceStorageMediaSource = DeviceStorageMediaSource(deviceFacade).apply {
            setProductionMode(DeviceStorageMediaSource.ProductionMode.SINGLE)
            setOnReceiveNextPart {
            }
        }
        this.deviceStorageMediaSource = deviceStorageMediaSource
        DeviceMediaRender(this, deviceStorageMediaSource).apply {
            // The render view fills the player container and is centred in it.
            attach(binding.playerContainer, createCenterLayoutParams())

            // The first drawn frame hides both the retry and the loading views, whatever the
            // connect status last showed.
            observeFirstFrameRendered {
                Log.i(TAG, "[first-rendered] ")
                rendered = true
                binding.connect.gone()
                binding.loading.gone()
            }

            setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
                override fun onStart() {
                }

                override fun onComplete() {
                    Log.i(TAG, "[RenderStatusObserver] complete.")
                }
            })

            deviceMediaRender = this
        }
        // The text is updated through post on the view; progress is timestamp minus clip start,
        // e.g. start 1,000,000 and timestamp 1,030,000 gives 30,000, and values of 0 or below are
        // ignored.
        deviceMediaRender.setOnTimestampUpdate {
            binding.playTimestamp.post {
                binding.playTimestamp.text = DateUtil.getStrToTime(it)
                // 更新进度条
                if (currentVideoStart > 0) {
                    if (!isSeeking) {
                        val progress = it - currentVideoStart
                        if (progress > 0) {
                            binding.seekbar.progress = progress.toInt()
                        }
                    }
                }
            }
        }
        // 进度条拖拽
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Uses the bar's current progress to preview the absolute time the user will jump to
            // on release.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                var playPoint = currentVideoStart + binding.seekbar.progress
                binding.currentProgress.text = "松手以播放 ${asTimeWithoutDate(playPoint)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                binding.currentProgress.visible()
                isSeeking = true
            }

            // Seeks only once a clip has been selected; before that the released position is
            // dropped.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.currentProgress.gone()
                isSeeking = false
                if (currentVideoStart > 0) {
                    val playPoint = currentVideoStart + binding.seekbar.progress
                    seekToTime(playPoint)
                }
            }

        })

        DebuggingAssistant.attach(this, binding.name).also {
            it.deviceId = deviceId
        }

        binding.pauseResume.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selector_pause_resume))
        binding.pauseResume.onClicked {
            pauseOrResume()
        }
        binding.loading.visible()
        binding.audio.onClicked {
            switchAudio()
        }
        binding.screenShot.onClicked {
            screenshot()
        }
        binding.screenRecord.onClicked {
            screenRecord()
        }
        binding.fullScreen.onClicked {
            switchFullScreen()
        }
        binding.back.onClicked {
            finish()
        }
        // Retry re-enables production on the source rather than creating a new connection.
        binding.connect.onClicked {
            deviceStorageMediaSource.enableProduce(true)
        }
        binding.speedPlay.onClicked {
            speedPlay()
        }

        // 处理日期按钮显示和交互
        binding.days.visible()
        // Each tag holds the date string that its click handler passes to queryRecord: day3 is
        // today, day2 yesterday and day1 the day before.
        binding.day3.text = DateUtil.getTodayDate() // 今天
        binding.day3.tag = DateUtil.getTodayDate()
        binding.day1.text = DateUtil.getOldDate(-2) // 前天
        binding.day1.tag = DateUtil.getOldDate(-2)
        binding.day2.text = DateUtil.getOldDate(-1) // 昨天
        binding.day2.tag = DateUtil.getOldDate(-1)

        // Tints both the track and the thumb white.
        binding.seekbar.progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        binding.seekbar.thumb.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        // Each day button queries the date in its tag and then marks only itself as selected.
        binding.day3.onClicked {
            val selectedDate = it.tag.toString()
            queryRecord(selectedDate)
            binding.day1.background = ContextCompat.getDrawable(it.context, R.drawable.day_rounded_bg_not_selected)
            binding.day2.background = ContextCompat.getDrawable(it.context, R.drawable.day_rounded_bg_not_selected)
            binding.day3.background = ContextCompat.getDrawable(it.context, R.drawable.day_rounded_bg_selected)
        }
        binding.day2.onClicked {
            val selectedDate = it.tag.toString()
            queryRecord(selectedDate)
            binding.day1.background = ContextCompat.getDrawable(it.context, R.drawable.day_rounded_bg_not_selected)
            binding.day2.background = ContextCompat.getDrawable(it.context, R.drawable.day_rounded_bg_selected)
            binding.day3.background = ContextCompat.getDrawable(it.context, R.drawable.day_rounded_bg_not_selected)
        }
        binding.day1.onClicked {
            val selectedDate = it.tag.toString()
            queryRecord(selectedDate)
            binding.day1.background = ContextCompat.getDrawable(it.context, R.drawable.day_rounded_bg_selected)
            binding.day2.background = ContextCompat.getDrawable(it.context, R.drawable.day_rounded_bg_not_selected)
            binding.day3.background = ContextCompat.getDrawable(it.context, R.drawable.day_rounded_bg_not_selected)
        }
    }

    /**
     * Source and render are paused or resumed together, and the flag flips only after both calls.
     */
    private fun pauseOrResume() {
        if (paused) {
            binding.pauseResume.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selector_pause_resume))
            deviceStorageMediaSource.resume()
            deviceMediaRender.resume()
        } else {
            binding.pauseResume.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selector_pause_resume))
            deviceStorageMediaSource.pause()
            deviceMediaRender.pause()
        }
        paused = !paused
    }

    /**
     * Toggles the source between Speed.x4 and Speed.x1; the flag flips after the speed is set.
     */
    private fun speedPlay() {
        if (!speedPlayEnabled) {
            binding.speedPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_fast_forward_24))
            deviceStorageMediaSource.setSpeed(Speed.x4)
            Tips.show("已开启 4 倍数播放")
        } else {
            binding.speedPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_fast_forward_24))
            deviceStorageMediaSource.setSpeed(Speed.x1)
            Tips.show("已恢复 1 倍数播放")
        }
        speedPlayEnabled = !speedPlayEnabled
    }

    /**
     * 跳转到指定时间
     */
    private fun seekToTime(playPoint: Long) {
        // Seeks the source to an absolute time and then resets the render; both the seek bar
        // release and a clip tap reach this.
        deviceStorageMediaSource.seek(playPoint)
        Tips.show("切换到：${asTimeWithoutDate(playPoint)}")
        deviceMediaRender.reset()
    }

    /**
     * 录像查询
     */
    private fun queryRecord(date: String) {
        // The whole query runs inside ui {}, and the result callback switches to ui {} again
        // before it changes views.
        ui {
            if (playbackQuery == null) {
                playbackQuery = DeviceStoragePlayback(deviceFacade)
            }
            playbackQuery?.query(date) {
                ui {
                    //结束加载动画
                    binding.loading.gone()
                    //更新 list UI
                    if (it.success) {
                        // On success the list scrolls to the top and shows the returned clips, or
                        // an empty list when data is null.
                        binding.list.scrollToPosition(0)
                        binding.emptyView.gone()
                        listAdapter.refresh(it.data.orEmpty())
                        Log.d(TAG, "queryRecord: ${it.data?.size ?: 0} 个录像," + it)
                    } else {
                        // The previous date's clips are cleared. Code -100 shows the empty view
                        // with its current text. Any other failure replaces the text with the code
                        // and message.
                        listAdapter.refresh(emptyList())
                        if (it.code == -100) {
                            binding.emptyView.visible()
                        } else {
                            binding.emptyView.visible()
                            binding.emptyView.text = "错误：${it.code}, ${it.message}"
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "[onResume] ")
        // Runs after onCreate too, so playback starts as soon as setup finishes; onPause reverses
        // both calls.
        deviceStorageMediaSource.enableProduce(true)
        deviceMediaRender.play(true)
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "[onPause] ")
        deviceStorageMediaSource.enableProduce(false)
        deviceMediaRender.play(false)
    }

    @Suppress("DEPRECATION")
    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        // Match-parent size with centre gravity, so the render view fills the container.
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    /**
     * Without storage permission the request is sent with code 100 and this tap ends there;
     * recording starts only on a later tap once the permission is granted.
     */
    @Suppress("DEPRECATION")
    private fun screenRecord() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
            Tips.show("需要存储权限")
            return
        }

        // Toggles recording: if it is running, it is finished into a timestamped mp4 in albumPath;
        // otherwise it is started.
        if (deviceMediaRender.screenRecord().isStarted) {
            val file = File(albumPath, "TG-${System.currentTimeMillis()}.mp4")
            deviceMediaRender.screenRecord().finish(file.absolutePath) {
                // The saved path is shown only when the finish callback reports true; the icon
                // switches back at once without waiting for it.
                if (it) {
                    Tips.show("录屏已保存到 ${file.absolutePath}")
                }
            }
            binding.screenRecord.setImageDrawable(ContextCompat.getDrawable(this, com.atmshang.xjkk.R.drawable.ic_baseline_videocam_24))
        } else {
            deviceMediaRender.screenRecord().start()
            binding.screenRecord.setImageDrawable(ContextCompat.getDrawable(this, com.atmshang.xjkk.R.drawable.ic_baseline_videocam_off_24))
            Tips.show("开始录屏，再次点击结束录屏")
        }
    }

    @Suppress("DEPRECATION")
    private fun switchAudio() {
        // Reads the render's own muted state instead of a flag kept here, so the toggle follows
        // the render.
        if (!deviceMediaRender.muted) {
            binding.audio.setImageDrawable(ContextCompat.getDrawable(this, com.atmshang.xjkk.R.drawable.ic_baseline_volume_off_24))
            deviceMediaRender.mute(true)
        } else {
            binding.audio.setImageDrawable(ContextCompat.getDrawable(this, com.atmshang.xjkk.R.drawable.ic_baseline_volume_off_24))
            deviceMediaRender.mute(false)
        }
    }

    @Suppress("DEPRECATION")
    private fun screenshot() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
            Tips.show("需要存储权限")
            return
        }

        // A null screenshot does nothing; the file existence check gates the media scan broadcast
        // and the toast.
        deviceMediaRender.screenshot()?.let {
            val file = File(albumPath, "TG-${System.currentTimeMillis()}.jpg")
            BitmapUtil.saveBitmapToFile(file, it, Bitmap.CompressFormat.JPEG)
            if (file.exists()) {
                // 刷新相册
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also { intent ->
                    intent.data = Uri.fromFile(file)
                })
                Tips.show("截图已保存到 ${file.absolutePath}")
            }
        }
    }

    /**
     * Entering full screen hides the bars and forces landscape; leaving it restores them and sets
     * orientation back to unspecified.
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

            // The hint about the back key appears one second after entering full screen.
            binding.playerContainer.postDelayed({
                Tips.show("使用物理返回键退出全屏")
            }, 1000)
        }

        // Posted so the resize runs after the visibility and orientation changes have been queued
        // on the view.
        binding.playerContainer.post {
            deviceMediaRender.resize()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects the facade, which was connected in onCreate, when the activity is destroyed.
        deviceFacade.disconnect()
    }

    /**
     * Back first leaves full screen, otherwise closes the activity; either way the key is
     * consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isLandscape) {
                switchFullScreen()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Maps an event code to a label: 1 motion, 2 human figure, 3 sound, 4 PIR, any other value
     * unknown; the list uses it only when event is above 0.
     */
    fun trsformEventName(eventType: Int): String {
        return when (eventType) {
            1 -> "移动"
            2 -> "人形"
            3 -> "声音"
            4 -> "PIR"
            else -> "未知"
        }
    }

    /**
     * Stores the clip start and sets the seek bar max to end minus start; e.g. 1,000,000 to
     * 1,600,000 gives 600,000. The span is converted with toInt, so it must fit in an Int.
     */
    private fun switchDataSource(item: DeviceStoragePlayback.Index) {
        val start = item.start
        val end = item.end
        currentVideoStart = start

        binding.timelineSeekbar.visible()
        binding.seekbar.max = (end - start).toInt()
        binding.timelineStart.text = asTimeWithoutDate(start)
        binding.timelineEnd.text = asTimeWithoutDate(end)
    }

    /**
     * Holds a BasicMenuTextArrow whose name and desc views show each clip.
     */
    class ViewHolder(val menu: BasicMenuTextArrow) : RecyclerView.ViewHolder(menu)

    /**
     * Inner class, so item clicks can reach the activity's binding, flags and seek methods.
     */
    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {
        private val apList = mutableListOf<DeviceStoragePlayback.Index>()

        /**
         * Replaces all items and rebinds the whole list; queryRecord calls it with an empty list
         * on failure to clear the previous date.
         */
        fun refresh(list: List<DeviceStoragePlayback.Index>) {
            apList.clear()
            apList.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_cloud_event, viewGroup, false)
            // Each row is a new BasicMenuTextArrow built from the parent's context.
            return ViewHolder(BasicMenuTextArrow(viewGroup.context))
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val index = apList[position]
            viewHolder.menu.setBackgroundResource(com.brirolin.base.ui.design.featured.R.drawable.basic_background_filled_round_neutral_10)
            // The start time gets the event label only when event is above 0.
            if (index.event > 0) {
                viewHolder.menu.name.text = "${DateUtil.getStrToTime(index.start)} -- " + " ${trsformEventName(index.event)}"
            } else {
                viewHolder.menu.name.text = "${DateUtil.getStrToTime(index.start)}"
            }
            viewHolder.menu.desc.text = "至 " + DateUtil.getStrToTime(index.end)
            viewHolder.menu.desc.visible()
            var layoutParams = viewHolder.menu.layoutParams
            // A fresh row has no layout params yet, so RecyclerView params are created to carry
            // the 50-pixel bottom margin.
            if (layoutParams == null) {
                layoutParams = RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
            if (layoutParams is RecyclerView.LayoutParams) {
                layoutParams.bottomMargin = 50
                viewHolder.menu.layoutParams = layoutParams
            }
            // Resets the pause icon and flag, sets the clip range, then seeks to the clip start;
            // switchDataSource runs first so currentVideoStart is set before new timestamps
            // arrive.
            viewHolder.itemView.setOnClickListener {
                binding.pauseResume.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.selector_pause_resume))
                this@DevicePlaybackActivity.paused = false
                switchDataSource(index)
                this@DevicePlaybackActivity.seekToTime(index.start)
            }
        }

        override fun getItemCount(): Int {
            return apList.size
        }
    }
}
