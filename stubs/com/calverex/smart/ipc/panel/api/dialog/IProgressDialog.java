// Stand-in for the renamed vendor camera SDK (panel progress dialog): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.ipc.panel.api.dialog;

public interface IProgressDialog {
    void show();
    void dismiss();
    void setProgress(int progress, String text);
}
