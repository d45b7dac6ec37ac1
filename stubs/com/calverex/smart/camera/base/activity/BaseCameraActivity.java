// Stand-in for the renamed vendor camera SDK (base activity of the camera panel): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.base.activity;

import android.os.Bundle;
import android.view.MenuItem;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseCameraActivity extends AppCompatActivity {
    /** The camera the page is for, from the "extra_camera_uuid" extra. */
    protected String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
        super.onCreate(savedInstanceState);
        initSystemBarColor();
    }

    protected void initSystemBarColor() {}

    protected void initToolbar() {}

    public abstract String getPageName();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
