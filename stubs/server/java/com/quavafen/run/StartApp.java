package com.quavafen.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.module.lauch.LaunchActivity;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;
import com.quavafen.weather.PlaceGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the program the way Android would, with Robolectric as the host: the stand-in server behind
 * the server-host setting, the launcher, then the main pages and the game page it opens. Prints what
 * each page shows and writes a screenshot of each to target/. Not a test (see README):
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlaceGeocoder.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = Env.startServer();
        System.out.println("stand-in server at " + server.url() + " (the server-host setting points at it)");
        try {
            LaunchActivity.sLaunchFlag = false;
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
            Intent game = shadowOf(app).getNextStartedActivity();
            Intent main = shadowOf(app).getNextStartedActivity();
            System.out.println("launcher: finished " + launch.isFinishing() + ", opened " + name(main) + " and " + name(game));

            Activity mainPage = open(main);
            // The weather page asks for location; the user allows it, and the device is in Beijing.
            ShadowActivity.PermissionsRequest request = shadowOf(mainPage).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            Location position = new Location(LocationManager.NETWORK_PROVIDER);
            position.setLatitude(39.96);
            position.setLongitude(116.30);
            shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, position);
            mainPage.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            TextView temperature = mainPage.findViewById(com.quavafen.weather.R.id.tv_real_time_temperature);
            Env.waitUntil(() -> temperature.getText().toString().endsWith("°"));
            ViewGroup tabs = mainPage.findViewById(R.id.main_tab_row);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                String label = ((TextView) tabs.getChildAt(i)).getText().toString();
                show("main page " + i + " (" + label + ")", shownPage((FragmentActivity) mainPage), mainPage, "start-main-" + i);
            }

            shadowOf(app).clearNextStartedActivities();
            open(game);
            Intent gamePage = shadowOf(app).getNextStartedActivity();
            if (gamePage == null) {
                System.out.println("game page: no activity has the route /main/MainGamePage in this build");
            } else {
                Activity gameActivity = open(gamePage);
                show("game page " + name(gamePage), gameActivity.getWindow().getDecorView(), gameActivity, "start-game");
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static String name(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    /** The view of the page the pager shows. */
    private static View shownPage(FragmentActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** Prints the texts that the content shows and writes a screenshot of the activity's window. */
    static void show(String what, View content, Activity activity, String file) throws IOException {
        System.out.println(what + ": " + texts(content, new StringBuilder()));
        System.out.println("  screenshot " + shot(activity.getWindow().getDecorView(), file));
    }

    /** The texts of the visible text views, in the order of the view tree. */
    static StringBuilder texts(View view, StringBuilder out) {
        if (!view.isShown() || out.length() > 400) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Draws the view at 480x800 at most into target/NAME.png. */
    static File shot(View root, String name) throws IOException {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        int width = Math.max(1, root.getMeasuredWidth());
        int height = Math.max(1, root.getMeasuredHeight());
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
