// Stand-in for the vivo push SDK (com.vivo.push): result of a query (the reg id).
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
