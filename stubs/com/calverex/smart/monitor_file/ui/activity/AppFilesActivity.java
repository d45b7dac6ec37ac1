// Stand-in for the renamed vendor camera SDK (the vendor file browser (plain: lists the folder it is given)): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.monitor_file.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import java.io.File;

public class AppFilesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dir = getIntent().getStringExtra("dir");
        StringBuilder text = new StringBuilder(dir == null ? "" : dir);
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) for (File f : files) text.append('\n').append(f.getName());
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
