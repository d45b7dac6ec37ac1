// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; its key-value store,
// kept in the app's MMKV under a "gzl_" prefix.
package com.zenlanex.smart.gzlminiapp.core.db;

import com.tencent.mmkv.MMKV;

public final class GZLMMKVManager {
    private GZLMMKVManager() {}

    public static int getInt(String key) { return MMKV.defaultMMKV().decodeInt("gzl_" + key, 0); }

    public static void set(String key, int value) { MMKV.defaultMMKV().encode("gzl_" + key, value); }
}
