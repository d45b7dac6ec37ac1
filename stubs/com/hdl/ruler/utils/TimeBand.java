package com.hdl.ruler.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Part of the hdl ruler stand-in (com.hdl.ruler, not served), shared with the camera SDK's timeline stand-in: a
 * window of time laid across a view's width, with recorded spans filled in and a line at a time (ms).
 */
public class TimeBand {
    public final Paint spanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long from;
    private long length = 1;
    private float width;

    public TimeBand() {
        spanPaint.setColor(Color.parseColor("#4D8CFF"));
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(3f);
    }

    /** Lays the window [from, from + length) across [width] pixels. */
    public void window(long from, long length, float width) {
        this.from = from;
        this.length = length;
        this.width = width;
    }

    public float x(long time) {
        return (time - from) * width / length;
    }

    /** Fills the part of the span [start, end) inside the window. */
    public void span(Canvas canvas, long start, long end, float height) {
        float l = Math.max(0, x(start)), r = Math.min(width, x(end));
        if (l < r) canvas.drawRect(l, 0, r, height, spanPaint);
    }

    public void line(Canvas canvas, long time, float height) {
        float x = x(time);
        canvas.drawLine(x, 0, x, height, linePaint);
    }
}
