// Stand-in for the renamed vendor camera SDK (the vendor plugin registry): no registry serves it; a plain in-process stand-in.
package com.calverex.sdk.core;

/** Plugins of the vendor SDK by interface: the device plugin answers from the stand-in cloud. */
public final class PluginManager {
    private PluginManager() {}

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        if (type == com.calverex.smart.interior.api.IThingDevicePlugin.class) {
            return (T) com.calverex.smart.interior.api.IThingDevicePlugin.INSTANCE;
        }
        return null;
    }
}
