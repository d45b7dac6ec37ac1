/*
 * Shows one cloud-recorded motion event for a camera: its duration, time and snapshot thumbnail,
 * plays the recorded video, and saves the image or video to app storage. The activity reads its
 * event and camera from companion-object fields, so these must be set before it starts. onCreate
 * builds the views and starts playback, and onResume and onPause attach and detach a P2P listener
 * on the shared camera. The decrypted video is saved through the camera's own download call, while
 * the snapshot and raw segments go through DownloadManager as cancellable OkHttp calls. All files
 * go into the folder from getSaveDir, and each download ends in a dialog showing the saved path.
 */
package com.calverex.smart.ipc.camera.cloudtool.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.calverex.drawee.view.DecryptImageView
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.middleware.widget.ThingCameraView
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ipc.camera.cloudtool.R
import com.calverex.smart.ipc.camera.cloudtool.bean.CloudToolTimeRangeBean
import com.calverex.smart.ipc.camera.cloudtool.bean.eventDuration
import com.calverex.smart.ipc.camera.cloudtool.bean.videoDuration
import com.calverex.smart.ipc.camera.cloudtool.extension.timeFormat
import com.calverex.smart.ipc.camera.cloudtool.utils.DownloadManager
import com.calverex.smart.monitor_file.ui.activity.AppFilesActivity
import java.io.File
import okhttp3.Call

/**
 * Subclasses CloudToolBaseActivity and supplies its layout through getLayoutId, so the inflated
 * views are reachable by findViewById once super.onCreate returns.
 */
class CloudToolEventActivity : CloudToolBaseActivity() {
    companion object {
        const val REQUEST_CODE = 101
        const val TAG = "[ThingCloudTools]"

        /**
         * This class never assigns either companion field, so the launching code must fill them
         * first. Every instance of this screen shares them, and while the camera is null each
         * camera call below is skipped by a safe call.
         */
        @SuppressLint("StaticFieldLeak")
        var mCloudCamera: IThingCloudCamera? = null
        var mCloudToolTimeRangeBean: CloudToolTimeRangeBean? = null
    }

    private var mDevId: String? = null

    /**
     * Overrides nothing; it exists only to be registered with the camera on resume and removed
     * again on pause.
     */
    private val onP2PCameraListener = object : AbsP2pCameraListener() {}

