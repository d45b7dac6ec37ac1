/*
 * Drives a Camera2 camera as a video source: startCapture picks a front or back camera, works out
 * rotations, a capture size and a frame-skip ratio, then opens the device on a private
 * HandlerThread. Once the device opens, a YUV_420_888 ImageReader is created and a repeating
 * TEMPLATE_RECORD request streams into it, optionally alongside a Surface wrapped around a
 * caller-supplied SurfaceTexture for direct preview. Each forwarded image is copied to bytes and
 * handed to the VideoCaptureListener, and only every frameFilterRatio-th frame is forwarded. A
 * shared generation counter and the capturing flag let session callbacks that arrive after
 * stopCapture or a preview-surface swap recognise themselves as stale and close their session.
 * Camera, session and reader callbacks are delivered on that handler thread.
 */
package com.brirolin.ai.iot.core.media.capture.video

import android.Manifest
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES
import android.hardware.camera2.CameraCharacteristics.LENS_FACING
import android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
import android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Range
import android.util.Size
import android.view.Surface

import androidx.core.app.ActivityCompat

import com.brirolin.ai.iot.core.media.capture.logging.MediaCaptureLogging
import com.brirolin.ai.iot.core.media.capture.video.utils.ImageUtil

import kotlin.math.max

/**
 * Implements both the frame-stream and the direct-preview contracts over one camera; stopCapture
 * clears the per-run resources and startCapture builds a new thread and device each time.
 */
class CameraVideoCapture(private val context: Context) : VideoStreamCapture, DirectPreviewCapture {

    /**
     * Identity hash in hex, prefixed to every log line so output from several instances can be
     * told apart.
     */
    private val instanceTag = "0x" + System.identityHashCode(this).toString(16)
    /**
     * Chosen stream size; stays 0 until findCaptureResolution succeeds, and both directPreviewInfo
     * and onOpened treat a zero as not ready.
     */
    private var captureWidth = 0
    private var captureHeight = 0
    /**
     * Counts every image acquired since the last start; reset in startCapture and used with
     * frameFilterRatio to skip frames.
     */
    private var frameCount = 0L
    /**
     * Id passed to openCamera; stays "0" when no camera with the requested facing is listed.
     */
    private var cameraId = "0"
    /**
     * Clockwise degrees reported with each delivered frame; computed in startCapture from the
     * sensor orientation and the display rotation.
     */
    private var imageRotation = 0
    /**
     * This and previewRotation stay -1 until the first startCapture reads SENSOR_ORIENTATION.
     */
    private var sensorOrientation = -1
    private var previewRotation = -1
    private var isFrontFacing = false
    private var listener: VideoCaptureListener? = null
    /**
     * Volatile because onOpened and onClosed write it on the handler thread while stopCapture and
     * applyPreviewSurface may read it from another thread.
     */
    @Volatile private var cameraDevice: CameraDevice? = null
    private var cameraCharacteristics: CameraCharacteristics? = null
    private var captureSession: CameraCaptureSession? = null
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only when the camera lists a fixed 30-to-30 range; null means no auto-exposure target
     * range is put on the request.
     */
    private var fpsRange: Range<Int>? = null
    /**
     * Holds at most two images; handleImage must close each acquired image or the reader runs out
     * of buffers.
     */
    private var imageReader: ImageReader? = null
    /**
     * Forward one frame in this many; always at least 1, so the modulo in handleImage never
     * divides by zero.
     */
    private var frameFilterRatio = 1
    /**
     * Requested output rate after the default of 15 is applied to non-positive input.
     */
    private var frameRate = 0


    /**
     * Generation of the current capture session.
     *
     * Session callbacks remember the value that was current when the session was
     * requested; once it has moved on, [onConfigured][CameraCaptureSession.StateCallback.onConfigured]
     * closes the stale session and [onConfigureFailed][CameraCaptureSession.StateCallback.onConfigureFailed]
     * reports no error.
     */
    private var generation = 0
    /**
     * Set true only after the permission check passes and false first thing in stopCapture;
     * callbacks check it to drop work for a capture that has ended.
     */
    @Volatile private var capturing = false

