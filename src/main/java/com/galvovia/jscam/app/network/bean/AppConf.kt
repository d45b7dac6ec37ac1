/*
 * Holds a single integer app configuration value under a snake_case property name.
 */
package com.galvovia.jscam.app.network.bean

data class AppConf(
    val viseecam_is_show_qrcode: Int
)
