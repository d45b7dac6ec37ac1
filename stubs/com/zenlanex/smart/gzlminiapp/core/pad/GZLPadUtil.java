// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; whether the phone shows
// a tablet-wide screen (smallest width 600 dp or more).
package com.zenlanex.smart.gzlminiapp.core.pad;

import android.content.res.Resources;

public final class GZLPadUtil {
    private GZLPadUtil() {}

    public static boolean isPadOrSplit() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
