/*
 * Calls the sign-in API directly against the stub server and records what reaches the callback.
 * The first sign-in of the day must yield a bean with day 1, value 100 and the double offered. A
 * repeat must fail and pass on the server's message.
 */
package com.obraren.gamesupport.signInDialog.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.obraren.sceneadsdk.net.RequestCallback;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInApiTest {

    private StubServer server;
    private SignInApi api;

    @Before
    public void setUp() {
        server = Env.startServer();
        // The API instance is obtained from the application context, not from an activity.
        api = SignInApi.getInstance((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Collects what the callback is handed: the bean, or "fail: message". */
    private static <T> RequestCallback<T> into(List<Object> results) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // Both outcomes go to one list in arrival order, so a test can wait on its size
                // and then read by index.
                results.add(result);
            }

            @Override
            public void onFail(String msg) {
                // The prefix tells failures apart from beans when asserting.
                results.add("fail: " + msg);
            }
        };
    }

    @Test
    public void signInDeliversTheBeanThenTheServersRefusal() {
        List<Object> results = new ArrayList<>();
        api.requestSignIn(into(results));
        // Requests are asynchronous, so waiting on the list size confirms the callback has run.
        Env.waitUntil(() -> results.size() == 1);
        SignInDialogBean bean = (SignInDialogBean) results.get(0);
        assertEquals(1, bean.getSign());
        assertEquals(100, bean.getValue());
        assertTrue(bean.showDouble());

        // On the same day with the same server state, the second sign-in is refused and its
        // message is passed through unchanged.
        api.requestSignIn(into(results));
        Env.waitUntil(() -> results.size() == 2);
        assertEquals("fail: 今天已经签到过了", results.get(1));
    }
}
