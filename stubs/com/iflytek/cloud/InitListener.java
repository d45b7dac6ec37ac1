// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): engine set-up result (0 = success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
