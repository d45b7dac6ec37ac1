/*
 * Converts using the context's display metrics; dip2px rounds to the nearest pixel, so 10dp at
 * density 2.75 gives 28.
 */
package com.galvovia.jscam.app.utils

import android.content.Context

/** Screen width and dp to px. */
object DensityUtil {
    fun getScreenDispalyWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
