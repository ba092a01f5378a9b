/*
 * Hosts a study tab in a new Robolectric activity so tab tests start alike. The tab is added with
 * its visibility hint off, then turned visible. Queued main-looper work is then run, so the tab's
 * inner page is in place before the activity is returned.
 */
package com.quavafen.luckyremove.module.study;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

/** Shows a study tab as the main pager does: added as a hidden page, then made the visible one. */
public final class StudyTab {

    /**
     * Returns the host activity, not the tab, so callers look up the tab's views through the
     * activity.
     */
    public static AppCompatActivity show(Fragment tab) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        // Runs the work posted when the tab became visible; without it, callers would find the
        // page not yet attached.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
