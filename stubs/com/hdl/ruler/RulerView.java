/*
 * onDraw lays the window from midnight of currentTimeMillis's day, 24 hours long, across the width
 * through TimeBand, clips each slot to it, then draws the time line.
 */
package com.hdl.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.hdl.ruler.bean.TimeSlot;
import com.hdl.ruler.utils.DateUtils;
import com.hdl.ruler.utils.TimeBand;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for hdl ruler's RulerView (com.hdl.ruler, not served): a 24-hour bar of one day with the
 * recorded spans filled in and a line at the current time.
 */
public class RulerView extends View {
    private static final long DAY = 24L * 3600 * 1000;
    private final TimeBand band = new TimeBand();
    private final List<TimeSlot> slots = new ArrayList<>();
    private long currentTimeMillis = System.currentTimeMillis();

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentTimeMillis(long time) {
        currentTimeMillis = time;
        invalidate();
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setVideoTimeSlot(List<TimeSlot> timeSlots) {
        slots.clear();
        if (timeSlots != null) slots.addAll(timeSlots);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        band.window(DateUtils.getTodayStart(currentTimeMillis), DAY, getWidth());
        for (TimeSlot s : slots) band.span(canvas, s.getStartTime(), s.getEndTime(), getHeight());
        band.line(canvas, currentTimeMillis, getHeight());
    }
}
