// Stand-in for the vendor SDK's floating message bubble of the debugging panel
// (com.brirolin.core.trouble.shooting.entry): a TextView that shows the last info or error line and follows the
// finger while dragging is enabled.
package com.brirolin.core.trouble.shooting.entry

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class DraggableMessageBubble @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TextView(context, attrs) {

    private var autoUpdate = true
    private var dragEnabled = true
    private var lastX = 0f
    private var lastY = 0f

    fun setAutoUpdateEnabled(enabled: Boolean) {
        autoUpdate = enabled
    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    fun showInfo(message: String) = show(message, Color.WHITE)

    fun showError(message: String) = show(message, Color.RED)

    fun hide() {
        visibility = View.GONE
    }

    private fun show(message: String, color: Int) {
        if (!autoUpdate) return
        setTextColor(color)
        text = message
        visibility = View.VISIBLE
    }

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
