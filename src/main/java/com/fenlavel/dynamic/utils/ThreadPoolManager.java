/*
 * Lazily builds one process-wide executor and passes runnables to it. The first getInstance call
 * creates the pool, and every later call returns that same pool. Tasks run on pool threads, and a
 * task waits in the queue while all of them are busy.
 */
package com.fenlavel.dynamic.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for the picker's background work (clearing extracted frames, reading media).
 * Its threads end after a while without work.
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager sInstance;

    private final ThreadPoolExecutor mExecutor;

    private ThreadPoolManager() {
        // At least two threads, even on a single-core device; otherwise one per core, so eight
        // cores give eight threads.
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        final AtomicInteger count = new AtomicInteger();
        // Threads are numbered in creation order. They are daemon threads, so they never keep the
        // process alive.
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "fenlavel-pool-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // Core size equals maximum size and the queue is unbounded. The pool never grows past
        // `threads`, and extra tasks queue rather than being rejected.
        mExecutor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Core threads also end after 30 idle seconds, so an idle pool holds no threads at all.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager getInstance() {
        // The outer check skips the lock once the pool exists. The inner check stops two racing
        // first callers from each building a pool.
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolManager();
                }
            }
        }
        return sInstance;
    }

    public void executeTask(Runnable task) {
        mExecutor.execute(task);
    }
}
