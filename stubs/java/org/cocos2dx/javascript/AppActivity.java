// Stand-in for the game engine's activity: the game itself is not here; its content is a plain layout.
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AppActivity extends Activity {

    private static final String TAG = "AppActivity";

    private static Context sContext;
    private static AppPopListener sAppPopListener;

    /** The engine's content; the game's own views would be drawn into it. */
    protected RelativeLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new RelativeLayout(this);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(40, 60, 110));
        mFrameLayout.addView(gameView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    public static Context getContext() {
        return sContext;
    }

    /** Keeps the listener that the game calls when it pops up a platform page. */
    public static void setsAppPopListener(AppPopListener listener) {
        sAppPopListener = listener;
    }

    /** What the game calls on such a pop; type is the game's pop type. */
    public static void notifyAppPop(int type) {
        if (sAppPopListener != null) {
            sAppPopListener.onAppPop(type);
        }
    }

    /** The game's call that opens its new-user red packet; without the game it only logs. */
    public static void OpenNewBirdRed(boolean show) {
        Log.d(TAG, "OpenNewBirdRed " + show);
    }

    public interface AppPopListener {
        void onAppPop(int type);
    }
}
