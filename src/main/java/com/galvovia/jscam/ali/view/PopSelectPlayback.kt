/*
 * A popup that offers two playback choices below an anchor view and passes the tap to a
 * PopSelectPlaybackListener. It dismisses itself after either callback. While it is open, the host
 * activity's window is dimmed to alpha 0.7. Because this object is its own dismiss listener, alpha
 * 1 is restored on any dismissal. showPop measures the content first, so the popup takes the
 * layout's natural size and is shifted 50 pixels left and up from the anchor.
 */
package com.galvovia.jscam.ali.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.aliyun.iot.demo.R

class PopSelectPlayback(private val context: Context) : PopupWindow(
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
), PopupWindow.OnDismissListener {

    // 添加接口回调
    private var listener: PopSelectPlaybackListener? = null

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.pop_select_playback, null)
        this.contentView = contentView

        isOutsideTouchable = true
        isFocusable = true
        // A background drawable is set along with outside-touchable and focusable so that touches
        // outside the popup dismiss it.
        setBackgroundDrawable(BitmapDrawable())

        // 设置弹窗动画
        animationStyle = R.style.PopAnimation

        // 在构造函数中设置监听器
        setOnDismissListener(this)

        val llCloud: LinearLayout = contentView.findViewById(R.id.ll_cloud)
        val llCamera: LinearLayout = contentView.findViewById(R.id.ll_card)

        // The listener is read at click time, so it can be set after construction; if none is set,
        // a tap only closes the popup.
        llCloud.setOnClickListener {
            listener?.onCloudClick()
            this@PopSelectPlayback.dismiss()
        }

        llCamera.setOnClickListener {
            listener?.onCardClick()
            this@PopSelectPlayback.dismiss()
        }
    }

    fun showPop(v: View) {
        // 计算弹窗大小
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        backgroundAlpha(0.7f)
        width = contentView.measuredWidth
        height = contentView.measuredHeight

        // 显示弹窗在指定View的下方（带偏移）
        showAsDropDown(v, -50, -50)
    }

    private fun backgroundAlpha(alpha: Float) {
        // This cast requires the constructor's context to be an Activity; any other context throws
        // ClassCastException.
        val activity = context as Activity
        val lp: WindowManager.LayoutParams = activity.window.attributes
        lp.alpha = alpha
        activity.window.attributes = lp
    }

    override fun onDismiss() {
        backgroundAlpha(1f)
    }

    // 设置监听器的方法
    fun setPopSelectPlaybackListener(listener: PopSelectPlaybackListener) {
        this.listener = listener
    }
}
