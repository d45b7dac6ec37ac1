package com.hdl.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hdl.ruler.bean.TimeSlot;
import com.hdl.ruler.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for hdl ruler's RulerView (com.hdl.ruler, not served): a 24-hour bar of one day with the
 * recorded spans filled in and a line at the current time.
 */
public class RulerView extends View {
    private static final long DAY = 24L * 3600 * 1000;
    private final Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TimeSlot> slots = new ArrayList<>();
    private long currentTimeMillis = System.currentTimeMillis();

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slotPaint.setColor(Color.parseColor("#4D8CFF"));
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(3f);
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
        long dayStart = DateUtils.getTodayStart(currentTimeMillis);
        float w = getWidth();
        for (TimeSlot s : slots) {
            float l = (s.getStartTime() - dayStart) * w / DAY;
            float r = (s.getEndTime() - dayStart) * w / DAY;
            canvas.drawRect(Math.max(0, l), 0, Math.min(w, r), getHeight(), slotPaint);
        }
        float x = (currentTimeMillis - dayStart) * w / DAY;
        canvas.drawLine(x, 0, x, getHeight(), linePaint);
    }
}
