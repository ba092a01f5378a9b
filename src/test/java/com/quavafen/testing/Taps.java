/*
 * Taps a view the way a user would, even when ButterKnife's shared debounce flag was left off by
 * an earlier tap, then idles the main looper so the click's follow-up posts run.
 */
package com.quavafen.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Test helper: a user's tap. ButterKnife lets one tap through until a post on the main looper
 * re-enables taps; a looper reset between tests can drop that post, so taps are re-enabled first.
 */
public final class Taps {

    private Taps() {
    }

    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The null target works only because the field is static, so one write re-enables taps
            // for every listener.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Idling runs the posts the click queued, including the one that re-enables taps.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
