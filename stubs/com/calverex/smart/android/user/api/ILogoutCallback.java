// Stand-in for the renamed vendor camera SDK (logout callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();
    void onError(String code, String error);
}
