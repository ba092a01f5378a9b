/*
 * Writes reminder events into the device calendar from texts the server sends, and keeps a
 * persisted set of every text written. syncCalendar runs once at registration: if the server asks
 * for it, it requests calendar permission and writes each entry a number of days ahead.
 * scheduleReminders runs later and only acts when the server list holds a text not yet saved. It
 * then deletes upcoming events titled with saved texts and writes the entries still due, counted
 * from the server's init time. Both paths insert through getCalendarId and insertEvent, and share
 * the saved-text set, the first-permission flag and the delete flag in CalendarPrefs.
 */
package com.quavafen.luckyremove.module.calendar;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.annimon.stream.function.BooleanConsumer;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.business.debug.DebugConfig;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.calendar.CalendarResponse;
import com.quavafen.luckyremove.business.net.model.CalendarNetModel;
import com.quavafen.luckyremove.module.stat.StatisticsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.TimeZone;

/**
 * Keeps the context, the network model and the prefs store; the account and calendar fields are
 * used only when a calendar has to be created.
 */
public class CalendarHandle {

    /**
     * Set in the constructor to the package name, and sent both as a column and as a sync-adapter
     * query parameter in createCalendar.
     */
    private String accountType;
    private String displayName;
    private String calendarName = "luckyremove";
    private String accountName = "luckyremove";

    /**
     * Raw content URIs of the calendar provider's calendars, events and reminders tables.
     */
    private static final String CALENDARS_URI = "content://com.android.calendar/calendars";
    private static final String EVENTS_URI = "content://com.android.calendar/events";
    private static final String REMINDERS_URI = "content://com.android.calendar/reminders";

    private Context context;
    private final CalendarNetModel calendarApi;
    /**
     * Persists the set of written texts, the first-permission flag and the delete flag that stops
     * later scheduling.
     */
    private final CalendarPrefs calendarStorage;

    /**
     * Every branch of syncCalendar that ends calls onFinish once, including failures and missing
     * dependencies, so a caller can wait on it to move on.
     */
    public interface FinishCallback {
        void onFinish();
    }

    /**
     * displayName comes from the app name resource and becomes the visible name of any calendar
     * this class creates.
     */
    public CalendarHandle(Context context) {
        this.context = context;
        calendarApi = new CalendarNetModel(context);
        calendarStorage = new CalendarPrefs(context);
        accountType = context.getPackageName();
        displayName = context.getString(R.string.app_name);
    }


    //*****************************************************************
    //****************************  注册、同步、预填充  ***************************
    //*****************************************************************


    /**
     * 按接口返回的日历文案写入新的日历提醒（需已有日历写权限）
     */
    public void scheduleReminders() {
        // Without write permission this returns at once and asks nothing; only syncCalendar and
        // the delete step prompt for permission.
        if (context == null || calendarApi == null) return;
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED)
            return;

