package com.calverex.smart.ipc.camera.cloudtool.activity

import android.content.Context
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The name a device is listed under on the cloud tool's device list: the name it carries, or
 * empty when it has none.
 */
fun displayName(bean: DeviceBean, context: Context): String = bean.name.orEmpty()
