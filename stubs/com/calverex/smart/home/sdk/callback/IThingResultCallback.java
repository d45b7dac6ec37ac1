// Stand-in for the renamed vendor camera SDK (result callback with a value): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk.callback;

public interface IThingResultCallback<T> {
    void onSuccess(T result);
    void onError(String errorCode, String errorMessage);
}
