// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; names of the
// permission scopes a mini app asks for. Scopes are named "scope.<name>"; the stand-in has no scope catalogue,
// so a scope's shown name is its own name and its description is the app's string MINI_PLATFORM_SCOPE_<NAME>_DESC
// (none where the app has no such string).
package com.zenlanex.smart.gzlminiapp.core.compliance.permission;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public final class MiniAppScopeUtils {
    private static final String PREFIX = "scope.";

    private MiniAppScopeUtils() {}

    /** "userLocation" and "scope.userLocation" both give "scope.userLocation"; null stays null. */
    public static String getFixedScopeName(String scopeName) {
        if (scopeName == null || scopeName.isEmpty()) return scopeName;
        return scopeName.startsWith(PREFIX) ? scopeName : PREFIX + scopeName;
    }

    public static String getPermissionName(String scopeName, String miniAppId) {
        return scopeName.startsWith(PREFIX) ? scopeName.substring(PREFIX.length()) : scopeName;
    }

    public static String getPermissionDesc(String scopeName, String miniAppId) {
        String desc = GZLMiniAppUtil.appString("MINI_PLATFORM_SCOPE_" + getPermissionName(scopeName, miniAppId) + "_DESC");
        return desc != null ? desc : "";
    }
}
