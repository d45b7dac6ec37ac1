/*
 * Hosts child views in a frame that can be panned and zoomed. Every touch is intercepted here and
 * sent to a tap and double-tap detector and to a pinch detector. These turn touches into a scale
 * factor plus an x/y offset. Dragging and pinching update those values, clamp the offset against
 * the laid-out content size, and call invalidate. dispatchDraw then applies the offset and scale
 * to the canvas before drawing the children. A double tap toggles between 2x around the tap point
 * and the unscaled state.
 */
package com.galvovia.jscam.app.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class ZoomableViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var scaleGestureDetector: ScaleGestureDetector

    private var gestureDetector: GestureDetector
    /**
     * Current zoom: pinching keeps it between 1 and 6, and a double tap sets it to 2.
     */
    private var scaleFactor = 1.0f
    private val originalScale = 1.0f // 原始比例

    private var lastFocusX = 0f
    private var lastFocusY = 0f
    /**
     * Canvas translation in pixels, applied before scaling; clamping keeps each value between its
     * calculateMin result and 0.
     */
    private var dx = 0f
    private var dy = 0f

    /**
     * Decides whether a double tap zooms in or resets.
     */
    private var isZoomed = false



    /**
     * Touch mode: two or more pointers scale and one pointer drags, and each touch branch sets the
     * two flags as opposites.
     */
    private var isScaling = false
    private var isDragging = false

    /**
     * Measured size recorded in onLayout and used as the unscaled content size for the pan bounds.
     */
    private var contentWidth = 0
    private var contentHeight = 0

    private var clickListener: OnClickListener? = null


    /**
     * Takes this class's own OnClickListener type, which fires only on a confirmed single tap, not
     * on the first tap of a double tap.
     */
    fun setOnClickListener(listener: OnClickListener) {
        clickListener = listener
    }

    interface OnClickListener {
        fun onClick(view: View)
    }

    init {
        scaleGestureDetector = ScaleGestureDetector(context, ScaleListener())
        gestureDetector = GestureDetector(context, GestureListener())
        gestureDetector.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                clickListener?.onClick(this@ZoomableViewGroup)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (isZoomed) {
                    resetToOriginalScale()
                } else {
                    zoomInOnDoubleTap(e)
                }
                return true
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return false
            }
        })
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
        ): Boolean {
            if (isDragging) {

                dx = clamp(dx, calculateMinDx(), calculateMaxDx())
                dy = clamp(dy, calculateMinDy(), calculateMaxDy())

                invalidate()
            }
            return true
        }
    }

    /**
     * Always claims the touch stream, so children get no touch events and every gesture goes to
     * onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to the tap detector first, so single and double taps are recognised
        // alongside drags.
        gestureDetector.onTouchEvent(event)


        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastFocusX = event.x
                lastFocusY = event.y
                isScaling = false
                isDragging = true
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                isScaling = true
                isDragging = false
                scaleGestureDetector.onTouchEvent(event)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // pointerCount still includes the pointer being lifted, so a count above 2 means
                // at least two remain and pinching continues.
                isScaling = event.pointerCount > 2
                if (!isScaling) {
                    isDragging = true
                    // Dragging resumes from a pointer that stays down, so the next delta is
                    // measured from that pointer's position.
                    val pointerIndex = if (event.actionIndex == 0) 1 else 0
                    lastFocusX = event.getX(pointerIndex)
                    lastFocusY = event.getY(pointerIndex)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (isScaling) {
                    scaleGestureDetector.onTouchEvent(event)
                } else if (isDragging) {
                    val focusX = event.x
                    val focusY = event.y

                    val dx = focusX - lastFocusX
                    val dy = focusY - lastFocusY

                    // Adds the finger's movement since the last event to the offset; for example,
                    // moving 10 px right from dx = -50 gives -40 before clamping.
                    this.dx += dx
                    this.dy += dy

                    this.dx = clamp(this.dx, calculateMinDx(), calculateMaxDx())
                    this.dy = clamp(this.dy, calculateMinDy(), calculateMaxDy())

                    lastFocusX = focusX
                    lastFocusY = focusY

                    invalidate()
                }
            }
        }

        scaleGestureDetector.onTouchEvent(event)
        // Returning true after ACTION_DOWN, where dragging is set, keeps the rest of the gesture
        // coming to this view.
        return isScaling || isDragging
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // Translation comes before scaling, so a child point x is drawn at dx + x * scaleFactor;
        // save and restore keep this transform off later drawing.
        canvas.translate(dx, dy)
        canvas.scale(scaleFactor, scaleFactor)

        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        contentWidth = measuredWidth
        contentHeight = measuredHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private var prevFocusX = 0f
        private var prevFocusY = 0f

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            prevFocusX = detector.focusX
            prevFocusY = detector.focusY
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val initialScaleFactor = scaleFactor
            // Raising the detector's ratio to the power 1.5 makes pinches zoom faster; for
            // example, a ratio of 1.1 becomes about 1.154.
            scaleFactor *= detector.scaleFactor.toDouble().pow(1.5).toFloat()
            scaleFactor = max(1.0f, min(scaleFactor, 6.0f))

            val focusX = detector.focusX
            val focusY = detector.focusY

            val scaleDiff = scaleFactor / initialScaleFactor

            // Keeps the content point under the focus fixed: with focus 100, dx 0 and scale going
            // from 1 to 1.5, dx = 100 - 100 * 1.5 = -50.
            dx = focusX - (focusX - dx) * scaleDiff
            dy = focusY - (focusY - dy) * scaleDiff

            prevFocusX = focusX
            prevFocusY = focusY

            dx = clamp(dx, calculateMinDx(), calculateMaxDx())
            dy = clamp(dy, calculateMinDy(), calculateMaxDy())

            // At the minimum scale the offset is zeroed, so the content sits back at the origin.
            if (scaleFactor <= 1.0f) {
                scaleFactor = 1.0f
                dx = 0f
                dy = 0f
                isZoomed = false
            } else {
                isZoomed = true
            }

            invalidate()
            return true
        }
    }


    private fun clamp(value: Float, min: Float, max: Float): Float {
        return value.coerceIn(min, max)
    }

    /**
     * Lowest allowed offset, so the scaled content's right edge cannot move left of the view's
     * right edge: width 1080 at scale 2 gives 1080 - 2160 = -1080, and 0 when the content fits.
     */
    private fun calculateMinDx(): Float {
        return if (contentWidth * scaleFactor > width) {
            width - contentWidth * scaleFactor
        } else {
            0f
        }
    }

    /**
     * Returning 0 keeps the content's left edge from moving right of the view's left edge.
     */
    private fun calculateMaxDx(): Float {

        return 0f
    }

    /**
     * Same rule as calculateMinDx, applied to the vertical axis.
     */
    private fun calculateMinDy(): Float {
        return if (contentHeight * scaleFactor > height) {
            height - contentHeight * scaleFactor
        } else {
            0f
        }
    }

    private fun calculateMaxDy(): Float {
        return 0f
    }


    private fun resetToOriginalScale() {
        scaleFactor = originalScale
        dx = 0f
        dy = 0f
        isZoomed = false
        invalidate()
    }

    private fun zoomInOnDoubleTap(e: MotionEvent) {
        val doubleTapScale = 2.0f // 双击放大比例
        scaleFactor = doubleTapScale

        // Starting from scale 1 with no offset, a tap at x = 300 gives dx = 300 - 300 * 2 = -300,
        // so the tapped point stays under the finger.
        dx = e.x - (e.x - dx) * scaleFactor
        dy = e.y - (e.y - dy) * scaleFactor

        isZoomed = true
        invalidate()
    }
}
