package com.quavafen.luckyremove;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quavafen.luckyremove.module.lucky.PullbackHelper;

/**
 * The program's Application, named in the manifest.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
    }

    /** Tells PullbackHelper when the app comes to the foreground and when it goes to the background. */
    private static class ForegroundCallbacks implements ActivityLifecycleCallbacks {

        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                PullbackHelper.onBackToApp(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                PullbackHelper.onLeaveApp(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
