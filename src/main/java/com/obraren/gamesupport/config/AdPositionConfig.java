/*
 * Maps the names the dialogs use to ad position ids, which are set when the class loads.
 */
package com.obraren.gamesupport.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad positions of gamesupport's dialogs, by the names the dialogs use.
 */
public class AdPositionConfig {

    private static final Map<String, String> POSITIONS = new HashMap<>();

    static {
        POSITIONS.put("dialog_new_user_dialog_native_ad", "330");
        POSITIONS.put("new_user_video", "331");
    }

    /**
     * Returns null for a name that is not in the map.
     */
    public static String getPosition(String key) {
        return POSITIONS.get(key);
    }
}
