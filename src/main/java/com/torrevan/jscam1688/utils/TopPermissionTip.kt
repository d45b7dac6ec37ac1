/*
 * Shows a white card message that slides down from the top of an activity, added straight into the
 * window's decor view above the content. show removes any earlier tip found by its tag, adds the
 * new one at full width and animates it in. A tap on the tip, or a call to hide, animates it back
 * up and removes it. The "top_tip_view" tag is what ties show, removeExisting and hide together.
 * One handler on the main looper is shared by every tip and is cleared whenever a tip detaches.
 */
package com.torrevan.jscam1688.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

object TopPermissionTip {

    private val handler = Handler(Looper.getMainLooper())

    fun show(activity: Activity, message: String) {
        // Returns quietly when the activity has no window or its decor view is not a ViewGroup.
        val decorView = activity.window?.decorView as? ViewGroup ?: return

        val view = createView(activity, message)

        // 移除旧的
        removeExisting(decorView)

        decorView.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // Starts 200 px above and fully transparent, so the 250 ms animation slides it down while
        // fading it in.
        view.translationY = -200f
        view.alpha = 0f

        view.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(250)
            .start()

        // The handler is shared by the whole object, so clearing it here or on detach drops
        // pending tasks for any tip, not just this one.
        if (!view.isAttachedToWindow) {
            // view 已经不在窗口树里，避免泄漏
            handler.removeCallbacksAndMessages(null)
            return
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // 取消 handler 中未执行的任务
                view.removeOnAttachStateChangeListener(this)
                handler.removeCallbacksAndMessages(null)
            }
        })
    }

    private fun createView(activity: Activity, message: String): View {
        val radius = 28f
        val card = GradientDrawable().apply {
            setColor(Color.WHITE)           // 背景白色
            cornerRadius = radius                 // 圆角大小
        }

        val textView = TextView(activity).apply {
            text = message
            textSize = 16f
            setPadding(40, 40, 40, 40)
            setTextColor(Color.BLACK)
            background = card
        }

        return FrameLayout(activity).apply {
            // Top padding adds the status bar height plus 40 px so the card sits below the status
            // bar.
            setPadding(40, getStatusBarHeight(activity) + 40, 40, 0)
            addView(textView)
            tag = "top_tip_view"
            // 点击立刻隐藏
            setOnClickListener {
                hideView(activity.window.decorView as ViewGroup, this)
            }
        }
    }

    private fun removeExisting(root: ViewGroup) {
        // Only the first tagged child is removed; the loop breaks right after removeView, so the
        // shifted indices are never read.
        for (i in 0 until root.childCount) {
            if (root.getChildAt(i).tag == "top_tip_view") {
                root.removeView(root.getChildAt(i))
                break
            }
        }
    }

    private fun hideView(root: ViewGroup, view: View) {
        // Slides up by the view's own measured height while fading out over 200 ms; runCatching
        // swallows any exception from the removal at the end.
        view.animate()
            .translationY(-view.height.toFloat())
            .alpha(0f)
            .setDuration(200)
            .withEndAction { runCatching { root.removeView(view) } }
            .start()
    }

    fun hide(activity: Activity) {
        val decorView = activity.window?.decorView as? ViewGroup ?: return
        // 移除旧的
        for (i in 0 until decorView.childCount) {
            val child = decorView.getChildAt(i)
            if (child.tag == "top_tip_view") {
                val view=child
                view.animate()
                    .translationY(-view.height.toFloat())
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction { runCatching { decorView.removeView(view) } }
                    .start()
                break
            }
        }
    }
    /** 获取状态栏高度 */
    private fun getStatusBarHeight(activity: Activity): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension by name; when no such resource
        // exists (id 0) the height stays 0.
        val resourceId = activity.resources.getIdentifier("status_bar_height","dimen","android")
        if (resourceId > 0) result = activity.resources.getDimensionPixelSize(resourceId)
        return result
    }

}
