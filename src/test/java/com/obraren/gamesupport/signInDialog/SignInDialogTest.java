/*
 * Covers the main sign-in dialog end to end against the stub server. A real sign-in bean is shown,
 * and the tests check the ticker amount, the progress text per AB group, the day colours and the
 * ad slot. They also check video doubling with its loading dialog, the button swaps, and which
 * tips dialog a close leads to. Server fields set before an action steer each branch: abGroup
 * changes the target day count, doubledToday makes a double fail, and showAd decides whether a
 * close ad plays first.
 */
package com.obraren.gamesupport.signInDialog;

import static com.obraren.gamesupport.signInDialog.SignTestSupport.closeAll;
import static com.obraren.gamesupport.signInDialog.SignTestSupport.signIn;
import static com.obraren.gamesupport.signInDialog.SignTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.gamesupport.R;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.obraren.gamesupport.view.ticker.TickerView;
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
public class SignInDialogTest {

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

    /**
     * Looks up the dialog right after showDialog and before idling, so later dialogs cannot be
     * mistaken for it. Idling then lets the posted setup run.
     */
    private Dialog show(SignInDialogBean bean) {
        SignInDialog.showDialog(activity, bean);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String ticker(Dialog dialog) {
        return ((TickerView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText();
    }

    /**
     * Treats any showing AlertDialog as the loading indicator that doubling puts up. The tests
     * rely on no other AlertDialog being open at that time.
     */
    private static boolean loadingShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheWeekTickerTextsAndAd() {
        Dialog dialog = show(signIn(activity));
        // The progress text arrives after a server call, so wait until it is non-empty before
        // reading anything.
        Env.waitUntil(() -> text(dialog, R.id.sceneadsdk_signInTxt).length() > 0);

        assertTrue(dialog.isShowing());
        assertEquals("100", ticker(dialog));
        assertEquals("现金豆", text(dialog, R.id.general_winning_unit1));
        // With the default AB group the target is 20 days. One day is signed, so only the first
        // day point is drawn white.
        assertEquals("已签1天 连续签20天得3元", text(dialog, R.id.sceneadsdk_signInTxt));
        assertEquals(Color.WHITE, ((TextView) dialog.findViewById(R.id.sign_point1)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((TextView) dialog.findViewById(R.id.sign_point2)).getCurrentTextColor());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.xmSceneAdContainer)).getChildCount());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneAdSd_double_btn).getVisibility());
    }

    @Test
    public void abGroupOtherThanOneOrFailedAsksForSevenDays() {
        // Any group other than one asks for 7 days instead of 20.
        server.abGroup = "2";
        Dialog dialog = show(signIn(activity));
        Env.waitUntil(() -> text(dialog, R.id.sceneadsdk_signInTxt).length() > 0);
        assertEquals("已签1天 连续签7天得3元", text(dialog, R.id.sceneadsdk_signInTxt));
        // Close the first dialog, so the failed case's dialog becomes the latest one and the old
        // dialog no longer listens for events.
        closeAll();

        SignInDialogBean bean = new SignInDialogBean();
        bean.setSign(20);
        // With the server stopped the config call fails. The sign count of 20 then does not
        // matter, because the fallback text asks for 7 days.
        server.stop();
        Dialog failed = show(bean);
        Env.waitUntil(() -> text(failed, R.id.sceneadsdk_signInTxt).length() > 0);
        assertEquals("再连续签到7天再领大礼", text(failed, R.id.sceneadsdk_signInTxt));
    }

    @Test
    public void doublesTheRewardByVideo() {
        Dialog dialog = show(signIn(activity));
        dialog.findViewById(R.id.sceneAdSd_double_btn).performClick();
        // The loading dialog must be up as soon as the click returns, before any answer has
        // arrived.
        assertTrue(loadingShown());

        // The doubled reward shows as 200, up from 100. Only after that are the server flag, the
        // loading dialog and the hidden button checked.
        Env.waitUntil(() -> "200".equals(ticker(dialog)));
        assertTrue(server.doubledToday);
        assertFalse(loadingShown());
        assertEquals(View.GONE, dialog.findViewById(R.id.sceneAdSd_double_btn).getVisibility());

        // Claimed: closing opens no tips dialog.
        server.showAd = false;
        dialog.findViewById(R.id.iv_dialog_close_btn).performClick();
        Env.waitUntil(() -> !dialog.isShowing());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof SignTipsDialog));
    }

    @Test
    public void failedDoubleEndsLoadingAndKeepsTheReward() {
        // Marking today as already doubled makes the server refuse the double. The loading must
        // still end, and the ticker must stay at 100.
        server.doubledToday = true;
        Dialog dialog = show(signIn(activity));
        dialog.findViewById(R.id.sceneAdSd_double_btn).performClick();
        Env.waitUntil(() -> !loadingShown());
        assertEquals("100", ticker(dialog));

        // Not claimed: closing still opens the tips dialog.
        server.showAd = false;
        dialog.findViewById(R.id.iv_dialog_close_btn).performClick();
        Env.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SignTipsDialog);
    }

    @Test
    public void videoForBeansSwapsInTheConfirmButton() {
        Dialog dialog = show(signIn(activity));
        // The swap happens inside the click itself, with no idling.
        dialog.findViewById(R.id.sceneAdSd_video_ad_btn).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.sceneAdSd_video_ad_btn).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneAdSd_more_btn).getVisibility());
        assertEquals("我知道了", text(dialog, R.id.sceneAdSd_more_btn));
    }

    @Test
    public void moreButtonClosesAfterCountdownThroughCloseAdThenTips() {
        Dialog dialog = show(signIn(activity));
        // During the countdown a click does nothing, and the dialog stays up.
        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        assertTrue(dialog.isShowing());

        // The label switch marks the end of the countdown.
        Env.waitUntil(() -> "我知道了".equals(text(dialog, R.id.sceneAdSd_more_btn)));
        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        Env.waitUntil(() -> !dialog.isShowing());
        // The server said show: the close ad played over the hidden content.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.sceneadsdk_generalWinningDialogContent).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignTipsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closeIconWithoutCloseAdOpensGoldTipsForOtherEntries() {
        server.showAd = false;
        boolean[] dismissed = {false};
        // Entry source 1 with no close ad: the close icon should lead to the gold tips dialog. The
        // listener given here must have fired by the time that tips dialog closes.
        SignInDialog.showWithListener(activity, signIn(activity), 1, () -> dismissed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.iv_dialog_close_btn).performClick();
        Env.waitUntil(() -> !dialog.isShowing());
        // No close ad played, so the content was never hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneadsdk_generalWinningDialogContent).getVisibility());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof GoldSignTipsDialog);
        tips.findViewById(R.id.close_btn).performClick();
        assertTrue(dismissed[0]);
    }
}
