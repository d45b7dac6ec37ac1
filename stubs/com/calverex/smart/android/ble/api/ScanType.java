// Stand-in for the renamed vendor camera SDK (BLE scan type): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.ble.api;

public enum ScanType {
    SINGLE, MESH, SIG_MESH, NORMAL
}
