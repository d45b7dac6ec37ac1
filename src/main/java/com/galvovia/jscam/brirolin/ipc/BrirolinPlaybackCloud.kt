/*
 * Plays a device's cloud-stored recordings for one day. queryCloudRecord loads the record index
 * into recordListBrirolinCloud. initCloudPlayer builds a CloudStorageMediaSource and a muted
 * DeviceMediaRender on the player view. playCloudRecord and playNext choose which record the
 * source is fed and where it seeks. Observers on the source and the render update
 * cloudStorageObtaining, cloudStorageFileExits, rendered and playingTime, and when a record ends
 * checkEndOrNext either finishes or moves on. onPause stops production, and onResume restarts it
 * and seeks back to playingTime.
 */
package com.galvovia.jscam.brirolin.ipc

import android.os.Bundle
import android.util.Log
import com.aliyun.iot.demo.R
import com.blankj.utilcode.util.ThreadUtils
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.brirolin.base.toolkit.asTime
import com.brirolin.base.toolkit.gone
import com.brirolin.base.toolkit.ui
import com.brirolin.core.media.render.DeviceMediaRender
import com.brirolin.core.media.source.impl.cloud.CloudStorageMediaSource
import com.brirolin.core.media.source.impl.cloud.CloudVideoIndex
import com.tg.appcommon.android.TGLog
import java.util.TimeZone

open class BrirolinPlaybackCloud : BrirolinPlaybackCardMul() {

    override val TAG = BrirolinPlaybackCloud::class.simpleName

    /**
     * Used only to format times in log lines through asTime.
     */
    var timeZone = TimeZone.getDefault()

    //=============Cloud Media Param
    var recordListBrirolinCloud: MutableList<CloudVideoIndex.Record> = mutableListOf()

    /**
     * Set to true when the source switches data source, and to false on the source's onComplete or
     * on release. The render's onComplete reads it to tell a record that has finished from a queue
     * that is only waiting for data.
     */
    var cloudStorageObtaining = false
    /**
     * Set to true once a slice arrives for the current data source. While it is false, an obtain
     * error skips ahead with playNext.
     */
    var cloudStorageFileExits = false
    /**
     * Set on the first onPause and never reset here, so every later onResume seeks back to
     * playingTime.
     */
    private var isOnPause = false



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /*
    * 云录像查询
    * */
    fun queryCloudRecord() {
        // The list is emptied before the request is sent. Until the answer arrives, timestamp
        // updates are ignored and checkEndOrNext does nothing, and a failed answer finds the list
        // empty and reports itself.
        recordListBrirolinCloud.clear()
        val dayOfQuery = DateTimeUtils.getDayString(dayStart)
        Log.i(TAG, "[queryCloudPlayback][$dayOfQuery] ")
        val cloudVideoIndex = CloudVideoIndex(deviceId_2)
        cloudVideoIndex.query(dayOfQuery) { resp ->
            ui {
                Log.i(TAG, "[queryCloudPlayback][$dayOfQuery] resp = $resp recordListBrirolinCloud = ${recordListBrirolinCloud.size}")
                if (resp.success) {
                    // The response list replaces the field outright, so the emptied list object is
                    // dropped.
                    recordListBrirolinCloud = resp.data as MutableList<CloudVideoIndex.Record>
                    Log.i(TAG, "[queryCloudPlayback] recordListBrirolinCloud = ${recordListBrirolinCloud.size}")
                    if (recordListBrirolinCloud.isNullOrEmpty()) {
                        // A successful but empty answer shows the no-data message and skips
                        // queryRecordSuccess.
                        showEmptyVideo(R.string.playback_nodata)
                        //表明当前没有云回放视频
                        return@ui
                    } else {
                        queryRecordSuccess()
                    }
                } else {
                    Log.i(TAG, "[queryCloudPlayback] recordListBrirolinCloud = ${recordListBrirolinCloud.size}")
                    // A failure is shown only when no records are loaded. Code -100 counts as no
                    // data; any other code shows the connection-failure text with the code
                    // appended, for example code 5 gives that text followed by "5", along with a
                    // retry label.
                    if (recordListBrirolinCloud.isNullOrEmpty()){
                        if(resp.code == -100){
                            showEmptyVideo(R.string.playback_nodata)
                        }else{
                            Log.d(TAG, "queryCloudRecord: playFailed 1")
                            playFailed(
                                resources.getString(com.example.tuyauilib.R.string.ipc_errmsg_stream_connectfail) + resp.code,
                                getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
                            )

                            Log.e(TAG, "queryCloudRecord:  错误：${resp.code}, ${resp.message}")
                        }
                    }
                }
            }

        }
    }


