/*
 * A task for a bind-result command. It reads a client token and two other values from the command,
 * passes them to m.a().a, and then hands a new i built from the token and the command to t.b.
 */
package com.vivo.push.f;

import com.vivo.push.m;
import com.vivo.push.t;
import com.vivo.push.v;
import com.vivo.push.util.u;

/**
 * 绑定的结果
 */
final class h_2 extends aa {

    h_2(v command) {
        super(command);
    }

    @Override
    protected final void a(v command) {
        // The command must be a com.vivo.push.b.i; any other v subtype makes this cast throw
        // ClassCastException.
        final String clientToken = ((com.vivo.push.b.i) command).e();
        u.d("OnBindTask", "doTask,订阅APP结果 = " + ((com.vivo.push.b.i) command).i() + " clientToken= " + clientToken);
        m.a().a(((com.vivo.push.b.i) command).h(), ((com.vivo.push.b.i) command).i(), clientToken);
        t.b(new i(this, clientToken, (com.vivo.push.b.i) command));
    }
}
