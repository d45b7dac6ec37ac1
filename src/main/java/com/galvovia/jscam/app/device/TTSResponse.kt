/*
 * Pairs one TTSData payload with non-null message and status strings.
 */
package com.galvovia.jscam.app.device

data class TTSResponse(
    val data: TTSData,
    val message: String,
    val status: String
)
