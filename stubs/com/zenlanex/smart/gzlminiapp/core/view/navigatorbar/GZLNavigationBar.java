// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the title bar of the
// container's screens: a back button and a title (with an optional subtitle).
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GZLNavigationBar extends LinearLayout {
    private final ImageView back;
    private final TextView title;
    private final TextView subtitle;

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
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        subtitle = new TextView(context);
        subtitle.setVisibility(GONE);
        texts.addView(title);
        texts.addView(subtitle);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setNavigationBarTitle(String titleText, String subtitleText) {
        title.setText(titleText);
        subtitle.setText(subtitleText);
        subtitle.setVisibility(TextUtils.isEmpty(subtitleText) ? GONE : VISIBLE);
    }

    public void showBackButton() { back.setVisibility(VISIBLE); }

    public void setOnBackClickListener(View.OnClickListener listener) { back.setOnClickListener(listener); }
}
