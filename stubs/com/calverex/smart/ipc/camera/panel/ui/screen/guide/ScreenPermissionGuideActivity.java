// Stand-in for the vendor camera panel's screen-permission guide page, which PhonePushSettingGuideActivity finishes
// when the guide is done: a plain page that keeps its open instance.
package com.calverex.smart.ipc.camera.panel.ui.screen.guide;

import android.app.Activity;
import android.os.Bundle;

public class ScreenPermissionGuideActivity extends Activity {
    public static ScreenPermissionGuideActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
