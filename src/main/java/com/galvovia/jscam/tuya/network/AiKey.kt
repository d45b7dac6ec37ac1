/*
 * Holds a keyword with its total, kept as a string, and a click flag.
 */
package com.galvovia.jscam.tuya.network

data class AiKey(val total: String,
                      val keyword: String,
                      val isCLick: Boolean,)
