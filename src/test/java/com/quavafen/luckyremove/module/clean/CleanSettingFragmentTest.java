/*
 * Checks that each entry on the settings tab, index 5 of the main tab row, logs its own label when
 * tapped, in the order the ids are passed, reusing CleanFakeFragmentTest.taps for setup and log
 * collection.
 */
package com.quavafen.luckyremove.module.clean;

import static org.junit.Assert.assertEquals;

import com.quavafen.luckyremove.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleanSettingFragmentTest {

    @Test
    public void eachSettingEntryLogsItsTap() {
        assertEquals("手机加速,垃圾清理,通知提醒,用户反馈,隐私政策,用户协议,",
                CleanFakeFragmentTest.taps(5, R.id.item_phone, R.id.item_junk, R.id.item_noti, R.id.item_feedback,
                        R.id.item_pro, R.id.item_user_pro));
    }
}
