package com.galvovia.jscam.tuya.message

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan

/**
 * The event dot under a calendar day: a filled circle of [radius], centred below the day's text,
 * [offset] pixels under the line's bottom.
 */
class CustomDotSpan(private val radius: Float, private val offset: Float, private val color: Int) : LineBackgroundSpan {
    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        val oldColor = paint.color
        paint.color = color
        canvas.drawCircle((left + right) / 2f, bottom + offset, radius, paint)
        paint.color = oldColor
    }
}
