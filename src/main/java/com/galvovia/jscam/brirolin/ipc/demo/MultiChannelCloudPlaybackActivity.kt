/*
 * Plays back cloud-stored recordings of one device in two video panes that are kept in step. A
 * single CloudStorageMediaSource feeds two DeviceMediaRender instances, each filtered to one
 * camera index (0 or 1), and both share one AvSyncController. Only render 1 handles audio, the
 * timestamp label and completion. onCreate must build the source before either render and then
 * queries today's record index. Picking a day queries again and loads the newest record of that
 * day; tapping a list row loads that record, and lifecycle callbacks switch production and
 * rendering on and off.
 */
package com.galvovia.jscam.brirolin.ipc.demo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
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
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityDevicePlaybackMultiChannelBinding
import com.brirolin.base.toolkit.DateUtil
import com.brirolin.base.toolkit.asTime
import com.brirolin.base.toolkit.gone
import com.brirolin.base.toolkit.onClicked
import com.brirolin.base.toolkit.ui
import com.brirolin.base.toolkit.visible
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex
import com.tg.appcommon.android.TGLog
import com.tg.data.media.AvSyncController
import com.galvovia.jscam.brirolin.utils.Utils

/**
 * 云端录像回放
 */
class MultiChannelCloudPlaybackActivity : AppCompatActivity() {

    /**
     * onCreate reads the device id extra with !!, so starting the activity without it, as launch
     * would add it, throws a NullPointerException.
     */
    companion object {
        private const val TAG = "MultiChannelCloudPlaybackActivity_"
        private const val PARAM_DEVICE_ID = "PARAM_DEVICE_ID"

        fun launch(context: Context, deviceId: String) {
            val intent = Intent(context, MultiChannelCloudPlaybackActivity::class.java)
            intent.putExtra(PARAM_DEVICE_ID, deviceId)
            context.startActivity(intent)
        }
    }


    private lateinit var binding: ActivityDevicePlaybackMultiChannelBinding
    private lateinit var deviceId: String
    private lateinit var deviceMediaRender_1: DeviceMediaRender
    private lateinit var deviceMediaRender_2: DeviceMediaRender
    private lateinit var cloudStorageMediaSource: CloudStorageMediaSource
    private lateinit var listAdapter: ListAdapter

    /**
     * One controller is shared by both renders, so frames from camera 0 and camera 1 are timed
     * against the same clock.
     */
    private val avSyncController = AvSyncController() // 保证双路音画同步

    /**
     * Set by whichever render shows its first frame first; both renders write the same flag.
     */
    private var rendered: Boolean = false // 首帧是否渲染
    private var paused: Boolean = false
    private var speedPlayEnabled: Boolean = false // 倍速播放，默认关闭
    private var isLandscape: Boolean = false // 全屏状态

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local binding is used for setup and stored in the field at 76. The store must
        // happen before the configure calls, because they read binding.playerContainer1 and 2 from
        // the field.
        val binding = ActivityDevicePlaybackMultiChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        Utils.setDarkStatusBar(this, 0)
        listAdapter = ListAdapter()
        binding.list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.list.adapter = listAdapter

        binding.name.text = "云端录像"

        this.binding = binding

        deviceId = intent.getStringExtra(PARAM_DEVICE_ID)!!

        // The source is created first because both render constructors take
        // cloudStorageMediaSource, a lateinit that throws if it is read before it is assigned.
        configureMediaSource()
        configureRender_1()
        configureRender_2()

