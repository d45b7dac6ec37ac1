/*
 * Encodes raw I420 frames to H.264 with the native X264 wrapper on a background thread, and
 * switches to a HardwareAvcVideoEncoder for the rest of the session once x264 fails. Frames enter
 * through enqueue into a three-slot queue. OutputThread takes each frame and passes it to
 * encodeByteBuffer, which sends the encoded VideoFrame to the observer. After a fallback, the
 * usingHardware flag sends enqueue straight to the hardware encoder, and fallbackObserver passes
 * its output on. startEncode must run before frames are accepted, and stopEncode tears down the
 * thread and both encoders under stateLock.
 */
package com.brirolin.ai.iot.core.media.capture.video.encode

import com.brirolin.ai.iot.core.media.capture.logging.MediaCaptureLogging
import com.brirolin.ai.iot.core.media.capture.utils.isH264IFrame
import com.brirolin.ai.iot.core.media.capture.utils.isH264SPSFrame
import com.brirolin.ai.iot.core.media.capture.video.CodecType
import com.brirolin.ai.iot.core.media.capture.video.VideoEncodeObserver
import com.brirolin.ai.iot.core.media.capture.video.VideoEncodeSettings
import com.brirolin.ai.iot.core.media.capture.video.VideoFrame
import com.brirolin.ai.iot.core.media.capture.video.VideoStreamEncoder
import com.brirolin.ai.media.encode.X264
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue

internal class SoftwareAvcVideoEncoder : VideoStreamEncoder {

  companion object {
    private const val TAG = "TMEDIA_SoftwareAvcVideoEncoder"
    private const val ENCODE_THREAD = "_AvcEncodeThread_"
    /**
     * Capacity of frameQueue: at most three raw frames wait, and a newer frame pushes out the
     * oldest.
     */
    private const val MAX_PENDING_FRAMES = 3
    /**
     * Number of null or empty x264 results in a row that triggers the fallback; any non-empty
     * result resets the count.
     */
    private const val MAX_CONSECUTIVE_EMPTY_OUTPUTS = 5
  }

  /**
   * Read by enqueue on the caller's thread and by the OutputThread loop, so writes must be visible
   * across threads.
   */
  @Volatile
  private var running: Boolean = false

  /**
   * Once true, enqueue bypasses frameQueue; only startEncode and stopEncode set it back to false.
   */
  @Volatile
  private var usingHardware: Boolean = false

  private var outputThread: OutputThread? = null

  private var hardwareEncoder: HardwareAvcVideoEncoder? = null

  private var observer: VideoEncodeObserver? = null

  private var settings: VideoEncodeSettings? = null

  private var width: Int = 0

  private var height: Int = 0

  /**
   * Touched only from encodeByteBuffer, so only the output thread updates it.
   */
  private var emptyOutputCount: Int = 0

  private var inputFrameCount: Long = 0L

  private var outputFrameCount: Long = 0L

  private val frameQueue = LinkedBlockingQueue<ByteArray>(MAX_PENDING_FRAMES)

  /**
   * Serializes fallbackToHardware against stopEncode's teardown, so x264 cleanup and hardware
   * start/stop never interleave.
   */
  private val stateLock = Any()

  /**
   * Reads observer on every call, so an observer set after the fallback still receives hardware
   * frames.
   */
  private val fallbackObserver = object : VideoEncodeObserver {
    override fun onFramePrepared(frame: VideoFrame) {
      observer?.onFramePrepared(frame)
    }

    override fun onEncodeError(code: Int, message: String) {
      observer?.onEncodeError(code, message)
    }
  }

  override fun codecType(): CodecType = CodecType.AVC

  override fun setVideoEncodeObserver(observer: VideoEncodeObserver) {
    this.observer = observer
  }

  override fun enqueue(data: ByteArray) {
    if (!running) {
      return
    }

    if (usingHardware) {
      hardwareEncoder?.enqueue(data)
      return
    }

    // Drop-oldest policy: with A, B, C queued, frame D makes poll remove A, leaving B, C, D.
    if (!frameQueue.offer(data)) {
      frameQueue.poll()
      // A second failure means other producers refilled the queue in between; the frame is then
      // only logged.
      if (!frameQueue.offer(data)) {
        MediaCaptureLogging.i(
          TAG,
          "[enqueue] dropped frame because the x264 queue is full."
        )
      }
    }
  }

  override fun startEncode(settings: VideoEncodeSettings) {
    if (running) {
      MediaCaptureLogging.i(TAG, "[startEncode] already running.")
      return
    }
    this.settings = settings
    this.width = settings.width
    this.height = settings.height
    this.emptyOutputCount = 0
    this.inputFrameCount = 0L
    this.outputFrameCount = 0L
    this.usingHardware = false
    // Discards frames left over from an earlier session.
    frameQueue.clear()

    MediaCaptureLogging.i(
      TAG,
      "[startEncode] size=${settings.width} x ${settings.height}, bitrate=${settings.bitrate}, fps=${settings.frameRate}, i-frame-interval=${settings.keyFrameIntervalSec}"
    )
    val result = X264.initialize(
      width = settings.width,
      height = settings.height,
      bitrateBps = settings.bitrate,
      framePerSecond = settings.frameRate,
      keyFrameIntervalSecond = settings.keyFrameIntervalSec,
      logging = false,
    )
    MediaCaptureLogging.i(TAG, "[startEncode] x264 initialize result=$result")
    // Set before the result check because fallbackToHardware returns early while running is false.
    running = true
    if (result != 0) {
      fallbackToHardware("x264 initialize failed: result=$result, error=${X264.lastError()}")
      return
    }

    // The thread starts only after x264 initializes; on fallback no OutputThread exists, and
    // stopEncode copes with a null thread.
    outputThread = OutputThread(WeakReference(this)).also { it.start() }
    MediaCaptureLogging.i(TAG, "[startEncode] x264 output thread started.")
  }

