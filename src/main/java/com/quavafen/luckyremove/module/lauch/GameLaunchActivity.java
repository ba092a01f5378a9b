/*
 * Opens the game page through ARouter's "/main/MainGamePage" path and finishes at once, so it
 * leaves no screen of its own.
 */
package com.quavafen.luckyremove.module.lauch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the game page and finishes.
 */
public class GameLaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().build("/main/MainGamePage").navigation();
        finish();
    }
}
