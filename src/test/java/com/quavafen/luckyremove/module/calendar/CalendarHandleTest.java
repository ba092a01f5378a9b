/*
 * Tests the calendar reminder sync against the stub server and a stub calendar provider registered
 * under the system calendar authority. A first sync asks for calendar permission through a
 * separate permission page and fetches the reminder entries. It writes one event with an on-time
 * reminder per entry, saves the entry texts in prefs and logs the permission steps. Later syncs,
 * and rescheduling on resume, rewrite only when allowed. The tests read back the provider tables,
 * the prefs, the prefs file and the statistics log, and wait on the server's hit counts per path
 * to know a request was answered.
 */
package com.quavafen.luckyremove.module.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.quavafen.stubserver.StubCalendarProvider;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarHandleTest {

    /**
     * This is the path of the by-time config request. Its appearance in the server's hits marks
     * the end of a first sync.
     */
    static final String BY_TIME = "scenead_activity_service/api/calendar/configByTime";

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Counts calls to the finish callback handed to syncCalendar, which a sync must call exactly
     * once.
     */
    private int finished;

    @Before
    public void setUp() {
        server = Env.startServer();
        // Register the stub provider under the system calendar authority so CalendarHandle's
        // queries reach it, and grant both permissions by default. syncAndAnswer revokes them to
        // force the request.
        Robolectric.setupContentProvider(StubCalendarProvider.class, "com.android.calendar");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads every row of a provider table with each column as a string. Callers convert values
     * back with the ContentValues getters.
     */
    static List<ContentValues> rows(Application app, String table) {
        List<ContentValues> rows = new ArrayList<>();
        // try-with-resources closes the cursor even if reading fails.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.android.calendar/" + table),
                null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first sync, as the app runs it, until its by-time ping reached the server. */
    static void sync(Application app, StubServer server) {
        new CalendarHandle(app).syncCalendar(null);
        // The sync finishes asynchronously, and the by-time hit is the cue that it went through.
        Env.waitUntil(() -> server.hits.containsKey(BY_TIME));
    }

    /** Days from today to the event's start, and its start's hour:minute. */
    private static String dayAndTime(ContentValues event) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        Calendar day = (Calendar) start.clone();
        Calendar today = Calendar.getInstance();
        // Zero the hour and minute of both dates so their difference counts whole days.
        for (Calendar c : new Calendar[]{day, today}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
        }
        // The seconds and milliseconds left over from now are absorbed by rounding. For example,
        // an event two days ahead at 9:30 gives a difference near two days, which rounds to 2.
        long days = Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) TimeConstants.DAY);
        // Minutes are not zero-padded, so a 10:00 start prints as "10:0" and the example above
        // reads "title@+2 9:30".
        return event.getAsString(CalendarContract.Events.TITLE) + "@+" + days + " "
                + start.get(Calendar.HOUR_OF_DAY) + ":" + start.get(Calendar.MINUTE);
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (ContentValues event : rows(app, "events")) {
            events.add(dayAndTime(event));
        }
        return events;
    }

    private static boolean tracked(String message) {
        // Tracking events are checked through their log lines under this tag, matched on the whole
        // message.
        return ShadowLog.getLogsForTag("StatisticsManager").stream().anyMatch(log -> log.msg.equals(message));
    }

    /** The first sync, asking for the permission; the user answers on the page PermissionUtils opens. */
    private void syncAndAnswer(boolean allow) {
        // Revoke both permissions first, so the sync has to ask for them.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        new CalendarHandle(app).syncCalendar(() -> finished++);
        // The permission request opens an activity, and until it is answered the finish callback
        // must not have run.
        Env.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(0, finished);
        // Build the started permission page from its own intent, so it runs its request as it
        // would on a device.
        Activity page = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        if (allow) {
            // Grant before delivering the result, so a permission check made after the answer
            // agrees with it.
            shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void firstSyncWritesOneAlertedEventPerEntryAndSavesTexts() {
        // Entries are scheduled at the server's configured time, so every event starts at 9:30.
        server.calendarTime = "9:30";
        syncAndAnswer(true);
        Env.waitUntil(() -> server.hits.containsKey(BY_TIME));
        assertEquals(1, finished);
        // The three entries become events two, four and eight days from today, each at 9:30.
        assertEquals("[今天签到可领现金豆，别忘了来哦@+2 9:30, 连续签到第3天，红包等你来拆@+4 9:30, 连续签到7天，大奖今天可领@+8 9:30]",
                events().toString());
        assertEquals(3, rows(app, "reminders").size());
        // Each event has one reminder, set to fire at the start time.
        assertEquals("0", rows(app, "reminders").get(0).getAsString(CalendarContract.Reminders.MINUTES));
        // The three entry texts are saved in prefs.
        assertEquals(3, new CalendarPrefs(app).getCalendarSet().size());
        assertTrue(tracked("日历权限 {\"value\":\"请求\"}"));
        assertTrue(tracked("日历权限 {\"value\":\"获取成功\"}"));
    }

    @Test
    public void aRefusedPermissionFinishesOnceAndWritesNothing() {
        // A refusal must still call the finish callback once, after the main looper runs, and must
        // leave the calendar untouched.
        syncAndAnswer(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished);
        assertEquals(0, rows(app, "events").size());
    }

    @Test
    public void textsAddedThroughANewPrefsReachTheFile() throws Exception {
        // Two separate prefs instances are used and the result is read back from the XML file on
        // disk, so the test sees what reached storage.
        new CalendarPrefs(app).addToCalendarSet("一");
        new CalendarPrefs(app).addToCalendarSet("二");
        File file = new File(app.getApplicationInfo().dataDir, "shared_prefs/calendar_shared_file.xml");
        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("一") && saved.contains("二"));
    }

    @Test
    public void onlyTheFirstSyncAsksAndWrites() throws InterruptedException {
        sync(app, server);
        // This is a new entry for the second sync, so if that sync wrote anything, a fourth event
        // would show.
        server.calendar.put(2, "第二天的提醒");
        new CalendarHandle(app).syncCalendar(null);
        // The config endpoint's second hit marks the second sync's request, and the sleep and idle
        // give any write time to land.
        Env.waitUntil(() -> server.hits.get("scenead_activity_service/api/calendar/config") == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows(app, "events").size());
        // Only one permission request is logged across both syncs.
        assertEquals(1, ShadowLog.getLogsForTag("StatisticsManager").stream()
                .filter(log -> log.msg.equals("日历权限 {\"value\":\"请求\"}")).count());
    }

    @Test
    public void noSyncWhenTheServerMarksTheCalendar() throws InterruptedException {
        // When the server marks the calendar, the sync stops after the config request. Nothing is
        // written, and the first-permission flag stays set.
        server.markCalendar = true;
        new CalendarHandle(app).syncCalendar(null);
        Env.waitUntil(() -> server.hits.containsKey("scenead_activity_service/api/calendar/config"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(app, "events").size());
        assertTrue(new CalendarPrefs(app).isFirstGetCalendarPermission());
    }

    @Test
    public void eachResumeRewritesFutureEventsShiftedByDaysSinceInit() {
        sync(app, server);
        // Registration was two days and a minute ago, and the extra minute keeps the elapsed time
        // just past two full days.
        server.registeredAt = System.currentTimeMillis() - 2 * TimeConstants.DAY - 60_000;
        server.calendar.put(2, "第二天的提醒");
        // Rescheduling on resume replaces the events rather than adding to them, so three remain
        // and the new entry's text joins the prefs.
        new CalendarHandle(app).scheduleReminders();
        Env.waitUntil(() -> rows(app, "events").size() == 3
                && new CalendarPrefs(app).getCalendarSet().contains("第二天的提醒"));
        // The later entries moved two days earlier, from +4 and +8 to +2 and +6, and the new entry
        // takes the first slot at +1. No time was configured, so all of them start at 10:00,
        // printed as 10:0.
        assertEquals("[第二天的提醒@+1 10:0, 连续签到第3天，红包等你来拆@+2 10:0, 连续签到7天，大奖今天可领@+6 10:0]",
                events().toString());
    }

    @Test
    public void noRewriteAfterOptOut() throws InterruptedException {
        sync(app, server);
        // After opting out through the flag, the next reschedule still asks the server but must
        // not touch the calendar or the saved texts.
        new CalendarHandle(app).enableCalendarFlag();
        server.calendar.put(2, "第二天的提醒");
        new CalendarHandle(app).scheduleReminders();
        Env.waitUntil(() -> server.hits.get("scenead_activity_service/api/calendar/config") == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The first sync's three events and three texts are still all there, and the new entry was
        // not written.
        assertEquals(3, rows(app, "events").size());
        assertEquals(3, new CalendarPrefs(app).getCalendarSet().size());
    }
}
