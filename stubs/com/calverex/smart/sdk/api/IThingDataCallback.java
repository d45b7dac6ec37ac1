// Stand-in for the renamed vendor camera SDK (data callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.api;

public interface IThingDataCallback<T> {
    void onSuccess(T result);
    void onError(String errorCode, String errorMessage);
}
