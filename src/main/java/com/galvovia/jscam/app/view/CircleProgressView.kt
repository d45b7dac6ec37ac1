/*
 * Draws a ring-shaped progress indicator in three layers: a full background ring, a progress arc
 * for progress/max, and a white filled disc inside the ring. setProgress clamps the value and
 * redraws. setProgressWithAnim animates from the current progress to the target and invalidates on
 * every frame.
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

class CircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = resources.getColor(R.color.text_gray_new)
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = resources.getColor(R.color.lay_green)
    }

    /**
     * Progress runs from 0 to max, and with max at 100 it reads as a percentage.
     */
    private var progress = 0f
    private var max = 100f
    private var strokeWidth = 60f
    init {
        bgPaint.strokeWidth = 60f
        progressPaint.strokeWidth = strokeWidth

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the arc path, so the full stroke width is subtracted to keep
        // the ring inside the view. A 300x400 view gives a 240 diameter, and the 120 radius plus a
        // 30 half-stroke reaches exactly 150.
        val diameter = minOf(width, height) - strokeWidth
        val left = width / 2f - diameter / 2f
        val top = height / 2f - diameter / 2f
        val right = width / 2f + diameter / 2f
        val bottom = height / 2f + diameter / 2f
        val rectF = RectF(left, top, right, bottom)
        // 绘制背景圆环
        canvas.drawArc(rectF, -90f, 360f, false, bgPaint)
        // 绘制进度
        val sweepAngle = (progress / max) * 360f
        // A negative sweep draws counter-clockwise from 12 o'clock, so progress 25 gives a 90°
        // sweep that ends at 9 o'clock.
        canvas.drawArc(rectF, -90f, -sweepAngle, false, progressPaint)

        // This is the ring's inner edge, the path radius minus half the stroke. In the example
        // above it is 120 - 30 = 90.
        val innerRadius = diameter / 2 - strokeWidth / 2
        val centerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            innerRadius,
            centerCirclePaint
        )

    }

    fun setProgressWithAnim(target: Float, duration: Long = 800) {
        // The animation starts from the current progress, so a later call continues from wherever
        // the previous animation left the value.
        val anim = ValueAnimator.ofFloat(progress, target)
        anim.duration = duration
        anim.addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
        anim.start()
    }

    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, max)
        invalidate()
    }
}
