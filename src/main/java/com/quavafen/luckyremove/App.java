package com.quavafen.luckyremove;

import android.app.Application;

/**
 * The program's Application, named in the manifest.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
