package com.galvovia.jscam.tuya.message

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan

/** A dot of [radius] px drawn [offset] px below the middle of a calendar day's text, in [color]. */
class CustomDotSpan(private val radius: Float, private val offset: Float, private val color: Int) : LineBackgroundSpan {
    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        val oldColor = paint.color
        paint.color = color
        canvas.drawCircle((left + right) / 2f, (top + bottom) / 2f + offset, radius, paint)
        paint.color = oldColor
    }
}
