/*
 * Plays a single video whose URL arrives in the launching Intent, using the iplayer view with an
 * ExoPlayer core. The start helper writes the extras, and the lazy fields read them back on first
 * use. onCreate sets the layout, then initExoPlayer attaches the controller and the core factory,
 * and only then is the URL handed to the player. The player view receives each lifecycle callback
 * and every back press before the activity acts on them.
 */
package com.torrevan.jscam1688.activity.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.aliyun.iot.demo.databinding.Jsc2ActivityVodPlayerBinding
import com.android.iplayer.base.AbstractMediaPlayer
import com.android.iplayer.controller.VideoController
import com.android.iplayer.listener.OnPlayerEventListener
import com.android.iplayer.media.core.ExoPlayerFactory
import com.android.iplayer.widget.WidgetFactory
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.LogExt

class VodPlayerActivity : BaseActivity() {
    private val fileName: String? by lazy {
        intent.getStringExtra("fileName")
    }
    /**
     * Read once on first access; if the extra is missing this stays null, and that null is what
     * setDataSource receives.
     */
    private val vodUrl: String? by lazy {
        intent.getStringExtra("vodUrl")
    }
    private val mBind: Jsc2ActivityVodPlayerBinding by lazy {
        Jsc2ActivityVodPlayerBinding.inflate(layoutInflater)
    }
    /**
     * Built on the application context rather than the activity, and first created inside
     * initExoPlayer.
     */
    private val iPlayer: VideoController by lazy {
        VideoController(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        // Setup must come before playVideo so the controller and core factory exist when
        // prepareAsync runs.
        initExoPlayer()
        playVideo()
        vodUrl?.apply { LogExt.logDebug(this, "atmshang_vod") }
    }

    private fun initExoPlayer() {
        //通过VideoController包装播放器
        mBind.videoPlayer.setController(iPlayer)
        //绑定默认的UI控件
        WidgetFactory.bindDefaultControls(iPlayer)
        //设置播放核心，这里使用ExoPlayer实现
        mBind.videoPlayer.setOnPlayerActionListener(object : OnPlayerEventListener {
            override fun createMediaPlayer(): AbstractMediaPlayer {
                // The player view calls this when it needs a core; each call builds a new
                // ExoPlayer-backed instance on the activity context.
                return ExoPlayerFactory.create().createPlayer(mActivity)
            }
        })
    }

    private fun playVideo() {
        mBind.videoPlayer.setDataSource(vodUrl)
        // Preparation is asynchronous, so onCreate returns without waiting for playback to begin.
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
        /**
         * These keys must match the strings the lazy fields read back.
         */
        fun start(context: Context, iotId: String, fileName: String, vodUrl: String) {
            val starter = Intent(context, VodPlayerActivity::class.java)
                .putExtra("iotId", iotId)
                .putExtra("fileName", fileName)
                .putExtra("vodUrl", vodUrl)
            context.startActivity(starter)
        }
    }
}
