package com.quavafen.luckyremove.module.clean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quavafen.luckyremove.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanFakeFragmentTest {

    /** Shows the page in a host, taps each entry and returns what the taps logged. */
    static String taps(Fragment page, int... ids) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        StringBuilder logged = new StringBuilder();
        for (int id : ids) {
            ShadowLog.clear();
            host.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAG");
            logged.append(logs.isEmpty() ? "-" : logs.get(logs.size() - 1).msg.replace("onClick: ", "")).append(',');
        }
        return logged.toString();
    }

    @Test
    public void eachToolEntryLogsItsTap() {
        assertEquals("手机加速,CPG降温,相片瘦身,微信清理,强力省电,应用管理,",
                taps(CleanFakeFragment.newInstance(), R.id.item_speed, R.id.item_temperature, R.id.item_pic,
                        R.id.item_wechat, R.id.item_charge, R.id.item_app));
    }
}
