package com.torrevan.jscam1688.activity.event

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.aliyun.iot.demo.databinding.ActivityPhotoAiBinding
import com.torrevan.jscam1688.base.BaseActivity
import com.torrevan.jscam1688.ext.GlideExt
import com.calverex.smart.common.ktx.runOnWorkerThread

class PhotoAiActivity : BaseActivity() {
    private val mBind by lazy { ActivityPhotoAiBinding.inflate(layoutInflater) }
    /**
     * String templates turn missing extras into the text "null", so these values are never null.
     */
    private val deviceId: String by lazy { "${intent.getStringExtra("deviceId")}" }
    private val imageUrl: String by lazy { "${intent.getStringExtra("imageUrl")}" }
    private val screenTitle: String by lazy { "${intent.getStringExtra("title")}" }
    var DASHSCOPE_API_KEY: String = "YOUR_DASHSCOPE_API_KEY"
    var scale: Float = 1.0f // 缩放比例

    private var imageLocalUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBind.root)
        showSystemFull()
        mBind.icBack.setOnClickListener {
            finish()
        }
        GlideExt.loadLocalImage(mBind.photoView, imageUrl)
        runOnWorkerThread {
            showAiText("file://$imageUrl")
        }
    }

    private fun showAiText(imageUrl: String) {
    }

    companion object {
        /**
         * No FLAG_ACTIVITY_NEW_TASK is set here, so the caller passes an activity context.
         */
        fun start(context: Context, deviceId: String, imageUrl: String?, title: String?) {
            val intent = Intent(context, PhotoAiActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("imageUrl", imageUrl)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
