// Stand-in for the renamed vendor camera SDK (the vendor timeline (a plain view)): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.hdl.ruler.utils.DateUtils;
import com.hdl.ruler.utils.TimeBand;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the clips, the current time and the selection state; draws the time of each unit of the scale, the clips (in the
 * content shader where one is set) and the bar at the current time in the middle; a drag moves the time under the bar.
 */
public class ThingTimelineView extends View {
    private final List<TimeBean> clips = new ArrayList<>();
    private long currentTime;
    private OnBarMoveListener listener;
    private TimelineUnitMode unitMode = TimelineUnitMode.Mode_600;
    private boolean selectionEnabled;
    private boolean queryNewVideoData = true;
    private boolean canQueryData;
    private final TimeBand band = new TimeBand();
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.getDefault());

    {
        scalePaint.setColor(Color.GRAY);
        scalePaint.setTextAlign(Paint.Align.CENTER);
        scalePaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public ThingTimelineView(Context context) { super(context); }

    public ThingTimelineView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ThingTimelineView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setRecordDataExistTimeClipsList(List<TimeBean> list) {
        clips.clear();
        clips.addAll(list);
        invalidate();
    }

    public List<TimeBean> getRecordDataExistTimeClipsList() { return clips; }

    public void setCurrentTimeInMillisecond(long time) {
        currentTime = time;
        invalidate();
    }

    public long getCurrentTimeInMillisecond() { return currentTime; }

    public void setCurrentTimeConfig(long time) { setCurrentTimeInMillisecond(time); }

    public void setOnBarMoveListener(OnBarMoveListener listener) { this.listener = listener; }

    private float downX;
    private long downTime;

    /** One unit of the scale (ms); the width shows six. */
    private long unitMs() {
        return (unitMode == TimelineUnitMode.Mode_60 ? 60 : unitMode == TimelineUnitMode.Mode_3600 ? 3600 : 600) * 1000L;
    }

    /** A drag moves the time under the bar against the finger. */
    private long dragTo(float x) {
        float width = getWidth() > 0 ? getWidth() : 1;
        return downTime - (long) ((x - downX) * unitMs() * 6 / width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long unit = unitMs(), from = currentTime - unit * 3;
        float h = getHeight(), tick = h / 8;
        band.window(from, unit * 6, getWidth());
        for (TimeBean c : clips) band.span(canvas, c.getStartTimeInMillisecond(), c.getEndTimeInMillisecond(), h);
        long dayStart = DateUtils.getTodayStart(from);
        for (long t = dayStart + (from - dayStart + unit - 1) / unit * unit; t <= from + unit * 6; t += unit) {
            float x = band.x(t);
            canvas.drawLine(x, 0, x, tick, scalePaint);
            canvas.drawText(hour.format(new Date(t)), x, tick + scalePaint.getTextSize(), scalePaint);
        }
        band.line(canvas, currentTime, h);
    }

    /** The clip under the bar, {start, end} in seconds, or {-1, -1} where there is none. */
    private long[] clipAt(long timeMs) {
        long t = timeMs / 1000;
        for (TimeBean c : clips) {
            if (t >= c.getStartTime() && t < c.getEndTime()) return new long[]{c.getStartTime(), c.getEndTime()};
        }
        return new long[]{-1, -1};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downTime = currentTime;
                if (listener != null) listener.onBarActionDown();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (selectionEnabled) return true;
                setCurrentTimeInMillisecond(dragTo(event.getX()));
                long[] clip = clipAt(currentTime);
                if (listener != null) listener.onBarMove(clip[0], clip[1], currentTime / 1000);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (selectionEnabled) {
                    // In selection mode the drag marks a stretch (seconds) and leaves the bar where it is.
                    long a = currentTime / 1000, b = dragTo(event.getX()) / 1000;
                    if (selectedTimeListener != null) selectedTimeListener.onSelectedTime(Math.min(a, b), Math.max(a, b));
                    return true;
                }
                setCurrentTimeInMillisecond(dragTo(event.getX()));
                long[] clip = clipAt(currentTime);
                if (listener != null) listener.onBarMoveFinish(clip[0], clip[1], currentTime / 1000);
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Told the stretch the user marks while selection is shown. */
    public interface OnSelectedTimeListener {
        void onSelectedTime(long start, long end);
    }

    private OnSelectedTimeListener selectedTimeListener;

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) { this.selectedTimeListener = listener; }

    public void setUnitMode(TimelineUnitMode mode) {
        this.unitMode = mode;
        invalidate();
    }

    public void showSelectTimeArea(boolean show) { this.selectionEnabled = show; }

    public boolean isSelectionEnabled() { return selectionEnabled; }

    public void setQueryNewVideoData(boolean query) { this.queryNewVideoData = query; }

    public void setCanQueryData() { this.canQueryData = true; }

    public void setContentShader(Shader shader) {
        band.spanPaint.setShader(shader);
        invalidate();
    }

    public void setSelectionBoxColor(int color) {}

    public void setSelectCenterColor(int color) {}
}
