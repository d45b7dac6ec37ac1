/*
 * Draws a thin ring with a full background circle and a clockwise arc from the top. The arc is
 * proportional to progress out of 100. setProgress stores the value and triggers a redraw.
 */
package com.galvovia.jscam.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.aliyun.iot.demo.R

class CustomProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
: View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f // 进度条宽度
        color = ContextCompat.getColor(context, R.color.text_dark) // 进度条背景的颜色
        isAntiAlias = true
    }

    private val progressPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f // 进度条宽度
        color = ContextCompat.getColor(context, R.color.jsc_white) // 进度条的颜色
        isAntiAlias = true
    }

    private var progress: Int = 0

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate() // 进度更新后，重绘视图
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The full stroke width is subtracted rather than half, so a 100x100 view gives a radius
        // of 50 - 6 = 44.
        val radius = (minOf(width, height) / 2 - backgroundPaint.strokeWidth)
        val rectF = RectF((width / 2f - radius), (height / 2f - radius), (width / 2f + radius), (height / 2f + radius))

        // 绘制背景
        canvas.drawCircle(width / 2f, height / 2f, radius, backgroundPaint)

        // 绘制进度条
        canvas.drawArc(rectF, -90f, progress * 360 / 100f, false, progressPaint)
    }
}
