/*
 * Walks the launch sequence in one test. A first start of LaunchActivity finishes and starts
 * GameLaunchActivity, then MainActivity. The game launcher then finishes and starts
 * LuckyElementActivity. A second start of LaunchActivity finishes without starting anything. The
 * static sLaunchFlag carries state between these steps, so it is reset first.
 */
package com.quavafen.luckyremove.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavafen.luckyremove.module.main.MainActivity;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void theFirstLaunchOpensTheMainPagesAndTheGameARelaunchOnlyFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication started = shadowOf(app);
        StubServer server = Env.startServer();
        try {
            // Statics survive between tests in one JVM; setting the flag to false makes this start
            // count as the first launch.
            LaunchActivity.sLaunchFlag = false;
            // Uses the launcher intent the manifest declares, as a home-screen tap would.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertTrue(Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get().isFinishing());
            // Started activities come back in start order: the game launcher first, then the main
            // pages.
            Intent game = started.getNextStartedActivity();
            Intent main = started.getNextStartedActivity();
            assertEquals(GameLaunchActivity.class.getName(), game.getComponent().getClassName());
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

            Robolectric.buildActivity(MainActivity.class, main).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The queue is cleared so that the next read shows only what the game launcher starts.
            started.clearNextStartedActivities();
            assertTrue(Robolectric.buildActivity(GameLaunchActivity.class, game).setup().get().isFinishing());
            assertEquals("com.quavafen.luckyremove.module.lucky.LuckyElementActivity",
                    started.getNextStartedActivity().getComponent().getClassName());

            started.clearNextStartedActivities();
            // The same launcher intent now only finishes. Nothing has been reset since the first
            // launch, so no activity is started.
            assertTrue(Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get().isFinishing());
            assertNull(started.getNextStartedActivity());
        } finally {
            server.stop();
        }
    }
}
