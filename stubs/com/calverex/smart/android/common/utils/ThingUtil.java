// Stand-in for the renamed vendor camera SDK (version compare): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.common.utils;

public final class ThingUtil {
    private ThingUtil() {}

    /** Compares dotted versions part by part: negative, zero or positive as in compareTo. */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }
}
