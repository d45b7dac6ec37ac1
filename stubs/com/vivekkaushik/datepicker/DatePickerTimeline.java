/*
 * Draws a fixed run of 60 days from the initial date as plain month/day labels with no tap
 * handling, so touching a day selects nothing. The library's timeline also shows each weekday and
 * reports taps to a date-selected listener.
 */
package com.vivekkaushik.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Stand-in for DatePickerTimeline (com.vivekkaushik, not served): a scrolling row of days from the
 * initial date on; the active date is highlighted.
 */
public class DatePickerTimeline extends HorizontalScrollView {
    private static final int DAYS = 60;
    private final LinearLayout row;
    private final Calendar initial = Calendar.getInstance();
    private Calendar active;

    public DatePickerTimeline(Context context) {
        this(context, null);
    }

    public DatePickerTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    /** First day of the row; month is 0-based, as in Calendar. */
    public void setInitialDate(int year, int month, int day) {
        initial.clear();
        initial.set(year, month, day);
        render();
    }

    public void setActiveDate(Calendar date) {
        active = (Calendar) date.clone();
        render();
    }

    private boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private void render() {
        row.removeAllViews();
        Calendar day = (Calendar) initial.clone();
        for (int i = 0; i < DAYS; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(24, 12, 24, 12);
            tv.setText((day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH));
            boolean selected = active != null && sameDay(day, active);
            tv.setSelected(selected);
            tv.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            tv.setBackgroundColor(selected ? Color.DKGRAY : Color.TRANSPARENT);
            row.addView(tv);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
