/*
 * Shows a translucent red rectangle with L-shaped corner brackets that the user can move by
 * dragging inside it and resize by dragging a corner. All methods share frameRect: onSizeChanged
 * resets it to fill the view, initFromJson sets it from percentages of the parent's size, touch
 * handling changes it, and getRelativeMetrics turns it back into percentages. onSizeChanged
 * overwrites frameRect whenever the size changes, so initFromJson only sticks when called after
 * layout, once the parent has a width and height. A touch gesture picks resize or move on
 * ACTION_DOWN, applies it on each ACTION_MOVE, and clears it on ACTION_UP or ACTION_CANCEL.
 */
package com.galvovia.jscam.app.view

import android.annotation.SuppressLint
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

import org.json.JSONException
import org.json.JSONObject

import kotlin.math.abs

class ResizableFrameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val frameBorderWidth = 4f

    private var frameRect = RectF()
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
     * Used both as the arm length of each drawn bracket and as the half-width of the square touch
     * zone around each corner.
     */
    private val cornerSize = 60f // 拖动区角的大小
    private var activeCorner: Corner? = null // 当前活动的角
    private var resizing = false // 是否正在调整大小
    /**
     * Replaced with 40% of the view height on every size change, and applied to both width and
     * height while resizing.
     */
    private var minFrameSize = 300f // 最小边框尺寸
    private var dragging = false // 是否正在拖动边框
    /**
     * Last pointer position while moving, so each move shifts the frame only by the distance since
     * the previous event.
     */
    private var currentTouch: PointF? = null // 当前触摸点

    enum class Corner {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    //初始化可拖动的框位置与大小
    fun initFromJson(jsonString: String){
        // A string that is not JSON, or a missing region0, x, xlen, y or ylen key, throws
        // JSONException, which is printed and leaves the frame unchanged.
        try {
            val rootJson = JSONObject(jsonString)
            // 获取相对区域(region0)的数据
            val regionJson = rootJson.getJSONObject("region0")
            // 从JSON中提取各个坐标值
            val xPercent = regionJson.getInt("x").toFloat()       // 左边百分比
            val widthPercent = regionJson.getInt("xlen").toFloat()      // 宽度百分比
            val yPercent = regionJson.getInt("y").toFloat()        // 上边百分比
            val heightPercent = regionJson.getInt("ylen").toFloat()      // 高度百分比

            Log.d(TAG, "initFromJson: region0 = $regionJson")

            // Returns without changes when the parent is not a View.
            val parentView = getParent() as? View ?: return
            val parentWidth = parentView.width.toFloat()
            val parentHeight = parentView.height.toFloat()

            // Each edge is inset by the border width; e.g. a 1000 px wide parent with x 10 and
            // xlen 50 gives left 104, width 492, right 596.
            val x = (xPercent / 100f) * parentWidth + frameBorderWidth
            val width = (widthPercent / 100f) * parentWidth - 2 * frameBorderWidth
            val y = (yPercent / 100f) * parentHeight + frameBorderWidth
            val height = (heightPercent / 100f) * parentHeight - 2 * frameBorderWidth

            Log.d(TAG, "initFromJson: x = $x, width = $width, y = $y, height = $height")
            // 重新设置 frameRect
            frameRect.set(x, y, x + width, y + height)
            invalidate()  // 触发重新绘制
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Fill with alpha 25 first, then the solid outline, so the outline is drawn over the fill.
        val paint = Paint().apply {
            color = Color.argb(25, 255, 0, 0) // 透明红色
            style = Paint.Style.FILL
        }

        // 绘制可调整大小的边框内部填充
        canvas.drawRect(frameRect, paint)

        canvas.drawRect(frameRect, framePaint)

        // 绘制可拖动角
        drawDraggableCorner(canvas, Corner.TOP_LEFT)
        drawDraggableCorner(canvas, Corner.TOP_RIGHT)
        drawDraggableCorner(canvas, Corner.BOTTOM_LEFT)
        drawDraggableCorner(canvas, Corner.BOTTOM_RIGHT)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 在视图尺寸变化时设置更准确的边框尺寸
        frameRect.set(frameBorderWidth, frameBorderWidth, w - frameBorderWidth, h - frameBorderWidth)
        minFrameSize = h * 0.4f // 更新最小框大小为高的40%
    }

    private fun drawDraggableCorner(canvas: Canvas, corner: Corner) {
        val path = Path()
        // Each bracket is an L that runs cornerSize along one edge into the corner and cornerSize
        // out along the other, shifted inward by half the frame's stroke width.
        val strokeOffset = framePaint.strokeWidth / 2 // 计算边框线的一半宽度
        when (corner) {
            Corner.TOP_LEFT -> {
                path.moveTo(frameRect.left + strokeOffset, frameRect.top + cornerSize)
                path.lineTo(frameRect.left + strokeOffset, frameRect.top + strokeOffset)
                path.lineTo(frameRect.left + cornerSize, frameRect.top + strokeOffset)
            }
            Corner.TOP_RIGHT -> {
                path.moveTo(frameRect.right - cornerSize, frameRect.top + strokeOffset)
                path.lineTo(frameRect.right - strokeOffset, frameRect.top + strokeOffset)
                path.lineTo(frameRect.right - strokeOffset, frameRect.top + cornerSize)
            }
            Corner.BOTTOM_LEFT -> {
                path.moveTo(frameRect.left + strokeOffset, frameRect.bottom - cornerSize)
                path.lineTo(frameRect.left + strokeOffset, frameRect.bottom - strokeOffset)
                path.lineTo(frameRect.left + cornerSize, frameRect.bottom - strokeOffset)
            }
            Corner.BOTTOM_RIGHT -> {
                path.moveTo(frameRect.right - cornerSize, frameRect.bottom - strokeOffset)
                path.lineTo(frameRect.right - strokeOffset, frameRect.bottom - strokeOffset)
                path.lineTo(frameRect.right - strokeOffset, frameRect.bottom - cornerSize)
            }
        }

        // Set on every call, replacing the FILL style given in the declaration.
        cornerPaint.style = Paint.Style.STROKE
        cornerPaint.strokeWidth = 8.0f // 设置绘制线条的宽度
        canvas.drawPath(path, cornerPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchPoint = PointF(event.x, event.y) // 记录当前触摸点

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 检测是否按下了角，以准备调整大小
                activeCorner = isTouchNearCorner(touchPoint)
                resizing = activeCorner != null
                // 若没有点击在角落，则认为是拖动半透明蒙版部分
                if (!resizing && frameRect.contains(touchPoint.x, touchPoint.y)) {
                    dragging = true
                    currentTouch = PointF(touchPoint.x, touchPoint.y)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (resizing && activeCorner != null) {
                    // 调整边框大小
                    resizeFrame(activeCorner!!, touchPoint)
                    invalidate()
                } else if (dragging) {
                    if (currentTouch != null) {
                        val deltaX = touchPoint.x - currentTouch!!.x
                        val deltaY = touchPoint.y - currentTouch!!.y
                        frameRect.offset(deltaX, deltaY)
                        constrainRectWithinBounds(frameRect, width.toFloat(), height.toFloat())
                        currentTouch!!.set(touchPoint)
                    }
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                resizing = false
                activeCorner = null
                currentTouch = null
            }
        }
        // Returns true for every event so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true
    }

    private fun isTouchNearCorner(touchPoint: PointF): Corner? {
        // Corners are tested in this order and the first match wins; the zones overlap once the
        // frame is 120 px or less wide or tall.
        return when {
            isPointWithinBounds(touchPoint, PointF(frameRect.left, frameRect.top), cornerSize) -> Corner.TOP_LEFT
            isPointWithinBounds(touchPoint, PointF(frameRect.right, frameRect.top), cornerSize) -> Corner.TOP_RIGHT
            isPointWithinBounds(touchPoint, PointF(frameRect.left, frameRect.bottom), cornerSize) -> Corner.BOTTOM_LEFT
            isPointWithinBounds(touchPoint, PointF(frameRect.right, frameRect.bottom), cornerSize) -> Corner.BOTTOM_RIGHT
            else -> null
        }
    }

    private fun isPointWithinBounds(point: PointF, center: PointF, radius: Float): Boolean {
        // The zone is a square of side 2 * radius centered on the corner; e.g. with 60, a touch 50
        // right and 50 below the corner counts.
        return abs(point.x - center.x) <= radius && abs(point.y - center.y) <= radius
    }

    private fun constrainRectWithinBounds(rect: RectF, width: Float, height: Float) {
        // Shifts the frame without changing its size, keeping each edge at least the border width
        // inside the view; e.g. a left edge at 1 is moved right by 3.
        if (rect.left < frameBorderWidth) {
            rect.offset(frameBorderWidth - rect.left, 0f)
        }
        if (rect.top < frameBorderWidth) {
            rect.offset(0f, frameBorderWidth - rect.top)
        }
        if (rect.right > width - frameBorderWidth) {
            rect.offset(width - frameBorderWidth - rect.right, 0f)
        }
        if (rect.bottom > height - frameBorderWidth) {
            rect.offset(0f, height - frameBorderWidth - rect.bottom)
        }
    }


    private fun resizeFrame(corner: Corner, touchPoint: PointF) {
        // Only the two edges meeting at the dragged corner move; the opposite edges stay fixed.
        when (corner) {
            Corner.TOP_LEFT -> {
                // Each moved edge stays at least the border width inside the view, and at least
                // minFrameSize from the opposite edge where the view leaves room for it.
                val newLeft = touchPoint.x.coerceIn(0f + frameBorderWidth, (frameRect.right - minFrameSize).coerceAtLeast(0f + frameBorderWidth))
                val newTop = touchPoint.y.coerceIn(0f + frameBorderWidth, (frameRect.bottom - minFrameSize).coerceAtLeast(0f + frameBorderWidth))
                frameRect.left = newLeft
                frameRect.top = newTop
            }
            Corner.TOP_RIGHT -> {
                // The lower bound is capped at the view's right limit, so the range never inverts;
                // e.g. width 1080, left 100, minimum 240 keeps right within 340..1076.
                val newRight = touchPoint.x.coerceIn((frameRect.left + minFrameSize).coerceAtMost(width - frameBorderWidth), width - frameBorderWidth)
                val newTop = touchPoint.y.coerceIn(0f + frameBorderWidth, (frameRect.bottom - minFrameSize).coerceAtLeast(0f + frameBorderWidth))
                frameRect.right = newRight
                frameRect.top = newTop
            }
            Corner.BOTTOM_LEFT -> {
                val newLeft = touchPoint.x.coerceIn(0f + frameBorderWidth, (frameRect.right - minFrameSize).coerceAtLeast(0f + frameBorderWidth))
                // E.g. height 600, top 300, minimum 240: the lower bound 540 stays below 596, so
                // bottom stays within 540..596.
                val newBottom = touchPoint.y.coerceIn((frameRect.top + minFrameSize).coerceAtMost(height - frameBorderWidth), height - frameBorderWidth)
                frameRect.left = newLeft
                frameRect.bottom = newBottom
            }
            Corner.BOTTOM_RIGHT -> {
                val newRight = touchPoint.x.coerceIn((frameRect.left + minFrameSize).coerceAtMost(width - frameBorderWidth), width - frameBorderWidth)
                val newBottom = touchPoint.y.coerceIn((frameRect.top + minFrameSize).coerceAtMost(height - frameBorderWidth), height - frameBorderWidth)
                frameRect.right = newRight
                frameRect.bottom = newBottom
            }
        }
    }

    // 计算相对于父容器的百分比位置
    fun getRelativeMetrics(): FrameMetrics {
        // Returns all zeros when the parent is not a ViewGroup.
        val parentView = getParent() as? ViewGroup ?: return FrameMetrics(0, 0, 0, 0)
        val parentWidth = parentView.width.toFloat()
        val parentHeight = parentView.height.toFloat()

        // 计算实际框架区域的百分比值
        val xPercent = (frameRect.left - frameBorderWidth) / parentWidth * 100
        val widthPercent = (frameRect.width() + 2 * frameBorderWidth)  / parentWidth * 100
        val yPercent = (frameRect.top - frameBorderWidth) / parentHeight * 100
        val heightPercent = (frameRect.height() + 2 * frameBorderWidth) / parentHeight * 100

        // toInt truncates toward zero, so 9.99 becomes 9 and a round trip through initFromJson can
        // lose one percent.
        return FrameMetrics(xPercent.toInt(), widthPercent.toInt(), yPercent.toInt(), heightPercent.toInt())
    }

    companion object {
        private const val TAG = "ResizableFrameView"
    }
}
