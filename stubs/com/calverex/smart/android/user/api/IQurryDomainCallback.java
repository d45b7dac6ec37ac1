// Stand-in for the renamed vendor camera SDK (domain query callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);
    void onError(String code, String error);
}
