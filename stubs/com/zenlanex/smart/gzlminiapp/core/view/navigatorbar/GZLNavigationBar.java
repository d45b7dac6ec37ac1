// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the title bar of the
// container's screens: a back button and a title.
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;

/**
 * A horizontal bar at least 48dp tall: a square back button, hidden until showBackButton is
 * called, followed by a title that takes up the remaining width.
 */
public class GZLNavigationBar extends LinearLayout {
    private final ImageView back;
    private final TextView title;

    public GZLNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(size);
        back = new ImageView(context);
        back.setImageResource(com.aliyun.iot.demo.R.drawable.camera_storage_back_black);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setVisibility(GONE);
        addView(back, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setNavigationBarTitle(String titleText, VoidCallBack callBack) {
        title.setText(titleText);
    }

    public void showBackButton() { back.setVisibility(VISIBLE); }

    public void setOnBackClickListener(View.OnClickListener listener) { back.setOnClickListener(listener); }
}
