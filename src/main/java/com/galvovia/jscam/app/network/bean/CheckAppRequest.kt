/*
 * Holds the fields an app check request sends, including a test-environment flag.
 */
package com.galvovia.jscam.app.network.bean

data class CheckAppRequest(
    val countryCode: String,
    val packageName: String,
    val curAppVersion: String,
    val platform: String,
    val deviceType: String,
    val isTestEnv: Boolean
)
