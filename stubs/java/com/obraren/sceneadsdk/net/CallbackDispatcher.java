// Stand-in for the ad SDK's callback dispatcher: delivers results on the main thread.
package com.obraren.sceneadsdk.net;

import android.os.Handler;
import android.os.Looper;

public final class CallbackDispatcher {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallbackDispatcher() {
    }

    @SuppressWarnings("unchecked")
    public static void success(final RequestCallback callback, final Object result) {
        if (callback != null) {
            run(() -> callback.onSuccess(result));
        }
    }

    public static void failure(final RequestCallback callback, final String message) {
        if (callback != null) {
            run(() -> callback.onFail(message));
        }
    }

    private static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
