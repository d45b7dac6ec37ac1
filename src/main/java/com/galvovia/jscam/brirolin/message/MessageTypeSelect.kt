/*
 * Holds one message category with a mutable flag marking it as chosen.
 */
package com.galvovia.jscam.brirolin.message

data class MessageTypeSelect(
    val categoryLabel: String?,
    val categoryName: String,
    var isSelect: Boolean,
)
