/*
 * Wraps a list of day strings held in the field DataDays.
 */
package com.galvovia.jscam.tuya.ipc.bean

data class CardDaysBean(
    val DataDays: List<String>
)
