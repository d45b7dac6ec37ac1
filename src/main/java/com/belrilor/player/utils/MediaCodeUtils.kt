/*
 * Keeps one shared MediaCodec decoder for H.264 or H.265 chunks. A configure method must run
 * first, creating and starting the decoder with or without an output surface. Each decode method
 * then queues one chunk and takes at most one decoded frame, returning it as a shared buffer, a
 * fresh copy or a Bitmap. The decode methods are synchronized on the object and return null until
 * a decoder is configured. release stops the decoder and clears it.
 */
package com.belrilor.player.utils

import android.graphics.Bitmap
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.Surface
import java.io.IOException
import java.nio.ByteBuffer

object MediaCodeUtils {
    /**
     * 编码 h264 / h265
     */
    val ENCODE_TYPE_264:Int = 0x108
    val ENCODE_TYPE_265:Int = 0x109

    /**
     * Null until a configure method runs, and null again after release.
     */
    var mCodec: MediaCodec? = null
    /**
     * A zero timeout makes the dequeue calls in decodeData2 and decodeData22 return at once
     * instead of waiting for a buffer.
     */
    private const val kTimeOutUs: Long = 0
    /**
     * Scratch buffer reused by every decodeData call. 10 * 1024 * 1024 gives 10,485,760 bytes; a
     * larger frame makes put throw, and the catch block logs it.
     */
    private var mH264ByteBuffer: ByteBuffer? = ByteBuffer.allocateDirect(MAX_VIDEO_FRAME_SIZE)
    private const val MAX_VIDEO_FRAME_SIZE = 10 * 1024 * 1024