    fun releaseCloudPlayback(reason: String) {
        // With no source, the method returns at once, and the renders and flags are left as they
        // are.
        val sourceToRelease = cloudStorageMediaSource ?: return
        Log.i(TAG, "releaseCloudPlayback: reason=$reason, source=${System.identityHashCode(sourceToRelease)}")
        // Each teardown step is wrapped on its own, so an exception in one step does not skip the
        // steps after it.
        runCatching {
            sourceToRelease.enableProduce(false)
        }
        runCatching {
            deviceMediaRender?.play(false)
        }
        runCatching {
            deviceMediaRender2?.play(false)
        }
        runCatching {
            deviceMediaRender?.detach()
        }
        runCatching {
            deviceMediaRender2?.detach()
        }
        // The field is cleared only if it still holds the captured source, so a source assigned
        // while teardown was running is kept.
        if (cloudStorageMediaSource === sourceToRelease) {
            cloudStorageMediaSource = null
        }
        deviceMediaRender = null
        deviceMediaRender2 = null
        cloudStorageObtaining = false
        cloudStorageFileExits = false
        rendered = false
        isPlaying = false
    }

    /**
     * The cloud source and renders are released before the base class releases its own session.
     */
    override fun releasePlaybackSession(reason: String) {
        releaseCloudPlayback(reason)
        super.releasePlaybackSession(reason)
    }


    /**
     * 云回放初始化播放器
     */
    open fun initCloudPlayer() {
        Log.d(TAG, "initCloudPlayer: ")
        // The previous source and renders are torn down first, so only one render pair is ever
        // attached to playerBrirolin.
        releaseCloudPlayback("recreate cloud player")

        // Setup "Cloud" media source
        val source = CloudStorageMediaSource(this, deviceId_2)
        Log.i(TAG, "createCloudPlaybackSource: source=${System.identityHashCode(source)}")

        //设置观察者(可选)
        source.observeFirstFrameReceived {
            //观察到收到第一帧视频数据
            TGLog.i(TAG, "[first-received]")
            //调用播放
            playCloudRecord(intent.getLongExtra("startTime",0))
        }
        // The first-frame observer above plays from the intent's startTime extra, 0 if absent, by
        // way of playCloudRecord, which picks the record and the seek point.
        cloudStorageMediaSource = source
        // 设置观察者(可选)
        cloudStorageMediaSource?.setObtainStatusObserver(object : CloudStorageMediaSource.ObtainStatusObserver {
            override fun onInitSuccess() {
                super.onInitSuccess()
                //表示： 云视频列表初始化成功，设备进入准备就绪状态
            }

            override fun onDataSourceChanged(dataSource: CloudStorageMediaSource.DataSource) {
                // Each new data source starts as "fetching, no slice yet" until onSuccess or
                // onComplete changes that.
                cloudStorageObtaining = true
                cloudStorageFileExits = false
                Log.i(TAG,"[ObtainStatus-Observer][onDataSourceChanged] ${dataSource.startTime?.asTime(timeZone)} ----> ${dataSource.endTime?.asTime(timeZone)}")
                //表示： 视频列表切换到另一条视频携带的DataSource
            }

            override fun onStart(time: Long) {
                Log.i(TAG, "[ObtainStatus-Observer][onStart] time = ${time.asTime(timeZone)}")
                //表示： 开始拉取视频切片
            }

            override fun onError(time: Long, code: Int, message: String) {
                Log.e(TAG, "[ObtainStatus-Observer][onError] time = ${time.asTime(timeZone)}, rendered = $rendered，code = ${code}, message = $message ")
                // Errors that come before any slice of this data source trigger playNext. After a
                // slice has arrived, errors are only logged.
                if (cloudStorageFileExits.not()) {
                    playNext()
                }
                //表示： 拉取中产生一个错误
            }

            override fun onSuccess(time: Long) {
                cloudStorageFileExits = true
                // After 400 ms on the UI thread, playSuccess runs only if isPlaying is still
                // false, so playback already marked as playing is not reported again.
                ThreadUtils.runOnUiThreadDelayed({
                    if (!isPlaying) {
                        playSuccess()
                    }
                }, 400L)
                Log.i(TAG, "[ObtainStatus-Observer][onSuccess] time = ${time.asTime(timeZone)}")
                //表示： 拉取中有视频切片数据
            }

            override fun onComplete() {
                cloudStorageObtaining = false
                Log.d(TAG, "[ObtainStatus-Observer][onComplete]")
                //表示： 视频列表的视频切片拉取完成
            }
        })

        // Create "Cloud" media render and attach to player
        val render = DeviceMediaRender(this, cloudStorageMediaSource!!)
        // The render is attached to mBind.playerBrirolin with centered layout params and starts
        // muted.
        render.attach(mBind.playerBrirolin, createCenterLayoutParams())
        render.mute(true)

        render.observeFirstFrameRendered {
            Log.i(TAG, "[first-rendered]")
            rendered = true
            mBind.layLoading.gone()
        }
        // Updates are handled only when the whole second changes: 10 500 and 10 999 both give 10
        // and are ignored, while 11 000 passes. With no records loaded they are dropped. Otherwise
        // the timeline is moved and playingTime is stored, which playNext and checkEndOrNext then
        // read.
        deviceMediaRender = render
        deviceMediaRender?.setOnTimestampUpdate { time ->
            if (time / 1000 != playingTime / 1000) {
                if (recordListBrirolinCloud.size == 0 ) {
                    return@setOnTimestampUpdate
                } else{
                    Log.d(TAG, "onTimestampUpdate: 云刷新,time = ${DateTimeUtils.getTimeMillion(time)}，updateTime = $time")
                    setCurrentTimeInMillisecond(time)
                    playingTime = time
                }
            }
        }
        // 设置观察者(可选)
        deviceMediaRender?.setRenderStatusObserver(object : DeviceMediaRender.RenderStatusObserver {
            override fun onStart() {
                TGLog.i(TAG, "[Page-RenderStatusObserver][onStart] 有视频开始播放（可以隐藏加载动画）")
                playSuccess()
            }

            override fun onComplete() {
                // endRecordMp4 runs on every render completion, before the decision between
                // finishing and waiting.
                endRecordMp4()
                if (cloudStorageObtaining.not()) {
                    TGLog.i(TAG, "[Page-RenderStatusObserver][onComplete] 这段录像完成了下载与播放")
                    checkEndOrNext()
                } else {
                    TGLog.i(TAG, "[RenderStatusObserver][onComplete] 队列无视频数据（应显示加载动画）")
                }
                //表示： 视频列表中的视频播放完成了
            }
        })
    }

