package com.brirolin.core.buffering

/**
 * How live video is buffered before rendering: not at all, a fixed number of frames, or a number
 * adapted to the measured jitter.
 */
enum class BufferMode {
    OFF,
    FIXED,
    AUTO
}
