// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; its stored settings
// (here the package signature check's status), kept in the container's key-value store.
package com.zenlanex.smart.gzlminiapp.core.db;

public final class GZLStorageManager {
    private static final String SIGN_VERIFY_STATUS = "sign_verify_status";

    private GZLStorageManager() {}

    public static int getSignVerifyStatus() { return GZLMMKVManager.getInt(SIGN_VERIFY_STATUS); }

    public static void setSignVerifyStatus(int value) { GZLMMKVManager.set(SIGN_VERIFY_STATUS, value); }
}
