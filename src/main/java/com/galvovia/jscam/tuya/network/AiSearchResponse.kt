/*
 * Pairs a status code and message with a list of AiSearchBean records.
 */
package com.galvovia.jscam.tuya.network

data class AiSearchResponse(val status: Int,
                                  val msg: String,
                                  val data : List<AiSearchBean>,)
