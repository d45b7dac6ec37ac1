// Stand-in for the renamed vendor camera SDK (activation token callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.api;

public interface IThingActivatorGetToken {
    void onSuccess(String token);
    void onFailure(String errorCode, String errorMsg);
}
