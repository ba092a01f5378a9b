/*
 * Drives the permission activity through its permission result and its button, and checks which
 * screens it starts and when. A permission result starts the main screen at once. Two seconds of
 * looper time later it starts the game launch screen and finishes the page. A result under another
 * request code starts nothing, so the button alone leads to the game. Started intents are read
 * from the application's shadow queue. It is cleared after setup, so only the starts caused by
 * each step are seen.
 */
package com.quavafen.luckyremove.module.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.module.lauch.GameLaunchActivity;
import com.quavafen.luckyremove.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestPermissionActivityTest {

    /**
     * Shared by both tests; it records every activity start for the helper below to read in order.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Takes the oldest unread start from the queue and returns its class name; if nothing was
     * started, the call chain throws.
     */
    private String latestStarted() {
        return app.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aPermissionResultOpensMainAndTwoSecondsLaterTheGame() {
        TestPermissionActivity page = Robolectric.buildActivity(TestPermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // Drops any starts made during setup so the next read sees only what the permission result
        // causes.
        app.clearNextStartedActivities();

        // One permission granted and one denied still counts as a result, and the main screen
        // opens.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(MainActivity.class.getName(), latestStarted());
        // A null next start proves the result started exactly one activity.
        assertNull(app.getNextStartedActivity());
        assertFalse(page.isFinishing());

        // Advances the paused main looper clock by two seconds so the delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GameLaunchActivity.class.getName(), latestStarted());
        assertNull(app.getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theButtonStartsTheGameWithoutAnswer() {
        TestPermissionActivity page = Robolectric.buildActivity(TestPermissionActivity.class).setup().get();
        app.clearNextStartedActivities();
        // A result under request code 7 starts nothing, so the game start below can only come from
        // the button.
        page.onRequestPermissionsResult(7, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(app.getNextStartedActivity());

        page.findViewById(R.id.tv_btn).performClick();
        // The button's start is also delayed; two seconds of looper time let it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GameLaunchActivity.class.getName(), latestStarted());
        assertTrue(page.isFinishing());
    }
}
