/*
 * Like e_2 and f_2 but without a profile id: run forwards the callback to d_2.access$23200 with an
 * empty string in the id slot and request code 3.
 */
package com.vivo.push.d;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.u;

/**
 * 删除所有profile任务
 */
final class g_2 implements Runnable {
    final IPushRequestCallback a;
    final d_2 b;

    g_2(d_2 manager, IPushRequestCallback callback) {
        this.b = manager;
        this.a = callback;
    }

    @Override
    public final void run() {
        u.b("delete all profileIds");
        // request type 3: delete all
        d_2.access$23200(this.b, "", this.a, 3);
    }
}
