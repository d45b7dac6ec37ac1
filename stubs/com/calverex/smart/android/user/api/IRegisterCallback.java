// Stand-in for the renamed vendor camera SDK (register callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

public interface IRegisterCallback {
    void onSuccess(User user);
    void onError(String code, String error);
}
