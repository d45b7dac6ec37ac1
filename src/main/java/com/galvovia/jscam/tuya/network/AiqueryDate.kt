/*
 * Pairs a status code and message with a list of strings as its data.
 */
package com.galvovia.jscam.tuya.network

data class AiqueryDate(val status: Int,
                       val msg: String,
                       val data: List<String>,)
