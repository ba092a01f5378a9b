/*
 * Checks the debug settings screen that edits the channel, activity channel and device id. The
 * screen is opened through its router path, so the route is covered too. Saving writes the values
 * to the channel, activity channel and device helpers and to the SDK config. Clearing, after a
 * confirm dialog, brings back the defaults, with the device id falling back to the system Android
 * ID. Input rules are checked through the toast text: channels must be digits only, and the device
 * may not contain Chinese characters. A rejected save leaves the stored values unchanged.
 */
package com.quavafen.luckyremove.module.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.luckyremove.R;
import com.quavafen.testing.Taps;
import com.quavafen.luckyremove.business.channel.ActivityChannelProvider;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.quavafen.luckyremove.business.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestSettingActivityTest {

    /**
     * Navigates by route, takes the intent that navigation started, and builds the activity from
     * that intent, so a wrong route fails here.
     */
    private TestSettingActivity open() {
        ARouter.getInstance().build("/debug/settingInfoPage").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TestSettingActivity.class, intent).setup().get();
    }

    private static void type(TestSettingActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String text(TestSettingActivity page, int id) {
        return ((EditText) page.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view through the shared test helper rather than calling performClick directly.
     */
    private static void click(TestSettingActivity page, int id) {
        Taps.tap(page.findViewById(id));
    }

    @Test
    public void editsSavesAndResetsTheOverrides() {
        String androidId = "a1b2c3d4";
        // Sets a known Android ID so the device field's default and the value after reset can be
        // compared with it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        TestSettingActivity page = open();
        // Before any edit, the fields show the current effective channel and device id.
        assertEquals(ChannelUtils.getChannel(page), text(page, R.id.et_setting_channel));
        assertEquals(androidId, text(page, R.id.et_setting_device));

        type(page, R.id.et_setting_channel, "25");
        type(page, R.id.et_setting_activity_channel, "7");
        type(page, R.id.et_setting_device, "dev01");
        click(page, R.id.btn_test_info_save);
        // The success toast asks the user to reload the app; the checks below show the new values
        // are stored and read back at once.
        assertEquals("修改成功,请重新加载应用", ShadowToast.getTextOfLatestToast());
        assertEquals("25", ChannelUtils.getChannel(page));
        assertEquals("7", ActivityChannelProvider.getActivityChannel(page));
        assertEquals("dev01", DeviceUtils.getDeviceId(page));
        // Saving the channel also updates the ad SDK's channel id, so both must change together.
        assertEquals("25", SdkConfig.getChannelId());

        click(page, R.id.btn_test_info_clear);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Reset runs only after the dialog's positive button is pressed; the idle lets the work it
        // posts finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ChannelUtils.getChannel(page), text(page, R.id.et_setting_channel));
        // After reset the effective channel is no longer the saved 25, and the field shows the
        // restored value.
        assertNotEquals("25", ChannelUtils.getChannel(page));
        // With no override left, the device id falls back to the Android ID set at the start.
        assertEquals(androidId, DeviceUtils.getDeviceId(page));
        assertEquals(androidId, text(page, R.id.et_setting_device));
    }

    @Test
    public void saveAcceptsDigitChannelsOnlyAndNoChineseInTheDevice() {
        TestSettingActivity page = open();
        String channel = ChannelUtils.getChannel(page);
        String device = DeviceUtils.getDeviceId(page);

        type(page, R.id.et_setting_channel, "12a");
        click(page, R.id.btn_test_info_save);
        assertEquals("渠道只能是数字", ShadowToast.getTextOfLatestToast());
        // The rejected save changed nothing; the channel stays at its earlier value.
        assertEquals(channel, ChannelUtils.getChannel(page));

        type(page, R.id.et_setting_channel, channel);
        // A decimal activity channel fails the same digits-only rule as the main channel.
        type(page, R.id.et_setting_activity_channel, "3.5");
        click(page, R.id.btn_test_info_save);
        assertEquals("渠道只能是数字", ShadowToast.getTextOfLatestToast());

        // An empty activity channel passes, since the next error comes from the device field.
        type(page, R.id.et_setting_activity_channel, "");
        type(page, R.id.et_setting_device, "设备01");
        click(page, R.id.btn_test_info_save);
        assertEquals("设备只能是数字或者英文", ShadowToast.getTextOfLatestToast());
        assertEquals(device, DeviceUtils.getDeviceId(page));

        // Hyphens, underscores and mixed case pass the device rule, so it rejects only certain
        // characters and is not letters-and-digits only.
        type(page, R.id.et_setting_device, "abc-01_X");
        click(page, R.id.btn_test_info_save);
        assertEquals("abc-01_X", DeviceUtils.getDeviceId(page));
    }
}