    /*
    * 检查是否应该结束或者播放下一段
    * */
    fun checkEndOrNext() {
        Log.d(TAG, "checkEndOrNext: ")
        // With no records, or a last record without an end time, neither playFinish nor playNext
        // is called.
        if (recordListBrirolinCloud.isNullOrEmpty()) {
            return
        }
        val endTimeLast = recordListBrirolinCloud.last().endTime
        Log.d(TAG, "checkEndOrNext: playingTime = ${playingTime.asTime(timeZone)}, endTime = ${endTimeLast?.asTime(timeZone)}")
        if (endTimeLast == null) {
            return
        } else {
            // The remaining span from playingTime to the end of the list's last record is compared
            // with EndTime. A smaller gap finishes playback; otherwise playNext looks for a later
            // timeline entry.
            if (endTimeLast - playingTime < EndTime) {
                playFinish()
            } else {
                playNext()
            }
        }
    }

    /*
    * 播放下一段（下一分钟）的视频
    * */
    fun playNext() {
        Log.d(TAG, "playNext: cloudStorageFileExits  = $cloudStorageFileExits")
        // timelineData start times are in seconds, hence the factor of 1000. The first entry in
        // list order that starts strictly after playingTime wins: with playingTime 90 000 and
        // entries at 60 s and 120 s, 60 000 is skipped and 120 000 is played. playingTime is
        // updated first, so a repeated call moves further on. If no entry is later, nothing
        // happens.
        for (index in 0 until timelineData.size) {
            val containsMillis = timelineData[index].startTime.toLong() * 1000
            Log.d(TAG, "playNextRecord: playingTime  = ${DateTimeUtils.getTimeMillion(playingTime)},recordStartTime = ${DateTimeUtils.getTimeMillion(containsMillis)}")
            if (containsMillis > playingTime) {
                playingTime = containsMillis
                playCloudRecord(containsMillis)
                break
            }
        }
    }

