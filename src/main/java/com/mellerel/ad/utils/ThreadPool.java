/*
 * Hands out one lazily created cached thread pool shared by all callers. The pool adds threads on
 * demand. getExecutor is synchronized, so concurrent first calls still create a single pool.
 */
package com.mellerel.ad.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared background executor. */
public final class ThreadPool {

    private static ExecutorService executor;

    private ThreadPool() {
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
