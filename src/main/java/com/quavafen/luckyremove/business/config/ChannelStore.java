/*
 * Holds the debug settings in one private preferences file behind static getters and setters. init
 * must run before any getter, because getters pass no context and read through the saved
 * application context; setters that take a context refresh that context. Writes use commit, so
 * they are on disk when the call returns. applyChanges runs the single listener that was
 * registered.
 */
package com.quavafen.luckyremove.business.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The debug settings: channel, activity channel and device overrides (TestSettingActivity), and the
 * server and web hosts (SwitchEnvironmentActivity). The server host is the one setting every request
 * of the app is made against.
 */
public final class ChannelStore {

    public static final String TEST_HOST = "http://test.api-host.example/";
    public static final String PRODUCTION_HOST = "https://tool.api-host.example/";

    private static final String NAME = "channel_store";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_ACTIVITY_CHANNEL = "activity_channel";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_SERVER_HOST = "server_host";
    private static final String KEY_WEB_HOST = "web_host";

    /**
     * The application context, not the caller's, so a passed activity is not kept past its life.
     */
    private static Context appContext;
    private static Runnable applyListener;

    private ChannelStore() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Run by applyChanges(): the App hands the stored values on to the SDK.
     */
    public static void setApplyListener(Runnable listener) {
        applyListener = listener;
    }

    /**
     * With null, this returns the file of the context saved by the last init, so init must have
     * run first.
     */
    private static SharedPreferences prefs(Context context) {
        if (context != null) {
            init(context);
        }
        return appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getServerHost() {
        // With nothing stored, requests go to PRODUCTION_HOST. Paths are appended directly, so a
        // host must end with "/", as in PRODUCTION_HOST +
        // "scenead_activity_service/api/pullback/check".
        return prefs(null).getString(KEY_SERVER_HOST, PRODUCTION_HOST);
    }

    public static void saveServerHost(Context context, String host) {
        prefs(context).edit().putString(KEY_SERVER_HOST, host).commit();
    }

    public static String getWebHost() {
        return prefs(null).getString(KEY_WEB_HOST, PRODUCTION_HOST);
    }

    public static void saveWebHost(Context context, String host) {
        prefs(context).edit().putString(KEY_WEB_HOST, host).commit();
    }

    public static String getChannel() {
        return prefs(null).getString(KEY_CHANNEL, null);
    }

    public static void setChannel(Context context, String channel) {
        prefs(context).edit().putString(KEY_CHANNEL, channel).commit();
    }

    public static String getActivityChannel() {
        return prefs(null).getString(KEY_ACTIVITY_CHANNEL, null);
    }

    public static void setActivityChannel(Context context, String activityChannel) {
        prefs(context).edit().putString(KEY_ACTIVITY_CHANNEL, activityChannel).commit();
    }

    public static String getDevice() {
        return prefs(null).getString(KEY_DEVICE, null);
    }

    public static void setDevice(String device) {
        // Uses the saved context, unlike the other setters.
        prefs(null).edit().putString(KEY_DEVICE, device).commit();
    }

    public static void applyChanges() {
        // Before setApplyListener is called this does nothing, though readers that query the store
        // each time still see the new values.
        if (applyListener != null) {
            applyListener.run();
        }
    }

    /**
     * Drops the channel, activity channel and device overrides; the hosts stay.
     */
    public static void reset(Context context) {
        prefs(context).edit().remove(KEY_CHANNEL).remove(KEY_ACTIVITY_CHANNEL).remove(KEY_DEVICE).commit();
    }
}
