/*
 * Immutable holder for an integer Speed and an integer ActionType.
 */
package com.torrevan.jscam1688.event

data class Payload(
    val Speed: Int,
    val ActionType: Int
)
