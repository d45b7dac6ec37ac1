/*
 * Reads sizes from the context's display metrics, with fallbacks when the context is null. The
 * width becomes 0, and dp values are returned unconverted.
 */
package com.torrevan.jscam1688.utils

import android.content.Context
import android.util.TypedValue

/** Screen sizes for the pan-tilt pads. */
object ScreenUtils {
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    fun convertDp2Px(context: Context?, dp: Float): Int {
        val metrics = context?.resources?.displayMetrics ?: return dp.toInt()
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }
}
