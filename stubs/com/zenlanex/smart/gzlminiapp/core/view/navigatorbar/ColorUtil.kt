// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; colour helpers of the
// navigation bar: parse "#RRGGBB"/"#AARRGGBB" and tell whether a colour is light.
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.graphics.Color

object ColorUtil {
    fun parseColor(color: String): Int = Color.parseColor(color)

    fun isLightColor(color: Int): Boolean =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 > 0.5
}