        // The loading view stays visible until a first frame is rendered, the source reports
        // onSuccess, or the query finds no records or fails.
        binding.loading.visible()
        // The icon starts as on because configureMediaSource enables audio production and render 1
        // is never told to turn audio rendering off at setup.
        binding.audio.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_volume_on_24))

        binding.audio.onClicked {
            switchAudio()
        }
        binding.back.onClicked {
            finish()
        }
        binding.connect.onClicked {  }

        configureDateFilter()
        queryCloudPlayback(DateUtil.getTodayDate())
    }

    /**
     * Three buttons cover two days ago (day1), yesterday (day2) and today (day3). The clicked
     * button gets the brand color and the other two get green.
     */
    private fun configureDateFilter() {
        binding.days.visible()
        // The date string goes into both text and tag. The click handlers query with the tag, so
        // changing only the shown text does not change which day is fetched.
        binding.day3.text = DateUtil.getTodayDate()
        binding.day3.tag = DateUtil.getTodayDate()
        binding.day1.text = DateUtil.getOldDate(-2)
        binding.day1.tag = DateUtil.getOldDate(-2)
        binding.day2.text = DateUtil.getOldDate(-1)
        binding.day2.tag = DateUtil.getOldDate(-1)
        binding.day3.onClicked {
            // The query is asynchronous, so the highlight below changes before any result arrives.
            queryCloudPlayback(it.tag.toString())
            binding.day1.setBackgroundColor(ContextCompat.getColor(it.context,R.color.jsc_green))
            binding.day2.setBackgroundColor(ContextCompat.getColor(it.context,R.color.jsc_green))

            binding.day3.setBackgroundColor(ContextCompat.getColor(it.context,com.brirolin.base.ui.design.featured.R.color.basic_color_brand_0))
        }
        binding.day2.onClicked {
            queryCloudPlayback(it.tag.toString())
            binding.day1.setBackgroundColor(ContextCompat.getColor(it.context,R.color.jsc_green))
            binding.day2.setBackgroundColor(ContextCompat.getColor(it.context,com.brirolin.base.ui.design.featured.R.color.basic_color_brand_0))
            binding.day3.setBackgroundColor(ContextCompat.getColor(it.context,R.color.jsc_green))
        }
        binding.day1.onClicked {
            queryCloudPlayback(it.tag.toString())
            binding.day1.setBackgroundColor(ContextCompat.getColor(it.context,com.brirolin.base.ui.design.featured.R.color.basic_color_brand_0))
            binding.day2.setBackgroundColor(ContextCompat.getColor(it.context,R.color.jsc_green))
            binding.day3.setBackgroundColor(ContextCompat.getColor(it.context,R.color.jsc_green))
        }
    }


    /**
     * Render 2 shows only camera index 1, with audio rendering and audio both turned off, so any
     * sound comes from render 1 alone.
     */
    private fun configureRender_2() {
        deviceMediaRender_2 = DeviceMediaRender(this, cloudStorageMediaSource).also {
            it.setVideoFrameFilter(
                DeviceMediaRender.MediaFrameFilterByCameraIndex(
                    1
                )
            )
            it.attach(binding.playerContainer2, createCenterLayoutParams())
            // Either render's first frame hides the loading view, so it disappears as soon as one
            // pane has an image.
            it.observeFirstFrameRendered {
                TGLog.i(TAG, "[first-rendered] ")
                rendered = true
                binding.loading.gone()
            }
            it.enableAudioRender(false)
            it.enableAudio(false)
            it.setAvSyncController(avSyncController)
        }
    }

    /**
     * Render 1 shows camera index 0 and keeps its audio, which switchAudio and the lifecycle
     * callbacks toggle. It also drives the timestamp label and the completion text.
     */
    private fun configureRender_1() {
        deviceMediaRender_1 = DeviceMediaRender(this, cloudStorageMediaSource).also {
            it.setVideoFrameFilter(
                DeviceMediaRender.MediaFrameFilterByCameraIndex(
                    0
                )
            )
            it.attach(binding.playerContainer1, createCenterLayoutParams())
            it.observeFirstFrameRendered {
                TGLog.i(TAG, "[first-rendered] ")
                rendered = true
                binding.loading.gone()
            }
            it.setAvSyncController(avSyncController)
        }
        deviceMediaRender_1.setOnTimestampUpdate {
            // post queues the label update on the view's UI thread, so the callback may arrive
            // from any thread.
            binding.playTimestamp.post {
                // The timestamp is converted to Long and formatted by DateUtil.getStrToTime.
                binding.playTimestamp.text = DateUtil.getStrToTime(it.toLong())
            }
        }
        deviceMediaRender_1.setRenderStatusObserver(object :
            DeviceMediaRender.RenderStatusObserver {
            override fun onStart() {
            }

            // On completion the label shows a finished message and paused is cleared, the same
            // reset a list tap performs.
            override fun onComplete() {
                binding.playTimestamp.post {
                    binding.playTimestamp.text = "播放完成"
                    paused = false
                }
            }
        })
    }


    /**
     * The source is told to produce both video and audio. The first received frame is only logged.
     */
    private fun configureMediaSource() {
        cloudStorageMediaSource = CloudStorageMediaSource(this, deviceId).also {
            it.observeFirstFrameReceived {
                TGLog.i(TAG, "[first-received] ")
            }
            it.enableVideoProduce(true)
            it.enableAudioProduce(true)
        }
        // Of these callbacks, only onError and onSuccess change the UI. The rest log or defer to
        // the interface default.
        cloudStorageMediaSource.setObtainStatusObserver(object : CloudStorageMediaSource.ObtainStatusObserver{
            override fun onInitSuccess() {
                super.onInitSuccess()
            }
            override fun onDataSourceChanged(dataSource: CloudStorageMediaSource.DataSource) {
                TGLog.i(TAG, "[ObtainStatus-Observer][onDataSourceChanged] ${dataSource.startTime?.asTime()} ----> ${dataSource.endTime?.asTime()}")
            }
            override fun onStart(time: Long) {
                TGLog.i(TAG, "[ObtainStatus-Observer][onStart] time = ${time.asTime()}")
            }
            override fun onError(time: Long, code: Int, message: String) {
                TGLog.i(TAG, "[ObtainStatus-Observer][onError] time = ${time.asTime()}, code = $code, message = $message ")
                // The loss message replaces the timestamp text until the next timestamp update
                // from render 1 overwrites it.
                binding.playTimestamp.setText("${time.asTime()} 的云录像丢失")
            }
            override fun onSuccess(time: Long) {
                TGLog.i(TAG, "[ObtainStatus-Observer][onSuccess] time = ${time.asTime()}")
                binding.loading.gone()
            }
            override fun onComplete() {
                TGLog.i(TAG, "[ObtainStatus-Observer][onComplete] ")
            }
        })
    }

    /**
     * The result is applied inside ui(). A non-empty day shows the records newest-first and loads
     * the first shown row. An empty day or code -100 shows the no-recording text, and any other
     * failure shows its code and message.
     */
    private fun queryCloudPlayback(date: String) {
        TGLog.i(TAG, "[queryCloudPlayback] $date ...")
        CloudVideoIndex(deviceId).query(date) {
            ui() {
                if (it.success) {
                    // Null data counts as size 0. This check guards the reverseList[0] reads
                    // below.
                    if ((it.data?.size ?: 0) > 0) {
                        it.data?.let { list ->
                            TGLog.i(
                                TAG,
                                "[queryCloudPlayback][${date}] size = ${it.data?.size ?: 0}"
                            )
                            // asReversed is a reversed view over the same list, not a copy. For
                            // example, records A, B, C show as C, B, A, and C is the one loaded
                            // and sought.
                            val reverseList = list.asReversed()
                            binding.list.visible()
                            binding.list.scrollToPosition(0)
                            listAdapter.refresh(reverseList)
                            // 更新当前播放范围列表
                            cloudStorageMediaSource.setDataSource(reverseList[0].toDataSource())
                            // 定位到播放起点
                            cloudStorageMediaSource.seek(reverseList[0].startTime ?: 0)
                            TGLog.i(
                                TAG, "[queryCloudPlayback][${date}] seek ${
                                    (reverseList[0].startTime ?: 0).asTime()
                                }"
                            )
                            TGLog.i(
                                TAG,
                                "[OnSelected] seek to ${(reverseList[0].startTime ?: 0).asTime()}"
                            )
                            // Both renders are reset after the source has been given its new range
                            // and seek position, the same order a list-row tap uses.
                            deviceMediaRender_1.reset()
                            deviceMediaRender_2.reset()
                            binding.emptyView.gone()
                        }
                    } else {
                        // An empty day also hides the loading view, since no frame or onSuccess
                        // will follow.
                        binding.list.gone()
                        binding.emptyView.visible()
                        binding.emptyView.text = "当日无云录像"
                        binding.loading.gone()
                    }
                } else {
                    // Code -100 gets the same text as a day with no records. Every other failure
                    // code is shown with its message.
                    if (it.code == -100) {
                        binding.list.gone()
                        binding.emptyView.visible()
                        binding.emptyView.text = "当日无云录像"
                    } else {
                        binding.list.gone()
                        binding.emptyView.visible()
                        binding.emptyView.text = "获取云录像失败 ${it.code}, ${it.message}"
                    }
                    // The loading view is hidden here on failure and above for an empty day. When
                    // records exist it is hidden later, by the first rendered frame or by the
                    // source's onSuccess.
                    binding.loading.gone()
                }
            }
        }
    }

    /**
     * Video rendering is turned back on for both panes and render 2's audio stays off. Audio
     * production is not restarted here, so sound stays off after a pause until the audio button is
     * pressed.
     */
    override fun onResume() {
        super.onResume()
        TGLog.i(TAG, "[onResume] ")
        deviceMediaRender_1.enableVideoRender(true)
        deviceMediaRender_2.enableVideoRender(true)
        deviceMediaRender_2.enableAudioRender(false)
        // 开启视频生产
        cloudStorageMediaSource.enableVideoProduce(true)
    }

    /**
     * Audio rendering and both kinds of production stop. The icon is set to off, so the next
     * switchAudio call reads production as disabled and turns sound back on.
     */
    override fun onPause() {
        super.onPause()
        TGLog.i(TAG, "[onPause] ")
        deviceMediaRender_1.enableAudioRender(false)
        // 暂停视频生产
        cloudStorageMediaSource.enableVideoProduce(false)
        // 暂停音频生产
        cloudStorageMediaSource.enableAudioProduce(false)
        binding.audio.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                com.atmshang.xjkk.R.drawable.ic_baseline_volume_off_24
            )
        )
    }

    /**
     * A new params object is made for each call, so each render gets its own instance, which fills
     * its container and is centered.
     */
    private fun createCenterLayoutParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        return params
    }

    /**
     * The source's audio-production flag is the only state this toggle reads. Production, render
     * 1's audio rendering and the icon are flipped together. Render 2 is never touched, because
     * its audio is off.
     */
    private fun switchAudio() {
        if (cloudStorageMediaSource.isAudioProduceEnabled()) {
            binding.audio.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    com.atmshang.xjkk.R.drawable.ic_baseline_volume_off_24
                )
            )
            // 暂停音频生产（生产端不向管道写入音频裸流）
            cloudStorageMediaSource.enableAudioProduce(false)
            // 暂停音频渲染（渲染端不播放音频裸流）
            deviceMediaRender_1.enableAudioRender(false)
        } else {
            binding.audio.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_volume_on_24
                )
            )
            // 开启音频生产（生产端开始向管道写入音频裸流）
            cloudStorageMediaSource.enableAudioProduce(true)
            // 开启音频渲染（渲染端开始播放音频裸流）
            deviceMediaRender_1.enableAudioRender(true)
        }
    }


    /**
     * The class is inner so that row clicks can reach the activity's source, renders and paused
     * flag.
     */
    inner class ListAdapter : RecyclerView.Adapter<ViewHolder>() {

        private val apList = mutableListOf<CloudVideoIndex.Record>()

        /**
         * The contents are replaced wholesale and every row is redrawn, so each call shows exactly
         * the list passed in.
         */
        fun refresh(list: List<CloudVideoIndex.Record>) {
            apList.clear()
            apList.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            val view: View = inflater.inflate(R.layout.item_cloud_record_list, viewGroup, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val record = apList[position]
            // A missing start or end time counts as 0. For example, a start of 1000 and an end of
            // 61000 give 60000, shown as "60s" after division by 1000.
            val duration = (record.endTime ?: 0) - (record.startTime ?: 0)
            val text = "${DateUtil.getStrToTime(record?.startTime ?: 0)}" +
                    "  -  ${DateUtil.getStrToTime(record?.endTime ?: 0)}" +
                    "   ${duration / 1000}s"
            viewHolder.start.text = text
            // A tap loads that record with the same steps as the query path: set the data source,
            // seek to its start and reset both renders, after clearing paused.
            viewHolder.itemView.setOnClickListener {
                Toast.makeText(
                    this@MultiChannelCloudPlaybackActivity,
                    "切换到：${DateUtil.getStrToTime(record.startTime ?: 0)} ...",
                    Toast.LENGTH_LONG
                ).show()
                paused = false;
                cloudStorageMediaSource.setDataSource(record.toDataSource())
                cloudStorageMediaSource.seek(record.startTime ?: 0)
                TGLog.i(
                    TAG,
                    "[OnSelected] seek to ${(record.startTime ?: 0).asTime()}"
                )
                deviceMediaRender_1.reset()
                deviceMediaRender_2.reset()
            }
        }

        override fun getItemCount(): Int {
            return apList.size
        }
    }

    /**
     * Holds the one TextView per row that onBindViewHolder fills with the time range and duration.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val start: TextView = view.findViewById(R.id.start)

    }

}
