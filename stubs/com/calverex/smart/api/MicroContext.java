// Stand-in for the renamed vendor camera SDK (the vendor's app context): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.api;

import com.calverex.smart.api.service.MicroServiceManager;

public final class MicroContext {
    private MicroContext() {}

    public static MicroServiceManager getServiceManager() { return MicroServiceManager.getInstance(); }
}
