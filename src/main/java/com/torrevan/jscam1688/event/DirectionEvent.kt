/*
 * Pairs a service name with a Payload of speed and action type.
 */
package com.torrevan.jscam1688.event

data class DirectionEvent(
    val service: String,
    val payload: Payload
)