    fun configMediaCodec(
        encType: Int,
        surface: Surface,
        width: Int,
        height: Int
    ) {
        val colorType = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        if (encType == ENCODE_TYPE_264) {
            // Replaces mCodec with a new H.264 decoder; createDecoderByType throws IOException if
            // none can be created.
            mCodec = MediaCodec.createDecoderByType("video/avc")
            val videoFormat = MediaFormat.createVideoFormat("video/avc", width, height)
            mCodec?.run {
                videoFormat.setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                        colorType
                )
                videoFormat.setInteger(
                    MediaFormat.KEY_BITRATE_MODE,
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ
                )
                // With a surface, decoded frames are drawn to it rather than kept readable in
                // output buffers. start must follow configure before any buffer can be dequeued.
                configure(videoFormat, surface, null, 0)
                start()
            }
        } else {
            // Reached for every encType other than ENCODE_TYPE_264, ENCODE_TYPE_265 included, with
            // the same settings but the HEVC mime type.
            mCodec = MediaCodec.createDecoderByType("video/hevc")
            val videoFormat = MediaFormat.createVideoFormat("video/hevc", width, height)
            mCodec?.run {
                videoFormat.setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                        colorType
                )
                videoFormat.setInteger(
                    MediaFormat.KEY_BITRATE_MODE,
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ
                )
                configure(videoFormat, surface, null, 0)
                start()
            }
        }
        Logger.i("MediaCodec 启动解码器")
    }

    /**
     * Same as configMediaCodec but with no output surface, so decoded frames stay in output
     * buffers that decodeData2 copies and decodeData22 reads as an Image.
     */
    fun configMediaCodec2(
        encType: Int,
        width: Int,
        height: Int
    ) {
        val colorType = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        if (encType == ENCODE_TYPE_264) {
            mCodec = MediaCodec.createDecoderByType("video/avc")
            val videoFormat = MediaFormat.createVideoFormat("video/avc", width, height)
            mCodec?.run {
                videoFormat.setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                    colorType
                )
                videoFormat.setInteger(
                    MediaFormat.KEY_BITRATE_MODE,
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ
                )
                configure(videoFormat, null, null, 0)
                start()
            }
        } else {
            mCodec = MediaCodec.createDecoderByType("video/hevc")
            val videoFormat = MediaFormat.createVideoFormat("video/hevc", width, height)
            mCodec?.run {
                videoFormat.setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                    colorType
                )
                videoFormat.setInteger(
                    MediaFormat.KEY_BITRATE_MODE,
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ
                )
                configure(videoFormat, null, null, 0)
                start()
            }
        }
        Logger.i("MediaCodec 启动解码器")
    }

    /**
     * Waits up to 15 ms each for an input buffer and an output buffer. The decoder pipelines its
     * work, so a returned frame may come from an earlier chunk, and each call takes at most one
     * frame.
     */
    @Synchronized
    @Throws(IOException::class)
    fun decodeData(data: ByteArray): ByteBuffer? {
        Logger.i("DecodeImage--开始${data.size}")
        if (mCodec == null) {
            return null
        }
        // Resets position and limit of the scratch buffer the decoded frame is copied into.
        mH264ByteBuffer!!.clear()
        try {
            // If no input buffer frees up within 15,000 µs, the chunk is dropped and only output
            // is polled.
            val inputBufferId: Int = mCodec!!.dequeueInputBuffer(15000)
            if (inputBufferId >= 0) {
                val inputBuffer = mCodec!!.getInputBuffer(inputBufferId)!!
                inputBuffer.put(data)
                mCodec!!.queueInputBuffer(inputBufferId, 0, data.size, 0, 0)
            }

            val info = MediaCodec.BufferInfo()
            val outputBufferId: Int =
                mCodec!!.dequeueOutputBuffer(info, 15000)
            // If no frame is ready, nothing is copied and an empty buffer is returned.
            if (outputBufferId >= 0) {
                val outputBuffer = mCodec!!.getOutputBuffer(outputBufferId)
                // Copied out before the release below; a codec with a surface gives no buffer.
                outputBuffer?.let { mH264ByteBuffer!!.put(it) }
                Logger.i("DecodeImage--解码成功了outputBuffer$outputBuffer")
                // With true, the codec renders the frame to its surface, if one was configured, as
                // it takes the buffer back.
                mCodec?.releaseOutputBuffer(outputBufferId, true)
            }
        } catch (e: Exception) {
            Logger.e("DecodeImage- H264 excpetion ${e.message}")
            e.printStackTrace()
        }
        // flip sets the limit to the bytes copied and the position to 0, so when no frame came
        // out, remaining() is 0. The next call overwrites this buffer.
        return mH264ByteBuffer!!.apply { flip() }
    }

    /**
     * Like decodeData, but it polls without waiting and returns a new heap buffer for each frame.
     * It returns null when no frame is ready or an exception is caught.
     */
    @Synchronized
    @Throws(IOException::class)
    fun decodeData2(data: ByteArray): ByteBuffer? {
        Logger.i("DecodeImage--开始${data.size}")
        if (mCodec == null) {
            return null
        }
        var buffer: ByteBuffer? = null
        try {
            val inputBufferId: Int = mCodec!!.dequeueInputBuffer(kTimeOutUs)
            if (inputBufferId >= 0) {
                val inputBuffer = mCodec!!.getInputBuffer(inputBufferId)!!
                inputBuffer.put(data)
                mCodec!!.queueInputBuffer(inputBufferId, 0, data.size, 0, 0)
            }

            val info = MediaCodec.BufferInfo()
            val outputBufferId: Int = mCodec!!.dequeueOutputBuffer(info, kTimeOutUs)
            if (outputBufferId >= 0) {
                val outputBuffer = mCodec!!.getOutputBuffer(outputBufferId)
                // Copied out before the release below, which hands the buffer back to the codec.
                buffer = outputBuffer?.let { ByteBuffer.allocate(it.remaining()).put(it).apply { flip() } }
                Logger.i("DecodeImage--解码成功了outputBuffer$outputBuffer")
                mCodec!!.releaseOutputBuffer(outputBufferId, true)
            }
        } catch (e: Exception) {
            Logger.e("DecodeImage- H264 excpetion ${e.message}")
            e.printStackTrace()
        }
        return buffer
    }

    /**
     * Like decodeData2, but it returns the frame as a Bitmap built from the output Image, or null
     * when no frame is ready.
     */
    @Synchronized
    @Throws(IOException::class)
    fun decodeData22(data: ByteArray): Bitmap? {
        Logger.i("DecodeImage--开始${data.size}")
        if (mCodec == null) {
            return null
        }
        var bitmap: Bitmap? = null
        try {
            val inputBufferId: Int = mCodec!!.dequeueInputBuffer(kTimeOutUs)
            if (inputBufferId >= 0) {
                val inputBuffer = mCodec!!.getInputBuffer(inputBufferId)!!
                inputBuffer.put(data)
                mCodec!!.queueInputBuffer(inputBufferId, 0, data.size, kTimeOutUs, 0)
            }

            val info = MediaCodec.BufferInfo()
            val outputBufferId: Int = mCodec!!.dequeueOutputBuffer(info, kTimeOutUs)
            if (outputBufferId >= 0) {
                val outputBuffer = mCodec!!.getOutputBuffer(outputBufferId)
                Logger.i("DecodeImage--解码成功了outputBuffer$outputBuffer")
                // getOutputImage returns null for a codec configured with a surface. The Image
                // must be read before releaseOutputBuffer hands its memory back.
                val outputImage: Image? = mCodec!!.getOutputImage(outputBufferId)
                val videoMediaUtils = VideoMediaUtils()
                bitmap = videoMediaUtils.getBitmapFromImage(outputImage)
                mCodec!!.releaseOutputBuffer(outputBufferId, true)
            }
        } catch (e: Exception) {
            Logger.e("DecodeImage- excpetion ${e.message}")
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Stops the decoder before releasing it, then clears mCodec so later decode calls return null
     * until a configure method runs again. It does nothing while mCodec is already null.
     */
    fun release() {
        mCodec?.run {
            stop()
            release()
        }
        mCodec = null
    }


}
