/*
 * Holds four non-null strings, lang, name, text and url, nested inside TTSResponse.
 */
package com.galvovia.jscam.app.device

data class TTSData(
    val lang: String,
    val name: String,
    val text: String,
    val url: String
)
