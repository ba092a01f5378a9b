/*
 * Tests the two tips dialogs, which load the sign grid from the server's configuration after they
 * open. The tests wait for tile texts to appear, click today's tile to double it by video, and
 * open the day-7 chest. They then check the claimed states, the toasts and the close listeners.
 * Server fields set before launch decide the loaded state: signDay and signedToday put the user on
 * day 7, doubledToday makes a double fail, and stopping the server makes the config load fail.
 */
package com.obraren.gamesupport.signInDialog;

import static com.obraren.gamesupport.signInDialog.SignTestSupport.closeAll;
import static com.obraren.gamesupport.signInDialog.SignTestSupport.signIn;
import static com.obraren.gamesupport.signInDialog.SignTestSupport.text;
import static com.obraren.gamesupport.signInDialog.SignTestSupport.tile;
import static com.obraren.gamesupport.signInDialog.SignTestSupport.tileText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.obraren.gamesupport.R;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SignTipsDialog and GoldSignTipsDialog: the grid from signConfig, today's double, the day-7 chest. */
@RunWith(RobolectricTestRunner.class)
public class SignTipsDialogTest {

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = Env.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
    }

    @Test
    public void doublesTodayByVideoAndReloads() {
        // Sign in first, so today's tile offers a double.
        signIn(activity);
        boolean[] closed = {false};
        SignTipsDialog.launch(activity, null, () -> closed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The tile text appears only after the config loads, so its arrival is the signal to go
        // on.
        Env.waitUntil(() -> "翻倍".equals(tileText(dialog, 0)));
        // The next tile shows its reward as +200.
        assertEquals("+200", tileText(dialog, 1));
        assertEquals("连续签到7天领3元红包", text(dialog, R.id.last_sign_day_tips));

        tile(dialog, 0).findViewById(R.id.item_content_layout).performClick();
        // After the double, today's tile turns to claimed.
        Env.waitUntil(() -> "已领".equals(tileText(dialog, 0)));
        assertTrue(server.doubledToday);

        dialog.findViewById(R.id.close_btn).performClick();
        // Idle before checking, so any close work posted to the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
    }

    @Test
    public void daySevenChestDoublesAndShowsClaimed() {
        // Day 7, already signed: the chest becomes clickable once the config loads, and the tile
        // at position 5 shows as claimed.
        server.signDay = 7;
        server.signedToday = true;
        SignTipsDialog.launch(activity, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Env.waitUntil(() -> dialog.findViewById(R.id.treasure_chest).isClickable());
        assertEquals("已领", tileText(dialog, 5));

        dialog.findViewById(R.id.treasure_chest).performClick();
        // The done mark shows once the chest claim finishes, and after that the chest no longer
        // accepts clicks.
        Env.waitUntil(() -> dialog.findViewById(R.id.iv_done).getVisibility() == View.VISIBLE);
        assertEquals("请明天再来", text(dialog, R.id.receive_result_tips));
        assertFalse(dialog.findViewById(R.id.treasure_chest).isClickable());
    }

    @Test
    public void failedDoubleToastsAndFailedConfigCloses() {
        signIn(activity);
        SignTipsDialog.launch(activity, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Env.waitUntil(() -> "翻倍".equals(tileText(dialog, 0)));
        // Set only after the grid has loaded, so the double request is the one the server refuses.
        server.doubledToday = true;
        tile(dialog, 0).findViewById(R.id.item_content_layout).performClick();
        Env.waitUntil(() -> "翻倍失败，稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed double shows a toast and leaves the dialog open.
        assertTrue(dialog.isShowing());

        // With the server down, the gold dialog cannot load its configuration, so it closes itself
        // with a toast.
        server.stop();
        GoldSignTipsDialog.launch(activity, null);
        Dialog gold = ShadowDialog.getLatestDialog();
        Env.waitUntil(() -> !gold.isShowing());
        assertEquals("没有配置参数...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goldDoublesTodayWithItsHint() {
        signIn(activity);
        boolean[] closed = {false};
        GoldSignTipsDialog.launch(activity, null, () -> closed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The gold dialog labels today's double differently and shows an animation view alongside
        // it.
        Env.waitUntil(() -> "翻倍奖励".equals(tileText(dialog, 0)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lottie_view).getVisibility());
        assertEquals("+200", tileText(dialog, 1));

        tile(dialog, 0).findViewById(R.id.item_content_layout).performClick();
        Env.waitUntil(() -> "已领".equals(tileText(dialog, 0)));
        // Once claimed, the gold tile shows a hook.
        assertEquals(View.VISIBLE, tile(dialog, 0).findViewById(R.id.hook_iv).getVisibility());

        dialog.findViewById(R.id.close_btn).performClick();
        // The listener is checked straight after the click, with no idling.
        assertTrue(closed[0]);
    }

    @Test
    public void goldDaySevenChestDoublesAndShowsClaimed() {
        server.signDay = 7;
        server.signedToday = true;
        GoldSignTipsDialog.launch(activity, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Env.waitUntil(() -> dialog.findViewById(R.id.treasure_chest).isClickable());
        // Before the claim, the gold day-7 hint names the streak. After the claim, the same view
        // reads as the gift claimed, with a hook shown.
        assertEquals("连续签到7天", text(dialog, R.id.last_gold_sign_day_tips));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lottie_view).getVisibility());

        dialog.findViewById(R.id.treasure_chest).performClick();
        Env.waitUntil(() -> "已领取大礼包".equals(text(dialog, R.id.last_gold_sign_day_tips)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.glod_last_day_hook).getVisibility());
    }
}
