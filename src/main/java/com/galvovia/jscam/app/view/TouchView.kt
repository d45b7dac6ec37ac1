/*
 * Pans and pinch-zooms all child views by drawing them through one shared Matrix. Each event goes
 * first to a ScaleGestureDetector, whose listener scales the matrix around the pinch focus point.
 * onTouchEvent handles one-finger panning by applying the total offset from the down point to a
 * saved copy of the matrix. The matrix is applied only in dispatchDraw.
 */
package com.galvovia.jscam.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

class TouchView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // 矩阵
    private val matrix = Matrix()
    /**
     * Snapshot taken at ACTION_DOWN; each drag MOVE rebuilds matrix from it plus the total offset,
     * so offsets are not added twice.
     */
    private var savedMatrix = Matrix()

    // 触摸相关
    private val startPoint = PointF()

    // 缩放和拖动模式
    private var mode = NONE
    companion object {
        private const val NONE = 0
        private const val DRAG = 1
        private const val ZOOM = 2
    }

    // 缩放手势检测
    private val scaleDetector: ScaleGestureDetector
    private val minScale = 1.0f
    private val maxScale = 3.0f

    init {
        // 手势检测器
        scaleDetector = ScaleGestureDetector(context, ScaleListener())

        // 支持点击、长按等事件
        isClickable = true
        isFocusable = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)

        val currentPointerCount = event.pointerCount
        // Masking removes the pointer index, so POINTER_DOWN and POINTER_UP match for any finger.
        val action = event.action and MotionEvent.ACTION_MASK

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                savedMatrix.set(matrix)
                startPoint.set(event.x, event.y)
                mode = DRAG
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                mode = ZOOM
            }
            MotionEvent.ACTION_MOVE -> {
                // With two fingers in ZOOM mode nothing is translated; scaling comes only from
                // scaleDetector above.
                if (currentPointerCount == 2 && mode == ZOOM) {
                    // 保持双指事件在ScaleDetector的处理
                } else if (mode == DRAG) {
                    matrix.set(savedMatrix)
                    val dx = event.x - startPoint.x
                    val dy = event.y - startPoint.y
                    matrix.postTranslate(dx, dy)
                }
            }
            MotionEvent.ACTION_UP -> {
                mode = NONE
            }
            // Lifting one of two fingers sets NONE, so the remaining finger does not pan until the
            // next ACTION_DOWN.
            MotionEvent.ACTION_POINTER_UP -> {
                mode = NONE
            }
        }

        // 触发重绘
        invalidate()
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    // 手势缩放监听器
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            // The limit is checked on the scale before this factor is applied, so one step can
            // pass it: at 2.9 a factor of 1.1 gives 3.19.
            if ((scaleFactor > 1.0f && getScale() < maxScale) ||
                (scaleFactor < 1.0f && getScale() > minScale)) {
                matrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
            }
            return true
        }
    }

    // 获取当前缩放比例
    private fun getScale(): Float {
        // Reads only MSCALE_X, since this class applies only uniform scales and translations.
        val values = FloatArray(9)
        matrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }
}
