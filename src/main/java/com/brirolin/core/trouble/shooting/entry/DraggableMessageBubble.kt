package com.brirolin.core.trouble.shooting.entry

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.brirolin.iot.core.data.statistics.Statistics

/**
 * The console's floating bubble: shows an info or error line, or, with auto update on, the newest statistics
 * record; with dragging on it follows the finger.
 */
class DraggableMessageBubble @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var autoUpdate = false
    private var dragEnabled = false
    private var lastX = 0f
    private var lastY = 0f
    private val updater = Runnable { Statistics.records.lastOrNull()?.let { showInfo(it.content) } }

    fun setAutoUpdateEnabled(enabled: Boolean) {
        autoUpdate = enabled
        removeCallbacks(ticker)
        if (enabled) post(ticker)
    }

    private val ticker: Runnable = object : Runnable {
        override fun run() {
            if (!autoUpdate) return
            updater.run()
            postDelayed(this, 1000)
        }
    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    fun showInfo(message: String) {
        setTextColor(Color.WHITE)
        text = message
        visibility = View.VISIBLE
    }

    fun showError(message: String) {
        setTextColor(Color.RED)
        text = message
        visibility = View.VISIBLE
    }

    fun hide() {
        setAutoUpdateEnabled(false)
        visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                translationX += event.rawX - lastX
                translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return super.onTouchEvent(event) || true
    }
}
