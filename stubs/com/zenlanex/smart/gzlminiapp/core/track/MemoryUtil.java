// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the memory figures
// the tracker reports, taken from this process's Java heap.
package com.zenlanex.smart.gzlminiapp.core.track;

public final class MemoryUtil {
    private MemoryUtil() {}

    public static long getAppMemory() {
        Runtime rt = Runtime.getRuntime();
        return rt.totalMemory() - rt.freeMemory();
    }

    public static long getMaxMiniAppMemory() { return Runtime.getRuntime().maxMemory(); }
}
