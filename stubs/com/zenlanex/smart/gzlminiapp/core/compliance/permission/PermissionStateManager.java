// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the user's answer per
// mini app and permission scope (0 granted, -1 denied, 1 not asked yet), kept in the app's MMKV.
package com.zenlanex.smart.gzlminiapp.core.compliance.permission;

import com.tencent.mmkv.MMKV;

public final class PermissionStateManager {
    private static final PermissionStateManager INSTANCE = new PermissionStateManager();

    public static PermissionStateManager getInstance() { return INSTANCE; }

    public int getPermissionState(String scopeName, String miniAppId) {
        return MMKV.defaultMMKV().decodeInt(key(scopeName, miniAppId), 1);
    }

    public boolean isLegalScope(String scopeName, String miniAppId) {
        return scopeName != null && scopeName.startsWith("scope.") && scopeName.length() > "scope.".length();
    }

    public void savePermissionState(String scopeName, int state, String miniAppId) {
        MMKV.defaultMMKV().encode(key(scopeName, miniAppId), state);
    }

    private static String key(String scopeName, String miniAppId) { return "gzl_scope_" + miniAppId + "_" + scopeName; }
}
