/*
 * Draws a circular progress ring: a full gray ring, then a primary-colored arc that starts at the
 * top and sweeps clockwise in proportion to progress over max, then a white disc covering the area
 * inside the ring. setProgress stores a clamped value and redraws at once, while
 * setProgressWithAnim steps progress toward a target and redraws on every animation frame.
 */
package com.galvovia.jscam.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.aliyun.iot.demo.R

class PrimaryColorProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = resources.getColor(R.color.color_gray_c4) // 浅色背景
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = resources.getColor(R.color.primaryColor)
    }

    private var progress = 0f
    private var max = 100f
    private var strokeWidth = 8f

    init {
        bgPaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centered on the arc path, so subtracting its width keeps the whole ring
        // inside the view; e.g. a 100x120 view gives size 92 and radius 46, so the outer stroke
        // edge reaches 50 from the center.
        val size = minOf(width, height).toFloat() - strokeWidth
        val radius = size / 2
        val centerX = width / 2f
        val centerY = height / 2f
        val rect = RectF(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )

        canvas.drawArc(rect, -90f, 360f, false, bgPaint)
        // -90 degrees is the top, and a positive sweep runs clockwise; e.g. progress 25 of max 100
        // sweeps 90 degrees, a quarter ring ending at the right.
        canvas.drawArc(rect, -90f, progress / max * 360f, false, progressPaint)

        // 绘制圆形背景（避免透明）
        val innerRadius = radius - strokeWidth / 2
        val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE // 圆形背景颜色
            style = Paint.Style.FILL
        }
        canvas.drawCircle(centerX, centerY, innerRadius, innerPaint)
    }

    fun setProgressWithAnim(target: Float, duration:Long=800) {
        // The animation starts from the current progress, so a new call continues from wherever
        // the ring is now.
        ValueAnimator.ofFloat(progress, target).apply {
            this.duration = duration
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    fun setProgress(value: Float) {
        // Clamps to 0..max; e.g. 150 is stored as 100 and draws a full circle.
        progress = value.coerceIn(0f, max)
        invalidate()
    }
}
