// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; its worker threads.
package com.zenlanex.smart.gzlminiapp.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadPoolManager() {}

    public static void execute(Runnable task) { POOL.execute(task); }

    public static void executeIOByThing(Runnable task) { POOL.execute(task); }
}
