/*
 * Shows a time ruler on the test layout: onCreate inflates the layout and then calls setRulerView,
 * which sets the ruler's current time to now and gives it two time slots built from the start of
 * the current day.
 */
package com.torrevan.jscam1688.activity.account;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.aliyun.iot.demo.R;
import com.hdl.ruler.RulerView;
import com.hdl.ruler.bean.TimeSlot;
import com.hdl.ruler.utils.DateUtils;
import com.torrevan.jscam1688.base.BaseActivity;
import com.torrevan.jscam1688.view.starview.StarView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    String TAG = "TestActivity";
    private StarView starView;

    private FrameLayout containerFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        setRulerView();

    }


    private void setRulerView() {

        RulerView trRulerView = findViewById(R.id.tr_line);
        trRulerView.setCurrentTimeMillis(System.currentTimeMillis());

        List<TimeSlot> videoTimeInfos = new ArrayList<>();

        // Each slot is built from three timestamps offset from DateUtils.getTodayStart; 3600 *
        // 1000 is 3,600,000 ms, one hour, so the first slot uses offsets 0, 1 h and 2 h and the
        // second 0, 3 h and 4 h. The products are int arithmetic, widened only when added to the
        // long start, and 3600 * 1000 * 4 = 14,400,000 is well inside int range.
        videoTimeInfos.add(new TimeSlot(
                DateUtils.getTodayStart(System.currentTimeMillis()),
                DateUtils.getTodayStart(System.currentTimeMillis()) + 3600 * 1000,
                DateUtils.getTodayStart(System.currentTimeMillis()) + 3600 * 1000 * 2
        ));
        videoTimeInfos.add(new TimeSlot(
                DateUtils.getTodayStart(System.currentTimeMillis()),
                DateUtils.getTodayStart(System.currentTimeMillis()) + 3600 * 1000 * 3,
                DateUtils.getTodayStart(System.currentTimeMillis()) + 3600 * 1000 * 4
        ));
        trRulerView.setVideoTimeSlot(videoTimeInfos);


    }


}