  override fun stopEncode() {
    if (!running) {
      MediaCaptureLogging.i(TAG, "[stopEncode] not running.")
      return
    }
    running = false
    frameQueue.clear()

    val thread = outputThread
    // Interrupting unblocks the thread if it is waiting in frameQueue.take().
    thread?.runCatching {
      if (!isInterrupted) {
        interrupt()
      }
    }
    // Joins for at most 500 ms. The join is skipped when stopEncode runs on the output thread
    // itself, for example from an observer callback, because a thread cannot join itself.
    if (thread != null && thread !== Thread.currentThread()) {
      thread.runCatching { join(500) }
    }
    outputThread = null

    synchronized(stateLock) {
      hardwareEncoder?.stopEncode()
      hardwareEncoder = null
      usingHardware = false
      X264.cleanup()
    }

    MediaCaptureLogging.i(
      TAG,
      "[stopEncode] stopped. inputFrames=$inputFrameCount, outputFrames=$outputFrameCount"
    )
  }

  /**
   * x264 的输入是标准 I420 字节数组，编码结果封装为 VideoFrame 回调给 observer。
   */
  private fun encodeByteBuffer(i420: ByteArray, pts: Long) {
    inputFrameCount++
    val expectedSize = width * height * 3 / 2
    // A size mismatch switches to hardware instead of just dropping the frame.
    if (i420.size != expectedSize) {
      val message =
        "Unexpected I420 size: expected=$expectedSize, actual=${i420.size}, resolution=$width x $height"
      MediaCaptureLogging.e(TAG, "[encodeByteBuffer] $message")
      fallbackToHardware(message)
      return
    }

    val data = X264.encode(
      width = width,
      height = height,
      i420 = i420,
      forceKeyFrame = false,
    )
    // Example: five empty results in a row trigger the fallback on the fifth; a frame with output
    // in between resets the count at the reset below.
    if (data == null || data.isEmpty()) {
      emptyOutputCount++
      val error = X264.lastError() ?: "no native error detail"
      MediaCaptureLogging.i(
        TAG,
        "[encodeByteBuffer] x264 produced no frame (${emptyOutputCount}/$MAX_CONSECUTIVE_EMPTY_OUTPUTS), inputFrame=$inputFrameCount, error=$error"
      )
      if (emptyOutputCount >= MAX_CONSECUTIVE_EMPTY_OUTPUTS) {
        fallbackToHardware(
          "x264 produced no output for $emptyOutputCount consecutive frames: $error"
        )
      }
      return
    }

    emptyOutputCount = 0
    outputFrameCount++
    if (outputFrameCount == 1L) {
      MediaCaptureLogging.i(
        TAG,
        "[encodeByteBuffer] first x264 frame, size=${data.size}"
      )
    }
    // A frame counts as a key frame if either helper detects an I-frame or SPS in the output.
    val isKeyFrame = data.isH264IFrame() || data.isH264SPSFrame()
    // Called on the output thread, not on the thread that enqueued the frame.
    observer?.onFramePrepared(
      VideoFrame(
        width,
        height,
        pts,
        CodecType.AVC,
        isKeyFrame,
        data,
      )
    )
  }

  /**
   * Idempotent: it does nothing after stop or after a previous switch, and it also does nothing
   * when settings is null.
   */
  private fun fallbackToHardware(reason: String) {
    synchronized(stateLock) {
      if (!running || usingHardware) {
        return
      }
      val currentSettings = settings ?: return
      usingHardware = true
      // Raw frames still queued for x264 are discarded rather than handed to the hardware encoder.
      frameQueue.clear()
      X264.cleanup()
      MediaCaptureLogging.i(
        TAG,
        "[fallback] switching to hardware AVC encoder: $reason"
      )
      hardwareEncoder = HardwareAvcVideoEncoder().apply {
        setVideoEncodeObserver(fallbackObserver)
        startEncode(currentSettings)
      }
    }
  }

  /**
   * Holds the encoder only through a weak reference and exits at once if the encoder has already
   * been collected.
   */
  private class OutputThread(private val encoderRef: WeakReference<SoftwareAvcVideoEncoder>) :
    Thread(ENCODE_THREAD) {

    override fun run() {
      val encoder = encoderRef.get() ?: return
      while (encoder.running) {
        if (currentThread().isInterrupted) {
          break
        }
        try {
          // Blocks until a frame arrives; the interrupt from stopEncode surfaces as
          // InterruptedException and ends the loop.
          val data = encoder.frameQueue.take()
          // Rechecks after waking, because stopEncode may have run while this thread was blocked.
          if (!encoder.running) {
            break
          }
          // The timestamp is wall-clock milliseconds when the frame is dequeued, not when it was
          // captured.
          encoder.encodeByteBuffer(
            i420 = data,
            pts = System.currentTimeMillis(),
          )
        } catch (_: InterruptedException) {
          break
        } catch (throwable: Throwable) {
          MediaCaptureLogging.e(
            TAG,
            "[OutputThread] x264 encode failed: ${throwable.message}"
          )
          // Any other error switches to hardware, and the thread then exits for good.
          if (encoder.running) {
            encoder.fallbackToHardware(throwable.message ?: "x264 output thread failed")
          }
          break
        }
      }
    }
  }
}
