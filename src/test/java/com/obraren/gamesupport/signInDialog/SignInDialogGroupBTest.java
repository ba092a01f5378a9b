/*
 * Exercises the group-B sign-in dialog over a real sign-in from the stub server. The first test
 * reads the progress text, day cells, animation and ad slot, then doubles by video and closes. The
 * second test waits out the more button's countdown and expects the tips dialog to follow. Dialogs
 * are found through Robolectric's latest-dialog record, so each check reads whatever was shown
 * last. tearDown closes them all before stopping the server.
 */
package com.obraren.gamesupport.signInDialog;

import static com.obraren.gamesupport.signInDialog.SignTestSupport.closeAll;
import static com.obraren.gamesupport.signInDialog.SignTestSupport.signIn;
import static com.obraren.gamesupport.signInDialog.SignTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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

@RunWith(RobolectricTestRunner.class)
public class SignInDialogGroupBTest {

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = Env.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Close leftover dialogs before the server goes away, so nothing still open outlives this
        // test.
        closeAll();
        server.stop();
    }

    @Test
    public void showsTheCellsDoublesAndClosesWithoutTips() {
        SignInDialogGroupB.showSignInDialog(activity, signIn(activity));
        // Take the dialog right after showing it and before idling, so a dialog opened later
        // cannot be mistaken for it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();

        // After a day-1 sign-in, the text counts the two days still needed for the cash reward
        // that cell 3 shows.
        assertEquals("再签到2天可领2元现金红包", text(dialog, R.id.sceneadsdk_signInTxt));
        assertEquals("第1天", cellText(dialog.findViewById(R.id.sign_point1), R.id.tv_day));
        assertEquals("2元", cellText(dialog.findViewById(R.id.sign_point3), R.id.tv_hong_bao));
        assertNotNull(dialog.findViewById(R.id.sceneadsdk_winning_dialog_anim_img).getAnimation());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.xmSceneAdContainer)).getChildCount());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_double_btn_container).getVisibility());

        dialog.findViewById(R.id.sceneAdSd_double_btn).performClick();
        // Doubling is done once the server has recorded it and the latest shown dialog, opened
        // after the click, is no longer showing.
        Env.waitUntil(() -> server.doubledToday && !ShadowDialog.getLatestDialog().isShowing());

        // With the close ad switched off, the close button dismisses directly. Because today's
        // reward is already doubled, no tips dialog may appear.
        server.showAd = false;
        dialog.findViewById(R.id.iv_dialog_close_btn).performClick();
        Env.waitUntil(() -> !dialog.isShowing());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof SignTipsDialog));
    }

    @Test
    public void moreButtonAfterCountdownShowsCloseAdThenTips() {
        SignInDialogGroupB.showSignInDialogWithSource(activity, signIn(activity), 0, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();

        // The more button takes this label only after its countdown, so the click must wait for
        // the text.
        Env.waitUntil(() -> "领取100金币".equals(text(dialog, R.id.sceneAdSd_more_btn)));
        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        Env.waitUntil(() -> !dialog.isShowing());
        // With the server's default settings, closing goes through to the sign tips dialog, which
        // must be the last one shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignTipsDialog);
    }

    private static String cellText(View item, int id) {
        return ((android.widget.TextView) item.findViewById(id)).getText().toString();
    }
}
