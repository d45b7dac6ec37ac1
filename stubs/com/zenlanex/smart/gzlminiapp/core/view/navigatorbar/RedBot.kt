// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the red dot a capsule
// shows on its "more" button when something new waits; hidden until asked for.
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

fun createIconRedBot(parent: FrameLayout): View {
    val size = (8 * parent.resources.displayMetrics.density).toInt()
    val dot = View(parent.context)
    dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFFFF3B30.toInt()) }
    dot.visibility = View.GONE
    parent.addView(dot, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END))
    return dot
}
