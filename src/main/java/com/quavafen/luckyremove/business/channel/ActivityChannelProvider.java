/*
 * Keeps what the server reports about the activity channel in static fields that last as long as
 * the process. Reads check the debug override first. Polling stays on until setActivityChannel
 * receives a non-empty value, and a stored override does not count toward that.
 */
package com.quavafen.luckyremove.business.channel;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.luckyremove.business.config.ChannelStore;

/**
 * The activity channel the server gives (with its new-version and fake-page flags), or the debug
 * override. Polling for it goes on while none is stored.
 */
public final class ActivityChannelProvider {

    private static String activityChannel;
    private static boolean newVersion;
    private static boolean fakePage;

    private ActivityChannelProvider() {
    }

    public static String getActivityChannel(Context context) {
        String override = ChannelStore.getActivityChannel();
        // A non-empty override from ChannelStore wins, then the server's value, then "". Example:
        // with no override and nothing set yet, the result is "".
        return TextUtils.isEmpty(override) ? (activityChannel == null ? "" : activityChannel) : override;
    }

    public static void setActivityChannel(String channel) {
        activityChannel = channel;
    }

    public static void setNewVersion(boolean isNewVersion) {
        newVersion = isNewVersion;
    }

    public static void setFakePage(boolean isFakePage) {
        fakePage = isFakePage;
    }

    public static boolean isPollingEnabled() {
        return TextUtils.isEmpty(activityChannel);
    }
}
