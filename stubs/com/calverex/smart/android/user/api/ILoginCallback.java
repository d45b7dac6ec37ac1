// Stand-in for the renamed vendor camera SDK (login callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);
    void onError(String code, String error);
}
