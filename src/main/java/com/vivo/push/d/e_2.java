/*
 * A deferred task that holds a manager, one profile id and a callback from its constructor; when
 * run, it passes all three to d_2.access$23200 with request code 1.
 */
package com.vivo.push.d;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.u;

/**
 * 添加profile任务
 */
final class e_2 implements Runnable {
    final String a;

    final IPushRequestCallback b;
    final d_2 c;

    e_2(d_2 manager, String profileId, IPushRequestCallback callback) {
        this.c = manager;
        this.a = profileId;
        this.b = callback;
    }

    @Override
    public final void run() {
        u.b("add profileId");
        // request type 1: add
        d_2.access$23200(this.c, this.a, this.b, 1);
    }
}
