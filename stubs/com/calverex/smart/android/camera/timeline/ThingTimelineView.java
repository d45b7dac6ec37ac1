// Stand-in for the renamed vendor camera SDK (the vendor timeline (a plain view)): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.camera.timeline;

import android.content.Context;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/** Keeps the clips, the current time and the selection state; draws nothing. */
public class ThingTimelineView extends View {
    private final List<TimeBean> clips = new ArrayList<>();
    private long currentTime;
    private OnBarMoveListener listener;
    private TimelineUnitMode unitMode = TimelineUnitMode.Mode_600;
    private boolean selectionEnabled;
    private boolean queryNewVideoData = true;
    private boolean canQueryData;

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

    /** Told the stretch the user marks while selection is shown. */
    public interface OnSelectedTimeListener {
        void onSelectedTime(long start, long end);
    }

    private OnSelectedTimeListener selectedTimeListener;

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) { this.selectedTimeListener = listener; }

    public void setUnitMode(TimelineUnitMode mode) { this.unitMode = mode; }

    public void showSelectTimeArea(boolean show) { this.selectionEnabled = show; }

    public boolean isSelectionEnabled() { return selectionEnabled; }

    public void setQueryNewVideoData(boolean query) { this.queryNewVideoData = query; }

    public void setCanQueryData() { this.canQueryData = true; }

    public void setContentShader(Shader shader) {}

    public void setSelectionBoxColor(int color) {}

    public void setSelectCenterColor(int color) {}
}
