// Stand-in for the renamed vendor camera SDK (its thread scheduler): no registry serves it; a plain stand-in: the
// UI executor runs tasks on the main thread.
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadEnv {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor UI = MAIN::post;

    private ThreadEnv() {}

    public static Executor ui() { return UI; }
}
