// Stand-in for the ad SDK's callback dispatcher: hands a result to the callback, if there is one
// (its callers run in Volley's listeners, on the main thread).
package com.obraren.sceneadsdk.net;

public final class CallbackDispatcher {

    private CallbackDispatcher() {
    }

    @SuppressWarnings("unchecked")
    public static void success(final RequestCallback callback, final Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void failure(final RequestCallback callback, final String message) {
        if (callback != null) {
            callback.onFail(message);
        }
    }
}
