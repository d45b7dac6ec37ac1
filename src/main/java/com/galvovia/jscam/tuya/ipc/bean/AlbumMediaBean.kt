/*
 * One album item: a file path, optional duration text and a video flag.
 */
package com.galvovia.jscam.tuya.ipc.bean

data class AlbumMediaBean(
    val filePath: String,
    val duration: String?,
    val isVideo: Boolean
)
