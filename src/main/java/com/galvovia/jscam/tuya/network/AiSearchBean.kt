/*
 * One search result record; keywords may be null, and picUrl alone can be reassigned after
 * construction.
 */
package com.galvovia.jscam.tuya.network

data class  AiSearchBean(val id: String,
                        val tyUuid:String,
                        val eventTime:String,
                        val result:String,
                        val keywords: List<String>?,
                        var picUrl:String?)
