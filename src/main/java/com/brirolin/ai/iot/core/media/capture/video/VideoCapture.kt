/*
 * Connects a video capture source to an encoder and shows a preview in a TextureView that the
 * object owns. If the capture source is a DirectPreviewCapture, the camera draws straight into the
 * TextureView's SurfaceTexture and the view is sized from directPreviewInfo; otherwise encoded
 * frames are drawn by a SimpleVideoPlayer on that surface. Each captured frame goes through a
 * processor chain. The first processed frame sets the size for starting the encoder, and every
 * later frame is enqueued. Encoded frames come back through the encode observer and are passed to
 * captureObserver. The flags started and encoderStarted, guarded by encoderLock, control starting
 * the encoder and enqueuing frames, so frames are dropped until start() runs and after stop()
 * runs.
 */
package com.brirolin.ai.iot.core.media.capture.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.brirolin.ai.iot.core.media.capture.logging.MediaCaptureLogging
import com.brirolin.ai.iot.core.media.capture.video.play.SimpleVideoPlayer
import com.brirolin.ai.iot.core.media.capture.video.processor.CropProcessor
import com.brirolin.ai.iot.core.media.capture.video.processor.I420Processor
import com.brirolin.ai.iot.core.media.capture.video.processor.ImageProcessor
import com.brirolin.ai.iot.core.media.capture.video.processor.RotationProcessor
import com.brirolin.ai.iot.core.media.capture.video.processor.ScaleProcessor
import java.util.LinkedList
import kotlin.math.min

/**
 * 视频捕获管理器：
 *   1. 管理视频捕获。
 *   2. 设置预览 Surface.
 *   3. 访问编码之后的视频帧。
 */