    override fun getLayoutId(): Int = R.layout.activity_cloud_tool_event

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Device id is copied once here and reused for the provider lookup, the view template and
        // the cloud URL query.
        mDevId = mCloudToolTimeRangeBean?.devId
        // With no bean set, an empty CloudToolTimeRangeBean is shown, so the labels render but no
        // snapshot is loaded.
        initView(mCloudToolTimeRangeBean ?: CloudToolTimeRangeBean(TimeRangeBean()))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the camera is rebound to the current video
        // view after returning from another screen.
        mCloudCamera?.registorOnP2PCameraListener(onP2PCameraListener)
        mCloudCamera?.generateCloudCameraView(
            findViewById<ThingCameraView>(R.id.video_view)
                .createdView() as IRegistorIOTCListener
        )
    }

    override fun onPause() {
        super.onPause()
        mCloudCamera?.removeOnP2PCameraListener()
    }

    private fun initView(item: CloudToolTimeRangeBean) {
        findViewById<TextView>(R.id.tv_duration).text = item.videoDuration(this)
        // Both stay null unless the encrypted branch below runs, and the image button's click
        // handler reads them when it fires.
        var imageUrl: String? = null
        var imageEncryptKey: String? = null
        item.motionDetectionInfo?.let { motionInfo ->
            findViewById<TextView>(R.id.tv_time).text = motionInfo.describe
            findViewById<TextView>(R.id.tv_description).text = item.eventDuration(this)

            // 詮釋資料要版本為2且，設定過自定義金鑰，才需要解密。
            if (motionInfo.v == 2 && !TextUtils.isEmpty(item.encryptKey)) {
                // Only this branch records the URL and key, so the image-verify screen opens only
                // for encrypted snapshots; otherwise the button does nothing.
                imageUrl = motionInfo.snapshotUrl
                imageEncryptKey = item.encryptKey
                // The key string's bytes from toByteArray (UTF-8) are handed to DecryptImageView
                // to decode the snapshot.
                findViewById<DecryptImageView>(R.id.iv_thumbnail).setImageURI(motionInfo.snapshotUrl, item.encryptKey!!.toByteArray())
            } else {
                findViewById<DecryptImageView>(R.id.iv_thumbnail).setImageURI(motionInfo.snapshotUrl)
            }
            // The image button becomes visible only when the event carries motion-detection info.
            findViewById<Button>(R.id.btn_download_image).visibility = View.VISIBLE
        }
        findViewById<Button>(R.id.btn_download_image).setOnClickListener {
           // Shadows the outer variable with a non-null copy; returns from the lambda when no
           // encrypted URL was captured.
           val imageUrl = imageUrl ?: return@setOnClickListener
           UrlRouter.execute(
             UrlBuilder(
               this,
               "activity_cloud_tool_image_verify"
             ).putExtras(Bundle().apply {
               putString("extra_image_verify_url", imageUrl)
               putString("extra_image_verify_key", imageEncryptKey)
               // The route gets the snapshot URL, the key (which may be null) and a flag set to
               // true.
               putBoolean("extra_image_verify_download_raw", true)
             })
           )
        }
        findViewById<Button>(R.id.btn_download_video).setOnClickListener {
            downloadVideo()
        }
        findViewById<TextView>(R.id.video_loading).text = "Video loading..."
        findViewById<ThingCameraView>(R.id.video_view).setViewCallback(object :
            AbsVideoViewCallback() {
            // Called once the platform view exists; it binds the camera to that view and then sets
            // the view template for this device, the view mode and the render type.
            override fun onCreated(view: Any) {
                mCloudCamera?.generateCloudCameraView(view as IRegistorIOTCListener)
                findViewById<ThingCameraView>(R.id.video_view)
                    .setEapilViewTemple(mDevId, 4)
                findViewById<ThingCameraView>(R.id.video_view).setEapilViewMode(0)
                findViewById<ThingCameraView>(R.id.video_view).setEapilRenderType(0)
            }

            override fun videoViewClick() {

            }
        })
        // The device lookup yields null when the plugin service or the device is missing, and
        // getsdkProvider then receives that null skills value.
        val sdkProvider =
              CameraConstant.getsdkProvider(
                     PluginManager.service(IThingDevicePlugin::class.java)
                            ?.thingSmartDeviceInstance?.getDev(
                                   mDevId
                            )?.skills
              )
        // Provider 1 is rendered with provider 2
        val recycleSdkProvider =
            if (sdkProvider == 1) {
                // For example, provider 1 becomes 2, while 0 or 3 pass through unchanged.
                2
            } else {
                sdkProvider
            }
        findViewById<ThingCameraView>(R.id.video_view).createVideoView(
            recycleSdkProvider
        )
        // Playback starts right after the view is created; binding happens again later in
        // onCreated and onResume.
        playCloudData()
    }

    /**
     * Lets the user pick a decrypted or raw copy of the snapshot. The file name comes from the
     * event start time, and a missing start time yields "null.jpg" through string interpolation.
     */
    private fun downloadImage() {
        this.showSelectDialog(
            arrayOf(
                getString(R.string.ipc_cloud_tool_download_image_decrypted),
                getString(R.string.ipc_cloud_tool_download_image_raw)
            )
        ) { which ->
            mCloudToolTimeRangeBean?.motionDetectionInfo?.let { motionDetectionInfo ->
                motionDetectionInfo.snapshotUrl?.let { url ->
                    val fileName = "${mCloudToolTimeRangeBean?.motionDetectionInfo?.startTime?.let { timeFormat(it,
                        this,
                        mDevId
                    ) }}.jpg"
                    when (which) {
                        // Index 0 passes the event's key bytes to DownloadManager; any other
                        // choice passes no key and saves the bytes as fetched.
                        0 -> downloadFile(
                            url, "Decrypted-${fileName}",
                            mCloudToolTimeRangeBean?.encryptKey?.toByteArray()
                        )
                        else -> downloadFile(
                            url,
                            "Undecrypted-${fileName}"
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns without showing the chooser when no event is set. Index 0 saves a decrypted MP4
     * through the camera, and any other choice fetches the raw cloud segments.
     */
    fun downloadVideo() {
        val cloudToolTimeRangeBean = mCloudToolTimeRangeBean ?: return
        this.showSelectDialog(
            arrayOf(
                getString(R.string.ipc_cloud_tool_download_video_decrypted),
                getString(R.string.ipc_cloud_tool_download_video_raw)
            )
        ) { which ->
            when (which) {
                0 -> {
                    downloadVideoMP4(cloudToolTimeRangeBean)
                }
                else -> {
                    downloadMultiMP4Raw()
                }
            }
        }
    }

    /**
     * Names the file "Decrypted-" plus the event duration text. The first OperationCallBack only
     * updates the message on success; the dialog is dismissed by the last callback or by either
     * failure.
     */
    private fun downloadVideoMP4(item: CloudToolTimeRangeBean) {
        val saveFileName = "Decrypted-${item.videoDuration(this)}"
        val progressDialog = ProgressDialog(this).apply {
            setMessage("Download progress: 0%")
            show()
        }
        // The range comes from the event, and the target is the same folder getSaveDir builds for
        // the other downloads.
        mCloudCamera?.startCloudDataDownload(
            item.videoStartTime, item.videoEndTime, getSaveDir(), saveFileName,
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    progressDialog.setMessage("Download complete")
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    progressDialog.dismiss()
                    Toast.makeText(this@CloudToolEventActivity, "Download failed：$errCode", Toast.LENGTH_SHORT)
                        .show()
                }
            },
            object : ProgressCallBack {
                override fun onProgress(sessionId: Int, requestId: Int, progress: Int, camera: Any?) {
                    progressDialog.setMessage("Download progress: $progress%")
                }
            },
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                    progressDialog.dismiss()
                    // Rebuilds the path from getSaveDir and the chosen name, because the callback
                    // does not return the path.
                    val filePath = "${getSaveDir()}/$saveFileName"
                    Log.d(TAG, "Download filePath: $filePath")
                    Toast.makeText(this@CloudToolEventActivity, "Download successful", Toast.LENGTH_SHORT).show()
                    showPathDialog(filePath)
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                    progressDialog.dismiss()
                    Toast.makeText(this@CloudToolEventActivity, "Download failed：$errCode", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        )
    }

    /**
     * Builds downloads/CloudTool/<devId>/<duration text>/ under app-specific external storage and
     * creates it on demand. A null external dir, bean or devId is written into the path as the
     * text "null".
     */
    fun getSaveDir(): String {
        return "${getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path}/CloudTool/${mCloudToolTimeRangeBean?.devId}/${mCloudToolTimeRangeBean?.videoDuration(
            this
        )}/"
            .let { dir ->
                val file = File(dir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                file
            }.absolutePath
    }

    /**
     * Shows a progress dialog and starts a DownloadManager call; key is passed through unchanged
     * and defaults to null.
     */
    private fun downloadFile(url: String, saveFileName: String, key: ByteArray? = null) {
        val progressDialog = ProgressDialog(this).apply {
            setMessage("Download progress: 0%")
            show()
        }
        val call = DownloadManager.download(
            url,
            getSaveDir(),
            saveFileName,
            key,
            object : DownloadManager.OnDownloadListener {
                override fun onDownloadSuccess(filePath: String) {
                    Log.d(TAG, "Download filePath: $filePath")
                    Toast.makeText(this@CloudToolEventActivity, "Download successful", Toast.LENGTH_SHORT).show()
                    progressDialog.dismiss()
                    showPathDialog(filePath)
                }

                override fun onDownloading(progress: Int) {
                    progressDialog.setMessage("Download progress: $progress%")
                }

                override fun onDownloadFailed(msg: String?) {
                    Toast.makeText(this@CloudToolEventActivity, "Download failed:$msg", Toast.LENGTH_SHORT).show()
                    progressDialog.dismiss()
                }
            }
        )
        // Cancelling the dialog, for example with back, cancels the returned OkHttp call.
        progressDialog.setOnCancelListener(DialogInterface.OnCancelListener {
            call.cancel()
        })
    }

    /**
     * Downloads the undecrypted video files of the event.
     */
    private fun downloadMultiMP4Raw() {
        // Requests the segment URLs for the event's range, with false as the fourth argument, and
        // downloads each one in parallel into the same folder.
        val item = mCloudToolTimeRangeBean ?: return
        mCloudCamera?.getCloudUrls(
            mDevId, item.videoStartTime, item.videoEndTime, false,
            object : IThingResultCallback<List<String>> {
                override fun onSuccess(result: List<String>?) {
                    val urls = result ?: return
                    // An empty or null URL list ends silently, with no dialog or toast.
                    if (urls.isEmpty()) return
                    val progressDialog = ProgressDialog(this@CloudToolEventActivity)
                    progressDialog.show()
                    // Counts finished downloads, whether they succeeded or failed, so the dialog
                    // closes only after every call reports back.
                    var finishedCount = 0
                    val calls = urls.map { url ->
                        downloadMP4Raw(url, { message -> progressDialog.setMessage(message) }) { success ->
                            finishedCount++
                            if (!success) {
                                Toast.makeText(this@CloudToolEventActivity, "Download failed", Toast.LENGTH_SHORT).show()
                            }
                            // With 3 URLs, the dialog stays up until the third finish callback,
                            // even if one failed, and then the folder path is shown.
                            if (finishedCount == urls.size) {
                                progressDialog.dismiss()
                                showPathDialog(getSaveDir())
                            }
                        }
                    }
                    // Cancelling the dialog cancels every call started above.
                    progressDialog.setOnCancelListener {
                        calls.forEach { it.cancel() }
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    Toast.makeText(this@CloudToolEventActivity, "Download failed:$errorMessage", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    /**
     * Returns the OkHttp Call so the caller can cancel it. Progress text goes to the caller's
     * lambda, and finish reports true or false once per download.
     */
    fun downloadMP4Raw(
        url: String,
        progress: (String) -> Unit,
        finish: (Boolean) -> Unit
    ): Call {
        // The name is derived from the URL by DownloadManager and prefixed "Undecrypted-", all in
        // the shared save folder.
        val saveFileName = "Undecrypted-${DownloadManager.getFileName(url)}"
        progress("download progress: 0%")
        return DownloadManager.download(
            url,
            getSaveDir(),
            saveFileName,
            null,
            object : DownloadManager.OnDownloadListener {
                override fun onDownloadSuccess(filePath: String) {
                    finish(true)
                }

                override fun onDownloading(progressNumber: Int) {
                    progress("Download progress: $progressNumber%")
                }

                override fun onDownloadFailed(msg: String?) {
                    finish(false)
                }
            }
        )
    }

    /**
     * The "View" button opens AppFilesActivity with the path as the "dir" extra; callers pass
     * either a file path or the folder path.
     */
    fun showPathDialog(filePath: String) {
        AlertDialog.Builder(this).apply {
            setTitle("File save path")
            setMessage(filePath)
            setPositiveButton(
                getString(R.string.ipc_cloud_tool_view),
                DialogInterface.OnClickListener { dialog, which ->
                    startActivity(Intent(this@CloudToolEventActivity, AppFilesActivity::class.java).apply {
                        putExtra("dir", filePath)
                    })
                }
            )
            create().show()
        }
    }

    /**
     * Reports the tapped item's index to onSelectFun; "Close" only dismisses.
     */
    private fun showSelectDialog(items: Array<String>, onSelectFun: (Int) -> Unit) {
        AlertDialog.Builder(this).apply {
            setItems(items, DialogInterface.OnClickListener { dialog, which ->
                onSelectFun.invoke(which)
            })
            setNegativeButton(
                "Close",
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            create().show()
        }
    }

    fun playCloudData() {
        // A missing bean falls back to a 0–0 range, which is still sent to the camera.
        val startTime = mCloudToolTimeRangeBean?.videoStartTime ?: 0
        val endTime = mCloudToolTimeRangeBean?.videoEndTime ?: 0
        // Plays the event's range with true as the third argument. The first callback clears the
        // loading text when playback starts, and the second sets "End of play" when it ends; a
        // failure in either shows the load error.
        mCloudCamera?.playCloudDataWithStartTime(startTime, endTime, true,
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    findViewById<TextView>(R.id.video_loading).text = ""
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    findViewById<TextView>(R.id.video_loading).text = "Video failed to load"
                }
            },
            object : OperationCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                    findViewById<TextView>(R.id.video_loading).text = "End of play"
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                    findViewById<TextView>(R.id.video_loading).text = "Video failed to load"
                }
            }
        )
    }
}