        // Failures are ignored here, so a network error leaves the calendar unchanged.
        calendarApi.requestCalendarData(new NetworkResultHelper<CalendarResponse>() {
            @Override
            public void onSuccess(CalendarResponse calendarResponse) {
                handleResponse(calendarResponse);
            }

            public void handleResponse(final CalendarResponse response) {
                if (response == null || getSavedTexts() == null
                        || calendarStorage == null)
                    return;
                // Once enableCalendarFlag has stored the delete flag, this update path never
                // writes again.
                if (calendarStorage.isDeleteCalendar()) {
                    debugLog("isDeleteCalendar");
                    return;
                }

                final ArrayList<CalendarResponse.CalendarListBean> calendarList
                        = (ArrayList) response.getCalendarList();
                if (calendarList == null) return;
                // Stops unless the server list holds a text that is not yet in the saved set.
                if (!hasNewTexts(calendarList)) {
                    debugLog("no UpdateCalendarData");
                    return;
                }

                long now = System.currentTimeMillis();
                long initTime = now;
                if (response != null) {
                    initTime = response.getInitTime();
                }
                // Whole days since the server's init time. Example: an init time 2.5 days ago
                // gives 2, and an init time in the future gives a negative value, which is clamped
                // to 0.
                int daysElapsed = (int) ((now - initTime) / TimeConstants.DAY);
                int writeDayIndex = daysElapsed < 0 ? 0 : daysElapsed;
                // With 3 entries an index of 3 or more is past the last position, so nothing is
                // written.
                if (writeDayIndex > calendarList.size() - 1) {
                    return;
                }
                debugLog("writeDayIndex " + writeDayIndex);

                // Old events are removed before new ones are inserted, so texts that are written
                // again do not show up twice. The lambda runs only if permission is granted.
                deleteEventsWithPermission(now, (calendarPermission) -> {
                    scheduleEntries(response, calendarList, writeDayIndex, calendarPermission);
                });
            }

            // Each entry with registration days not below the day index goes at the parsed hour
            // and minute, regDays - writeDayIndex + 1 days from today. Example: regDays 5, index 2
            // and "10:30" give 4 days from today at 10:30; an entry with regDays 1 at index 2 is
            // skipped. Seconds and milliseconds keep their current values.
            private void scheduleEntries(CalendarResponse response,
                                         ArrayList<CalendarResponse.CalendarListBean> calendarList,
                                         int writeDayIndex, boolean calendarPermission) {
                Integer[] timeResult = parseCalendarTime(response.getCalendarTime());
                int hour = timeResult[0];
                int minutes = timeResult[1];
                for (CalendarResponse.CalendarListBean data : calendarList) {
                    int regDays = data.getRegistrationDays();
                    if (writeDayIndex > regDays) continue;
                    Calendar insertDate = Calendar.getInstance();
                    insertDate.set(Calendar.HOUR_OF_DAY, hour);
                    insertDate.set(Calendar.MINUTE, minutes);
                    insertDate.add(Calendar.DAY_OF_YEAR, regDays - writeDayIndex + 1);
                    scheduleEvent(context, data.getCalendarText(), insertDate.getTimeInMillis());
                    // The text is saved even if scheduleEvent skipped it because its time had
                    // passed, so it counts as known from then on.
                    saveCalendarText(data.getCalendarText());
                    debugLog(insertDate.getTime() + "---" + data.getRegistrationDays() + "---" + data.getCalendarText());

                }
            }

            @Override
            public void onFail(CommonServerError commonServerError) {

            }
        });
    }

    // 接口文案中是否有未保存过的文案
    private boolean hasNewTexts(ArrayList<CalendarResponse.CalendarListBean> calendarList) {
        // Adds the server texts to a clone of the saved set; if the size grew, at least one text
        // is unseen. Example: saved {A,B} and server [A,C] give {A,B,C}, so 3 ≠ 2 returns true.
        // Repeated server texts do not change the result.
        if (calendarList == null) return false;

        HashSet<String> savedCalendars = calendarStorage.getCalendarSet();
        // Cloning keeps the set returned by the store from being changed.
        HashSet<String> newCalendars = (HashSet<String>) savedCalendars.clone();
        for (CalendarResponse.CalendarListBean data : calendarList) {
            newCalendars.add(data.getCalendarText());
        }

        return savedCalendars.size() != newCalendars.size();
    }

    /**
     * Splits an "HH:mm" string into hour and minute, falling back to 10:00 on null, a non-number
     * or a missing part. Example: "9" sets hour 9, then reading times[1] throws, so the result is
     * [9, 0]. Values are not range-checked, and a lenient Calendar rolls them over, so 25 becomes
     * 1 o'clock on the next day.
     */
    private Integer[] parseCalendarTime(String formatTime) {
        int hour = 10; // 时
        int minutes = 00; // 分
        try {
            String[] times = formatTime.split(":");
            hour = Integer.parseInt(times[0]);
            minutes = Integer.parseInt(times[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Integer[]{hour, minutes};
    }

    /**
     * 首次注册取新日历
     */
    public void syncCalendar(final FinishCallback callback) {
        if (context == null || calendarApi == null || calendarStorage == null) {
            if (callback != null)
                callback.onFinish();
            return;
        }

        calendarApi.requestCalendarData(new NetworkResultHelper<CalendarResponse>() {
            @Override
            public void onSuccess(CalendarResponse calendarResponse) {
                handleSync(calendarResponse);
            }

            public void handleSync(final CalendarResponse response) {
                if (response == null || context == null || calendarApi == null
                        || calendarStorage == null) {
                    if (callback != null)
                        callback.onFinish();
                    return;
                }
                // Server flags: the calendar is shown, and it is marked.
                boolean isShowCalendar = response.isShowCalendar();
                boolean isMarkCalendar = response.isMarkCalendar();
                boolean isFirstPermission = calendarStorage.isFirstGetCalendarPermission();
                final ArrayList<CalendarResponse.CalendarListBean> calendarList
                        = (ArrayList) response.getCalendarList();
                // The permission is requested only when the server shows the calendar, it is not
                // marked, and this is the first request. onFinish then waits for the permission
                // result; otherwise it runs right away.
                if (isShowCalendar && !isMarkCalendar && isFirstPermission) {
                    StatisticsHelper.trackEvent(context,
                            "日历权限", "请求");
                    requestCalendarPermission((calendarPermission) -> {
                        handleSyncResult(callback, response, calendarList, calendarPermission);
                    });
                } else if (callback != null)
                    callback.onFinish();

            }

            // Clears the first-permission flag whatever the answer, so the prompt is shown at most
            // once through this path. On a grant every entry is written registrationDays + 1 days
            // from today, with no day index because this is the first write. For example, regDays
            // 0 means tomorrow at the parsed time.
            private void handleSyncResult(FinishCallback callback,
                                          CalendarResponse response,
                                          ArrayList<CalendarResponse.CalendarListBean> calendarList,
                                          boolean calendarPermission) {
                calendarStorage.setFirstGetCalendarPermission(false);
                if (!calendarPermission) {
                    if (callback != null)
                        callback.onFinish();
                    return;
                } else {
                    StatisticsHelper.trackEvent(context,
                            "日历权限", "获取成功");
                }
                Integer[] timeResult = parseCalendarTime(response.getCalendarTime());
                int hour = timeResult[0];
                int minutes = timeResult[1];
                if (calendarPermission && calendarList != null) {
                    for (CalendarResponse.CalendarListBean data : calendarList) {
                        Calendar insertDate = Calendar.getInstance();
                        insertDate.set(Calendar.HOUR_OF_DAY, hour);
                        insertDate.set(Calendar.MINUTE, minutes);
                        insertDate.add(Calendar.DAY_OF_YEAR, data.getRegistrationDays() + 1);
                        scheduleEvent(context, data.getCalendarText(), insertDate.getTimeInMillis());
                        saveCalendarText(data.getCalendarText());
                        debugLog("first " + insertDate.getTime() + "---" +
                                data.getRegistrationDays() + "---" + data.getCalendarText());
                    }
                    // Runs only after a grant and a non-null list, and sends the current time to
                    // the server.
                    prefetchCalendar();
                }
                if (callback != null)
                    callback.onFinish();
            }

            @Override
            public void onFail(CommonServerError error) {
                if (callback != null)
                    callback.onFinish();
            }
        });

    }

    /**
     * 带当前时间请求一次日历接口，不处理返回结果
     */
    private void prefetchCalendar() {
        if (calendarApi == null)
            return;
        calendarApi.requestCalendarDataByTime(System.currentTimeMillis(),
                new NetworkResultHelper<CalendarResponse>() {
                    @Override
                    public void onSuccess(CalendarResponse calendarResponse) {
                        handleResponse(calendarResponse);
                    }

                    public void handleResponse(CalendarResponse response) {
                    }

                    @Override
                    public void onFail(CommonServerError commonServerError) {
                    }
                });
    }

    //*****************************************************************
    //****************************  系统api  ***************************
    //*****************************************************************


    /**
     * 写日历同时保存日历文案
     */
    public void saveCalendarText(String calendarText) {
        // Adds the text to the persisted set, which later drives both hasNewTexts and the deletion
        // of old events.
        if (calendarStorage != null)
            calendarStorage.addToCalendarSet(calendarText);
    }

    /**
     * 已保存文本
     */
    public HashSet<String> getSavedTexts() {
        // Returns an empty set when there is no store, so callers can iterate without a check.
        HashSet<String> calendarSet = new HashSet<>();
        if (calendarStorage != null) {
            calendarSet = calendarStorage.getCalendarSet();
        }
        return calendarSet;
    }

    /**
     * 申请日历权限
     */
    public void requestCalendarPermission(BooleanConsumer consumer) {
        // Asks for the calendar permission group; the consumer gets true when it is granted and
        // false when it is denied.
        PermissionUtils.permission(PermissionConstants.CALENDAR)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        consumer.accept(true);
                    }

                    @Override
                    public void onDenied() {
                        consumer.accept(false);
                    }
                })
                .request();
    }

    /**
     * 注册事件，已过去的时间不注册
     */
    public void scheduleEvent(Context context, @NonNull String calendarText, long timeMillis) {
        // Times already in the past are dropped without being written.
        if (System.currentTimeMillis() > timeMillis)
            return;
        debugLog("Event " + calendarText);
        insertEvent(context, calendarText, "", timeMillis);
    }


    /**
     * Uses an existing calendar if the query finds one; otherwise it creates one and queries
     * again. It returns -1 when both fail.
     */
    private int getCalendarId(Context context) {
        int calId = queryCalendarId(context);
        if (calId >= 0)
            return calId;

        long createCalendarId = createCalendar(context);
        if (createCalendarId >= 0) {
            return queryCalendarId(context);
        }
        return -1;
    }

    /**
     * Queries with no selection, so the id is that of the first row in the calendars table,
     * whichever account owns it. Returns -1 for a null or empty cursor, and closes the cursor in
     * finally.
     */
    private int queryCalendarId(Context context) {
        Cursor cursor = context.getContentResolver()
                .query(Uri.parse(CALENDARS_URI),
                        null, null, null, null);
        if (cursor == null)
            return -1;
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex("_id"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return -1;
    }


    /**
     * Inserts a local calendar as a sync adapter; the CALLER_IS_SYNCADAPTER flag and the account
     * name and type go in the URI query. Returns the new row id, or -1 when the insert throws or
     * returns null.
     */
    private long createCalendar(Context context) {

        Uri calenderUri = Uri.parse(CALENDARS_URI);

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF0000FF);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The calendar takes the device's current default time zone id.
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        calenderUri = calenderUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = null;
        try {
            result = context.getContentResolver().insert(calenderUri, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? -1 : ContentUris.parseId(result);
    }


    /**
     * Writes a five-minute event in the chosen calendar, then one reminder that alerts at the
     * event's start. The function stops quietly at any step that fails.
     */
    private void insertEvent(Context context, @NonNull String title,
                             @NonNull String description, long startTime) {
        if (context == null) {
            return;
        }
        int calendarId = getCalendarId(context);
        if (calendarId < 0) {
            return;
        }

        Calendar mCalendar = Calendar.getInstance();  //得到日历实例，主要是为了下面的获取时间
        mCalendar.setTimeInMillis(startTime);  //设置开始时间
        // Going through Calendar leaves the value unchanged, so start equals startTime and end is
        // 300000 ms later.
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(startTime + (5 * 60 * 1000));  //设置终止时间，开始时间加5分钟
        long end = mCalendar.getTime().getTime();

        //添加事件
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);//设置标题
        event.put(CalendarContract.Events.DESCRIPTION, description);//设置描述
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId); //插入账户中
        event.put(CalendarContract.Events.DTSTART, start);//开始时间
        event.put(CalendarContract.Events.DTEND, end); //结束时间
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // The event time zone is fixed to Asia/Shanghai rather than the device zone used for the
        // calendar.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");  //时区
        Uri eventUri = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event); //添加事件


        if (eventUri == null) {
            //添加失败直接返回
            return;
        }

        // 事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder is linked to the new event through the id parsed from the returned URI.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        values.put(CalendarContract.Reminders.MINUTES, 0 );//提前0分钟提醒
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri reminder = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
        if (reminder == null) {
            //添加失败直接返回
            return;
        }
    }


    /**
     * Scans every event the provider returns, across all calendars. It deletes by _id each event
     * whose title equals the given title exactly and whose start is at or after startTime. An
     * empty title matches nothing.
     */
    private boolean deleteMatchingEvents(Context context, String title, long startTime) {
        if (context == null)
            return true;
        // Stays true for a null cursor or an empty table. Otherwise the result is true only when
        // at least one event matched and every match counted as deleted.
        boolean result = true;
        Cursor cursor = context.getContentResolver()
                .query(Uri.parse(EVENTS_URI), null, null, null, null);
        if (cursor == null) {
            return true;
        }
        try {
            int count = 0;
            int delCount = 0;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (true) {
                    if (cursor.isAfterLast()) {
                        break;
                    }
                    String eventTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    long eventStartTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));

                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle) && eventStartTime >= startTime) {
                        count++;
                        int eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                        //根据_id删除指定event
                        Uri deleteEventUri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), eventId);
                        int rows = context.getContentResolver().delete(deleteEventUri, null, null);
                        if (rows != -1) {
                            delCount++;
                        }

                    }
                    cursor.moveToNext();
                }
                result = (count != 0 && count == delCount);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Requests permission first, so the delete and the consumer wait for the user's answer. With a
     * null context or store, nothing runs and the consumer is never called.
     */
    public void deleteEventsWithPermission(long startTime, BooleanConsumer consumer) {
        if (context == null || calendarStorage == null)
            return;

        requestCalendarPermission((granted) -> {
            deleteAllEvents(startTime, consumer, granted);
        });
    }

    /**
     * On a denial it returns without calling the consumer, so the scheduling that follows in
     * scheduleReminders does not run.
     */
    private void deleteAllEvents(long startTime, BooleanConsumer consumer, boolean granted) {
        if (granted == false)
            return;
        HashSet<String> calendarSet = getSavedTexts();
        // Each saved text is removed only from events starting at or after startTime; earlier
        // events stay.
        for (String calendarText : calendarSet) {
            deleteMatchingEvents(context, calendarText, startTime);
        }
        // Always passes true once the deletions are done, whatever each deleteMatchingEvents call
        // returned.
        consumer.accept(true);
    }

    /**
     * Stores the flag that makes scheduleReminders return early; nothing in this class clears it.
     */
    public void enableCalendarFlag() {
        if (calendarStorage != null)
            calendarStorage.setDeleteCalendar(true);
    }

    //*****************************************************************
    //****************************  debug  ***************************
    //*****************************************************************

    public static void debugLog(String msg) {
        if (DebugConfig.isDebug())
            Log.e(CalendarHandle.class.getSimpleName(), msg);
    }
}
