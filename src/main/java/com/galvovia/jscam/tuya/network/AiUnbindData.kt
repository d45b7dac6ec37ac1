/*
 * Pairs a status code and message with a data payload typed only as non-null Any.
 */
package com.galvovia.jscam.tuya.network

data class AiUnbindData(val status: Int,
                        val msg: String,
                        val data: Any,)
