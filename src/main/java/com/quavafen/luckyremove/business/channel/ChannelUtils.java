/*
 * Resolves the distribution channel from the debug store, falling back to a fixed default.
 */
package com.quavafen.luckyremove.business.channel;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.luckyremove.business.config.ChannelStore;

/**
 * The app's distribution channel: the debug override when one is set, else the build's channel.
 */
public final class ChannelUtils {

    public static final String DEFAULT_CHANNEL = "1";

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        String channel = ChannelStore.getChannel();
        // A null or empty stored channel gives DEFAULT_CHANNEL, so a build with no override
        // reports "1".
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }
}
