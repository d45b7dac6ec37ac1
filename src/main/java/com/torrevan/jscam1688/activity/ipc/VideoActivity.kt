/*
 * Full-screen playback screen that reads a video URL from its launching intent and plays it in a
 * player view. onCreate inflates the view binding, pads the container on newer Android versions,
 * and hides the status bar. It then attaches a VideoController with the default control widgets
 * and installs a listener that supplies an ExoPlayer-based media player. Only after that does it
 * reset the player, set the URL as the data source and start asynchronous preparation. Pause,
 * resume and destroy are forwarded to the player view, and back only leaves when the player allows
 * it.
 */
package com.torrevan.jscam1688.activity.ipc

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.aliyun.iot.demo.databinding.ActivityPlayVideoBinding
import com.android.iplayer.base.AbstractMediaPlayer
import com.android.iplayer.controller.VideoController
import com.android.iplayer.listener.OnPlayerEventListener
import com.android.iplayer.media.core.ExoPlayerFactory
import com.android.iplayer.widget.WidgetFactory
import com.blankj.utilcode.util.ScreenUtils
import com.torrevan.jscam1688.base.BaseActivity
import com.galvovia.jscam.app.utils.CommonUtils

class VideoActivity : BaseActivity() {
    companion object {
        @JvmStatic

        fun start(context: Context, videoUrl: String) {
            val intent =
                Intent(context, VideoActivity::class.java).putExtra("videoUrl", videoUrl)
            context.startActivity(intent)
        }

        /**
         * Launches without a URL, so videoUrl reads a missing extra and the string template turns
         * it into the text null, which is then handed to the player as its source.
         */
        fun start(context: Context) {
            val intent =
                Intent(context, VideoActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val videoUrl: String by lazy {
        "${intent.getStringExtra("videoUrl")}"
    }
    val mBind by lazy {
        ActivityPlayVideoBinding.inflate(layoutInflater)
    }

    private val iPlayer: VideoController by lazy {
        VideoController(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.clContainer)
        }
        ScreenUtils.setFullScreen(mActivity)
        mBind.icBack.setOnClickListener {
            finish()
        }
        initExoPlayer()
        Log.d("VideoActivity", "onCreate: videoUrl = $videoUrl")
        playVideo(videoUrl)
    }

    private fun initExoPlayer() {
        mBind.videoPlayer.setController(iPlayer)
        WidgetFactory.bindDefaultControls(iPlayer)
        mBind.videoPlayer.setOnPlayerActionListener(object : OnPlayerEventListener {
            // Supplies the media player for the view, built by the ExoPlayer factory with the
            // activity.
            override fun createMediaPlayer(): AbstractMediaPlayer {
                return ExoPlayerFactory.create().createPlayer(mActivity)
            }
        })
    }

    private fun playVideo(url: String) {
        // Resetting first clears any earlier source before the new URL is set and preparation
        // starts without blocking the main thread.
        mBind.videoPlayer.onReset()
        mBind.videoPlayer.dataSource = url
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

    /**
     * Back closes the screen only when the player view's isBackPressed returns true; otherwise the
     * press is left to the player.
     */
    override fun onBackPressed() {
        if (mBind.videoPlayer.isBackPressed) {
            super.onBackPressed()
        }
    }
}
