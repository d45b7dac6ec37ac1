// Stand-in for the renamed vendor camera SDK (uid login callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

public interface IUidLoginCallback {
    void onSuccess(User user, long homeId);
    void onError(String code, String error);
}
