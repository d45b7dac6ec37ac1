// Stand-in for the renamed vendor camera SDK (the vendor's service registry): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.api.service;

import java.util.LinkedHashMap;
import java.util.Map;

/** Services of the vendor's business bundles, by interface name: none is registered in the stand-in. */
public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private final Map<String, Object> services = new LinkedHashMap<>();

    public static MicroServiceManager getInstance() { return INSTANCE; }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String name) { return (T) services.get(name); }
}
