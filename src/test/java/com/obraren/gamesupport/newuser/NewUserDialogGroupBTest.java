/*
 * Robolectric tests of NewUserDialogGroupB against a StubServer. Each test sets the product id and
 * a pre-receive bean, shows the dialog, then clicks or waits. It then checks which result dialog
 * appears, the texts it shows, what the server recorded, and the states passed to the dismiss
 * callback. Main-looper work is run by hand with idle(), while server answers are awaited with
 * Env.waitUntil.
 */
package com.obraren.gamesupport.newuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.gamesupport.R;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.money_reward.MoneyRewardResultDialog;
import com.obraren.sceneadsdk.core.SdkConfig;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewUserDialogGroupBTest {

    private StubServer server;
    private Activity activity;
    /**
     * Collects every dismiss-callback value in order; the tests expect exactly one entry, 1 after
     * a claim and continue and -1 after closing.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() {
        // A fresh server per test keeps config, hits and received tokens from carrying over
        // between tests; tearDown stops it.
        server = Env.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NewUserDialogGroupB show(String productId, int watchAd, String token) {
        // The product id is global SDK state and is set before the dialog is built.
        SdkConfig.setProductId(productId);
        PreReceiveBean bean = new PreReceiveBean();
        bean.setWatchAd(watchAd);
        bean.setBalance("0.30");
        bean.setToken(token);
        NewUserDialogGroupB dialog = new NewUserDialogGroupB(activity);
        dialog.setDismissCallback(states::add);
        dialog.showWithPreReceive(bean);
        return dialog;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, which Robolectric does not run on its own.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog claim(NewUserDialogGroupB dialog) {
        // Idles first so the packet dialog is the latest one; the wait ends only once a different
        // dialog has become the latest.
        idle();
        Dialog packet = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lottie_view).performClick();
        Env.waitUntil(() -> ShadowDialog.getLatestDialog() != packet);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void groupBPacketIsClaimedDirectlyAndShowsTheMoneyResult() {
        NewUserDialogGroupB dialog = show("18505", 0, "t450");
        idle();
        assertEquals("0.30", text(dialog, R.id.reward_money));
        assertTrue(((ViewGroup) dialog.findViewById(R.id.fl_ad_container)).getChildCount() > 0);
        // The show report reaches the server asynchronously, so it is polled for rather than
        // checked once.
        Env.waitUntil(() -> server.reports.stream().anyMatch(r -> "red_packet_show".equals(r.getString("event"))));

        Dialog result = claim(dialog);
        assertTrue(result instanceof MoneyRewardResultDialog);
        // The token from the bean reached the server's list of received tokens.
        assertTrue(server.receivedTokens.contains("t450"));
        assertEquals("0.45", text(result, R.id.remain_money_tv));
        assertEquals("≈450现金豆", text(result, R.id.tv_coin));

        result.findViewById(R.id.continue_btn).performClick();
        idle();
        assertFalse(result.isShowing());
        assertFalse(dialog.isShowing());
        // Continue closes both dialogs and reports state 1 exactly once.
        assertEquals(Collections.singletonList(1), states);
    }

    @Test
    public void generalPacketPlaysTheVideoFirstAndShowsTheNewUserResult() {
        // With watchAd 1 the claim ends in NewUserRewardDialog instead of the money result.
        NewUserDialogGroupB dialog = show("18600", 1, "t500");
        Dialog result = claim(dialog);
        assertTrue(result instanceof NewUserRewardDialog);
        assertEquals("0.50", text(result, R.id.remain_money_tv));
        assertEquals("≈500现金豆", text(result, R.id.tv_coin));
        result.findViewById(R.id.continue_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList(1), states);
    }

    @Test
    public void closeButtonAppearsWhenTheServerCountdownEndsAndClosingReportsNoReward() {
        // Config entry "8" is set on the server before the dialog is shown.
        server.config.put("8", "0");
        NewUserDialogGroupB dialog = show("18600", 0, "t1");
        View close = dialog.findViewById(R.id.close_btn);
        Env.waitUntil(() -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        assertFalse(dialog.isShowing());
        // Closing without a claim reports -1.
        assertEquals(Collections.singletonList(-1), states);
    }

    @Test
    public void serverCountdownLessTheSecondsGone() throws InterruptedException {
        server.config.put("8", "1");
        long start = System.currentTimeMillis();
        NewUserDialogGroupB dialog = show("18600", 0, "t1");
        View close = dialog.findViewById(R.id.close_btn);
        // the answer waits in the main queue until the first tick (at 1 s) has passed
        while (!server.hits.containsKey("scenead_config_service/api/config/")
                || System.currentTimeMillis() - start < 1300) {
            Thread.sleep(20);
        }
        idle();
        idle();
        // With the entry at "1", the close button must already be visible once the queued answer
        // has run, more than 1300 ms after showing.
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    @Test
    public void withoutServerCountdownTheCloseButtonWaitsThreeSeconds() {
        server.config.remove("8");
        long start = System.currentTimeMillis();
        NewUserDialogGroupB dialog = show("18600", 0, "t1");
        View close = dialog.findViewById(R.id.close_btn);
        Env.waitUntil(() -> close.getVisibility() == View.VISIBLE);
        // Without the entry the button takes about three seconds; 2900 ms leaves slack for timing.
        assertTrue(System.currentTimeMillis() - start >= 2900);
    }

    @Test
    public void failedClaimToastsAndShowsTheCloseButton() {
        // Marking t7 as already received makes the claim fail.
        server.receivedTokens.add("t7");
        NewUserDialogGroupB dialog = show("18505", 0, "t7");
        idle();
        dialog.findViewById(R.id.lottie_view).performClick();
        Env.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("这个红包已经领过了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close_btn).getVisibility());
        dialog.findViewById(R.id.close_btn).performClick();
        // A failed claim still ends with -1, the same as closing unclaimed.
        assertEquals(Collections.singletonList(-1), states);
    }

    @Test
    public void productIdsFrom18500To18510GetTheMoneyResult() {
        // Ids on both sides of each bound: 18500 and 18510 show the range is inclusive, and 18499
        // and 18511 show it ends there.
        for (String id : Arrays.asList("18499", "18500", "18510", "18511")) {
            // A distinct token per id keeps each claim from being seen as already received.
            Dialog result = claim(show(id, 0, "r" + id));
            int productId = Integer.parseInt(id);
            assertEquals(id, productId >= 18500 && productId <= 18510, result instanceof MoneyRewardResultDialog);
            // Exactly one of the two result types appears for each id.
            assertEquals(id, !(result instanceof MoneyRewardResultDialog), result instanceof NewUserRewardDialog);
            // Dismissed so the next claim's wait sees a new latest dialog.
            result.dismiss();
        }
    }
}
