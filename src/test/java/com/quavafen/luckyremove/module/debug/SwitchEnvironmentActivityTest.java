/*
 * Tests the debug environment-switch page, which is opened through the same ARouter route the app
 * uses. One test picks the first server option and saves; it expects both hosts stored, the cached
 * main content list blanked and a toast shown. The other test checks which radio buttons start
 * checked with no saved hosts, with saved hosts, and with a host that is not one of the options.
 */
package com.quavafen.luckyremove.module.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.luckyremove.R;
import com.quavafen.testing.Taps;
import com.quavafen.luckyremove.business.config.ChannelStore;
import com.quavafen.luckyremove.business.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwitchEnvironmentActivityTest {

    private static final String TEST_HOST = "http://test.api-host.example/";
    private static final String TOOL_HOST = "https://tool.api-host.example/";

    private final Application app = RuntimeEnvironment.getApplication();

    private SwitchEnvironmentActivity open() {
        // Under Robolectric the routed start is only recorded. The recorded intent is then used to
        // build the page, so the route is exercised as well.
        ARouter.getInstance().build("/debug/switchEnvironment").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SwitchEnvironmentActivity.class, intent).setup().get();
    }

    private static boolean checked(SwitchEnvironmentActivity page, int id) {
        return ((RadioButton) page.findViewById(id)).isChecked();
    }

    @Test
    public void savesTheChosenHostsAndEmptiesTheCachedList() {
        SharedPrefUtils prefs = SharedPrefUtils.getInstance(app);
        // Seeds a cached list so the test can see the save blank it; commit() stores it before the
        // page opens.
        prefs.putString("main_content_list", "[1,2]");
        prefs.commit();
        SwitchEnvironmentActivity page = open();

        // Choosing the first server option also checks the first web option, so one tap sets both
        // hosts.
        Taps.tap(page.findViewById(R.id.rb1));
        assertTrue(checked(page, R.id.web_rb_1));
        Taps.tap(page.findViewById(R.id.switch_btn));

        assertEquals(TEST_HOST, ChannelStore.getServerHost());
        assertEquals(TEST_HOST, ChannelStore.getWebHost());
        // Reads the "luckyremove" file directly: the save must have written an empty string, not
        // removed the key, which would read as null.
        assertEquals("", app.getSharedPreferences("luckyremove", Context.MODE_PRIVATE).getString("main_content_list", null));
        assertEquals("保存成功，请自行杀死重启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsWhichHostsAreChosen() {
        SwitchEnvironmentActivity page = open();
        // With nothing saved, the second option of each group is checked.
        assertTrue(checked(page, R.id.rb2) && checked(page, R.id.web_rb_2));

        ChannelStore.saveServerHost(app, TEST_HOST);
        ChannelStore.saveWebHost(app, TOOL_HOST);
        page = open();
        // The two groups follow their own saved hosts: the test host checks rb1, while the tool
        // host leaves web_rb_2 checked.
        assertTrue(checked(page, R.id.rb1) && checked(page, R.id.web_rb_2));

        ChannelStore.saveServerHost(app, "http://127.0.0.1:8080/");
        page = open();
        // A host that matches neither option also shows rb1 checked.
        assertTrue(checked(page, R.id.rb1));
    }
}
