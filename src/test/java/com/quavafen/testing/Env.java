/*
 * Shared helpers for network tests: one points the app, the SDK and analytics at a fresh
 * StubServer, one polls the main looper until a condition holds, and one turns a callback request
 * into a returned value. answer relies on waitUntil, because the callbacks it waits for are
 * delivered on the main looper, which only runs when waitUntil idles it.
 */
package com.quavafen.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.net.RequestCallback;
import com.quavafen.luckyremove.business.config.ChannelStore;
import com.quavafen.stubserver.StubServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What tests that cross the network share: the stand-in server behind the server host setting, and
 * a wait that lets the main looper deliver the answers (Volley delivers on it).
 */
public final class Env {

    private Env() {
    }

    /**
     * Starts a stand-in server and points the app's and the SDK's server host, and the analytics upload
     * url, at it; stop it after the test.
     */
    public static StubServer startServer() {
        StubServer server = StubServer.start();
        // All three hosts are set from the same url so that every request made during a test
        // reaches this server.
        ChannelStore.saveServerHost(RuntimeEnvironment.getApplication(), server.url());
        SdkConfig.setServerHost(server.url());
        SensorsDataAPI.sharedInstance().setServerUrl(server.url() + "sa");
        return server;
    }

    /** Idles the main looper until the condition holds, sleeping a little between tries; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // A wall-clock deadline is used because the answers come from real server threads, not
        // from the looper's clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first lets any answers already posted to the main looper be delivered before
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // Sleeping gives the server and network threads time to answer between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing so that callers further up can
                // still see it.
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted while waiting", e);
            }
        }
    }

    /** Sends a request that answers through the SDK's callback and waits for the answer; a failure fails the caller. */
    public static <T> T answer(Consumer<RequestCallback<T>> request) {
        AtomicReference<T> result = new AtomicReference<>();
        request.accept(new RequestCallback<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value);
            }

            @Override
            public void onFail(String msg) {
                // The AssertionError is thrown from inside the callback, wherever the SDK calls
                // onFail.
                throw new AssertionError(msg);
            }
        });
        // A success that carries null leaves the reference unset, so this wait runs out and fails
        // after 10 s.
        waitUntil(() -> result.get() != null);
        return result.get();
    }
}
