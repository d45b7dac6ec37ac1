// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; what creates and
// preloads mini apps for the manager.
package com.zenlanex.smart.gzlminiapp.core.api;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public interface IMiniAppPreload {
    interface OnPreloadListener {
    }

    MiniApp createMiniApp();

    MiniApp createMiniApp(boolean isTestEnvironment);

    MiniApp createMiniApp(String miniAppId, String bundlePath, boolean isTestEnv, int envVersion, String hmExtraData);

    void preCreateMiniApp();

    void preloadMiniApp(MiniApp miniApp, OnPreloadListener listener);

    void setPreloadListener(OnPreloadListener listener);

    void addPreloadListener(OnPreloadListener listener);

    void clearListener();
}
