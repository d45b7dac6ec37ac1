package com.galvovia.jscam.app.network.bean

/**
 * Body of the ad rules query (getAdShowRules).
 */
data class QueryAdShowRulesRequest(
    val countryCode: String,
    val isOnlyTuyaDevices: Boolean,
    val isUserBindDevice: Boolean,
    val androidId: String
)
