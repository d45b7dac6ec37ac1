// Stand-in for the player library's worker pool (com.belrilor.player.utils.ThreadPoolUtils): a cached thread pool;
// removeRunnable cancels a task still waiting to run.
package com.belrilor.player.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Map<Runnable, Future<?>> TASKS = new ConcurrentHashMap<>();

    public static void execute(Runnable runnable) {
        TASKS.put(runnable, POOL.submit(() -> {
            try {
                runnable.run();
            } finally {
                TASKS.remove(runnable);
            }
        }));
    }

    public static void removeRunnable(Runnable runnable) {
        Future<?> f = TASKS.remove(runnable);
        if (f != null) f.cancel(true);
    }
}
