/*
 * Tests the main pages host. It checks the tab labels and selection and which fragment shows after
 * tab taps. It checks that a location permission result is followed through until the stub server
 * records a place, and that the weather page stays whole when tabs change right after start.
 * PlaceGeocoder is installed as a Robolectric shadow for both tests.
 */
package com.quavafen.luckyremove.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.module.clean.CleanSettingFragment;
import com.quavafen.luckyremove.module.study.AnswerOuterFragment;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;
import com.quavafen.weather.PlaceGeocoder;
import com.quavafen.weather.WeatherFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class MainActivityTest {

    /**
     * Returns the first fragment whose user-visible hint is set and whose view exists, or null
     * when none passes both checks.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void theTabsShowTheirPagesAndPermissionResultsReachThem() {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = Env.startServer();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            LinearLayout tabs = main.findViewById(R.id.main_tab_row);
            StringBuilder labels = new StringBuilder();
            // A selected tab gets "*", so the expected string has weather as the only selected tab
            // at start.
            for (int i = 0; i < tabs.getChildCount(); i++) {
                labels.append(((TextView) tabs.getChildAt(i)).getText()).append(tabs.getChildAt(i).isSelected() ? "*," : ",");
            }
            assertEquals("天气*,答题,数学,音乐,清理,设置,", labels.toString());
            assertTrue(shown(main) instanceof WeatherFragment);

            // Grants everything the page asked for at start, then passes back two GRANTED results.
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A last network location is set before the result is delivered, so the page can read
            // it once permitted. The test then waits for the place string the stub server records.
            Location position = new Location(LocationManager.NETWORK_PROVIDER);
            position.setLatitude(39.96);
            position.setLongitude(116.30);
            shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, position);
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            Env.waitUntil(() -> "海淀区 北京市 北京市".equals(server.lastPlace));

            // Tab 5 is settings, and selection moves off tab 0.
            tabs.getChildAt(5).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(main) instanceof CleanSettingFragment);
            assertTrue(tabs.getChildAt(5).isSelected() && !tabs.getChildAt(0).isSelected());

            // The answer page nests its own fragment in fuli_fr_container, found through its child
            // fragment manager.
            tabs.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment answer = shown(main);
            assertTrue(answer instanceof AnswerOuterFragment);
            assertNotNull(answer.getChildFragmentManager().findFragmentById(R.id.fuli_fr_container));
        } finally {
            server.stop();
        }
    }

    @Test
    public void changingTabsRightAfterTheStartKeepsTheWeatherPageWhole() {
        // Sticky events outlive a test in one JVM, so they are cleared.
        EventBus.getDefault().removeAllStickyEvents(); // a new process: no place is known yet
        StubServer server = Env.startServer();
        try {
            // Unlike the first test, there is no looper drain here, so the tab changes happen
            // while start-up work is still pending.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            LinearLayout tabs = main.findViewById(R.id.main_tab_row);
            View screen = main.getWindow().getDecorView();
            // The canvas is sized to the decor view so the whole window can be drawn into it.
            Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
            tabs.getChildAt(3).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.draw(canvas); // the frames that end the pager's scroll
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tabs.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Back on tab 0, tv_tip_select must be visible, so the early switch did not leave the
            // weather page half built.
            assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.tv_tip_select).getVisibility());
        } finally {
            server.stop();
        }
    }
}