class VideoCapture(
    val activityContext: Context,
    val videoStreamCapture: VideoStreamCapture,
    val videoStreamEncoder: VideoStreamEncoder,
) {

    /**
     * Kotlin runs initializers in declaration order, so this block runs before textureView and the
     * fields below are set up. The listener objects read those fields only when they are called,
     * not when they are created.
     */
    init {
        MediaCaptureLogging.i(TAG, "[init] ......")
        MediaCaptureLogging.i(TAG, "[init]   |___ videoStreamCapture = $videoStreamCapture")
        MediaCaptureLogging.i(TAG, "[init]   |___ videoStreamEncoder = $videoStreamEncoder")
        videoStreamCapture.setVideoCaptureListener(createVideoCaptureListener())
        videoStreamEncoder.setVideoEncodeObserver(createVideoEncodeObserver())
    }

    /**
     * One TextureView serves the whole lifetime of this object and is reused across attach and
     * detach. Its listener keeps surfaceTexture and the preview path in step with the surface's
     * lifecycle.
     */
    private val textureView: TextureView = TextureView(activityContext).apply {
        surfaceTextureListener = createSurfaceTextureListener()
    }

    /**
     * Null when the capture source cannot render a preview itself. This choice picks the preview
     * path used in start, in the surface callbacks and in onFramePrepared.
     */
    private val directPreviewCapture: DirectPreviewCapture? =
        videoStreamCapture as? DirectPreviewCapture

    fun attachPreview(parentView: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        // 检查它是否有父 ViewGroup, 如果 TextureView 已经有父 ViewGroup，则抛出 IllegalStateException 异常。
        if (textureView.parent != null) {
            throw IllegalStateException("textureView already attached before.")
        }
        // The SurfaceTexture becomes available only once the view is attached to a window, which
        // then triggers onSurfaceTextureAvailable.
        parentView.addView(textureView, layoutParams)
        MediaCaptureLogging.i(TAG, "[attach] Done.")
    }

    fun detachPreview() {
        MediaCaptureLogging.i(TAG, "[detach] parent: ${textureView.parent}")
        // Does nothing when the view is not attached, or when its parent is not a ViewGroup.
        when (val parentView = textureView.parent) {
            is ViewGroup -> {
                parentView.removeView(textureView)
                MediaCaptureLogging.i(TAG, "[detach] Done.")
            }
        }
    }

    /**
     * Set by start. It supplies the crop and scale targets, the encoder settings and the camera id
     * that decides mirroring.
     */
    private var configure: VideoCaptureConfigure? = null
    /**
     * Cached so that start can hand over the surface even when onSurfaceTextureAvailable fired
     * before start. It is cleared when the surface is destroyed.
     */
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Used only when directPreviewCapture is null. It is created on the first available surface
     * and dropped when that surface is destroyed.
     */
    private var videoPlayer: SimpleVideoPlayer? = null
    /**
     * Records whether the view has been fitted for the current surface and session. start and
     * onSurfaceTextureAvailable reset it. On the player path it makes onFramePrepared fit the view
     * once.
     */
    private var previewTransformed = false

    /**
     * DEFAULT keeps the rotation passed to transformPreviewSurface: the capture's rotationDegrees
     * on the direct path, or 0 on the player path. The other values override it.
     */
    enum class PreviewRotation {
        CW_0,
        CW_90,
        CW_180,
        CW_270,
        DEFAULT;

    }

    fun snapshot(): Bitmap? {
        // Returns null when the view is detached. Otherwise TextureView.getBitmap itself returns
        // null if no surface is available yet.
        return if (textureView.parent == null) null else textureView.bitmap
    }

    /**
     * Read inside the posted transform, so a change takes effect at the next transform and not at
     * once.
     */
    var rotationOnPreview = PreviewRotation.DEFAULT
    private val imageProcessors = LinkedList<ImageProcessor>()
    /**
     * Appended after the built-in processors when the chain is built on a session's first frame.
     */
    val customImageProcessors = LinkedList<ImageProcessor>()
    /**
     * Makes onInitialFramePrepared fire once per session. stop, onCaptureError and
     * onCaptureStopped reset it.
     */
    private var initialFrameReported = false

    @Throws(CameraAccessException::class)
    fun start(videoCaptureConfigure: VideoCaptureConfigure) {
        MediaCaptureLogging.i(TAG, "[start] ...")
        this.configure = videoCaptureConfigure
        // Clearing the chain makes the first frame of this session rebuild it with the new
        // configure's size.
        imageProcessors.clear()
        started = true
        previewTransformed = false
        if (directPreviewCapture != null) {
            // Falls back to the view's own surface when nothing was cached but the view already
            // has one available. If neither exists, null is passed until onSurfaceTextureAvailable
            // supplies a surface.
            val previewSurface = surfaceTexture ?: if (textureView.isAvailable) textureView.surfaceTexture else null
            surfaceTexture = previewSurface
            directPreviewCapture.setPreviewSurface(previewSurface)
        } else {
            videoPlayer?.start()
        }
        videoStreamCapture.startCapture(videoCaptureConfigure)
        // Runs after startCapture. If directPreviewInfo is null here, previewTransformed stays
        // false until a surface callback fits the view.
        transformDirectPreviewSurface()
        MediaCaptureLogging.i(TAG, "[start]    |__ Done.")
    }

    fun stop() {
        MediaCaptureLogging.i(TAG, "[stop] ...")
        // Clearing both flags under encoderLock means an onImageCaptured call that holds the lock
        // finishes its start or enqueue first. Any frame arriving after this point is dropped.
        synchronized(encoderLock) {
            started = false
            encoderStarted = false
        }
        initialFrameReported = false
        videoPlayer?.stop()
        videoStreamCapture.stopCapture()
        videoStreamEncoder.stopEncode()
        MediaCaptureLogging.i(TAG, "[stop]    |__ Done.")
    }

    private fun transformDirectPreviewSurface() {
        // Does nothing on the player path, or when the capture reports no preview info.
        directPreviewCapture?.directPreviewInfo()?.let {
            transformPreviewSurface(
                imageWidth = it.width,
                imageHeight = it.height,
                rotationDegrees = it.rotationDegrees
            )
            previewTransformed = true
        }
    }

    /**
     * Fits the preview into its parent view, keeping the image aspect ratio and applying rotation and mirroring.
     */
    private fun transformPreviewSurface(imageWidth: Int, imageHeight: Int, rotationDegrees: Int) {
        // Callers still set previewTransformed to true after this early return.
        if (textureView.parent == null) {
            MediaCaptureLogging.i(TAG, "[transformPreviewSurface] textureView is not attached to a parent view")
            return
        }
        MediaCaptureLogging.i(TAG, "[transformPreviewSurface] ")
        MediaCaptureLogging.i(TAG, "[transformPreviewSurface] |__ imageWidth = $imageWidth, imageHeight = $imageHeight")
        // Posting runs the block on the UI thread after pending layout, so the parent's measured
        // size is available and the view properties are changed on the thread that owns them.
        textureView.post {
            MediaCaptureLogging.i(TAG, "[transformPreviewSurface] |__  rotationOnPreview = $rotationOnPreview")
            val rotation = when (rotationOnPreview) {
                PreviewRotation.CW_0 -> 0
                PreviewRotation.CW_90 -> 90
                PreviewRotation.CW_180 -> 180
                PreviewRotation.CW_270 -> 270
                PreviewRotation.DEFAULT -> rotationDegrees
            }
            textureView.rotation = rotation.toFloat()

            val parentView = textureView.parent as? View
            if (parentView == null) {
                MediaCaptureLogging.i(TAG, "[transformPreviewSurface] parentView is null")
                return@post
            }

            // Example: a 640x480 image with rotation 90 gives a rotated size of 480x640, so
            // aspectRatio is 0.75. With a 1080x1920 parent, scale = min(2.25, 3.0) = 2.25, which
            // gives a scaled size of 1080x1440.
            val isRotated = rotation == 90 || rotation == 270
            val rotatedWidth = if (isRotated) imageHeight else imageWidth
            val rotatedHeight = if (isRotated) imageWidth else imageHeight
            val aspectRatio = rotatedWidth.toFloat() / rotatedHeight.toFloat()
            MediaCaptureLogging.i(TAG, "[transformPreviewSurface] |__  aspectRatio = $aspectRatio")

            val parentViewWidth = parentView.measuredWidth
            val parentViewHeight = parentView.measuredHeight
            MediaCaptureLogging.i(TAG, "[transformPreviewSurface] |__  parentViewWidth = $parentViewWidth, parentViewHeight = $parentViewHeight")

            // Taking the smaller of the two ratios fits the whole image inside the parent, so one
            // side may leave a gap.
            val scale = min(parentViewWidth / rotatedWidth.toFloat(), parentViewHeight / rotatedHeight.toFloat())
            // An odd size is rounded up by one, which can make the result exceed the parent by one
            // pixel.
            val scaledWidth = (scale * rotatedWidth).toInt().let { if (it % 2 == 0) it else it + 1 } // Ensure even width
            val scaledHeight = (scale * rotatedHeight).toInt().let { if (it % 2 == 0) it else it + 1 } // Ensure even height

            // View.rotation is applied after layout, around the view's center. So the layout size
            // is given before rotation. In the example, the layout is 1440x1080 and it shows as
            // 1080x1440 once rotated.
            val finalScaledWidth = if (isRotated) scaledHeight else scaledWidth
            val finalScaledHeight = if (isRotated) scaledWidth else scaledHeight
            MediaCaptureLogging.i(TAG, "[transformPreviewSurface] |__  scaledWidth = $finalScaledWidth, scaledHeight = $finalScaledHeight")

            val layoutParams = textureView.layoutParams
            layoutParams.width = finalScaledWidth
            layoutParams.height = finalScaledHeight
            textureView.layoutParams = layoutParams

            // The preview is mirrored only for the front camera when mirrorOnFront is set.
            // Otherwise scaleX is reset to 1 so that turning mirroring off takes effect.
            if (configure?.cameraId == CameraId.FACING_FRONT && mirrorOnFront) {
                textureView.scaleX = -1f
            } else {
                textureView.scaleX = 1f
            }
            MediaCaptureLogging.i(TAG, "[transformPreviewSurface] done.")
        }
    }

    private fun createSurfaceTextureListener(): TextureView.SurfaceTextureListener {
        return object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                MediaCaptureLogging.i(
                    TAG, "[SurfaceTextureStatus][onSurfaceTextureAvailable] $width x $height, surface = $surface"
                )
                this@VideoCapture.surfaceTexture = surface
                // A new surface needs fitting again, so the flag is reset before either path runs.
                previewTransformed = false
                if (directPreviewCapture != null) {
                    directPreviewCapture.setPreviewSurface(surface)
                    directPreviewCapture.directPreviewInfo()?.let {
                        transformPreviewSurface(
                            imageWidth = it.width,
                            imageHeight = it.height,
                            rotationDegrees = it.rotationDegrees
                        )
                        previewTransformed = true
                    }
                } else {
                    // The player is created once per surface and uses the surface size and the
                    // encoder's codec type. When a later start finds a player already present, it
                    // restarts that player.
                    if (videoPlayer == null) {
                        videoPlayer = SimpleVideoPlayer(
                            textureView, width, height, videoStreamEncoder.codecType()
                        ).apply {
                            start()
                        }
                    }
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                MediaCaptureLogging.i(
                    TAG, "[SurfaceTextureStatus][onSurfaceTextureSizeChanged] $width x $height, surface = $surface"
                )
                // Only the direct path fits the view again here. On the player path the view keeps
                // the fit it got from the first encoded frame.
                directPreviewCapture?.directPreviewInfo()?.let {
                    transformPreviewSurface(
                        imageWidth = it.width,
                        imageHeight = it.height,
                        rotationDegrees = it.rotationDegrees
                    )
                    previewTransformed = true
                }
            }

            /**
             * Returning true tells TextureView to release the SurfaceTexture itself after this
             * callback.
             */
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                MediaCaptureLogging.i(TAG, "[SurfaceTextureStatus][onSurfaceTextureDestroyed] surface = $surface")
                this@VideoCapture.surfaceTexture = null
                if (directPreviewCapture != null) {
                    directPreviewCapture.setPreviewSurface(null)
                } else {
                    videoPlayer?.stop()
                    videoPlayer = null
                }
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
    }

    /**
     * Guards the started and encoderStarted flags together with encoder start, stop and enqueue,
     * so these steps do not interleave across threads.
     */
    private val encoderLock = Any()
    private var encoderStarted = false

    /**
     * Receives capture and encoder errors, the size of the first encoded frame, and every encoded
     * frame.
     */
    var captureObserver: CaptureObserver? = null

    private fun createVideoCaptureListener(): VideoCaptureListener {
        return object : VideoCaptureListener {
            @Throws(InterruptedException::class)
            override fun onImageCaptured(image: CapturedImage, rotation: Int) {
                val capturedImage = image
                // A quick check without the lock that skips all processing once the module has
                // stopped.
                if (!started) {
                    MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onImageCaptured] ignore frame, module been stopped.")
                    return
                }
                // The chain is built only while the list is empty, so it keeps the first frame's
                // rotation and the size from the configure in place at that time. start() clears
                // it, so each session builds it again; later changes to customImageProcessors
                // within a session do not affect it.
                if (imageProcessors.size < 1) {
                    imageProcessors.clear()
                    // A size of 0 is used when no configure has been set.
                    val targetWidth = configure?.width ?: 0
                    val targetHeight = configure?.height ?: 0
                    imageProcessors.add(I420Processor())
                    imageProcessors.add(RotationProcessor(rotation))
                    imageProcessors.add(CropProcessor(targetWidth, targetHeight))
                    imageProcessors.add(ScaleProcessor(targetWidth, targetHeight))
                    if (customImageProcessors.isNotEmpty()) {
                        imageProcessors.addAll(customImageProcessors)
                    }
                }
                // Each processor takes the output of the one before it. The final image is what
                // gets encoded.
                var processedImage = capturedImage
                for (imageProcessor in imageProcessors) {
                    processedImage = imageProcessor.process(processedImage)
                }
                // Checked first without the lock to keep the common path cheap, then checked again
                // under encoderLock so that only one thread starts the encoder.
                if (!encoderStarted) {
                    MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onImageCaptured][encoder-initialize] image = $capturedImage")
                    synchronized(encoderLock) {
                        if (!started) {
                            MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onImageCaptured][encoder-initialize]   |__ not launch, module stopped.")
                            // module stopped, ignore startEncode.
                        } else if (!encoderStarted) {
                            configure?.apply {
                                // The encoder size comes from the processed frame, not from
                                // configure, so it reflects rotation, crop and scale.
                                val encodeWidth = processedImage.width
                                val encodeHeight = processedImage.height
                                val encoderFrameRate = configure?.frameRate ?: 0
                                // Non-positive settings fall back to defaults: 15 fps, a bitrate
                                // of 300_000 and a key-frame interval of 2.
                                val encodeFrameRate = if (encoderFrameRate > 0) encoderFrameRate else 15
                                val encodeBitrate = if (bitrate > 0) bitrate else 300_000
                                val encodeKeyFrameInternal = if (keyFrameIntervalSec > 0) keyFrameIntervalSec else 2
                                if (started) {
                                    val encodeSettings = VideoEncodeSettings(
                                        width = encodeWidth,
                                        height = encodeHeight,
                                        frameRate = encodeFrameRate,
                                        bitrate = encodeBitrate,
                                        keyFrameInterval = encodeKeyFrameInternal
                                    )
                                    MediaCaptureLogging.i(
                                        TAG, "[VideoCaptureObserver][onImageCaptured][encoder-initialize]" +
                                                "    |__ call start... (Thread = ${Thread.currentThread().name})."
                                    )

                                    try {
                                        videoStreamEncoder.startEncode(encodeSettings)
                                    } catch (e: Throwable) {
                                        MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onImageCaptured][encoder-initialize]" +
                                                    "    |__ encoder started ERROR: $e")
                                        // encoderStarted stays false, so no frame is enqueued to the
                                        // encoder that failed to start.
                                        captureObserver?.onError(-1, "encoder start failed: $e")
                                        return
                                    }
                                    MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onImageCaptured][encoder-initialize]" +
                                            "    |__ started: $encodeWidth x $encodeHeight, frameRate = $encodeFrameRate" +
                                            ", bitrate = $encodeBitrate, keyFrameInternal = $encodeKeyFrameInternal")
                                } else {
                                    MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onImageCaptured][encoder-initialize]" +
                                                "    |__ module NOT started.")
                                    // module stopped, ignore startEncode.
                                }
                            }
                            // check again, prevent stop and restart
                            if (started) {
                                encoderStarted = true
                            }
                        } else {
                            MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onImageCaptured][encoder-initialize]" +
                                        "    |__ not need to start, encoderStarted = $encoderStarted")
                        }
                    }
                }
                // Checked again under the lock, so a stop that happens between the outer check and
                // the enqueue is respected.
                if (encoderStarted && started) {
                    synchronized(encoderLock) {
                        if (encoderStarted && started) {
                            videoStreamEncoder.enqueue(processedImage.buffer)
                        } else {
                            MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onImageCaptured] not enqueue," +
                                    " stopped (synchronized, encoderStarted = $encoderStarted, started = $started)")
                        }
                    }
                } else {
                    MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onImageCaptured] not enqueue, stopped" +
                            " (encoderStarted = $encoderStarted, started = $started)")
                }
            }

            override fun onCaptureError(code: Int, message: String) {
                MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onCaptureError] $code, $message")
                // Resetting the flag lets the next session report its initial frame size again.
                initialFrameReported = false
                captureObserver?.onError(code, message)
            }

            override fun onCaptureStarted() {
                MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onCaptureStarted]")
            }

            override fun onCaptureStopped() {
                MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onCaptureStopped]")
                initialFrameReported = false
            }

        }
    }

    private fun createVideoEncodeObserver(): VideoEncodeObserver {
        return object : VideoEncodeObserver {
            override fun onEncodeError(code: Int, message: String) {
                MediaCaptureLogging.i(TAG, "[VideoCaptureObserver][onCaptureError] $code, $message")
                captureObserver?.onError(code, message)
            }

            override fun onFramePrepared(frame: VideoFrame) {
                // On the first encoded frame of a session, its width and height are reported once.
                if (!initialFrameReported) {
                    captureObserver?.onInitialFramePrepared(Pair(frame.width, frame.height))
                    initialFrameReported = true
                }
                if (directPreviewCapture == null) {
                    // On the player path the view is fitted to the encoded frame size with
                    // rotation 0, unless rotationOnPreview overrides that rotation. After that,
                    // every frame is drawn by the player.
                    if (!previewTransformed) {
                        transformPreviewSurface(frame.width, frame.height, 0)
                        previewTransformed = true
                    }
                    videoPlayer?.onFrame(frame.buffer)
                }
                // Every encoded frame is forwarded, on both preview paths.
                captureObserver?.onPrepared(frame)
            }

        }
    }

    /**
     * Written by start and stop, and read on the capture callback thread.
     */
    private var started = false

    /**
     * Read when the preview is transformed. A change takes effect at the next transform.
     */
    var mirrorOnFront: Boolean = false


    /**
     * Stops the encoder and clears encoderStarted, so the next captured frame starts the encoder
     * again with settings taken from that frame. The processor chain is left as it is.
     */
    fun resetVideoEncoder() {
        synchronized(encoderLock) {
            MediaCaptureLogging.i(TAG, "[resetVideoEncoder] Thread = " + Thread.currentThread().name)
            videoStreamEncoder.stopEncode()
            encoderStarted = false
        }
    }

    companion object {
        private const val TAG = "TMEDIA_VideoCapture_Compose"
    }
}
