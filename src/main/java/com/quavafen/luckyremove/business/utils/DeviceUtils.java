/*
 * Resolves the device id from the debug store first, then from the system settings.
 */
package com.quavafen.luckyremove.business.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavafen.luckyremove.business.config.ChannelStore;

/**
 * The device id the app reports: the debug override when one is set, else the system's Android id.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceId(Context context) {
        String device = ChannelStore.getDevice();
        // A null or empty override falls through to Settings.Secure.ANDROID_ID.
        if (!TextUtils.isEmpty(device)) {
            return device;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
