// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; named timers for the
// time-cost events.
package com.zenlanex.smart.gzlminiapp.core.track;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

public final class TimeConstUtil {
    private static final ConcurrentHashMap<String, Long> STARTS = new ConcurrentHashMap<>();

    private TimeConstUtil() {}

    public static void startTimeCost(String key) { STARTS.put(key, SystemClock.elapsedRealtime()); }

    /** Milliseconds since the timer started, or 0 when it was not started; the timer is dropped. */
    public static long endTimeCost(String key) {
        Long start = STARTS.remove(key);
        return start == null ? 0L : SystemClock.elapsedRealtime() - start;
    }

    public static boolean containsKey(String key) { return STARTS.containsKey(key); }
}
