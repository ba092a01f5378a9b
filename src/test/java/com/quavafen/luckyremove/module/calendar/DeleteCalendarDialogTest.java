/*
 * Robolectric tests that drive the calendar delete dialog through its confirm and cancel buttons.
 * They run against a stub server and a stub calendar provider. setUp registers the provider and
 * grants both calendar permissions before it builds and shows the dialog, and tearDown stops the
 * server. With synced entries, confirm should leave only the event the test inserted, show a
 * success toast, store the opt-out flag and close. With nothing synced, confirm should only show a
 * different toast and stay open.
 */
package com.quavafen.luckyremove.module.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;

import com.quavafen.luckyremove.R;
import com.quavafen.stubserver.StubCalendarProvider;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;
import com.quavafen.testing.Taps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DeleteCalendarDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private DeleteCalendarDialog dialog;

    @Before
    public void setUp() {
        server = Env.startServer();
        Robolectric.setupContentProvider(StubCalendarProvider.class, "com.android.calendar");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The dialog needs a started Activity as its context; setup() runs it through create,
        // start and resume.
        dialog = new DeleteCalendarDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void tap(int id) {
        Taps.tap(dialog.findViewById(id));
    }

    @Test
    public void confirmDeletesTheAppsEventsAndOptsOut() {
        // Fills the calendar from the stub server first. The next test shows that with nothing
        // synced, a confirm tap only toasts and leaves the dialog open.
        CalendarHandleTest.sync(app, server);
        ContentValues own = new ContentValues();
        own.put(CalendarContract.Events.TITLE, "我的会议");
        own.put(CalendarContract.Events.DTSTART, System.currentTimeMillis() + 60_000);
        app.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), own);
        tap(R.id.dialog_delete_image_comfirm);
        // Rows are mapped to titles and printed as a list, so any synced event left over would add
        // a second entry beside "我的会议".
        assertEquals("[我的会议]", CalendarHandleTest.rows(app, "events").stream()
                .map(row -> row.getAsString(CalendarContract.Events.TITLE)).collect(Collectors.toList()).toString());
        assertEquals("日历提醒删除成功", ShadowToast.getTextOfLatestToast());
        // The flag is read through a new CalendarPrefs instance, so the dialog must have stored it
        // where any instance can see it.
        assertTrue(new CalendarPrefs(app).isDeleteCalendar());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmWithNothingSavedSaysSoAndStaysOpen() {
        tap(R.id.dialog_delete_image_comfirm);
        assertEquals("暂无可删除的日历", ShadowToast.getTextOfLatestToast());
        // The empty case must not dismiss the dialog.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelCloses() {
        tap(R.id.dialog_delete_image_cancel);
        assertFalse(dialog.isShowing());
    }
}
