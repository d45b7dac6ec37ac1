// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the JavaScript framework
// updater. The vendor's framework cloud is not reached, so no update is ever found or downloaded and no
// framework is installed.
package com.zenlanex.smart.gzlminiapp.core.framework;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;

public final class GZLFrameworkManager {
    private GZLFrameworkManager() {}

    public static void checkUpdateAndDownload() {
        GZLLog.i("GZLFrameworkManager", "no framework update: the framework cloud is not reached");
    }

    /** The newest installed framework: none, since none is ever downloaded. */
    public static MiniAppFrameworkInfo getNewFrameworkInfo() { return null; }
}
