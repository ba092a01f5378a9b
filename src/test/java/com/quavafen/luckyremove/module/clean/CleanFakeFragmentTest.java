/*
 * Taps each tool entry on the clean tab and checks the click log lines, using a helper that
 * CleanSettingFragmentTest also calls.
 */
package com.quavafen.luckyremove.module.clean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.quavafen.luckyremove.R;
import com.quavafen.testing.Taps;
import com.quavafen.luckyremove.module.main.MainActivity;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanFakeFragmentTest {

    /** Opens the page's tab of the main pages, taps each entry and returns what the taps logged. */
    static String taps(int tab, int... ids) {
        StubServer server = Env.startServer();
        try {
            MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the work posted during setup before the tab is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            // Tab children are indexed in row order, so tab 4 is the clean page.
            Taps.tap(((ViewGroup) host.findViewById(R.id.main_tab_row)).getChildAt(tab));
            StringBuilder logged = new StringBuilder();
            for (int id : ids) {
                // The log is cleared before each entry, so the last "TAG" line comes from this tap
                // alone. An entry that logs nothing records "-" instead of repeating the previous
                // entry's text.
                ShadowLog.clear();
                Taps.tap(host.findViewById(id));
                List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAG");
                // Only the newest message counts, with its "onClick: " prefix removed, and every
                // entry adds a trailing comma: entries logging a, b and nothing give "a,b,-,".
                logged.append(logs.isEmpty() ? "-" : logs.get(logs.size() - 1).msg.replace("onClick: ", "")).append(',');
            }
            return logged.toString();
        } finally {
            // Stops the server even when a lookup or a tap throws.
            server.stop();
        }
    }

    @Test
    public void eachToolEntryLogsItsTap() {
        assertEquals("手机加速,CPG降温,相片瘦身,微信清理,强力省电,应用管理,",
                taps(4, R.id.item_speed, R.id.item_temperature, R.id.item_pic, R.id.item_wechat, R.id.item_charge, R.id.item_app));
    }
}
