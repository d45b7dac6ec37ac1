package com.brirolin.core.universal.instructions

/**
 * A PTZ position: pan and tilt as ratios of their range, and the zoom ratio (-1 keeps a value).
 */
data class Coordinate(val x: Float, val y: Float, val z: Float)