    /*
    * 播放指定时间段的云录像
    * */
    fun playCloudRecord(startTime:Long) {
        Log.d(TAG, "playCloudRecord: startTime =${DateTimeUtils.getTimeMillion(startTime)} ")
        // Records are scanned in list order. A record missing its start or end time stops the
        // whole scan.
        for (record in recordListBrirolinCloud) {
            val endTime = record.endTime
            val recordStartTime = record.startTime
            if (endTime == null || recordStartTime == null) {
                break
            }

            // An exact match on either bound seeks to startTime, so a match on endTime seeks to
            // that record's end.
            if (endTime == startTime || recordStartTime == startTime){
                cloudStorageMediaSource?.setDataSource(record.toDataSource())
                seekToTime(startTime)
                break
            }else if(startTime < endTime){
                if (recordStartTime > startTime){
                    cloudStorageMediaSource?.setDataSource(record.toDataSource())
                    seekToTime(recordStartTime)
                }else{
                    cloudStorageMediaSource?.setDataSource(record.toDataSource())
                    seekToTime(startTime)
                }
                break
            }
        }
    }

    fun switchDataSource(dataSource: CloudStorageMediaSource.DataSource) {
        cloudStorageMediaSource?.setDataSource(dataSource)
        // A data source without a start time seeks to 0.
        val start = dataSource.startTime ?: 0L
        Log.d(TAG, "switchDataSource: start = $start")
        seekToTime(start)
    }

    /**
     * 云视频带进度切换播放
     */
    fun switchDataSource(dataSource: CloudStorageMediaSource.DataSource, startTime: Long) {
        cloudStorageMediaSource?.setDataSource(dataSource)
        Log.d(TAG, "switchDataSource: startTime = $startTime")
        seekToTime(startTime)
    }

    /**
     * 云视频播放
     */
    fun playCloud() {
        Log.d(TAG, "playCloud: 播放云回放")
        TGLog.i("串流测试", "云回放播放")
        TGLog.trace("_MediaSource_Cloud_")
        // Both renders are started before the source produces; stopCloud stops them in the same
        // order.
        deviceMediaRender?.play(true)
        deviceMediaRender2?.play(true)
        cloudStorageMediaSource?.enableProduce(true)
    }

    /**
     * 云视频停止
     */
    fun stopCloud() {
        Log.d(TAG, "pauseCloud: 停止云回放")
        TGLog.i("串流测试", "云回放断流")
        TGLog.trace("_MediaSource_Cloud_")
        deviceMediaRender?.play(false)
        deviceMediaRender2?.play(false)
        cloudStorageMediaSource?.enableProduce(false)
    }

    fun pauseCloud() {
        Log.d(TAG, "pauseCloud: 暂停云回放")
        // Pausing goes from the source to the renders, and resumeCloud reverses it by resuming the
        // renders before the source.
        cloudStorageMediaSource?.pause()
        deviceMediaRender?.pause()
        deviceMediaRender2?.pause()
    }

    /**
     * 云视频重新播放
     */
    fun resumeCloud() {
        Log.d(TAG, "resumeCloud: 重新重播云回放")
        deviceMediaRender?.resume()
        deviceMediaRender2?.resume()
        cloudStorageMediaSource?.resume()
    }

    /**
     * The base seek always runs. The cloud seek and the reset of both renders happen only when
     * type is 2.
     */
    override fun seekToTime(playPoint: Long) {
        super.seekToTime(playPoint)
        if (type == 2) {
            cloudStorageMediaSource?.seek(playPoint)
            Log.i(TAG, " seek to ${playPoint.asTime(timeZone)}")
            deviceMediaRender?.reset()
            deviceMediaRender2?.reset()
        }
    }

    override fun onResume() {
        super.onResume()
        // When type is 3, nothing is restarted. Otherwise playback restarts and, after any earlier
        // pause, seeks to playingTime.
        if(type!=3){
            playCloud()
            if (isOnPause) {
                seekToTime(playingTime)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        TGLog.i(TAG, "[onPause] ")
        // Stopping disables production and halts both renders but keeps the source, so onResume
        // can restart it.
        stopCloud()
        isOnPause = true
    }
}
