// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the JavaScript framework
// updater. The vendor's framework cloud is not reached, so no update is ever found or downloaded.
package com.zenlanex.smart.gzlminiapp.core.framework;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

public final class GZLFrameworkManager {
    private GZLFrameworkManager() {}

    public static void checkUpdateAndDownload() {
        GZLLog.i("GZLFrameworkManager", "no framework update: the framework cloud is not reached");
    }
}
