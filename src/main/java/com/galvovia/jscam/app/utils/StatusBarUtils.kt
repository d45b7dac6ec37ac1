/*
 * Adjusts the status bar of the wrapped activity. setColor makes content fit inside the system
 * bars and paints the bar with a color resource. hide asks the window's insets controller to hide
 * the status bar. setTextColor switches the status bar icons between light and dark. On API 30 and
 * higher it uses appearance flags, and below that it overwrites systemUiVisibility.
 */
package com.galvovia.jscam.app.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

class StatusBarUtils(private val activity: Activity) {


    fun setColor(@ColorRes colorResId: Int) {
        val window = activity.window

        // 内容不延伸到系统栏
        WindowCompat.setDecorFitsSystemWindows(window, true)

        // 清除透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // 添加系统栏背景绘制标志
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 设置状态栏颜色
        window.statusBarColor = ContextCompat.getColor(activity, colorResId)

    }

    fun hide() {
        val window = activity.window
        // 隐藏状态栏
        window.insetsController?.hide(WindowInsets.Type.statusBars())

    }

    /**
     * 根据背景深浅切换状态栏文字颜色（深色 / 亮色）
     *
     * @param activity Activity 实例
     * @param isDarkBackground 背景是否为深色
     * @param shouldFullScreen 是否与全屏一起使用（布局避免覆盖状态栏时建议 false）
     */
    fun setTextColor(activity: Activity, isDarkBackground: Boolean, shouldFullScreen: Boolean = false) {
        val window = activity.window
        val decorView = window.decorView

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ （推荐使用官方 API）
            window.insetsController?.let { controller ->
                if (isDarkBackground) {
                    // The mask selects only the light-status-bar bit, and a value of 0 clears it,
                    // which gives light icons on a dark background.
                    controller.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                } else {
                    controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
            }
        } else {
            // ✅ Android 11 以下必须使用 systemUiVisibility
            decorView.systemUiVisibility = if (isDarkBackground) {
                // 深色背景，浅色图标
                if (shouldFullScreen) {
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                } else {
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            } else {
                // 浅色背景，深色图标
                if (shouldFullScreen) {
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                } else {
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

}
