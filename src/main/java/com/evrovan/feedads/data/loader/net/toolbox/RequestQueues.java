/*
 * Builds RequestQueue instances, each backed by a new pool of its own, so separate queues never
 * share worker threads.
 */
package com.evrovan.feedads.data.loader.net.toolbox;

import com.evrovan.feedads.data.loader.net.RequestQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class RequestQueues {

    /**
     * The most requests one queue runs at once; further tasks wait in the fixed pool's unbounded
     * queue.
     */
    private static final int THREADS = 4;

    private RequestQueues() {
    }

    /**
     * A queue on a few daemon worker threads, so that it never keeps the process alive.
     */
    public static RequestQueue newRequestQueue() {
        ExecutorService executor = Executors.newFixedThreadPool(THREADS, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "feedads-net");
                thread.setDaemon(true);
                return thread;
            }
        });
        return new RequestQueue(executor);
    }
}
