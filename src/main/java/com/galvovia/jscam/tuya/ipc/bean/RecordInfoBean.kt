/*
 * Pairs a count with a mutable list of TimePieceBean items.
 */
package com.galvovia.jscam.tuya.ipc.bean

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean

data class RecordInfoBean(
    val count: Int,
    val items: MutableList<TimePieceBean>
)
