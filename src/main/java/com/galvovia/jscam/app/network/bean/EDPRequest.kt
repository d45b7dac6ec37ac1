/*
 * Request fields for EDP: a test-environment flag, country code and language.
 */
package com.galvovia.jscam.app.network.bean

data class EDPRequest(
    val is_test_env: Boolean,
    val countryCode: String,
    val language: String
)
