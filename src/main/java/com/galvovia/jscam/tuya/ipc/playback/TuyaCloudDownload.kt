/*
 * Adds time-range download to the playback screen it extends: the user turns on a selection box on
 * the timeline, picks a range, confirms in a dialog, and the range is saved as an MP4 in the album
 * directory. The integer type chooses the route, with 2 going through cloudCamera's cloud download
 * and any other value through mCameraP2P's card playback download; starting and stopping both
 * branch on it the same way. Each download passes three callbacks: the start result opens the
 * progress dialog, the progress callback feeds it, and the finish callback registers the file with
 * the media store and shows a result. The selected range and the progress dialog are shared state,
 * and onPause and the progress callbacks both read the dialog's visibility to tell whether a
 * download is running.
 */
package com.galvovia.jscam.tuya.ipc.playback

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.aliyun.iot.demo.databinding.MenuDialogTitleBinding
import com.example.tuyauilib.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.torrevan.jscam1688.ext.DialogExt.setDefaultMask
import com.torrevan.jscam1688.utils.APPConfig
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.galvovia.jscam.app.view.DownloadProgressDialogFragment
import com.galvovia.jscam.tuya.album.AlbumActivity
import com.galvovia.jscam.tuya.utils.StorageUtils
import java.io.File

open class TuyaCloudDownload : TuyaCloudPlayback() {

    companion object {
        private const val TAG = "TuyaCloudDownload"
    }

    /**
     * Last range reported by the timeline's selection listener; both bounds stay 0 until the
     * listener fires.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Replaced by a new instance for each download; onPause and both progress callbacks check its
     * visibility to decide whether a download is running.
     */
    var downloadProgressDialog: DownloadProgressDialogFragment? = null

    /**
     * 是否支持录像回放下载
     */
    private var supportPlaybackDownload: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 默认类型2为云端回放
        type = intent.getIntExtra("type", 2)

        // Read once at creation from the SDK camera config; false when no config is available.
        supportPlaybackDownload = isSupportPlaybackDownload()
        Log.d(TAG, "onCreate: isSupportPlaybackDownload = $supportPlaybackDownload")

