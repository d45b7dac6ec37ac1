/*
 * Provides two Activity extension helpers for the status bar: one sets light or dark status-bar
 * content through the content view's insets controller, the other lets content extend under the
 * system bars and clears the status-bar color.
 */
package com.torrevan.jscam1688.activity.v2

import android.app.Activity
import android.graphics.Color
import android.util.Log
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat

object WICController {

    fun Activity.setAppearanceLightStatusBars(isAppearanceLightStatusBars: Boolean) {

        val ctl = ViewCompat.getWindowInsetsController(findViewById(android.R.id.content))
        // When no insets controller is returned, the setting is skipped after a debug log.
        if (ctl == null) {
            Log.d("atmshang", "ctl:null")
            return
        }

        ctl.isAppearanceLightStatusBars = isAppearanceLightStatusBars
    }


    fun Activity.immerseStatusBars(immerseStatusBars: Boolean) {
        //沉浸状态栏，就是展开成全屏状态
        WindowCompat.setDecorFitsSystemWindows(window, immerseStatusBars.not())
        //让状态栏颜色透明
        window?.statusBarColor = Color.TRANSPARENT
    }
}
