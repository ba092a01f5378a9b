/*
 * Entry activity that starts the main pages and the game once per process, and always finishes.
 */
package com.quavafen.luckyremove.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.luckyremove.module.main.navigator.MainNavigator;

/**
 * The launcher. The first launch opens the main pages and the game; a relaunch while the flag is set
 * only finishes. Whoever relaunches the app to start afresh clears sLaunchFlag first.
 */
public class LaunchActivity extends AppCompatActivity {

    /**
     * Static, so it holds for the life of the process and resets only with a new process or when
     * someone clears it.
     */
    public static boolean sLaunchFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!sLaunchFlag) {
            // Set before anything is opened, so a re-entry during startup only finishes.
            sLaunchFlag = true;
            MainNavigator.from(this).openMain();
            startActivity(new Intent(this, GameLaunchActivity.class));
        }
        finish();
    }
}
