/*
 * Shows an event snapshot that can be dragged, double-tapped between 1.0x and 1.8x screen width,
 * and saved. start() writes the extras that the lazy fields read. changeView sizes and loads
 * imagePreview according to the device type, movePosition owns the scale toggle, and tryDownload
 * hands the url and key split from imageUrl to ThingIPCSdk. EventPhotoAiTryDownloadCallback then
 * stores the saved file's path in imageLocalUrl, and the AI button reads it on a worker thread.
 */
package com.torrevan.jscam1688.activity.event

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.aliyun.iot.demo.databinding.ActivityIpcDetechPhotoAiBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.common.ktx.runOnWorkerThread
import com.galvovia.jscam.app.utils.FrescoManager
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.HttpsUtils

/**
 * Same viewer as EventPhotoActivity, but without the Brirolin branch or the API 35 padding, plus an
 * AI button that reads the downloaded file.
 */
class EventPhotoAiActivity : BaseActivity() {
    private val mBind: ActivityIpcDetechPhotoAiBinding by lazy {
        ActivityIpcDetechPhotoAiBinding.inflate(layoutInflater)
    }
    /**
     * A missing extra turns into the text "null" via toString() on String?, so these fields are
     * never null.
     */
    private val deviceId: String by lazy { (intent.getStringExtra("deviceId") as String?).toString() }

    private val imageUrl: String by lazy { (intent.getStringExtra("imageUrl") as String?).toString() }
    private val titleText: String by lazy { (intent.getStringExtra("title") as String?).toString() }
    var DASHSCOPE_API_KEY = "YOUR_DASHSCOPE_API_KEY"
    var scale = 1.0f
    /**
     * Written only by EventPhotoAiTryDownloadCallback after a bitmap is saved; until a download
     * succeeds it keeps its initial value.
     */
    var imageLocalUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        showSystemFull()
        changeView(scale)
        mBind.icBack.setOnClickListener { finish() }
        mBind.icDownload.setOnClickListener {
            //点击下载
            tryDownload()
        }
        mBind.tvAi.setOnClickListener {
            runOnWorkerThread {
                //开始AI识图
                this@EventPhotoAiActivity.showAiText("file://" + imageLocalUrl)
            }
        }
        mBind.tvTitle.text = titleText
        movePosition()
    }

    private fun tryDownload() {
        PermissionXUtils.checkStoragePermission(this) { granted: Boolean ->
            if (granted) {
                // Runs only after storage permission is granted; if getTool() returns null,
                // nothing happens and no callback is made.
                ThingIPCSdk.getTool()?.downloadEncryptedImg(
                    getUrl(),
                    getKey(),
                    EventPhotoAiTryDownloadCallback(this)
                )
            }
        }
    }

    // The decryption key is the part of the image url after the last "@"
    private fun getKey(): String {
        // Example: "img/5.jpg@k2" yields "k2"; an imageUrl without "@" yields an empty key.
        var key = ""
        if (imageUrl.contains("@")) {
            val key_index = imageUrl.lastIndexOf("@")
            try {
                key = imageUrl.substring(key_index + 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d("tryDownload", "deviceId = ${deviceId} ,getKey: keyLength = ${key.length}")
        return key
    }
    private fun getUrl(): String {
        // Everything before the last "@": "img/5.jpg@k2" yields "img/5.jpg"; without "@" it
        // returns the whole imageUrl.
        var url = imageUrl
        if (imageUrl.contains("@")) {
            val key_index = imageUrl.lastIndexOf("@")
            try {
                url = imageUrl.substring(0, key_index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Log.d("tryDownload", "deviceId = ${deviceId} ,getUrl: url = ${url}")
        return url
    }

    fun changeView(h_ratio: Float) {
        val width = resources.displayMetrics.widthPixels
        // On a 1080 px screen, scale 1.0 gives 1080 wide and 1.8 gives 1944. Height is width ×
        // 1.125 for isSupportVideoSP devices, × 1.7777778 for doorbells, else × 0.5625, so 1080
        // wide is 1215, 1920 or 607 high.
        val actualWidth = (width * h_ratio).toInt()
        val params = mBind.imagePreview.layoutParams
        params.let {
            it.width = actualWidth

            //加载
            if (DeviceUtils.isSupportVideoSP(deviceId)) {
                it.height = (actualWidth * 1.125f).toInt()
                FrescoManager.loadTuYaImage(mBind.imagePreview, imageUrl)
            } else if (DeviceUtils.isDoorbell(deviceId)) {
                it.height = (actualWidth * 1.7777778f).toInt()
                FrescoManager.loadTuYaImage(
                    mBind.imagePreview,
                    imageUrl,
                    270
                )
            } else {
                it.height = (actualWidth * 0.5625f).toInt()
                FrescoManager.loadTuYaImage(mBind.imagePreview, imageUrl)
            }
            // Setting layoutParams back requests a new layout at the new size; translationX/Y from
            // dragging are untouched, so a zoomed image stays offset.
            mBind.imagePreview.layoutParams = it
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun movePosition() {
        var lastX = 0f
        var lastY = 0f
        // The lambda captures lastX and lastY, which carry the previous pointer position from one
        // event to the next.
        mBind.imagePreview.setOnTouchListener { view: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录按下时的触摸点坐标
                    lastX = event.rawX
                    lastY = event.rawY
                    // Keeps parent views from intercepting while the finger drags the image.
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // 计算手指移动的距离
                    val dx = event.rawX - lastX
                    val dy = event.rawY - lastY
                    // 更新 View 的位置
                    view.translationX += dx
                    view.translationY += dy
                    // 更新上一次触摸点的坐标
                    lastX = event.rawX
                    lastY = event.rawY
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 处理点击事件
                    if (HttpsUtils.isDoubleClick()) {
                        //双击
                        scale = if (scale == 1.0f) {
                            1.8f
                        } else {
                            1.0f
                        }
                        changeView(scale)
                    }
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    true
                }
                else -> false
            }
        }
    }

    private fun showAiText(imageUrl: String) {
        WaitDialog.show("")
    }

    companion object {
        fun start(context: Context, deviceId: String, imageUrl: String?, title: String?) {
            val intent = Intent(context, EventPhotoAiActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("imageUrl", imageUrl)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }


}
