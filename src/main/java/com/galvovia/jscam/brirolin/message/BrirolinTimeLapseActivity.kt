/*
 * Shows a device's daily time-lapse video from cloud storage, lets the user pick a day, play the
 * video and save it to the photo album. onCreate calls initView, which uses the isOpenCloud extra
 * and a stored per-device flag to pick a page, and then initEvent, which wires the buttons. Every
 * page change goes through showViews: modes 0 and 1 show the start page, mode 2 is the empty
 * player page, and mode 3 is a playing video. The shared fields date and dayStart drive three
 * things: the request in getTimeLapseUrl, the name of the saved file, and the downloaded-file
 * check. getTimeLapseUrl fills downloadUrl, which startDownload later reads. initPlayer must run
 * before the first playVideo so that the player has its controller and its ExoPlayer factory.
 */
package com.galvovia.jscam.brirolin.message

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.ActivityBrirolinTimeLapseBinding
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.android.iplayer.base.AbstractMediaPlayer
import com.android.iplayer.controller.VideoController
import com.android.iplayer.listener.OnPlayerEventListener
import com.android.iplayer.media.core.ExoPlayerFactory
import com.android.iplayer.video.cache.VideoCache
import com.android.iplayer.widget.WidgetFactory
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.torrevan.jscam1688.ext.DialogExt
import com.torrevan.jscam1688.utils.DateTimeUtils
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.galvovia.jscam.app.network.NetworkUtils
import com.galvovia.jscam.app.network.RetrofitServiceBuilder
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.MMKVUtils
import com.galvovia.jscam.app.utils.StatusBarUtils
import com.galvovia.jscam.app.utils.VideoDownloader
import com.galvovia.jscam.brirolin.utils.DeviceUtils
import com.galvovia.jscam.tuya.setting.BasicSettingActivity
import com.galvovia.jscam.tuya.utils.DialogUtils
import com.galvovia.jscam.tuya.utils.StorageUtils
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A screen built on BasicSettingActivity; devId and mActivity used below come from that base
 * class.
 */
class BrirolinTimeLapseActivity : BasicSettingActivity() {

    companion object {
        private const val TAG = "BrirolinTimeLapseActivity"

        @JvmStatic
        fun start(context: Context, devId: String, isOpenCloud: Boolean) {
            val intent = Intent(context, BrirolinTimeLapseActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putExtra("isOpenCloud", isOpenCloud)
            context.startActivity(intent)
        }
    }

    /**
     * Set only when the user is sent to buy cloud storage, so that onRestart re-queries the
     * service status once on return and not after every restart.
     */
    private var goRecharge = false
    private val mBind by lazy { ActivityBrirolinTimeLapseBinding.inflate(layoutInflater) }
    private val isOpenCloud by lazy { intent.getBooleanExtra("isOpenCloud", false) }
    private val iPlayer by lazy{VideoController(mActivity)}
    /**
     * dayStart defaults to the start of yesterday, and date is its display string. showDayDialog
     * updates both together, and date is what the server request and the file name use.
     */
    private var dayStart: Long = DateTimeUtils.getYesterdayStartTime()
    private val hasRecordList = ArrayList<CalendarDay>()
    private var date: String = DateTimeUtils.getDayString(dayStart)
    /**
     * Holds the last signed video URL received and is only overwritten when a new URL arrives.
     * Mode 2 disables the download button, so a stale URL cannot be downloaded from that page.
     */
    var downloadUrl = ""

    /**
     * These are Doubles because checkCloud compares them with == against a value taken from the
     * response map. That value must be a Double to match: an Int 2 is not equal to 2.0.
     */
    private val Status_Close: Double = 1.0
    val Status_Use: Double = 2.0
    private val Status_Over_Time: Double = 3.0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mBind.root)
        StatusBarUtils(this).setColor(R.color.primaryColor)
        // Android 15 and later: pad the action bar below the status bar
        if (Build.VERSION.SDK_INT >= 35) {
            CommonUtils.addStatusBarPadding(mBind.actionBar.llContainer)
        }

