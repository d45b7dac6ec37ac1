/*
 * Holds the optional list of AI video event items inside a list response.
 */
package com.galvovia.jscam.app.network.bean

data class AiVideoEventsListData(
    val items: List<AiVideoEventsListItem>?
)
