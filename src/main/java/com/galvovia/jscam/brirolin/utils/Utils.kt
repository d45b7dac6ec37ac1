package com.galvovia.jscam.brirolin.utils

import android.app.Activity
import android.view.View

/**
 * Window helpers of the brirolin screens.
 */
object Utils {

    /** Gives the window a status bar of [color] with light icons, for dark screens such as video. */
    @JvmStatic
    fun setDarkStatusBar(activity: Activity, color: Int) {
        val window = activity.window
        window.statusBarColor = color
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
