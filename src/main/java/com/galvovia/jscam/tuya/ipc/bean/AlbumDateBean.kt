package com.galvovia.jscam.tuya.ipc.bean

/** The day header above a day's pictures and videos in the album. */
data class AlbumDateBean(val date: String)
