// Stand-in for the renamed vendor camera SDK (activator): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.api;

public interface IThingActivator {
    void start();
    void stop();
    void onDestroy();
}
