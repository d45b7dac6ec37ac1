/*
 * Immutable preview width, height, rotation in degrees and facing flag, as returned by
 * DirectPreviewCapture.directPreviewInfo.
 */
package com.brirolin.ai.iot.core.media.capture.video

data class DirectPreviewInfo(
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
    val frontFacing: Boolean,
)
