/*
 * Holds one activity and starts MainActivity from it with an explicit intent and no extra flags,
 * so the new page goes on top of that activity.
 */
package com.quavafen.luckyremove.module.main.navigator;

import android.app.Activity;
import android.content.Intent;

import com.quavafen.luckyremove.module.main.MainActivity;

/**
 * Opens the main pages from an activity.
 */
public class MainNavigator {

    private final Activity activity;

    private MainNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new navigator; nothing is cached between calls.
     */
    public static MainNavigator from(Activity activity) {
        return new MainNavigator(activity);
    }

    public void openMain() {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
