/*
 * Shows camera devices in a grid of two columns, starting live video when a cell is attached to
 * the window and stopping it when the cell is detached. Items with deviceType 1 go through the
 * FourGridAdapterTuya helpers; all other types go through FourGridAdapterBrirolin, whose shared
 * per-device maps of sources, renders and facades this adapter empties. startCountDown runs a
 * daemon Timer that every 5 s calls checkPlaying, which on the main thread restarts Brirolin
 * devices whose playback time is more than 5 s old. pausePlayers stops all players and cancels
 * that timer, so startCountDown must be called again before polling resumes.
 */
package com.galvovia.jscam.app.fourPlayer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.TuyaItemFourGridBinding
import com.aliyun.iot.ilop.demo.DemoApplication
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.NetworkStateUtils
import com.galvovia.jscam.app.device.GeneralDeviceBean
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.tuya.ipc.event.PlayEvent
import com.galvovia.jscam.tuya.utils.DPSettingUtils
import com.galvovia.jscam.tuya.utils.DeviceUtils

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

class FourGridAdapter : BaseQuickAdapter<GeneralDeviceBean, BaseViewHolder>(R.layout.tuya_item_four_grid) {
    val TAG = "FourGridAdapter"
    /**
     * The listener is stored on FourGridAdapterTuya rather than on this adapter, so it is shared
     * state; clicks on clContainer read it back from there.
     */
    fun setOnClickPlayerListener(listener: FourGridAdapterTuya.OnClickPlayerListener) {
        FourGridAdapterTuya.setOnClickTuyaPlayerListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tuya_item_four_grid, parent, false)
        // 计算item宽度：屏幕宽度减去间距后二等分
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // Four 1.1 dp gaps are taken from the screen width and the rest is split in two; at 1080
        // px wide and density 3, 1.1 dp truncates to 3 px, so (1080 - 12) / 2 = 534 px.
        val itemWidth = (screenWidth - convertDpToPixel(1.1f,parent.context) * 4) / 2
        val layoutParams = view.layoutParams
        layoutParams.width = itemWidth
        view.layoutParams = layoutParams

