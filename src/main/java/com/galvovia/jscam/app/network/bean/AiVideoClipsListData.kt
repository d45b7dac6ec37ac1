/*
 * Holds the clip list inside the response data; items may be null.
 */
package com.galvovia.jscam.app.network.bean

data class AiVideoClipsListData(
    val items: List<AiVideoClipsListItem>?
)