    /**
     * Kept across stopCapture so a texture attached earlier is reused by the next start;
     * previewSurface is the Surface wrapper, rebuilt for each capture size.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var previewSurface: Surface? = null

    init {
        MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][init] created.")
    }

    // ── Public API ─────────────────────────────────────────────────────────

    override fun directPreviewInfo(): DirectPreviewInfo? =
        if (captureWidth > 0 && captureHeight > 0) {
            // Available only once a capture size has been chosen; the rotation given is the same
            // imageRotation sent with streamed frames.
            DirectPreviewInfo(captureWidth, captureHeight, imageRotation, isFrontFacing)
        } else {
            null
        }

    /**
     * A null texture detaches at once on the caller's thread; a new texture is applied on the
     * camera handler thread when one exists and the caller is elsewhere, so the session rebuild
     * runs on the same thread as the session callbacks; with no handler yet it is applied inline.
     */
    override fun setPreviewSurface(surfaceTexture: SurfaceTexture?) {
        val apply = Runnable { applyPreviewSurface(surfaceTexture) }
        val h = handler
        when {
            surfaceTexture == null -> apply.run()
            h != null && Looper.myLooper() != h.looper -> h.post(apply)
            else -> apply.run()
        }
    }

    /**
     * Replaces any previous listener; null silences all callbacks, since every notification goes
     * through listener?.
     */
    override fun setVideoCaptureListener(listener: VideoCaptureListener?) {
        MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][setVideoCaptureListener] ${listener}:")
        this.listener = listener
    }

    /**
     * Exceptions escape only from the camera-id lookup and characteristics reads before the try; a
     * failing openCamera is caught, cleaned up through stopCapture and reported as error 21.
     */
    @Throws(CameraAccessException::class)
    override fun startCapture(videoCaptureConfigure: VideoCaptureConfigure) {
        cameraId =
            if (videoCaptureConfigure.cameraId == CameraId.FACING_FRONT) {
                // Front camera
                val manager = cm(context)
                // Scans every id and keeps the last front-facing one; with none found the id stays
                // "0".
                val cameraIdList = manager.cameraIdList
                var l = "0"
                for (id in cameraIdList) {
                    val cr = manager.getCameraCharacteristics(id)
                    val isFront = cr.get(LENS_FACING)
                    if (isFront == CameraCharacteristics.LENS_FACING_FRONT) {
                        l = id
                    }
                }
                l
            } else {
                // Rear camera
                val manager = cm(context)
                // Any cameraId value other than FACING_FRONT lands here and selects the last
                // back-facing camera the same way.
                val cameraIdList = manager.cameraIdList
                var l = "0"
                for (id in cameraIdList) {
                    val cr = manager.getCameraCharacteristics(id)
                    val isFront = cr.get(LENS_FACING)
                    if (isFront == CameraCharacteristics.LENS_FACING_BACK) {
                        l = id
                    }
                }
                l
            }
        val width = videoCaptureConfigure.width
        val height = videoCaptureConfigure.height
        val frameRate = videoCaptureConfigure.frameRate

        MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][startCapture] ......")
        MediaCaptureLogging.i(
            LOG_TAG,
            "[$instanceTag][startCapture] Camera $cameraId, $width x $height, $frameRate frame/second",
        )

        cameraCharacteristics = cm(context).getCameraCharacteristics(cameraId)
        // A missing orientation counts as 0 degrees.
        sensorOrientation = cameraCharacteristics?.get(SENSOR_ORIENTATION) ?: 0
        val windowDisplayRotation =
            when (wm(context).defaultDisplay.rotation) {
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> 0
            }

        isFrontFacing = cameraCharacteristics?.get(LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        // Example: sensor 90 with display ROTATION_270 gives (90 + 270) % 360 = 0.
        previewRotation = (sensorOrientation + windowDisplayRotation) % 360
        val displayRotation =
            when (wm(context).defaultDisplay.rotation) {
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> 0
            }
        // Back cameras subtract the display rotation and front cameras add it. Example with sensor
        // 90 and ROTATION_90: back gives (90 + 270) % 360 = 0, front gives (90 + 90) % 360 = 180.
        val displayRotationForImage = if (isFrontFacing) displayRotation else (360 - displayRotation)
        imageRotation = (sensorOrientation + displayRotationForImage) % 360

        // Must run before configurePreviewSurface, which needs captureWidth and captureHeight to
        // size the texture buffer; a texture set before start only gets its Surface here.
        findCaptureResolution(width, height)
        configurePreviewSurface()
        val available =
            cameraCharacteristics?.get(CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
        MediaCaptureLogging.i(
            LOG_TAG,
            "[$instanceTag][findFpsRange] available:",
        )

        // Only a fixed 30-to-30 range is taken; if several match, the last one listed wins.
        available?.forEach {
            if (it.lower == it.upper && it.lower == 30) {
                fpsRange = it
            }
            MediaCaptureLogging.i(
                LOG_TAG,
                "[$instanceTag][findFpsRange]  |__ : ${it.lower} to ${it.upper}",
            )
        }
        MediaCaptureLogging.i(
            LOG_TAG,
            "[$instanceTag][findFpsRange]  specify frame-rate: ${fpsRange?.lower} to ${fpsRange?.upper}",
        )
        // Example: 15 fps gives 30 / 15 = 2, so every second frame is forwarded; 20 gives 1 by
        // integer division, and 60 gives 0, raised to 1 by max.
        this.frameRate = frameRate.takeIf { it > 0 } ?: 15
        frameFilterRatio = max(1, 30 / this.frameRate)

        MediaCaptureLogging.i(
            LOG_TAG,
            "[$instanceTag][startCapture] |__ cameraId = $cameraId, isCameraFrontFacing = $isFrontFacing",
        )
        MediaCaptureLogging.i(
            LOG_TAG,
            "[$instanceTag][startCapture] |__ cameraOrientation = $sensorOrientation, windowDisplayRotation = $windowDisplayRotation, previewRotation = $previewRotation, imageRotation = $imageRotation",
        )
        MediaCaptureLogging.i(
            LOG_TAG,
            "[$instanceTag][startCapture] |__ resolution: $captureWidth x $captureHeight, camera fps-range: ${fpsRange?.lower} to ${fpsRange?.upper}",
        )
        MediaCaptureLogging.i(
            LOG_TAG,
            "[$instanceTag][startCapture] |__ frameRate = ${this.frameRate}, frameFilterRatio = $frameFilterRatio",
        )



        // Size, rotation and rate are already set by this point, so directPreviewInfo reports a
        // size even when permission is denied and nothing is opened.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != 0) {
            MediaCaptureLogging.i(
                LOG_TAG, "[$instanceTag][startCapture] |__ Permission \"android.permission.CAMERA\" not granted.",
            )
            listener?.onCaptureError(
                20,
                "Permission \"android.permission.CAMERA\" not granted.",
            )
            return
        }

        // capturing must be true before openCamera, because onOpened closes the device when it
        // finds it false.
        capturing = true
        System.currentTimeMillis()
        frameCount = 0
        // A fresh thread for each start; camera, session, reader and capture callbacks all run on
        // its looper.
        handlerThread = HandlerThread("CameraVideoCaptureHandlerThread")
        handlerThread?.start()
        handler = handlerThread?.let { Handler(it.looper) }

        try {
            cm(context).openCamera(cameraId, cameraStateCallback, handler)
            MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][startCapture] |__ open camera.")
        } catch (e: Throwable) {
            MediaCaptureLogging.i(
                LOG_TAG, "[$instanceTag][startCapture] |__ Failed to open camera: $e",
            )
            // stopCapture quits the thread just started and clears capturing before the error is
            // reported.
            stopCapture()
            listener?.onCaptureError(
                21,
                e.message.toString(),
            )
        }
        MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][startCapture] |__ Done.")
    }

    /**
     * Stops the capture session and releases all camera resources:
     * session → device → imageReader → previewSurface → thread.
     * The generation counter is advanced before anything is closed, so session
     * callbacks already queued on [handler] become stale.
     *
     * Safe to call multiple times.
     */
    override fun stopCapture() {
        MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][stopCapture]")
        capturing = false
        generation++
        runCatching { captureSession?.close() }
        runCatching { cameraDevice?.close() }
        runCatching { imageReader?.close() }
        runCatching { previewSurface?.release() }
        // quitSafely still runs messages already due, so late callbacks can arrive; they then find
        // capturing false or a newer generation.
        runCatching { handlerThread?.quitSafely() }

        // References are dropped after the closes; surfaceTexture, captureWidth and captureHeight
        // are left as they are so a later start or directPreviewInfo can use them.
        captureSession = null
        cameraDevice = null
        imageReader = null
        previewSurface = null
        handler = null
        handlerThread = null

        MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][stopCapture] Done")
    }

    // ── Preview surface management ──────────────────────────────────────────

    private fun applyPreviewSurface(surfaceTexture: SurfaceTexture?) {
        // Nothing to do when the texture is unchanged and either it is null or its Surface already
        // exists; an unchanged texture whose Surface could not be built yet, for lack of a capture
        // size, falls through and retries.
        if (this.surfaceTexture == surfaceTexture && (surfaceTexture == null || previewSurface != null)) {
            return
        }
        MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][setPreviewSurface] surfaceTexture = $surfaceTexture")
        // Bump generation BEFORE touching the session, so any pending session
        // callback for the old session (onConfigured / onConfigureFailed already
        // queued on handler) becomes stale.
        generation++
        runCatching { captureSession?.close() }
        captureSession = null
        // The old Surface is released only after its session is closed, since that session was
        // still targeting it.
        runCatching { previewSurface?.release() }
        previewSurface = null
        // For a null texture configurePreviewSurface returns at once, and a live capture is
        // rebuilt with the reader as its only target.
        this.surfaceTexture = surfaceTexture

        configurePreviewSurface()

        // If capture was already live, rebuild the session with the freshly-
        // created Surface. Otherwise simply remember it for the next capture.
        if (capturing && cameraDevice != null && imageReader != null) {
            createCaptureSession()
        }
    }

    private fun configurePreviewSurface() {
        val texture = surfaceTexture ?: return
        // Without a chosen size the buffer cannot be sized; startCapture calls this again after
        // findCaptureResolution.
        if (captureWidth <= 0 || captureHeight <= 0) return
        try {
            // The texture buffer is set to the exact capture size, which is a size taken from the
            // camera's SurfaceTexture output list.
            texture.setDefaultBufferSize(captureWidth, captureHeight)
            // An existing Surface for the same texture is reused; applyPreviewSurface nulls it
            // first when the texture changes.
            if (previewSurface == null) previewSurface = Surface(texture)
            MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][configurePreviewSurface] configured $captureWidth x $captureHeight")
        } catch (e: Throwable) {
            // On failure capture can still go on without preview, and error 26 is reported.
            previewSurface = null
            MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][configurePreviewSurface] failed: $e")
            listener?.onCaptureError(
                26,
                "Failed to configure preview surface: ${e.message}",
            )
        }
    }

    // ── Session creation ────────────────────────────────────────────────────

    /**
     * Creates (or re-creates) the [CameraCaptureSession].
     *
     * Called:
     * - From [cameraStateCallback]'s onOpened: first open after [startCapture].
     * - From [setPreviewSurface]: preview attached while already capturing.
     *
     * For each call we:
     * 1. Bump [generation] and keep `val myGeneration = generation`. The session
     *    callbacks compare it with the current [generation]; when it no longer
     *    matches, the session is stale and is closed.
     * 2. Close the session currently referenced by [captureSession].
     * 3. Create the new session with the [imageReader] surface as target, plus
     *    [previewSurface] if a preview surface is attached.
     */
    private fun createCaptureSession() {
        // onOpened creates the reader before calling this, and applyPreviewSurface checks both
        // fields before calling.
        val device = cameraDevice ?: return
        val reader = imageReader ?: return

        val targets = mutableListOf<Surface>(reader.surface)
        // The same targets list is captured by the callback below and added to the repeating
        // request, so the request and the session use matching surfaces.
        previewSurface?.let { targets.add(it) }

        val myGeneration = ++generation
        runCatching { captureSession?.close() }
        captureSession = null

        try {
            device.createCaptureSession(
                targets,
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][CameraCaptureSessionState][onConfigured] generation=$myGeneration")
                        // capturing false means stopCapture ran while this session was being
                        // configured; a changed generation means a newer session was requested or
                        // the preview surface was swapped.
                        if (!capturing || myGeneration != generation) {
                            MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][CameraCaptureSessionState][onConfigured] ignore stale session")
                            session.close()
                            return
                        }

                        // Stored before the request is built so a later stopCapture or session
                        // rebuild can close it.
                        captureSession = session

                        val cameraDevice = cameraDevice
                        if (cameraDevice == null) {
                            session.close()
                            listener?.onCaptureError(24, "Camera device is null")
                            return
                        }

                        val requestBuilder =
                            try {
                                // TEMPLATE_RECORD is the Camera2 template meant for video
                                // recording.
                                cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
                            } catch (e: Throwable) {
                                session.close()
                                MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][CameraCaptureSessionState][onConfigured] Failed to create capture request: $e")
                                listener?.onCaptureError(25, "Failed to create capture request: ${e.message}")
                                return
                            }

                        targets.forEach { requestBuilder.addTarget(it) }

                        // Without a fixed 30 fps range, the template's own auto-exposure range
                        // applies.
                        fpsRange?.let {
                            requestBuilder.set(CONTROL_AE_TARGET_FPS_RANGE, it)
                            MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][CameraCaptureSessionState][onConfigured] set CONTROL_AE_TARGET_FPS_RANGE : ${it.lower} -> ${it.upper}")
                        }

                        try {
                            // Results of the repeating request go to captureCallback on the same
                            // handler thread.
                            session.setRepeatingRequest(requestBuilder.build(), captureCallback, handler)

                            // Reported once per configured session after the repeating request is
                            // accepted, so a preview-surface swap during capture reports it again.
                            listener?.onCaptureStarted()
                            MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][CameraCaptureSessionState][onConfigured] setRepeatingRequest Done.")
                        } catch (e: Throwable) {
                            MediaCaptureLogging.i(
                                "TMEDIA_CameraVideoCapture_",
                                "[$instanceTag][CameraCaptureSessionState][onConfigured] setRepeatingRequest Error: $e"
                            )
                            listener?.onCaptureError(
                                25,
                                e.message.toString(),
                            )
                        }
                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][CameraCaptureSessionState][onConfigureFailed] generation=$myGeneration")
                        // The session is closed in every case; an error is reported only when it
                        // is the current session of a live capture, so a swapped-out session fails
                        // silently.
                        session.close()
                        if (capturing && myGeneration == generation) {
                            listener?.onCaptureError(26, "Failed to configure capture session.")
                        }
                    }
                },
                handler,
            )
            MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][createCaptureSession] generation=$myGeneration, targets=${targets.size}")
        } catch (e: Throwable) {
            MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][createCaptureSession] failed: $e")
            // A throw from createCaptureSession itself is reported as error 23; the callbacks
            // above are not part of this path.
            listener?.onCaptureError(23, "Failed to create capture session. ${e.message}")
        }
    }

    private val cameraStateCallback =
        object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][CameraDeviceState][onOpened] Camera opened.")
                // stopCapture may have run while the open was pending; the device is then closed
                // instead of kept.
                if (!capturing) {
                    camera.close()
                    return
                }

                cameraDevice = camera
                if (!capturing) {
                    camera.close()
                    return
                }
                // Frames arrive as YUV_420_888 at the capture size; a reader left from an earlier
                // open is closed first.
                if (captureWidth > 0 && captureHeight > 0) {
                    imageReader?.close()
                    // Two buffers, so one can be held by handleImage while the camera fills the
                    // other.
                    imageReader = ImageReader.newInstance(captureWidth, captureHeight, ImageFormat.YUV_420_888, 2)
                    imageReader?.setOnImageAvailableListener(imageAvailableListener, handler)
                    createCaptureSession()
                } else {
                    MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][CameraDeviceState][onOpened] Invalid dimensions: $captureWidth x $captureHeight")
                    listener?.onCaptureError(26, "Invalid dimensions: $captureWidth x $captureHeight")
                }
            }

            // Disconnection ends the whole capture: resources are released first, then error 22 is
            // reported.
            override fun onDisconnected(camera: CameraDevice) {
                MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][CameraDeviceState][onDisconnected] ")
                stopCapture()
                listener?.onCaptureError(22, "Camera disconnected / evicted.")
            }

            override fun onError(camera: CameraDevice, error: Int) {
                // This text is only logged; the listener receives error 24 with just the numeric
                // code.
                val message =
                    when (error) {
                        CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "[ERROR_CAMERA_IN_USE] Camera device is in use already."
                        CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "[ERROR_MAX_CAMERAS_IN_USE] Too many other open camera devices."
                        CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "[ERROR_CAMERA_DISABLED] The camera device could not be opened due to a device policy."
                        CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "[ERROR_CAMERA_DEVICE] The camera device has encountered a fatal error."
                        CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "[ERROR_CAMERA_SERVICE] The camera service has encountered a fatal error."
                        else -> "Unknown error ($error)"
                    }
                MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][CameraDeviceState][onError] $message")
                stopCapture()
                listener?.onCaptureError(24, "onError $error")
            }

            override fun onClosed(camera: CameraDevice) {
                MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][CameraDeviceState][onClosed] Camera closed.")
                // Clears the field only when it still refers to this device, so a late close of an
                // older device leaves a newer one in place.
                if (cameraDevice == camera) {
                    cameraDevice = null
                }
                // Reported for each closed device, including one closed in onOpened because
                // capture had already stopped.
                listener?.onCaptureStopped()
            }
        }

    // ── CaptureCallback ────────────────────────────────────────────────────

    private val captureCallback =
        object : CameraCaptureSession.CaptureCallback() {
            // Single frame failures are only logged; the repeating request keeps running.
            override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
                MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][onCaptureFailed] $failure")
            }
        }

    // ── ImageReader callback ────────────────────────────────────────────────

    private val imageAvailableListener =
        ImageReader.OnImageAvailableListener { reader ->
            handleImage(reader)
        }

    // ── Resolution selection ────────────────────────────────────────────────

    private fun findCaptureResolution(targetWidth: Int, targetHeight: Int) {
        // Without a stream configuration map the size stays as it was, 0 on a first start, and
        // onOpened later reports invalid dimensions.
        val streamConfigurationMap = cameraCharacteristics?.get(SCALER_STREAM_CONFIGURATION_MAP) ?: return
        val availableSizes = mutableListOf<Size>()

        MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][findCaptureResolution] available size: ")
        // Sizes come from the SurfaceTexture output list, and the chosen size is also used for the
        // YUV ImageReader.
        streamConfigurationMap.getOutputSizes(SurfaceTexture::class.java)?.forEach {
            availableSizes.add(it)
        }

        if (availableSizes.isEmpty()) {
            MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][findCaptureResolution] No available sizes for SurfaceTexture.")
            listener?.onCaptureError(
                26,
                "No available sizes for SurfaceTexture.",
            )
            return
        }
        // Ascending, so the largest size is last
        availableSizes.sortWith { lhs, rhs -> (lhs.width * lhs.height).compareTo(rhs.width * rhs.height) }

        for (i in availableSizes) {
            MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][findCaptureResolution]         |____ ${i.width} x ${i.height}")
        }

        var captureSize: Size? = null
        var done = false
        MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][findCaptureResolution]           |____ try to decide: ($targetWidth x $targetHeight)")
        // Walking from the largest area down, the first hit is the largest size covering the
        // target in both orientations. Example: target 640x480 with 320x240, 640x480, 1280x720 and
        // 1920x1080 offered; 1920x1080 passes all four checks and is chosen, and done keeps later
        // hits from replacing it.
        for (i in availableSizes.size - 1 downTo 0) {
            if (!done &&
                availableSizes[i].width >= targetWidth &&
                availableSizes[i].height >= targetHeight &&
                availableSizes[i].width >= targetHeight &&
                availableSizes[i].height >= targetWidth
            ) {
                captureSize = availableSizes[i]
                MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][findCaptureResolution]             |____ choose ${availableSizes[i].width} x ${availableSizes[i].height}   <- ")
                done = true
            } else {
                MediaCaptureLogging.i("TMEDIA_CameraVideoCapture_", "[$instanceTag][findCaptureResolution]             |____ skip   ${availableSizes[i].width} x ${availableSizes[i].height}")
            }
        }
        if (!done) {
            MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][findCaptureResolution]           |____ try again: ($targetWidth x $targetHeight)")
            // Second pass drops the rotated check and only needs width >= target width and height
            // >= target height; again the largest passing size wins.
            for (i in availableSizes.size - 1 downTo 0) {
                if (!done &&
                    availableSizes[i].width >= targetWidth &&
                    availableSizes[i].height >= targetHeight
                ) {
                    captureSize = availableSizes[i]
                    MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][findCaptureResolution]             |____ ** choose ${availableSizes[i].width} x ${availableSizes[i].height}")
                    done = true
                } else {
                    MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][findCaptureResolution]             |____ skip ${availableSizes[i].width} x ${availableSizes[i].height}")
                }
            }
        }
        // When no size is large enough, the largest available size is used.
        if (!done) {
            captureSize = availableSizes.last()
            MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][findCaptureResolution]           |____ fallback to max: ${captureSize.width} x ${captureSize.height}")
        }
        if (captureSize != null) {
            this.captureWidth = captureSize.width
            this.captureHeight = captureSize.height
        }
    }

    // ── Frame handling ──────────────────────────────────────────────────────

    private fun handleImage(reader: ImageReader) {
        // acquireLatestImage drops older pending images so only the newest is handled; null means
        // nothing is ready.
        val acquiredLatestImage = reader.acquireLatestImage() ?: return
        frameCount++
        try {
            // frameCount counts acquired images, not delivered ones; with ratio 2, frames 2, 4, 6
            // and so on are forwarded.
            if (frameCount % frameFilterRatio == 0L) {
                val data = ImageUtil.getBytesFromImageAsType(acquiredLatestImage, 0)
                // Width and height come from the image itself, and imageRotation is passed
                // alongside for the listener.
                listener?.onImageCaptured(
                    CapturedImage(
                        acquiredLatestImage.width,
                        acquiredLatestImage.height,
                        ImageFormat.YUV_420_888,
                        data,
                    ),
                    imageRotation,
                )
                System.currentTimeMillis()
            }
        } catch (e: Throwable) {
            MediaCaptureLogging.i(LOG_TAG, "[$instanceTag][OnImageAvailableListener] ERROR $e")
        } finally {
            // Closing in finally gives the buffer back to the two-image reader even when
            // conversion or the listener throws.
            acquiredLatestImage.close()
        }
    }

    companion object {
        /**
         * Shared log tag; several log calls in this class spell the same string out directly.
         */
        private const val LOG_TAG = "TMEDIA_CameraVideoCapture_"
    }
}
