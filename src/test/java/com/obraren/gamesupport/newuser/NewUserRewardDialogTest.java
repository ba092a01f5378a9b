/*
 * Drives the new-user reward dialogs in Robolectric against a stub server. Each test builds a real
 * activity and shows a dialog with the shared response. It then checks the remaining-money and
 * coin texts and closes the dialog with the continue button. The second dialog variant is also
 * checked for its button animation and for the reports it sends, across both edges of a product-id
 * range.
 */
package com.obraren.gamesupport.newuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.obraren.gamesupport.R;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewUserRewardDialogTest {

    private StubServer server;
    private Activity activity;
    /**
     * One response serves every dialog in a test. setUp fills it with 1.25 remaining and 1250
     * coins, and the shared assertions expect those values verbatim.
     */
    private final ReceiveResponse response = new ReceiveResponse();

    @Before
    public void setUp() {
        server = Env.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        response.setRemain("1.25");
        response.setCoinRemain(1250);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void assertShowsAndContinueCloses(Dialog dialog) {
        // Idle the main looper first, so any posted layout and show work has run before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("1.25", ((TextView) dialog.findViewById(R.id.remain_money_tv)).getText().toString());
        // The coin count is shown with a leading ≈ and a fixed suffix, so 1250 becomes "≈1250现金豆".
        assertEquals("≈1250现金豆", ((TextView) dialog.findViewById(R.id.tv_coin)).getText().toString());
        dialog.findViewById(R.id.continue_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showsTheMoneyLeftAndContinueCloses() {
        NewUserRewardDialog dialog = new NewUserRewardDialog(activity);
        dialog.showWithResponse(response);
        assertShowsAndContinueCloses(dialog);
    }

    @Test
    public void version2ShakesAndReportsForProductIds18700To18710() {
        // 18699 and 18711 sit just outside the range, and 18700 and 18710 sit on its bounds, so
        // the loop proves the range is inclusive at both ends.
        for (String id : new String[]{"18699", "18700", "18710", "18711"}) {
            SdkConfig.setProductId(id);
            NewUserRewardDialog2 dialog = new NewUserRewardDialog2(activity);
            dialog.showWithResponse(response);
            // Each pass sets the product id before building the dialog, so every new dialog reads
            // the id being tested.
            boolean inRange = !id.equals("18699") && !id.equals("18711");
            if (inRange) {
                assertNotNull(id, dialog.findViewById(R.id.continue_btn).getAnimation());
            } else {
                assertNull(id, dialog.findViewById(R.id.continue_btn).getAnimation());
            }
            assertShowsAndContinueCloses(dialog);
        }
        // Only the two in-range ids report, so exactly two reports must arrive. Reporting is
        // asynchronous, hence the wait rather than a direct check.
        Env.waitUntil(() -> server.reports.size() == 2);
        assertEquals("red_packet_show", server.reports.get(0).getString("event"));
    }
}