        initView()
        initEvent()
    }

    /**
     * goRecharge is cleared before checkCloud runs, so a failed or slow check is not retried on
     * the next restart.
     */
    override fun onRestart() {
        super.onRestart()
        if (goRecharge) {
            goRecharge = false
            checkCloud()
        }
    }

    private fun initView() {

        // There are three starting cases. If the service is open and the user has already entered
        // before, the screen goes straight to the player and fetches a video. If the service is
        // open but this is the first visit, the start page shows with "start using". If the
        // service is not open, the start page shows with "activate".
        if (isOpenCloud) {
            if (MMKVUtils.getEnteredTimeLapse(devId)) {
                initPlayer()
                showViews(2)
                getTimeLapseUrl()
            } else {
                showViews(1)
            }
        }else{
            showViews(0)
            // Clears the entered flag, so that after the service is activated again the user
            // passes through the "start using" page once more.
            MMKVUtils.saveEnteredTimeLapse(devId, false)
        }
        mBind.tvDate.text = date
        // Double-lens devices get a taller 16:18 player area, and all other devices get 16:9.
        if (
            DeviceUtils.isDoublePlayer(devId)||
            DeviceUtils.isMulDoublePlayer(devId)
            ){
            val param = mBind.playerContainer.layoutParams as ConstraintLayout.LayoutParams
            param.dimensionRatio = "16:18"
            mBind.playerContainer.layoutParams = param
        }else{
            val param = mBind.playerContainer.layoutParams as ConstraintLayout.LayoutParams
            param.dimensionRatio = "16:9"
            mBind.playerContainer.layoutParams = param
        }
    }

    private fun initEvent() {
        mBind.btnGo.setOnClickListener {
            // With the service open, the button opens the player page and stores the entered flag,
            // so initView skips the start page next time. Without the service, it opens the
            // purchase flow and marks goRecharge for onRestart.
            if (isOpenCloud) {
                initPlayer()
                showViews(2)
                getTimeLapseUrl()
                MMKVUtils.saveEnteredTimeLapse(devId, true)
            } else {
                NetworkUtils.goRechargeBrirolin(mActivity, devId, NetworkUtils.TYPE_BUY_CLOUD)
                goRecharge = true
            }
        }

        mBind.llCalendar.setOnClickListener {
            showDayDialog()
        }

        mBind.btnDownload.setOnClickListener {
            // The download dialog appears only after storage permission is granted; if it is
            // denied, nothing is shown.
            PermissionXUtils.checkStoragePermission(mActivity){ it ->
                if (it){
                    showDownloadDialog()
                }
            }
        }
    }

    /**
     * Queries the cloud status for devId off the main thread. Only storageServiceStatus equal to
     * Status_Use leads to mode 1. A thrown error, an HTTP error or any other status leads to mode
     * 0, and a successful response with a null body changes nothing.
     */
    private fun checkCloud() {
        val params = mapOf(
            "deviceId" to devId
        )
        val jsonService = RetrofitServiceBuilder.createJsonService(false)
        // The exception handler catches network or parsing failures from the request and falls
        // back to the "activate service" page on the UI thread.
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e ->
            Log.e(TAG, "checkCloud: request failed", e)
            runOnUiThread { showViews(0) }
        }) {
            val response = jsonService.queryCloudStatus(params)
            if (response.isSuccessful) {
                response.body()?.let {
                    runOnUiThread {
                        val data = it.data
                        Log.e(TAG, "checkCloud: ${data}")
                        // For example, a data map holding 2.0 gives mode 1, while a map holding
                        // 3.0, or a null data, gives mode 0.
                        if (data?.get("storageServiceStatus") == Status_Use) {
                            showViews(1)
                        } else {
                            showViews(0)
                        }
                    }
                }
            } else {
                val errorMessage = response.errorBody()
                Log.e(TAG, "checkCloud: errorMessage = ${errorMessage?.string()}")
                runOnUiThread {
                    showViews(0)
                }
            }
        }
    }

    /**
     * Turns off touch, gesture, double-tap and lock-screen controls in portrait, binds the
     * library's default control views, and makes the player build its engine through the ExoPlayer
     * factory whenever it needs one.
     */
    private fun initPlayer() {
        // 设置竖屏模式不允许触摸视频控制器
        mBind.videoPlayer.apply {
            setController(iPlayer.apply {
                setCanTouchInPortrait(false)
                setCanTouchPosition(false)
                setGestureEnabled(false)
                setDoubleTapTogglePlayEnabled(false)
                // 禁⽤锁屏功能
                showLocker(false)
            })
            // 绑定播放器控制视图
            WidgetFactory.bindDefaultControls(iPlayer)
            // 使用 exo 播放器
            setOnPlayerActionListener(object : OnPlayerEventListener {
                override fun createMediaPlayer(): AbstractMediaPlayer {
                    return ExoPlayerFactory.create().createPlayer(mActivity)
                }
            })
            // 设置全屏时透明沉浸式状态栏
            setLandscapeWindowTranslucent(true)
        }
    }

    private fun showDayDialog() {
        // The chosen calendar date is written to the label, to date and to dayStart, and then the
        // video for that day is fetched again.
        DialogUtils.showDayDialog(this, dayStart, hasRecordList) { dateObj ->
            val calendar = dateObj.calendar
            mBind.tvDate.text = DateTimeUtils.getCalendarString(calendar)
            date = DateTimeUtils.getCalendarString(calendar)
            dayStart = DateTimeUtils.getStartTime(calendar)
            getTimeLapseUrl()
        }
    }

    private fun getTimeLapseUrl() {
        val params = mapOf(
            "deviceId" to devId,
            "deviceMac" to DeviceUtils.getDeviceMac(devId),
            "date" to date
        )

        // The request runs on the IO dispatcher within lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            NetworkUtils.getTimeLapseUrl(
                params
            ) { success, msg, map ->
                Log.d(TAG, "getTimeLapseUrl: success = $success, msg = $msg, data = $map")
                if (success) {
                    // toString on a null map or a missing key yields the text "null", which is why
                    // the check compares against that string. For example, a map without
                    // videoSignUrl gives "null" and leads to mode 2.
                    val url = map?.get("videoSignUrl").toString()
                    if (url != "null") {
                        // Mode 3 is shown before playback starts, and its checkIsDownloaded call
                        // depends only on date, not on the URL.
                        showViews(3)
                        playVideo(url)
                        downloadUrl = url
                    } else {
                        showViews(2)
                    }
                } else {
                    showViews(2)
                }
            }
        }
    }

    fun playVideo(url: String) {
        // The player is reset so that a previous day's video stops before the new source is set.
        // The URL is routed through VideoCache's preload URL, and prepareAsync then prepares
        // playback without blocking.
        mBind.videoPlayer.onReset()
        mBind.videoPlayer.setDataSource(
            VideoCache.getInstance().getPlayPreloadUrl(url)
        )
        mBind.videoPlayer.prepareAsync()
    }

    /**
     * 【重要】当前类须在onPause，onResume，onDestroy和onBackPressed中，调用VideoPlayer相应的方法
     */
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
        // 播放器允许返回时才退出Activity
        if (mBind.videoPlayer.isBackPressed()){
            super.onBackPressed()
        }
    }

    /**
     * Show or hide view
     * @param mode
     * 0: not open cloud storage
     * 1: not use cloud storage
     * 2: no video
     * 3: show video
     */
    fun showViews(mode: Int) {
        // Modes 2 and 3 switch the action bar and the status bar to black, while modes 0 and 1
        // only reset the action bar colour. Mode 2 disables the download button and hides all
        // progress. Mode 3 enables the button and lets checkIsDownloaded decide whether to show
        // the "downloaded" label.
        when (mode) {
            0 -> {
                mBind.llStartPage.visibility = View.VISIBLE
                mBind.btnGo.text = mActivity.getString(R.string.activate_service)
                mBind.btnGo.setBackgroundResource(R.drawable.bg_gray_c4_corner_36)
                mBind.clTimeLapsePage.visibility = View.GONE
                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
            }

            1 -> {
                mBind.llStartPage.visibility = View.VISIBLE
                mBind.btnGo.text = mActivity.getString(R.string.start_using)
                mBind.btnGo.setBackgroundResource(R.drawable.bg_primary_corner_36)
                mBind.clTimeLapsePage.visibility = View.GONE
                mBind.actionBar.llContainer.setBackgroundResource(R.color.primaryColor)
            }

            2 -> {
                mBind.llStartPage.visibility = View.GONE
                mBind.clTimeLapsePage.visibility = View.VISIBLE
                mBind.llContainer.setBackgroundResource(R.color.jsc_white)
                mBind.tvNoVideo.visibility = View.VISIBLE
                mBind.videoPlayer.visibility = View.INVISIBLE
                mBind.actionBar.llContainer.setBackgroundResource(R.color.jsc_black)
                StatusBarUtils(this).setColor(R.color.jsc_black)
                mBind.btnDownload.isEnabled = false
                mBind.btnDownload.alpha = 0.3f
                mBind.tvDownloadProgress.visibility = View.GONE
                mBind.downloadProgress.visibility = View.GONE
            }

            3 -> {
                mBind.llStartPage.visibility = View.GONE
                mBind.clTimeLapsePage.visibility = View.VISIBLE
                mBind.llContainer.setBackgroundResource(R.color.jsc_white)
                mBind.tvNoVideo.visibility = View.GONE
                mBind.videoPlayer.visibility = View.VISIBLE
                mBind.actionBar.llContainer.setBackgroundResource(R.color.jsc_black)
                StatusBarUtils(this).setColor(R.color.jsc_black)
                mBind.btnDownload.isEnabled = true
                mBind.btnDownload.alpha = 1f

                checkIsDownloaded()
            }
        }
    }

    private fun showDownloadDialog(){
        DialogExt.setDefaultMask(
            CustomDialog.build()
                .setCustomView(object :
                    OnBindView<CustomDialog?>(R.layout.menu_dialog_title) {
                    // The binding is created from the dialog's own inflated view, so each click
                    // listener acts on that dialog instance.
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        // Without the view or the dialog there is nothing to bind, and the dialog
                        // stays empty.
                        if (v == null) return
                        if (dialog == null) return
                        val binding: MenuDialogTitleBinding = MenuDialogTitleBinding.bind(v)
                        val tvTitle: TextView = binding.tvTitle
                        val tvSure: TextView = binding.tvSure
                        val tvCancel: TextView = binding.tvCancel
                        tvTitle.setText(R.string.user_tips)
                        binding.tvContent.setText(R.string.download_video_tips)
                        tvCancel.setOnClickListener {
                            dialog.dismiss()
                        }
                        tvSure.setOnClickListener {
                            // The download starts before the dialog is dismissed; progress is
                            // shown on the page itself, not in the dialog.
                            startDownload()
                            dialog.dismiss()
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.CENTER)
        ).show()
    }

    private fun startDownload(){
        // 计算目标路径并确保目录存在
        val albumDir = StorageUtils.getOrCreateAlbumDirectoryFile()
        // If the album folder cannot be created, the failure is only logged and the user sees no
        // message.
        if (albumDir == null) {
            Log.e(TAG, "startDownload: cannot create album directory, path=${StorageUtils.getAlbumDirectory()}")
            return
        }
        // The name timelapse_<date>.mp4 must match the one in checkIsDownloaded. For a date string
        // D, the file saved here and the file looked up there are both timelapse_D.mp4.
        val fileName = "timelapse_$date.mp4"
        val videoFile = File(albumDir, fileName)

        // 创建下载器实例
        val downloader = VideoDownloader(mActivity)
        // 启动协程执行下载
        lifecycleScope.launch {
            downloader.downloadVideo(
                url = downloadUrl,
                savePath = videoFile.absolutePath,
                callback = object : VideoDownloader.DownloadCallback {
                    override fun onProgress(progress: Int) {
                        Log.d(TAG, "startDownload Downloading: $progress%")
                        runOnUiThread{
                            // Below 100 percent, the bar and the percentage text are shown. At
                            // 100, the bar hides and the text switches to "downloaded". onSuccess
                            // only logs, so this branch is what marks the download as finished on
                            // screen.
                            if (progress < 100) {
                                mBind.tvDownloadProgress.visibility = View.VISIBLE
                                mBind.downloadProgress.visibility = View.VISIBLE
                                mBind.tvDownloadProgress.text = mActivity.getString(com.example.tuyauilib.R.string.ipc_cloud_download_precent, progress.toString())
                                mBind.downloadProgress.setProgress(progress.toFloat())
                            } else {
                                mBind.downloadProgress.visibility = View.GONE
                                mBind.tvDownloadProgress.visibility = View.VISIBLE
                                mBind.tvDownloadProgress.text = mActivity.getString(R.string.downloaded)
                            }
                        }
                    }

                    override fun onSuccess(filePath: String) {
                        Log.d(TAG, "startDownload Saved to: $filePath")
                    }

                    override fun onError(error: String) {
                        Log.e(TAG, "startDownload Error: $error")
                        // On failure, both progress views are hidden and the downloader's error
                        // text is shown as a toast.
                        runOnUiThread {
                            mBind.tvDownloadProgress.visibility = View.GONE
                            mBind.downloadProgress.visibility = View.GONE
                            Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            )
        }
    }

    /**
     * Looks for the time-lapse file of the current date in the album folder first and then in the
     * older pictures folder, and shows the "downloaded" label if either holds it.
     */
    private fun checkIsDownloaded(){
        val fileName = "timelapse_$date.mp4"
        // 新旧两个目录下的目标文件
        val newFile = File(StorageUtils.getAlbumDirectoryFile(), fileName)
        val oldFile = File(StorageUtils.getPicturesDirectoryFile(), fileName)

        // 判定存在性时，要求文件大小大于0，避免空文件误判
        val newExists = newFile.exists() && newFile.isFile && newFile.length() > 0
        val oldExists = oldFile.exists() && oldFile.isFile && oldFile.length() > 0

        val result = when {
            newExists -> newFile
            oldExists -> oldFile
            else -> null
        }

        Log.d(
            TAG,
            "checkIsDownloaded: fileName=$fileName, " +
                "newPath=${newFile.absolutePath}, newExists=${newFile.exists()}, " +
                "oldPath=${oldFile.absolutePath}, oldExists=${oldFile.exists()}, " +
                "result=${result?.absolutePath}"
        )

        if (result != null) {
            mBind.downloadProgress.visibility = View.GONE
            mBind.tvDownloadProgress.visibility = View.VISIBLE
            mBind.tvDownloadProgress.text = mActivity.getString(R.string.downloaded)
        } else {
            mBind.tvDownloadProgress.visibility = View.GONE
            mBind.downloadProgress.visibility = View.GONE
        }
    }
}
