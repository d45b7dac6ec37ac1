// Stand-in for the renamed vendor camera SDK (result callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);
    void onSuccess();
}