        return createBaseViewHolder(view)
    }

    fun showPlayerView(holder: BaseViewHolder, item: GeneralDeviceBean) {
        // checkPlaying also calls this method, and by then the holder may have been unbound or
        // moved, so a position outside data ends the call early.
        if (holder.adapterPosition < 0 || holder.adapterPosition >= data.size) {
            Log.w(TAG, "showPlayerView: 无效位置 ${holder.adapterPosition}")
            return
        }

        // The binding is made again from the existing item view on each call, so each call
        // replaces the click listeners set below.
        val mBind = TuyaItemFourGridBinding.bind(holder.itemView)
        val mContext = holder.itemView.context

        mBind.tvName.text = item.name
        // The dual-camera layout is hidden by default and is shown only on the Tuya path when
        // isSupportVideoSP is true.
        mBind.layDoubleCamera.visibility = View.GONE

        mBind.tvAction.setOnClickListener {
            playAction(mContext, item.devId,mBind,item.deviceType)
        }
        Log.d(TAG, "showPlayerView: 第${holder.adapterPosition},名称${item.name},devId = ${item.devId}")
        // Only deviceType 1 takes the Tuya path. Every other value is treated as a Brirolin device.
        if (item.deviceType == 1) {
            mBind.playerBrirolin.visibility = View.GONE
            if (item.isOnline) {
                mBind.cameraVideoView.visibility = View.VISIBLE
                mBind.tvDeviceOffline.visibility = View.GONE
                mBind.pbLoading.visibility = View.VISIBLE
                mBind.tvState.visibility = View.VISIBLE
                // Dual-stream devices get two render targets, cameraVideoView1 and the second
                // container; other devices use the single cameraVideoView.
                if (DeviceUtils.isSupportVideoSP(item.devId)) {
                    mBind.layDoubleCamera.visibility = View.VISIBLE
                    mBind.brirolinVideoView1.visibility = View.GONE
                    mBind.brirolinVideoView2.visibility = View.GONE
                    FourGridAdapterTuya.initPlayer(item.devId, mBind.cameraVideoView1,mBind.cameraVideoView2Container,
                        holder.adapterPosition)
                } else {
                    FourGridAdapterTuya.initPlayer(item.devId, mBind.cameraVideoView,holder.adapterPosition)
                }
                // The player for this devId is set up before the P2P view is resumed and DP
                // updates are listened for.
                FourGridAdapterTuya.resumeP2PVideoView(item.devId, mBind)
                FourGridAdapterTuya.listenDPUpdate(item.devId, mBind)
            } else {
                mBind.cameraVideoView.visibility = View.GONE
                mBind.tvDeviceOffline.visibility = View.VISIBLE
                mBind.pbLoading.visibility = View.GONE
                mBind.tvState.visibility = View.GONE
            }
        } else {//BrirolinDevice
            mBind.cameraVideoView.visibility = View.GONE
            if (item.isOnline) {
                mBind.playerBrirolin.visibility = View.VISIBLE
                mBind.tvDeviceOffline.visibility = View.GONE
                mBind.pbLoading.visibility = View.VISIBLE
                mBind.tvState.visibility = View.VISIBLE
                FourGridAdapterBrirolin.playBrirolin(item.devId, mBind)
            } else {
                mBind.playerBrirolin.visibility = View.GONE
                mBind.tvDeviceOffline.visibility = View.VISIBLE
                mBind.pbLoading.visibility = View.GONE
                mBind.tvState.visibility = View.GONE
            }
        }
        // Closing the second view also removes its entry from the shared subCameraViewMap.
        mBind.icCameraView2Close.setOnClickListener {
            mBind.layCameraView2.visibility = View.GONE
            mBind.cameraVideoView2Container.removeAllViews()
            FourGridAdapterTuya.subCameraViewMap.remove(item.devId)
        }
        mBind.clContainer.setOnClickListener {
            // The position is read when the click happens, not when the item was bound, so it
            // follows later moves of the item.
            FourGridAdapterTuya.clickPlayerListener?.onClickPlayer(holder.adapterPosition)
        }
    }

    /**
     * The branch is chosen by the current text of tvAction, which playFailed sets. Matching the
     * retry string resumes the Tuya P2P view, and matching the open-camera string turns privacy
     * off. Any other text only hides the action and tips and changes the state text.
     */
    private fun playAction(mContext: Context,devId: String,mBind: TuyaItemFourGridBinding, deviceType: Int) {
        if (!NetworkStateUtils.isNetAvailable(DemoApplication.application)) {
            APPConfig.toastMsg(R.string.net_error_detail)
            return
        }

        mBind.tvAction.visibility = View.GONE
        mBind.tvTips.visibility = View.GONE
        mBind.tvState.setText(com.example.tuyauilib.R.string.ipc_errmsg_stream_connect)

        val actionText = mBind.tvAction.text.toString()
        val retry = DemoApplication.application.getString(com.example.tuyauilib.R.string.ipc_panel_monitor_retry)
        val setOn = DemoApplication.application.getString(com.example.tuyauilib.R.string.ipc_panel_open_camera)

        if (actionText == retry) {
            FourGridAdapterTuya.resumeP2PVideoView(devId, mBind)
        } else if (actionText == setOn) {
            // 隐私开启按钮时的逻辑
            if(deviceType == 1) {
                // Publishes false to DP "105" and shows the loading spinner until playback updates
                // the cell.
                DPSettingUtils.publishDps(devId, "105", false)
                mBind.pbLoading.visibility = View.VISIBLE
                mBind.tvState.visibility = View.GONE
                mBind.layError.visibility = View.GONE
            } else {//Brirolin
                // The callback does the same steps whatever result it gets. It clears the saved
                // private flag, so checkPlaying may restart this device again, and then starts
                // Brirolin playback on the same binding.
                com.galvovia.jscam.brirolin.utils.DeviceUtils.setBrirolinPrivacy(devId,false){
                    Log.d(TAG, "playAction: setBrirolinPrivacy success = $it")
                    EventBus.getDefault().post(PlayEvent(true))
                    MMKVUtils.saveDevicePrivate(devId, false)
                    FourGridAdapterBrirolin.playBrirolin(devId, mBind)
                }
            }
        }
    }

    /**
     * The key is the adapter position at attach time. Positions can shift later, so checkPlaying
     * validates both the key and holder.adapterPosition.
     */
    val visibleItems = mutableMapOf<Int, BaseViewHolder>()

    /**
     * Holds true while the item at that position is attached and false after it detaches;
     * checkPlaying skips any key that is not true.
     */
    private val viewHolderStates = mutableMapOf<Int, Boolean>()

    /**
     * Timer callbacks run on a background thread, so checkPlaying and playFailed post their work
     * here to change views on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 即将显示到屏幕上，记录可见状态并开始播放当前item
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This is set on every attach, even when the position is invalid. A steady stream of
        // attaches while scrolling keeps the 3 s window open, and the timer skips checks until it
        // passes.
        viewAttachedTime = System.currentTimeMillis()
        // A negative position, such as a holder with no adapter position, is neither tracked nor
        // played.
        if (holder.adapterPosition < 0) {
            return
        }
        visibleItems[holder.adapterPosition] = holder
        viewHolderStates[holder.adapterPosition] = true
        val item = data[holder.adapterPosition]
        Log.d(TAG, "可见: position = ${holder.adapterPosition}，在线=${item.isOnline},类型 = ${item.deviceType}--devId = ${item.devId}--,  ${item.name}-")
        // Playback starts on attach; the empty convert leaves binding to this call.
        showPlayerView(holder, item)
    }


    /**
     * item即将离开屏幕，关闭当前item的播放器
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.adapterPosition < 0) {
            return
        }
        val item = data[holder.adapterPosition]
        Log.d(TAG, "消失: position = ${holder.adapterPosition}，devId = ${item.devId}--, ${item.name}-")
        visibleItems.remove(holder.adapterPosition)
        viewHolderStates[holder.adapterPosition] = false
        // The device is looked up by the holder's current position, so a removed or moved item may
        // close a different device.
        closePlayer(holder.adapterPosition)
    }

    /**
     * This stops every online device, clears all Brirolin maps and playing times, and stops the
     * timer. startCountDown must be called again to resume checks.
     */
    fun pausePlayers(){
        Log.d(TAG, "pausePlayers:  关闭所有播放器")
        data.forEach { // 遍历关闭所有播放器
            if (it.isOnline) {
                if (it.deviceType == 1) {
                    FourGridAdapterTuya.disConnectDevice(it.devId)
                } else {//BrirolinDevice
                    // Each online Brirolin device stops producing and its renders stop and detach
                    // before the maps are cleared below.
                    FourGridAdapterBrirolin.deviceLiveMediaSourceMap.get(it.devId)?.enableProduce(false)
                    FourGridAdapterBrirolin.deviceMediaRenderMap.get(it.devId)?.run { play(false); detach() }
                    if (com.galvovia.jscam.brirolin.utils.DeviceUtils.isMulDoublePlayer(it.devId)) {
                        FourGridAdapterBrirolin.deviceLiveMediaSource2Map.get(it.devId)?.enableProduce(false)
                        FourGridAdapterBrirolin.deviceMediaRender2Map.get(it.devId)?.run { play(false); detach() }
                    }
                }
            }
        }
        // The maps are cleared wholesale, including entries that no online item stopped above.
        FourGridAdapterBrirolin.deviceLiveMediaSourceMap.clear()
        FourGridAdapterBrirolin.deviceMediaRenderMap.clear()
        FourGridAdapterBrirolin.deviceLiveMediaSource2Map.clear()
        FourGridAdapterBrirolin.deviceMediaRender2Map.clear()
        FourGridAdapterBrirolin.deviceFacadeMap.clear()
        FourGridAdapterTuya.playingTimeMap.clear()
        endCountDown()
    }

    /**
     * Unlike pausePlayers, this removes only the entries for one device. Offline items, and
     * positions outside data, change nothing.
     */
    private fun closePlayer(position: Int) {
        if (position < 0 || position >= data.size) return
        val item = data[position]
        if (item.isOnline) {
            if (item.deviceType == 1) {
                FourGridAdapterTuya.disConnectDevice(item.devId)
            } else {//BrirolinDevice
                FourGridAdapterBrirolin.deviceLiveMediaSourceMap.get(item.devId)?.enableProduce(false)
                FourGridAdapterBrirolin.deviceMediaRenderMap.get(item.devId)?.run { play(false); detach() }
                FourGridAdapterBrirolin.deviceLiveMediaSourceMap.remove(item.devId)
                FourGridAdapterBrirolin.deviceMediaRenderMap.remove(item.devId)
                if (com.galvovia.jscam.brirolin.utils.DeviceUtils.isMulDoublePlayer(item.devId)) {
                    FourGridAdapterBrirolin.deviceLiveMediaSource2Map.get(item.devId)?.enableProduce(false)
                    FourGridAdapterBrirolin.deviceMediaRender2Map.get(item.devId)?.run { play(false); detach() }
                    FourGridAdapterBrirolin.deviceLiveMediaSource2Map.remove(item.devId)
                    FourGridAdapterBrirolin.deviceMediaRender2Map.remove(item.devId)
                }
                FourGridAdapterBrirolin.deviceFacadeMap.remove(item.devId)
                // The Brirolin stall check needs an entry in playingTimeMap. With it removed, the
                // device is not judged until playback records one again.
                FourGridAdapterTuya.playingTimeMap.remove(item.devId)
            }
        }
    }

    fun playFailed(devId: String, mBind: TuyaItemFourGridBinding, errorMsg: String, action: String) {
        // This may be called off the main thread, so the work is posted, and it is dropped if the
        // binding's context no longer leads to a live Activity.
        mainHandler.post {
            if (!isValidContext(mBind.root.context)) return@post
            Log.e(TAG, "playFailed: devId = $devId, errorMsg = $errorMsg")
            mBind.pbLoading.visibility = View.GONE
            mBind.tvState.visibility = View.GONE
            mBind.layError.visibility = View.VISIBLE

            // The offline message hides both the tip and the action link, because there is nothing
            // to retry.
            if (errorMsg == DemoApplication.application.getString(R.string.homme_device_offline)) {
                mBind.tvTips.visibility = View.GONE
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvTips.visibility = View.VISIBLE
                mBind.tvAction.visibility = View.VISIBLE
            }

            // Only the video layout that showPlayerView used for this device type is hidden, so
            // the error layout shows in its place.
            if (DeviceUtils.isSupportVideoSP(devId)) {
                mBind.layDoubleCamera.visibility = View.GONE
            } else {
                mBind.cameraVideoView.visibility = View.GONE
            }
            // The action text set here is what playAction compares against the retry and
            // open-camera strings.
            mBind.tvTips.text = errorMsg
            mBind.tvAction.text = action

            // 设置下划线
            mBind.tvAction.paintFlags = mBind.tvAction.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            // action是否需要显示
            if (TextUtils.isEmpty(action)) {
                // An empty action hides the link even though the non-offline branch above made it
                // visible.
                mBind.tvAction.visibility = View.GONE
            } else {
                mBind.tvAction.visibility = View.VISIBLE
            }

        }
    }


    private fun convertDpToPixel(dp: Float, context: Context): Int {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // The result is truncated, not rounded: 1.1 dp at density 2.75 is 3.025 and becomes 3 px.
        return (dp * metrics.density).toInt()
    }


    /**
     * Set at construction and reset on each attach; the timer measures its 3 s wait from this
     * value.
     */
    private var viewAttachedTime: Long = System.currentTimeMillis()

    private var isCheckPlaying = false
    private var timer: Timer? = null
    /**
     * Each call makes a new daemon Timer and stores it in timer; endCountDown cancels only the one
     * currently stored.
     */
    fun startCountDown() {
        Log.d(TAG, "开始计时。 startCountDown: ")
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                val curTime = System.currentTimeMillis()
                val timeDiff = curTime - viewAttachedTime
                // For example, with the last attach at time t, the tick at t+1 s is skipped and
                // the tick at t+6 s runs checkPlaying, since 6000 > 3000.
                if (isCheckPlaying && timeDiff > 3000) {
                    // 视图附加超过3s后才检查
                    checkPlaying()
                }
            }
        }
        timer = Timer(true)

        // 延时1s开始，每5s轮询检查一次
        timer?.schedule(timerTask, 1 * 1000L,5 * 1000L)
        isCheckPlaying = true
    }

    /**
     * Walks the ContextWrapper chain down to an Activity. A chain that ends in a non-Activity
     * context, such as the Application, returns false, so playFailed ignores it.
     */
    fun isValidContext(context: Context?): Boolean {
        return when (context) {
            is Activity -> !context.isDestroyed && !context.isFinishing
            is ContextWrapper -> isValidContext(context.baseContext)
            else -> false
        }
    }

    /**
     * Keys can go stale, so each entry is checked three times: the key must be in range, the view
     * must be attached with its state set to true, and the holder's current position must be in
     * range. That current position picks the item.
     */
    fun checkPlaying() {
        mainHandler.post {
            for ((key, holder) in visibleItems) {
                if (key < 0 || key >= data.size) {
                    Log.w(TAG, "checkPlaying: 无效位置 $key")
                    continue
                }
                if (!holder.itemView.isAttachedToWindow || !viewHolderStates.getOrDefault(key, false)) {
                    Log.d(TAG, "checkPlaying: 视图未附加 $key")
                    continue
                }

                if (holder.adapterPosition < 0 || holder.adapterPosition >= data.size) {
                    continue
                }

                val item = data[holder.adapterPosition]

                if (item.isOnline) {
                    var diffTime = 0L
                    if (item.deviceType == 1) {
                        // For Tuya devices only a positive bitrate refreshes playingTimeMap;
                        // diffTime stays 0, so this loop never restarts a Tuya device.
                        val player = FourGridAdapterTuya.playerMap.get(item.devId)
                        val kbpsVideo = player?.videoBitRateKbps?.toInt()
                        if (kbpsVideo != null && kbpsVideo > 0) {
                            // P2P连接正常，更新拉流时间
                            FourGridAdapterTuya.playingTimeMap[item.devId] = System.currentTimeMillis()
                            Log.d("FourGridAdapterTuyaPlayLive", "checkPlaying: 涂鸦 ${item.name} 收到数据 $kbpsVideo kb/s")
                        }
                    } else {
                        // BrirolinDevice
                        if (FourGridAdapterTuya.playingTimeMap[item.devId] != null
                            && FourGridAdapterTuya.initPlayTimeMap[item.devId] != null
                        ) {
                            // A playing time of 0 means no frames have arrived yet, so the wait is
                            // counted from initPlayTimeMap. For example, init at 10000, playing 0,
                            // and now 16000 gives 6000 > 5000, so the device restarts.
                            diffTime = if (FourGridAdapterTuya.playingTimeMap[item.devId]!! == 0L) {
                                System.currentTimeMillis() - FourGridAdapterTuya.initPlayTimeMap[item.devId]!!
                            } else {
                                System.currentTimeMillis() - FourGridAdapterTuya.playingTimeMap[item.devId]!!
                            }
                        }
                    }
                    if (diffTime > 5 * 1000L) {
                        // A device saved as private is not restarted, so a camera with privacy
                        // turned on does not reconnect every 5 s.
                        val checkPrivate = MMKVUtils.getDevicePrivate(item.devId)
                        Log.d(TAG, "${item.name}---checkPrivate  --- isPrivate = $checkPrivate")
                        if (!checkPrivate) {
                            Log.e(TAG, "checkPlaying ${item.devId} 请求拉流失败，重新发起连接出图")
                            // Closing first removes the Brirolin map entries, so showPlayerView
                            // starts a fresh session instead of reusing stale sources.
                            closePlayer(holder.adapterPosition)
                            showPlayerView(holder, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * After this runs, the timer task no longer runs and isCheckPlaying is false until
     * startCountDown is called again.
     */
    private fun endCountDown() {
        Log.d(TAG, "checkPlaying----endCountDown()")
        timer?.cancel()
        timer = null
        isCheckPlaying = false
    }

    /**
     * Left empty on purpose: views are bound in onViewAttachedToWindow through showPlayerView.
     */
    override fun convert(holder: BaseViewHolder, item: GeneralDeviceBean) {
    }
}
