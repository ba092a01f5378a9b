/*
 * Stores calendar-related state in two preference files: the default one holds two boolean flags,
 * and a separate private file named calendar_shared_file holds the set of calendar texts. The set
 * is read from disk once and cached in the instance. getCalendarSet and addToCalendarSet are
 * synchronized on the instance, so the cache and the stored set change together.
 */
package com.quavafen.luckyremove.module.calendar;

import android.content.Context;

import com.quavafen.luckyremove.business.utils.SharedPrefUtils;

import java.util.HashSet;

/**
 * 日历的共享变量管理器
 */
public class CalendarPrefs {
    private static final String keyCalendarSet = "CALENDAR_SET";
    private static final String keyDeleteCalendar = "IS_DELETE_CALENDAR";
    private static final String keyFirstGetCalendarPermission = "IS_FIRST_GET_CALENDAR_PERMISSION";

    private SharedPrefUtils defaultPrefs;
    private SharedPrefUtils calendarSharedPrefs;
    private HashSet<String> calendarSet;

    public CalendarPrefs(Context context) {
        defaultPrefs = SharedPrefUtils.getDefault(context);
        calendarSharedPrefs = SharedPrefUtils.getInstance(context, "calendar_shared_file", Context.MODE_PRIVATE);
    }

    // 获取日历集合
    public synchronized HashSet<String> getCalendarSet() {
        if (calendarSet == null) {
            // Read once per instance; later reads return this cached set even if another
            // CalendarPrefs instance has since written the file.
            calendarSet = (HashSet<String>) calendarSharedPrefs.getStringSet(keyCalendarSet, new HashSet<>());
            CalendarHandle.debugLog("get " + calendarSet.toString());
        }
        // Returns the cached set; addToCalendarSet replaces it with a changed copy.
        return calendarSet;
    }

    // 添加日历，并提交到缓存中
    public synchronized void addToCalendarSet(String calendarText) {
        if (calendarSet == null) {
            calendarSet = getCalendarSet();
        }
        // A copy: the preferences hold the set they handed out, and storing that same instance
        // back is seen as no change and never written.
        calendarSet = new HashSet<>(calendarSet);
        calendarSet.add(calendarText);
        calendarSharedPrefs.putStringSet(keyCalendarSet, calendarSet);
        // commit writes synchronously, so the set is stored when this returns; the boolean setters
        // use apply instead.
        calendarSharedPrefs.commit();
        CalendarHandle.debugLog("add " + calendarSet.toString());
    }

    // 返回是否已经删除日历，false表示未删除。
    public boolean isDeleteCalendar() {
        // Defaults to false until setDeleteCalendar stores a value.
        return defaultPrefs.getBoolean(keyDeleteCalendar, false);
    }

    // 设置是否已经删除日历，false表示未删除。
    public void setDeleteCalendar(boolean isDelete) {
        defaultPrefs.putBoolean(keyDeleteCalendar, isDelete);
        defaultPrefs.apply();
    }

    // 返回是否首次获取日历权限，true表示是，false表示不是。初始值为true。
    public boolean isFirstGetCalendarPermission() {
        // Defaults to true, so a first request is reported until
        // setFirstGetCalendarPermission(false) is stored.
        return defaultPrefs.getBoolean(keyFirstGetCalendarPermission, true);
    }

    // 设置是否首次获取日历权限，true表示是，false表示不是。
    public void setFirstGetCalendarPermission(boolean isFirst) {
        defaultPrefs.putBoolean(keyFirstGetCalendarPermission, isFirst);
        defaultPrefs.apply();
    }

}
