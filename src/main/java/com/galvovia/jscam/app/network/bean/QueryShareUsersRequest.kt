/*
 * Carries a device platform code and a list of user ids as one request value.
 */
package com.galvovia.jscam.app.network.bean

data class QueryShareUsersRequest(
    val devicePlatform: Int,
    val userIds: List<String>
)
