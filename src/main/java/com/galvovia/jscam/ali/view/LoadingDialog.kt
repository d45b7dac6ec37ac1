/*
 * A dialog that shows a loading layout with three parts: a progress bar, a success icon and a tip
 * text. Each part is shown or hidden on its own, so the same dialog can show a spinner first and
 * then an icon and message. showDialog and hideDialog check isShowing first, so repeated calls do
 * nothing.
 */
package com.galvovia.jscam.ali.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.aliyun.iot.demo.R

class LoadingDialog(context: Context) : Dialog(context) {
    private val progressLoading: ProgressBar
    private val imageView: ImageView
    private val textView: TextView

    init {
        // The layout is inflated with no parent because setContentView places it in the dialog's
        // own window container.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        setContentView(view)
        progressLoading = view.findViewById(R.id.progress_loading)
        imageView = view.findViewById(R.id.iv_success)
        textView = view.findViewById(R.id.tv_tips)
    }

    // 显示或隐藏加载进度条
    fun showProgress(isShow: Boolean) {
        progressLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    // 显示或隐藏成功图标
    fun showImageView(isShow: Boolean) {
        imageView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    // 显示或隐藏提示文字
    fun showTextView(isShow: Boolean) {
        textView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    // 设置成功图标
    fun setImageResource(imageRes: Int) {
        imageView.setImageResource(imageRes)
    }

    fun setText(message: String) {
        textView.text = message
    }

    fun showDialog() {
        if (!isShowing) {
            show()
        }
    }

    fun hideDialog() {
        if (isShowing) {
            dismiss()
        }
    }
}
