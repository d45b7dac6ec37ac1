package com.galvovia.jscam.app.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.view.View
import com.aliyun.iot.demo.R
import com.aliyun.iot.demo.databinding.DialogAiSearchBinding
import com.bumptech.glide.Glide
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors

/**
 * The AI picture assistant: a camera picture is sent, as Base64 JPEG, with a question to the AI
 * recognition service, which answers in text. No recognition service is reachable in this build,
 * so every question is answered "no result" (null).
 */
object AITools {
    private const val TAG = "AITools"
    private val worker = Executors.newSingleThreadExecutor()

    /** The device is gone: nothing of it is kept for the assistant. */
    fun unBindAi(devId: String) {
        Log.d(TAG, "unBindAi: devId = $devId")
    }

    private fun toBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /** Fetches the picture at [url] off the main thread; [block] gets its Base64, or an empty list. */
    fun imageUrlToBase64(activity: Activity, url: String, block: (List<String>) -> Unit) {
        val context = activity.applicationContext
        worker.execute {
            val images = try {
                listOf(toBase64(Glide.with(context).asBitmap().load(url).submit().get()))
            } catch (e: Exception) {
                Log.e(TAG, "imageUrlToBase64: $url", e)
                emptyList()
            }
            block(images)
        }
    }

    /** Asks what the pictures show; [block] gets the answer, or null when there is none. */
    fun searchImageAi(base64Images: List<String>, question: String = "", block: (String?) -> Unit) {
        worker.execute { block(null) }
    }

    /** Shows the assistant over the picture at [picturePath] of device [deviceId]. */
    fun showAIDialog(activity: Activity, picturePath: String, deviceId: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_ai_search) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v == null || dialog == null) return
                val bind = DialogAiSearchBinding.bind(v)
                val bitmap = BitmapFactory.decodeFile(picturePath)
                bind.photoView.setImageBitmap(bitmap)
                bind.ivCloseDialog.setOnClickListener { dialog.dismiss() }
                bind.ivClearText.setOnClickListener { bind.edtContent.setText("") }
                bind.icSent.setOnClickListener {
                    val question = bind.edtContent.text.toString().trim()
                    if (question.isEmpty() || bitmap == null) return@setOnClickListener
                    bind.tvQuestion.text = question
                    bind.layResult.visibility = View.VISIBLE
                    bind.tvResult.setText(R.string.ai_recognizing)
                    Log.d(TAG, "showAIDialog: ask about $deviceId: $question")
                    searchImageAi(listOf(toBase64(bitmap)), question) { answer ->
                        activity.runOnUiThread {
                            if (answer == null) bind.layResult.visibility = View.GONE else bind.tvResult.text = answer
                        }
                    }
                }
            }
        })
    }
}
