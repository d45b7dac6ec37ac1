/*
 * Kotlin JNI binding whose external functions are implemented in the native library loaded on
 * first access to X264.
 */
package com.brirolin.ai.media.encode

object X264 {
    init {
        System.loadLibrary("h264-encode")
    }

    external fun initialize(
            width: Int,
            height: Int,
            bitrateBps: Int,
            framePerSecond: Int,
            keyFrameIntervalSecond: Int,
            logging: Boolean,
    ): Int

    external fun encode(width: Int, height: Int, i420: ByteArray?, forceKeyFrame: Boolean): ByteArray?

    external fun lastError(): String?

    external fun cleanup()
}
