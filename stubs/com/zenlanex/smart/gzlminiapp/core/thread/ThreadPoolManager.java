// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; its worker threads and the main thread.
package com.zenlanex.smart.gzlminiapp.core.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadPoolManager() {}

    public static void runOnMainThread(Runnable task) { MAIN.post(task); }

    public static void execute(Runnable task) { POOL.execute(task); }

    public static void executeIOByThing(Runnable task) { POOL.execute(task); }
}
