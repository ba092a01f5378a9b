/*
 * Static helpers that run work on the main thread, now or after a delay, or on one shared
 * background thread.
 */
package com.quavafen.luckyremove.base.thread;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (now or later, through blankj's ThreadUtils) or on a background thread.
 */
public final class HandlerUtils {

    /**
     * A single thread, so background tasks run one at a time in the order they were given; this
     * class never shuts it down.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private HandlerUtils() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.runOnUiThreadDelayed(runnable, delayMillis);
    }

    public static void runInUiThread(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
