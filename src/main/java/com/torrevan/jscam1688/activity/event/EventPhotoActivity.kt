/*
 * Shows one event snapshot full screen, lets the user drag it, double-tap it between 1.0x and 1.8x
 * screen width, and save it. start() writes the extras that the lazy fields read. changeView picks
 * the view and aspect ratio from the device id. movePosition owns the shared scale field and calls
 * changeView again on a double tap. tryDownload splits imageUrl into a url and a key for
 * ThingIPCSdk, and the result goes to EventPhotoTryDownloadCallback.
 */
package com.torrevan.jscam1688.activity.event

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.aliyun.iot.demo.databinding.ActivityIpcDetechPhotoBinding
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.GlideExt
import com.torrevan.jscam1688.utils.PermissionXUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.galvovia.jscam.app.utils.CommonUtils
import com.galvovia.jscam.app.utils.FrescoManager
import com.galvovia.jscam.tuya.utils.DeviceUtils
import com.galvovia.jscam.tuya.utils.HttpsUtils

class EventPhotoActivity : BaseActivity() {
    private val mBind: ActivityIpcDetechPhotoBinding by lazy {
        ActivityIpcDetechPhotoBinding.inflate(layoutInflater)
    }
    /**
     * A missing extra becomes the text "null", since toString() on a null String? yields that; the
     * same holds for the two fields below, so none of them is ever null.
     */
    private val deviceId: String by lazy { (intent.getStringExtra("deviceId") as String?).toString() }

    private val imageUrl: String by lazy { (intent.getStringExtra("imageUrl") as String?).toString() }
    private val titleText: String by lazy { (intent.getStringExtra("title") as String?).toString() }
    /**
     * Width factor for imagePreview, either 1.0 or 1.8; only the double-tap branch in movePosition
     * changes it.
     */
    var scale = 1.0f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        // Status bar padding is added to llContainer only on API 35 (VANILLA_ICE_CREAM) and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            CommonUtils.addStatusBarPadding(mBind.llContainer)
        }
        showSystemFull()
        changeView(scale)
        mBind.icBack.setOnClickListener { finish() }
        mBind.icDownload.setOnClickListener {
            //点击下载
            tryDownload()
        }
        mBind.tvTitle.text = titleText
        // The listener goes on imagePreview only, so the photoView shown for Brirolin devices can
        // be neither dragged nor zoomed.
        movePosition()
    }

    private fun tryDownload() {
        // Nothing happens if permission is refused or if getTool() returns null.
        PermissionXUtils.checkStoragePermission(this) { granted: Boolean ->
            if (granted) {
                // getUrl and getKey each split imageUrl at the same last "@"; the callback holds
                // this activity as the context for saving.
                ThingIPCSdk.getTool()?.downloadEncryptedImg(getUrl(), getKey(), EventPhotoTryDownloadCallback(this))
            }
        }
    }

    // The decryption key is the part of the image url after the last "@"
    private fun getKey(): String {
        var key = ""
        // Example: "img/123.jpg@k9" gives "k9"; without an "@" the key stays empty.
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
        // Counterpart of getKey: "img/123.jpg@k9" gives "img/123.jpg", and a url without "@" is
        // returned whole.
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
        // Brirolin devices use photoView through Glide and ignore h_ratio, so a double tap does not
        // resize them.
        if (CommonUtils.isBrirolinDevId(deviceId)) {
            mBind.photoView.visibility = View.VISIBLE
            mBind.imagePreview.visibility = View.GONE
            GlideExt.loadImage(mBind.photoView, imageUrl)
        } else {
            mBind.photoView.visibility = View.GONE
            mBind.imagePreview.visibility = View.VISIBLE
            // On a 1080 px screen at ratio 1.0 the box is 1080 wide and 1215 (×1.125), 1920
            // (doorbell, ×1.7777778) or 607 (×0.5625) high; ratio 1.8 makes it 1944 wide.
            val width = resources.displayMetrics.widthPixels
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
                // Assigning layoutParams back triggers a new layout; the translation from dragging
                // is kept.
                mBind.imagePreview.layoutParams = it
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun movePosition() {
        var lastX = 0f
        var lastY = 0f
        mBind.imagePreview.setOnTouchListener { view: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录按下时的触摸点坐标
                    lastX = event.rawX
                    lastY = event.rawY
                    // Keeps the parent from taking over the drag; this is released again on up or
                    // cancel.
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
    companion object {
        fun start(context: Context, deviceId: String, imageUrl: String?, title: String?) {
            val intent = Intent(context, EventPhotoActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("imageUrl", imageUrl)
            intent.putExtra("title", title)
            if (context !is Activity) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


}
