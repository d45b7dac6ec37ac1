/*
 * Holds a prompt, request id, result text and a non-null list of keywords.
 */
package com.galvovia.jscam.tuya.network

data class AnalysisData(val prompt: String,
                        val requestId: String,
                        val result: String,
                        val keywords: List<String>)
