package com.galvovia.jscam.tuya.utils

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Auto-hide timer of the PTZ crosshair: the view shown last is hidden after a few seconds unless
 * the timer is restarted or cancelled first. One timer for the whole app.
 */
object TimerUtils {
    private const val HIDE_DELAY_MS = 3000L
    private val handler = Handler(Looper.getMainLooper())
    private var hideTask: Runnable? = null

    fun startVisibilityTimer(view: View) {
        cancelTimer()
        val task = Runnable { view.visibility = View.INVISIBLE }
        hideTask = task
        handler.postDelayed(task, HIDE_DELAY_MS)
    }

    fun cancelTimer() {
        hideTask?.let { handler.removeCallbacks(it) }
        hideTask = null
    }
}
