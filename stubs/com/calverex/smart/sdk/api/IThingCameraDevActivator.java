// Stand-in for the renamed vendor camera SDK (camera QR activator): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.api;

public interface IThingCameraDevActivator extends IThingActivator {
    void createQRCode();
}