        initView()
        initEvent()

    }

    override fun onPause() {
        super.onPause()
        // A visible progress dialog means a download is running, so leaving the screen cancels it;
        // stopDownload also dismisses the dialog.
        downloadProgressDialog?.let {
            if (it.isVisible) {
                stopDownload()
            }
        }
    }

    override fun onBackPressed() {
        // While the selection box is shown, back only closes it instead of leaving the screen,
        // because updateDownloadLayout(false) toggles an enabled selection off.
        if (mBind.timeline.isSelectionEnabled) {
            updateDownloadLayout(false)
        } else {
            super.onBackPressed()
        }


    }

    private fun initView() {
        // Colors of the selection box and its centre mark on the timeline.
        mBind.timeline.setSelectionBoxColor(
            getColor(
                com.aliyun.iot.demo.R.color.primaryColor
            )
        )
        mBind.timeline.setSelectCenterColor(
            getColor(
                com.aliyun.iot.demo.R.color.jsc_white
            )
        )
    }

    private fun initEvent() {
        // 下载按钮
        mBind.ivDownload.setOnClickListener {
            // With no records there is nothing to select, so the tap is ignored; otherwise the
            // call toggles selection mode on or off.
            if (recordLists.isNotEmpty()) {
                updateDownloadLayout(false)
            }
        }
        // 取消下载
        mBind.ivCancelDownload.setOnClickListener {
            // This button is visible only while selection mode is on, so the toggle turns
            // selection mode off.
            updateDownloadLayout(false)
        }
        // 确认下载
        mBind.btnDownload.setOnClickListener {
            // 开始下载前停止播放并标记暂停状态
            onStopPlayer()
            setPlayStatus(false, false)
            // 隐藏播放/暂停按钮
            showPauseResume(false)
            // Playback is stopped before the permission result arrives and stays stopped even if
            // permission is denied; the confirmation dialog opens only when permission is granted,
            // and requestStorageToDownload checks it again.
            PermissionXUtils.checkStoragePermission(mActivity) { granted ->
                if (granted) {
                    showDownloadDialog()
                }
            }
        }
        // 选择下载时间范围
        mBind.timeline.setOnSelectedTimeListener { start, end ->
            startTime = start
            // Each selection change overwrites both bounds, and the download later reads whichever
            // values were set last.
            endTime = end
        }
    }

    /**
     * isSwitch = true always hides the selection box and restores the back button. false toggles:
     * with selection on it does the same, and with selection off it shows the box, the download
     * button and the cancel icon and hides back. Example: from normal view a tap on the download
     * icon passes false and selection turns on; a second tap turns it off.
     */
    fun updateDownloadLayout(isSwitch: Boolean) {

        if (isSwitch) {
            mBind.timeline.showSelectTimeArea(false)
            mBind.btnDownload.visibility = View.GONE
            mBind.ivBack.visibility = View.VISIBLE
            mBind.ivCancelDownload.visibility = View.GONE
        } else {
            if (mBind.timeline.isSelectionEnabled) {
                mBind.timeline.showSelectTimeArea(false)
                mBind.btnDownload.visibility = View.GONE
                mBind.ivBack.visibility = View.VISIBLE
                mBind.ivCancelDownload.visibility = View.GONE
            } else {
                mBind.timeline.showSelectTimeArea(true)
                mBind.btnDownload.visibility = View.VISIBLE
                mBind.ivBack.visibility = View.GONE
                mBind.ivCancelDownload.visibility = View.VISIBLE
            }

        }
    }


    /**
     * Confirmation step before the download; on confirm it starts the download and then leaves
     * selection mode, which is still on at that point, so the toggle turns it off.
     */
    private fun showDownloadDialog() {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(com.aliyun.iot.demo.R.layout.menu_dialog_title) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) return
                if (dialog == null) return
                val dialogBind = MenuDialogTitleBinding.bind(v)

                dialogBind.tvTitle.setText(R.string.ipc_cloud_download_start)
                dialogBind.tvContent.setText(R.string.ipc_cloud_download_start_body)
                dialogBind.tvSure.setText(R.string.ipc_cloud_download)
                dialogBind.tvCancel.setOnClickListener {
                    dialog.dismiss()
                }
                dialogBind.tvSure.setOnClickListener {
                    Log.d(TAG, "showDownloadDialog: click download")
                    requestStorageToDownload()
                    updateDownloadLayout(false)
                    dialog.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.CENTER).setDefaultMask().show()

    }

    /**
     * 请求存储权限并开始下载
     */
    private fun requestStorageToDownload() {
        // The trimmed range is computed for both routes but only the card branch passes it on; the
        // cloud branch passes the raw Long selection.
        val (adjustStartTime, adjustEndTime) = getChooseAreaTime(
            startTime.toInt(),
            endTime.toInt()
        )
        // If permission is denied here, nothing is downloaded and no message is shown.
        PermissionXUtils.checkStoragePermission(this) { granted ->
            if (granted) {
                // The millisecond timestamp gives each download its own name; the finish callbacks
                // later look for this name plus .mp4 in the same folder.
                if (type == 2) {
                    startCloudDownload(
                        startTime = startTime,
                        endTime = endTime,
                        folderPath = StorageUtils.getAlbumDirectory(),
                        mp4FileName = "cam123_download_${System.currentTimeMillis()}"
                    )
                } else {
                    startCardDownload(
                        startTime = adjustStartTime,
                        endTime = adjustEndTime,
                        folderPath = StorageUtils.getAlbumDirectory(),
                        mp4FileName = "cam123_download_${System.currentTimeMillis()}"
                    )
                }
            }
        }
    }

    /**
     * 启动云端录像下载任务
     */
    private fun startCloudDownload(
        startTime: Long,
        endTime: Long,
        folderPath: String,
        mp4FileName: String
    ) {
        Log.d(TAG, "startCloudDownload: startTime = $startTime, endTime = $endTime")
        Log.d(TAG, "startCloudDownload: folderPath = $folderPath, mp4FileName = $mp4FileName")

        // Callbacks in order: the start result, progress updates carrying pos, and the final
        // result. Only a successful start opens the progress dialog, so a failed start never shows
        // it.
        cloudCamera?.startCloudDataDownload(startTime, endTime, folderPath, mp4FileName,
                object: OperationCallBack{
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                        Log.d(TAG, "onSuccess: cloud download operation successful")
                        showDownloadProgressDialog()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                        Log.d(TAG, "onFailure: cloud download operation failed, errCode = $errCode")
                        // Only -20002, which the code comment describes as no recording for the
                        // range, gets a dialog; any other start error is only logged.
                        if (errCode == -20002) {
                            // 没有这个录像文件
                            showDownloadErrorDialog()
                        }
                    }

                },
            { sessionId, requestId, pos, data ->
                Log.d(TAG, "startCloudDownload: pos = $pos")
                // Switched to the UI thread before touching the fragment; updates are dropped
                // while the dialog isn't visible, such as after stopDownload has dismissed it.
                runOnUiThread {
                    if (downloadProgressDialog != null && downloadProgressDialog?.isVisible == true) {
                        downloadProgressDialog?.updateProgress(pos)
                    }
                }
            },
            object : OperationCallBack {
                override fun onSuccess(
                    sessionId: Int,
                    requestId: Int,
                    data: String,
                    camera: Any
                ) {
                    Log.d(TAG, "onSuccess: cloud download successful")

                    Log.d(TAG, "onSuccess: cloud download data = $data")
                    // Success is judged by the file on disk, not by data: the expected path is
                    // folderPath/mp4FileName.mp4, e.g. the album directory plus
                    // cam123_download_<millis>.mp4.
                    val downloadFile = File(folderPath, "$mp4FileName.mp4")
                    if (downloadFile.exists()) {
                        // A media store failure is caught and printed so the success dialog still
                        // appears; the file stays on disk either way.
                        try {
                            StorageUtils.addFileToMediaStore(mActivity, downloadFile)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        runOnUiThread {
                            downloadProgressDialog?.dismiss()
                            showDownloadSuccessDialog()
                        }
                    } else {
                        // A reported success with no file on disk is treated as a failure.
                        runOnUiThread {
                            downloadProgressDialog?.dismiss()
                            APPConfig.toastMsg(R.string.ipc_cloud_download_failed)
                        }
                    }
                }

                override fun onFailure(
                    sessionId: Int,
                    requestId: Int,
                    errCode: Int,
                    camera: Any
                ) {
                    Log.d(TAG, "onFailure: cloud download failed, errCode = $errCode")
                    // Any failure after the start closes the progress dialog and shows the generic
                    // failure toast.
                    runOnUiThread {
                        downloadProgressDialog?.dismiss()
                        APPConfig.toastMsg(R.string.ipc_cloud_download_failed)
                    }
                }

            }
        )
    }

    /**
     * 启动本地卡端录像下载任务
     */
    private fun startCardDownload(
        startTime: Int,
        endTime: Int,
        folderPath: String,
        mp4FileName: String
    ) {
        Log.d(TAG, "startCardDownload: startTime = $startTime, endTime = $endTime")
        // Same three-callback flow as the cloud route, but through mCameraP2P with Int bounds
        // already trimmed by getChooseAreaTime, and the callbacks carry no camera argument.
        mCameraP2P?.startPlayBackDownload(
            startTime, endTime, folderPath, mp4FileName,
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    Log.d(TAG, "onSuccess: card download operation successful")
                    showDownloadProgressDialog()
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.d(TAG, "onFailure: card download operation failed, errCode = $errCode")
                    // As on the cloud route, only -20002 gets an error dialog; other start errors
                    // are only logged.
                    if (errCode == -20002) {
                        // 没有这个录像文件
                        showDownloadErrorDialog()
                    }
                }
            },
            { sessionId, requestId, pos, data ->
                Log.d(TAG, "startCardDownload: pos = $pos")
                runOnUiThread {
                    // Same guard as the cloud route: progress is shown only while the dialog is
                    // visible.
                    if (downloadProgressDialog?.isVisible == true) {
                        downloadProgressDialog?.updateProgress(pos)
                    }
                }
            },
            object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    Log.d(TAG, "onSuccess: card download successful")

                    Log.d(TAG, "onSuccess: card download data = $data")

                    // File check, media store registration and result messages mirror the cloud
                    // finish callback.
                    val downloadFile = File(folderPath, "$mp4FileName.mp4")
                    if (downloadFile.exists()) {
                        try {
                            StorageUtils.addFileToMediaStore(mActivity, downloadFile)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        runOnUiThread {
                            downloadProgressDialog?.dismiss()
                            showDownloadSuccessDialog()
                        }
                    } else {
                        runOnUiThread {
                            downloadProgressDialog?.dismiss()
                            APPConfig.toastMsg(R.string.ipc_cloud_download_failed)
                        }
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.d(TAG, "onFailure: card download failed, errCode = $errCode")
                    runOnUiThread {
                        downloadProgressDialog?.dismiss()
                        APPConfig.toastMsg(R.string.ipc_cloud_download_failed)
                    }
                }
            }
        )
    }

    /**
     * 判断当前设备是否支持录像回放下载
     */
    private fun isSupportPlaybackDownload(): Boolean {
        // A null SDK instance or a missing config for deviceId both give false.
        val mCloudCameraConfig = ThingIPCSdk.getCameraInstance()
            ?.getCameraConfig(deviceId)
        return mCloudCameraConfig?.isSupportPlaybackDownload ?: false
    }

    /**
     * 显示下载进度对话框
     */
    private fun showDownloadProgressDialog() {
        // A fresh dialog for each download; its cancel button runs stopDownload, which dismisses
        // it and stops the active route.
        downloadProgressDialog = DownloadProgressDialogFragment.newInstance().apply {
            onCancelClickListener = {
                stopDownload()
            }
        }
        downloadProgressDialog?.show(supportFragmentManager, "DownloadProgressDialog")
        // 初始化进度条
        Handler(Looper.getMainLooper()).post {
            // Posted to the main looper rather than called directly so it runs after the show()
            // transaction, which the fragment manager commits asynchronously.
            downloadProgressDialog?.updateProgress(0)
        }
    }

    /**
     * 停止下载任务
     */
    private fun stopDownload() {
        // Dismissed first so the progress callbacks, which check isVisible, stop updating it at
        // once; stop results are only logged.
        downloadProgressDialog?.dismiss()

        // 根据当前播放类型停止下载，类型2为云端回放
        if (type == 2) {
            // Branches on type exactly as requestStorageToDownload does, so the stop goes to the
            // same route that started the download.
            cloudCamera?.stopCloudDataDownload(object : OperationCallBack {
                override fun onSuccess(
                    sessionId: Int,
                    requestId: Int,
                    data: String,
                    camera: Any
                ) {
                    Log.d(TAG, "stopDownload onSuccess: cloud download stop successful")
                }

                override fun onFailure(
                    sessionId: Int,
                    requestId: Int,
                    errCode: Int,
                    camera: Any
                ) {
                    Log.d(TAG, "stopDownload onFailure: cloud download stop failed, errCode = $errCode")
                }
            })
        } else {
            mCameraP2P?.stopPlayBackDownload(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    Log.d(TAG, "stopDownload onSuccess: card download stop successful")
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    Log.d(TAG, "stopDownload onFailure: card download stop failed, errCode = $errCode")
                }
            })
        }

    }

    /**
     * Called from the finish callbacks on the UI thread; the confirm button checks permission
     * again before opening the album and closes the dialog without waiting for the result.
     */
    fun showDownloadSuccessDialog() {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(com.aliyun.iot.demo.R.layout.menu_dialog_title) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) return
                if (dialog == null) return
                val dialogBind = MenuDialogTitleBinding.bind(v)

                dialogBind.tvTitle.setText(R.string.ipc_cloud_download_complete)
                dialogBind.tvContent.setText(R.string.ipc_cloud_download_complete_body)
                dialogBind.tvSure.setText(R.string.ipc_cloud_download_check_now)
                dialogBind.tvCancel.setOnClickListener {
                    dialog.dismiss()
                }
                dialogBind.tvSure.setOnClickListener {
                    PermissionXUtils.checkStoragePermission(mActivity) { granted ->
                        if (granted) {
                            AlbumActivity.start(mActivity)
                        }
                    }
                    dialog.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.CENTER).setDefaultMask().show()
    }


    /**
     * Trims the selected range to the recorded segments in timelineData. The result starts at the
     * first recorded time inside the range and ends at the end of the last segment that starts
     * inside it, capped at endTime. If no segment overlaps, the range comes back unchanged. The
     * loop stops at the first segment starting after endTime, so it relies on timelineData being
     * ordered by startTime.
     */
    private fun getChooseAreaTime(startTime: Int, endTime: Int): Pair<Int, Int> {
        var resultStartTime = startTime
        var resultEndTime = endTime
        // Set once the result start is fixed; after that, later segments may only move the end.
        var findFirstEndTime = false
        for (index in 0 until timelineData.size) {
            val data = timelineData[index]
            // The segment began before the selection. If it ends inside the range, the result runs
            // from startTime to its end. If it runs past endTime, it covers everything, so the
            // full range is kept and the search stops.
            if (data.startTime < startTime) {
                if (data.endTime > startTime) {
                    if (startTime + 1 <= data.endTime && data.endTime <= endTime) {
                        findFirstEndTime = true
                        resultStartTime = startTime
                        resultEndTime = data.endTime
                    } else {
                        findFirstEndTime = false
                        resultStartTime = startTime
                        resultEndTime = endTime
                        break
                    }
                } else {
                    // The segment ended at or before startTime, so it does not overlap.
                    continue
                }
            } else if (startTime <= data.startTime && data.startTime <= endTime) {
                // The segment starts inside the range and runs past endTime: the end is capped at
                // endTime, and the start becomes the segment's start unless an earlier segment has
                // already set it.
                if (data.endTime > endTime) {
                    if (!findFirstEndTime) {
                        findFirstEndTime = true
                        resultStartTime = data.startTime
                    }
                    resultEndTime = endTime
                    continue
                } else if (!findFirstEndTime) {
                    // The first segment starting inside the range supplies both bounds of the
                    // result.
                    findFirstEndTime = true
                    resultStartTime = data.startTime
                    resultEndTime = data.endTime
                } else {
                    // A later segment inside the range only moves the end.
                    resultEndTime = data.endTime
                    continue
                }
            } else {
                // The segment starts after endTime, so no further segment can overlap.
                break
            }

        }
        // Example: selection 100..500 with segments [50,150], [200,300], [600,700] gives 100..150,
        // then end 300, then a break at 600, so 100..300. With [200,300], [400,600] it gives
        // 200..300, then the end is capped at 500, so 200..500.
        return Pair(resultStartTime, resultEndTime)
    }

    /**
     * Shown when a start fails with -20002; it has only one button, and setCancelable(false) keeps
     * it up until that button is tapped.
     */
    private fun showDownloadErrorDialog() {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(com.aliyun.iot.demo.R.layout.menu_dialog_title) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null) return
                if (dialog == null) return
                val dialogBind = MenuDialogTitleBinding.bind(v)

                dialogBind.tvTitle.setText(R.string.ipc_cloud_download_failed)
                dialogBind.tvContent.setText(R.string.ipc_errmsg_cdf_cant_found_video)
                dialogBind.tvCancel.visibility = View.GONE
                dialogBind.divider.visibility = View.GONE

                dialogBind.tvSure.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }).setAlign(CustomDialog.ALIGN.CENTER).setCancelable(false).setDefaultMask().show()
    }
}
