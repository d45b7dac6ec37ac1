// Stand-in for the renamed vendor camera SDK (activator UI kit helpers): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.activator.ui.kit.utils

import android.app.Application
import android.os.Handler
import android.os.Looper

internal fun app(): Application =
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

fun dp2Int(dp: Float): Int = (dp * app().resources.displayMetrics.density + 0.5f).toInt()

@JvmName("floatDp2Int")
fun Float.dp2Int(): Int = dp2Int(this)

fun getString(resId: Int): String = app().getString(resId)

fun runOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}
