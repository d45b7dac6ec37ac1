/*
 * Shows a video player above a list of one device's cached events for a day, and starts by playing
 * the URL from the launching Intent. onCreate styles the window black with dark status-bar
 * content, passes 0.5625 (9/16) to the player's viewRatio, and fills the list from EventWrapper
 * using the iotId and time extras. It then sets up the ExoPlayer core and starts playback. Tapping
 * a row looks up that row's item and passes its eventId to queryPlayInfo. The player view receives
 * each lifecycle callback and every back press.
 */
package com.torrevan.jscam1688.activity.v2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.Jsc2ActivityVodListPlayerBinding
import com.android.iplayer.base.AbstractMediaPlayer
import com.android.iplayer.controller.VideoController
import com.android.iplayer.listener.OnPlayerEventListener
import com.android.iplayer.media.core.ExoPlayerFactory
import com.android.iplayer.widget.WidgetFactory
import com.torrevan.jscam1688.activity.v2.sdk_wrapper.event.EventWrapper
import com.torrevan.jscam1688.adapter.CardVideoAdapter
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.LogExt

class VodPlayerWithListActivity : BaseActivity() {
    private val fileName: String? by lazy {
        intent.getStringExtra("fileName")
    }
    private val vodUrl: String? by lazy {
        intent.getStringExtra("vodUrl")
    }
    /**
     * Falls back to the current time when no time extra was given, so the list is then queried for
     * the moment the screen opened.
     */
    private val time: Long by lazy {
        intent.getLongExtra("time", System.currentTimeMillis())
    }
    private val mBind: Jsc2ActivityVodListPlayerBinding by lazy {
        Jsc2ActivityVodListPlayerBinding.inflate(layoutInflater)
    }
    private val iPlayer: VideoController by lazy {
        VideoController(applicationContext)
    }
    /**
     * The cast keeps a missing extra nullable, and toString turns that null into the text "null"
     * instead of throwing, so iotId is never null.
     */
    private val iotId by lazy {
        (intent.getStringExtra("iotId") as String?).toString()
    }
    /**
     * A single adapter instance is attached to the list and also read by the click listener, so
     * both see the same data.
     */
    private val mEventListAdapter by lazy {
        CardVideoAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        windowColor(Color.BLACK)
        windowTitleLight(false)
        initToolbar(R.string.device_message_event_replay)
        mBind.videoPlayer.viewRatio(0.5625f)
        mBind.rvEventList.layoutManager = LinearLayoutManager(mActivity)
        mBind.rvEventList.adapter = mEventListAdapter
        // Rows whose position yields no item from getItem are ignored.
        mEventListAdapter.setOnItemClickListener { _, _, position ->
            val item = mEventListAdapter.getItem(position) ?: return@setOnItemClickListener
            queryPlayInfo(item.eventId)
        }

        // The list is filled before the player exists, from whatever EventWrapper holds in its
        // cache for this iotId and day.
        refreshListByDay(time)
        initExoPlayer()
        playVideo()
        vodUrl?.apply { LogExt.logDebug(this, "atmshang_vod") }
    }

    private fun queryPlayInfo(eventId: String) {
    }

    private fun refreshListByDay(day: Long) {
        mEventListAdapter.setNewData(EventWrapper.queryCachedEventOfDay(iotId, day))
    }

    private fun initExoPlayer() {
        //通过VideoController包装播放器
        mBind.videoPlayer.setController(iPlayer)
        //绑定默认的UI控件
        WidgetFactory.bindDefaultControls(iPlayer)
        //设置播放核心，这里使用ExoPlayer实现
        mBind.videoPlayer.setOnPlayerActionListener(object : OnPlayerEventListener {
            override fun createMediaPlayer(): AbstractMediaPlayer {
                // Each call builds a fresh ExoPlayer-backed core on the activity context.
                return ExoPlayerFactory.create().createPlayer(mActivity)
            }
        })
    }

    /**
     * The default argument lets onCreate play the launch URL, while other callers can pass a
     * different one. onReset runs before the new source is set, so each call starts from a reset
     * player view.
     */
    private fun playVideo(url: String? = vodUrl) {
        mBind.videoPlayer.onReset()
        mBind.videoPlayer.setDataSource(url)
        // Preparation is asynchronous, so this returns before playback begins.
        mBind.videoPlayer.prepareAsync()
    }


    override fun onPause() {
        super.onPause()
        mBind.videoPlayer.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBind.videoPlayer.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBind.videoPlayer.onDestroy()
    }

    override fun onBackPressed() {
        //只有视频播放器允许返回时才关闭页面(例如非全屏状态)
        if (mBind.videoPlayer.isBackPressed()) super.onBackPressed()
    }

    companion object {
        fun start(context: Context, iotId: String, fileName: String, vodUrl: String, time: Long) {
            val starter = Intent(context, VodPlayerWithListActivity::class.java)
                .putExtra("iotId", iotId)
                .putExtra("fileName", fileName)
                .putExtra("vodUrl", vodUrl)
                .putExtra("time", time)
            context.startActivity(starter)
        }
    }
}
