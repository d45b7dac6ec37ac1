// Stand-in for the renamed vendor camera SDK (panel dialogs): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;

public final class CameraDialogUtil {
    private static final CameraDialogUtil INSTANCE = new CameraDialogUtil();

    public static CameraDialogUtil getInstance() { return INSTANCE; }

    /** A plain platform progress dialog. */
    public IProgressDialog getProgressDialog(Activity activity, String title, boolean horizontal, boolean cancelable,
                                             boolean showText, Object listener) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(horizontal ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(cancelable);
        if (title != null) dialog.setTitle(title);
        return new IProgressDialog() {
            @Override public void show() { dialog.show(); }
            @Override public void dismiss() { dialog.dismiss(); }
            @Override public void setProgress(int progress, String text) {
                dialog.setProgress(progress);
                if (showText) dialog.setMessage(text);
            }
        };
    }
}
