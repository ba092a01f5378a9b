package com.quavafen.stubserver;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the device's system calendar provider (content://com.android.calendar), for tests
 * only: its calendars, events and reminders tables kept in memory. Insert gives each row an _id;
 * query returns every row of a table (with every column any row has); delete removes one row by
 * the id at the end of the uri. A test registers it with Robolectric:
 * Robolectric.setupContentProvider(StubCalendarProvider.class, "com.android.calendar").
 */
public class StubCalendarProvider extends ContentProvider {

    private final List<ContentValues> calendars = new ArrayList<>();
    private final List<ContentValues> events = new ArrayList<>();
    private final List<ContentValues> reminders = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<ContentValues> table(Uri uri) {
        switch (uri.getPathSegments().get(0)) {
            case "calendars":
                return calendars;
            case "events":
                return events;
            case "reminders":
                return reminders;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    /**
     * Every row of the table comes back with every column that any row has, whatever the
     * projection, selection, sort order or an id after the table name; the system calendar
     * provider applies all of these.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = table(uri);
        Set<String> columns = new LinkedHashSet<>();
        columns.add("_id");
        for (ContentValues row : rows) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) {
            List<Object> values = new ArrayList<>();
            for (String column : columns) {
                values.add(row.get(column));
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        table(uri).add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = table(uri);
        long id = ContentUris.parseId(uri);
        for (ContentValues row : rows) {
            if (row.getAsLong("_id") == id) {
                rows.remove(row);
                return 1;
            }
        }
        return 0;
    }

    /**
     * Changes no row and always returns 0, where the system calendar provider updates the rows
     * that the uri's id or the selection picks.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
