package com.brirolin.ai.iot.core.media.capture.video

import android.graphics.SurfaceTexture

/**
 * Video source that can show its frames on an application-provided
 * preview surface.
 */
interface DirectPreviewCapture {
    /**
     * Current direct-preview geometry/facing metadata.
     */
    fun directPreviewInfo(): DirectPreviewInfo

    /**
     * Sets the application preview surface.
     */
    fun setPreviewSurface(surfaceTexture: SurfaceTexture)
}
