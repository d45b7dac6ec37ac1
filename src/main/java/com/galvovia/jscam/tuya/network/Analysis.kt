/*
 * Pairs a status code and message with a single, non-null AnalysisData payload.
 */
package com.galvovia.jscam.tuya.network

data class Analysis(val status: Int,
                    val msg: String,
                    val data: AnalysisData)
