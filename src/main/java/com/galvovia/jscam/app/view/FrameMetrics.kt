/*
 * Carries a frame's horizontal and vertical position and size as integer percentages.
 */
package com.galvovia.jscam.app.view

data class FrameMetrics(
    val xPercentage: Int,
    val widthPercentage: Int,
    val yPercentage: Int,
    val heightPercentage: Int,
)
