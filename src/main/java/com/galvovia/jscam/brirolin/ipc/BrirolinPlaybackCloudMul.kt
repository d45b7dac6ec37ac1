/*
 * Sets up cloud-storage playback that can show two camera streams from one source. If isMulDouble
 * is false, setup goes to the parent class. Otherwise one CloudStorageMediaSource for deviceId_2
 * feeds two DeviceMediaRender instances: camera index 0 goes to cameraVideoView1 and index 1 to
 * cameraVideoView2, and both share one AvSyncController. The source's obtain-status callbacks set
 * the cloudStorageObtaining and cloudStorageFileExits flags. The first renderer's completion
 * callback reads those flags to decide whether to wait or move on.
 */
package com.galvovia.jscam.brirolin.ipc

import android.util.Log
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.brirolin.base.toolkit.asTime
import com.brirolin.base.toolkit.gone
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource
import com.tg.appcommon.android.TGLog
import com.tg.data.media.AvSyncController
import com.galvovia.jscam.brirolin.utils.DeviceUtils

open class BrirolinPlaybackCloudMul : BrirolinPlaybackCloud() {
    override val TAG = BrirolinPlaybackCloudMul::class.java.simpleName
    //声明音视频同步工具类 后期将其添加到渲染器中以起到音视频同步效果
    private var avSyncController = AvSyncController()
    override fun initCloudPlayer() {
        // Runs before the isMulDouble check, so the facade for deviceId_2 is requested on both the
        // single and the dual path.
        DeviceUtils.connectTG(deviceId_2) {
            deviceFacade = it
        }
        if (!isMulDouble) {
            super.initCloudPlayer()
            return
        }
        // Releases the current playback before the source and renderer fields below are
        // overwritten with new instances.
        releaseCloudPlayback("recreate cloud player mul")
        Log.d(TAG, "initCloudPlayer: ")
        val cloudPlayer1 = CloudStorageMediaSource(this, deviceId_2)
        Log.i(TAG, "createCloudPlaybackSource: source=${System.identityHashCode(cloudPlayer1)}")
        cloudPlayer1.observeFirstFrameReceived {
            TGLog.i(TAG, "[first-received] ")
        }
        cloudStorageMediaSource = cloudPlayer1
        cloudStorageMediaSource?.setObtainStatusObserver(object : CloudStorageMediaSource.ObtainStatusObserver {
            override fun onDataSourceChanged(dataSource: CloudStorageMediaSource.DataSource) {
                // 当前正在播放哪个云数据源，用于通知UI进行更新
                cloudStorageObtaining = true
                // Both flags are reset for each new data source, so a success from an earlier
                // source cannot affect how errors on this one are handled.
                cloudStorageFileExits = false
                Log.i(TAG, "[onDataSourceChanged] ${dataSource.startTime?.asTime(timeZone)} ----> ${dataSource.endTime?.asTime(timeZone)}")
            }

            override fun onStart(time: Long) {
                Log.i(TAG, "[ObtainStatus-Observer][onStart] time = ${time.asTime(timeZone)}")
            }

            override fun onError(time: Long, code: Int, message: String) {
                Log.e(
                    TAG, "[ObtainStatus-Observer][onError] time = ${time.asTime(timeZone)}, code = $code, message = $message "
                )
                // Skips to the next item only if this source never reported success; an error
                // after onSuccess is logged and nothing more.
                if (!cloudStorageFileExits) {
                    playNext()
                }
            }

            override fun onSuccess(time: Long) {
                cloudStorageFileExits = true
                Log.i(TAG, "[ObtainStatus-Observer][onSuccess] time = ${time.asTime(timeZone)}")
            }

            override fun onComplete() {
                // Clearing this flag tells the render onComplete handler that no more data is
                // coming for this source.
                cloudStorageObtaining = false
                Log.d(TAG, "cloudStorageMediaSource?.obtainStatusObserver ----onComplete: ")
            }
        })
        //渲染器
        deviceMediaRender = DeviceMediaRender(
            this,
            cloudStorageMediaSource!!
        ).apply {
            //后期可根据@cameraIndex 来控制渲染那几路音视频数据
            setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(0))
            // Both renderers read the same source, and the camera-index filter decides which
            // frames reach each view.
            attach(mBind.cameraVideoView1, createCenterLayoutParams())
            mute(true)
            observeFirstFrameRendered {
                Log.i(TAG, "[first-rendered] ")
                rendered = true
                mBind.layLoading.gone()
            }
            setAvSyncController(avSyncController)

        }
        deviceMediaRender2 = DeviceMediaRender(
            this,
            cloudStorageMediaSource!!
        ).apply {
            //后期可根据@cameraIndex 来控制渲染那几路音视频数据
            setVideoFrameFilter(DeviceMediaRender.MediaFrameFilterByCameraIndex(1))
            attach(mBind.cameraVideoView2, createCenterLayoutParams())
            mute(true)
            observeFirstFrameRendered {
                Log.i(TAG, "[first-rendered] ")
                rendered = true
                mBind.layLoading.gone()
            }
            // Audio rendering is turned off on this second renderer only, so it cannot play a
            // second copy of the shared audio.
            enableAudioRender(false)
            enableAudio(false)
            setAvSyncController(avSyncController)
        }

        deviceMediaRender?.setOnTimestampUpdate {
            // Updates are kept to whole-second changes. For example, with playingTime 12900, a
            // timestamp of 12345 gives 12 == 12 and is ignored, while 13010 gives 13 and is
            // applied.
            if (it / 1000 != playingTime / 1000) {
                // With an empty record list the update is dropped and playingTime is not advanced,
                // so the next tick is checked against the old value again.
                if(recordListBrirolinCloud.size==0){
                    return@setOnTimestampUpdate
                }
                Log.d(TAG, "onTimestampUpdate: 云刷新,time = ${DateTimeUtils.getTimeMillion(it)}，updateTime = ${it}")
                setCurrentTimeInMillisecond(it)
                playingTime = it
            }
        }

        // Only the first renderer gets this observer and the timestamp callback, so progress and
        // completion follow the camera index 0 stream.
        deviceMediaRender?.setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
            override fun onStart() {
                TGLog.i(TAG, "[Page-RenderStatusObserver][onStart] 有视频开始播放（可以隐藏加载动画）")
                playSuccess()
            }

            override fun onComplete() {
                endRecordMp4()
                // If the source is still fetching, an empty render queue means data is still on
                // its way, so the handler waits and does not advance.
                if (!cloudStorageObtaining) {
                    TGLog.i(TAG, "[Page-RenderStatusObserver][onComplete] 这段录像完成了下载与播放")
                    checkEndOrNext()
                } else {
                    TGLog.i(TAG, "[RenderStatusObserver][onComplete] 队列无视频数据（应显示加载动画）")
                }
            }
        })
    }
}
