/*
 * Status and message wrapper whose data, an EDPData, may be null.
 */
package com.galvovia.jscam.app.network.bean

data class EDPResponse(
    val status: Int,
    val msg: String,
    val data: EDPData?
)
