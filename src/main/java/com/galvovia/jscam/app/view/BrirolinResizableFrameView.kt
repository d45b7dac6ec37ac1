/*
 * Draws a draggable, resizable rectangle over the view and converts it to and from a relative
 * rectangle used as a motion detection area. frameRect is the one piece of shared state.
 * onSizeChanged resets it to fill the view, initFromRect maps relative units into it, touch
 * handling moves or resizes it, and getRelativeMetrics maps it back out. Touch handling works as a
 * small state machine: ACTION_DOWN chooses resize (near a corner), drag (inside the frame) or
 * nothing, MOVE applies that choice, and UP or CANCEL clears it. onSizeChanged overwrites
 * frameRect, so initFromRect only lasts if it is called after the size is set.
 */
package com.galvovia.jscam.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.brirolin.core.universal.instructions.MotionDetectAreaInstruction
import kotlin.math.abs

class BrirolinResizableFrameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Frame in view coordinates, kept inset by frameBorderWidth from the view edges by the
     * clamping code.
     */
    private var frameRect = RectF()
    /**
     * Border stroke width, also used as the inset by clamping and by both relative conversions;
     * initFromRect removes it and getRelativeMetrics adds it back, so a round trip keeps the
     * numbers apart from clamping and integer truncation.
     */
    private val frameBorderWidth = 4f

    private val framePaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = frameBorderWidth
    }

    private val cornerPaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
    }

    /**
     * Length of each drawn corner mark, and the half-size of each corner's touch zone: a touch
     * within 60 px of a corner on both axes starts a resize.
     */
    private val cornerSize = 60f
    /**
     * Smallest frame side allowed while resizing; onSizeChanged replaces it with 40% of the view
     * height, so a 1000 px tall view gives 400.
     */
    private var minFrameSize = 300f
    private var resizing = false
    private var dragging = false
    /**
     * Non-null only during a resize.
     */
    private var activeCorner: Corner? = null
    /**
     * Last touch point of a drag, used to compute each MOVE's delta; null outside a drag.
     */
    private var currentTouch: PointF? = null

    /**
     * Maps a relative rectangle into frameRect using the parent's size, and does nothing if there
     * is no parent View or its size is not yet positive. With a parent 1000 px wide, left 2500 and
     * width 5000 give 250 and 750 px, which the border adjustment turns into 254 and 746.
     */
    fun initFromRect(rect: MotionDetectAreaInstruction.Rect) {
        val parent = parent as? View ?: return

        val parentWidth = parent.width.toFloat()
        val parentHeight = parent.height.toFloat()
        if (parentWidth <= 0 || parentHeight <= 0) {
            Log.w(TAG, "initFromRect: Parent has invalid size $parentWidth x $parentHeight")
            return
        }

        // 将相对值映射为屏幕坐标（横向按 10000，纵向按 10001）
        val left = (rect.left / 10000f * parentWidth)
        // Vertical values divide by 10001 and horizontal ones by 10000; getRelativeMetrics uses
        // the same pair, so both places must change together.
        val top = (rect.top / 10001f * parentHeight)
        val right = ((rect.left + rect.width) / 10000f * parentWidth)
        // Left and top are clamped into the parent, then pushed in by the border width. Right and
        // bottom are pulled in by the border width and clamped to stay one border width inside.
        val bottom = ((rect.top + rect.height) / 10001f * parentHeight)

        // 调整边框宽度偏移
        frameRect.set(
            left.coerceIn(0f, parentWidth) + frameBorderWidth,
            top.coerceIn(0f, parentHeight) + frameBorderWidth,
            (right - frameBorderWidth).coerceIn(frameBorderWidth, parentWidth - frameBorderWidth),
            (bottom - frameBorderWidth).coerceIn(frameBorderWidth, parentHeight - frameBorderWidth)
        )
        invalidate() // 触发重绘
        Log.d(TAG, "initFromRect: $rect => frameRect:$frameRect")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Rebuilt on every draw; alpha 25 keeps the area under the frame visible.
        val fillPaint = Paint().apply {
            color = Color.argb(25, 255, 0, 0)//red
            style = Paint.Style.FILL
        }

        canvas.drawRect(frameRect, fillPaint)                       // 半透明填充
        canvas.drawRect(frameRect, framePaint)                      // 边框
        // Drawn after the fill and border so the corner marks sit on top.
        drawDraggableCorner(canvas, Corner.TOP_LEFT)
        drawDraggableCorner(canvas, Corner.TOP_RIGHT)
        drawDraggableCorner(canvas, Corner.BOTTOM_LEFT)
        drawDraggableCorner(canvas, Corner.BOTTOM_RIGHT)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Initialize frameRect when view size changes
        frameRect.set(
            frameBorderWidth,
            frameBorderWidth,
            w - frameBorderWidth,
            h - frameBorderWidth
        )

        // 将 minFrameSize 设置为视图高度的某个百分比
        minFrameSize = h * 0.4f
    }

    /**
     * Builds an L-shaped mark for one corner: two segments cornerSize long along the adjacent
     * edges. Each is pulled inward by half the border stroke so that it lines up with the inner
     * side of the border, which is centred on frameRect.
     */
    private fun drawDraggableCorner(canvas: Canvas, corner: Corner) {
        val path = Path()
        val strokeOffset = framePaint.strokeWidth / 2  // Account for border thickness
        when (corner) {
            Corner.TOP_LEFT -> {
                path.apply {
                    moveTo(frameRect.left + strokeOffset, frameRect.top + cornerSize)
                    lineTo(frameRect.left + strokeOffset, frameRect.top + strokeOffset)
                    lineTo(frameRect.left + cornerSize, frameRect.top + strokeOffset)
                }
            }
            Corner.TOP_RIGHT -> {
                path.apply {
                    moveTo(frameRect.right - cornerSize, frameRect.top + strokeOffset)
                    lineTo(frameRect.right - strokeOffset, frameRect.top + strokeOffset)
                    lineTo(frameRect.right - strokeOffset, frameRect.top + cornerSize)
                }
            }
            Corner.BOTTOM_LEFT -> {
                path.apply {
                    moveTo(frameRect.left + strokeOffset, frameRect.bottom - cornerSize)
                    lineTo(frameRect.left + strokeOffset, frameRect.bottom - strokeOffset)
                    lineTo(frameRect.left + cornerSize, frameRect.bottom - strokeOffset)
                }
            }
            Corner.BOTTOM_RIGHT -> {
                path.apply {
                    moveTo(frameRect.right - cornerSize, frameRect.bottom - strokeOffset)
                    lineTo(frameRect.right - strokeOffset, frameRect.bottom - strokeOffset)
                    lineTo(frameRect.right - strokeOffset, frameRect.bottom - cornerSize)
                }
            }
        }
        // Switches cornerPaint to an 8 px stroke on every call, so the FILL style set where it is
        // declared is replaced before any drawing.
        cornerPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 8f
        }
        canvas.drawPath(path, cornerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touch = PointF(event.x, event.y)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Corner zones are tested first, so a touch near a corner resizes even when it is
                // also inside the frame. A touch outside both starts no gesture, but the event is
                // still consumed.
                activeCorner = isTouchNearCorner(touch)
                resizing = activeCorner != null
                if (!resizing && frameRect.contains(touch.x, touch.y)) {
                    dragging = true
                    currentTouch = touch
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (resizing && activeCorner != null) {
                    resizeFrame(activeCorner!!, touch)
                    invalidate()
                } else if (dragging) {
                    if (currentTouch != null) {
                        // Delta from the previous MOVE rather than from the down point, so the
                        // frame moves step by step.
                        val dx = touch.x - currentTouch!!.x
                        val dy = touch.y - currentTouch!!.y
                        frameRect.offset(dx, dy)
                        // Clamped against this view's size, while the relative conversions use the
                        // parent's size.
                        constrainRectWithinBounds(frameRect, width.toFloat(), height.toFloat())
                        currentTouch!!.set(touch.x, touch.y)
                    }
                    invalidate()
                }
                return true
            }
            // Clears all gesture state so the next DOWN starts fresh.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                resizing = false
                dragging = false
                activeCorner = null
                currentTouch = null
                return true
            }
        }
        return true
    }

    /**
     * Checks corners in a fixed order; when zones overlap on a small frame (a side under 120 px),
     * the earlier corner wins.
     */
    private fun isTouchNearCorner(touch: PointF): Corner? {
        return when {
            isPointWithinBounds(touch, PointF(frameRect.left, frameRect.top), cornerSize) -> Corner.TOP_LEFT
            isPointWithinBounds(touch, PointF(frameRect.right, frameRect.top), cornerSize) -> Corner.TOP_RIGHT
            isPointWithinBounds(touch, PointF(frameRect.left, frameRect.bottom), cornerSize) -> Corner.BOTTOM_LEFT
            isPointWithinBounds(touch, PointF(frameRect.right, frameRect.bottom), cornerSize) -> Corner.BOTTOM_RIGHT
            else -> null
        }
    }

    private fun isPointWithinBounds(point: PointF, corner: PointF, size: Float): Boolean {
        // Square zone rather than a circle: each axis distance must be at most size.
        return abs(point.x - corner.x) <= size && abs(point.y - corner.y) <= size
    }

    /**
     * Moves the rect back inside the border inset without changing its size.
     */
    private fun constrainRectWithinBounds(rect: RectF, maxWidth: Float, maxHeight: Float) {
        if (rect.left < frameBorderWidth) rect.offset(frameBorderWidth - rect.left, 0f)
        if (rect.top < frameBorderWidth) rect.offset(0f, frameBorderWidth - rect.top)
        if (rect.right > maxWidth - frameBorderWidth) rect.offset(maxWidth - frameBorderWidth - rect.right, 0f)
        if (rect.bottom > maxHeight - frameBorderWidth) rect.offset(0f, maxHeight - frameBorderWidth - rect.bottom)
    }

    /**
     * Moves only the two edges of the touched corner. Each edge is clamped to stay inside the
     * border, and at least minFrameSize from the opposite edge where the view leaves room for it.
     */
    private fun resizeFrame(corner: Corner, touchPoint: PointF) {
        when (corner) {
            Corner.TOP_LEFT -> {
                // The minimum size is applied before the border bound, so the border wins near an
                // edge. With right 500, minFrameSize 400 and a touch at x 300, the left edge
                // becomes min(300, 100) = 100, then max(100, 4) = 100.
                val newLeft = touchPoint.x.coerceAtMost(frameRect.right - minFrameSize).coerceAtLeast(frameBorderWidth + 0f)
                val newTop = touchPoint.y.coerceAtMost(frameRect.bottom - minFrameSize).coerceAtLeast(frameBorderWidth + 0f)
                frameRect.left = newLeft
                frameRect.top = newTop
            }
            Corner.TOP_RIGHT -> {
                // Right and bottom bounds use this view's width and height, not the parent's.
                val newRight = touchPoint.x.coerceAtLeast(frameRect.left + minFrameSize).coerceAtMost(width - frameBorderWidth)
                val newTop = touchPoint.y.coerceAtMost(frameRect.bottom - minFrameSize).coerceAtLeast(frameBorderWidth + 0f)
                frameRect.right = newRight
                frameRect.top = newTop
            }
            Corner.BOTTOM_LEFT -> {
                val newLeft = touchPoint.x.coerceAtMost(frameRect.right - minFrameSize).coerceAtLeast(frameBorderWidth + 0f)
                val newBottom = touchPoint.y.coerceAtLeast(frameRect.top + minFrameSize).coerceAtMost(height - frameBorderWidth)
                frameRect.left = newLeft
                frameRect.bottom = newBottom
            }
            Corner.BOTTOM_RIGHT -> {
                val newRight = touchPoint.x.coerceAtLeast(frameRect.left + minFrameSize).coerceAtMost(width - frameBorderWidth)
                val newBottom = touchPoint.y.coerceAtLeast(frameRect.top + minFrameSize).coerceAtMost(height - frameBorderWidth)
                frameRect.right = newRight
                frameRect.bottom = newBottom
            }
        }
    }

    /**
     * Reverses initFromRect: it removes the border inset, divides by the parent size and scales,
     * and toInt truncates toward zero. With a parent 1000 px wide and a frame from 254 to 746,
     * left = 250/1000×10000 = 2500 and width = 500/1000×10000 = 5000.
     */
    fun getRelativeMetrics(): MotionDetectAreaInstruction.Rect {
        // Returns an all-zero rect when the parent is not a ViewGroup or has no size yet;
        // initFromRect accepts any View parent.
        val parent = parent as? ViewGroup ?: return MotionDetectAreaInstruction.Rect(0, 0, 0, 0)

        val w = parent.width.toFloat()
        val h = parent.height.toFloat()

        if (w <= 0 || h <= 0) {
            Log.w(TAG, "Invalid parent size when get metrics")
            return MotionDetectAreaInstruction.Rect(0, 0, 0, 0)
        }

        val left = (((frameRect.left - frameBorderWidth) / w) * 10000).toInt()
        val top = (((frameRect.top - frameBorderWidth) / h) * 10001).toInt()
        // Adds back both border insets removed in initFromRect.
        val width = (((frameRect.width() + 2 * frameBorderWidth) / w) * 10000).toInt()
        val height = (((frameRect.height() + 2 * frameBorderWidth) / h) * 10001).toInt()

        return MotionDetectAreaInstruction.Rect(left, top, width, height)
    }

    /**
     * Names the corner being resized; its order matches the hit-test order in isTouchNearCorner.
     */
    enum class Corner {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    companion object {
        private const val TAG = "ResizableFrameView"
    }

}
