/*
 * A process-wide static that holds the fetched activity state.
 */
package com.quavafen.luckyremove.business.utils;

/**
 * The activity state the game page fetches at start (0 when unknown or on failure).
 */
public class ActivityStateUtils {

    /**
     * Starts at 0 and is lost when the process ends.
     */
    public static int activityState;
}
