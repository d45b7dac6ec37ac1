/*
 * Pairs a status code and message with a list of AiKey entries.
 */
package com.galvovia.jscam.tuya.network

data class AiqueryKey(val status: Int,
                      val msg: String,
                      val data: List<AiKey>,)
