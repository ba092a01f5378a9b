/*
 * Feeds WeChat SDK responses to the app's entry activity through the SDK's own messaging call
 * rather than by building the intent by hand. The intent that call starts is checked to target the
 * entry activity, then used to create it. A mini-program return clears the launch activity's
 * static flag, starts the launch activity and finishes the page. Other responses leave the flag
 * set, start nothing and keep the page open.
 */
package com.quavafen.luckyremove.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.quavafen.luckyremove.module.lauch.LaunchActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Holds the application whose package is the message target and whose shadow records started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the response to the app's entry activity through the SDK's own channel, as WeChat does. */
    private WXEntryActivity deliver(BaseResp resp) {
        // Serializes the response into a bundle, addressed to this app's package, and sends it the
        // way the SDK sends.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // Send must report success, or no started intent would be queued below.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries the serialized response, so the new page reads it at
        // creation.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aMiniProgramReturnRelaunchesTheAppAndCloses() {
        // The flag is set beforehand so that clearing it can be seen; it is static and lives on
        // between tests.
        LaunchActivity.sLaunchFlag = true;
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "back";
        WXEntryActivity page = deliver(resp);

        assertFalse(LaunchActivity.sLaunchFlag);
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherResponsesAreIgnored() {
        // Set again here because the other test may have cleared it.
        LaunchActivity.sLaunchFlag = true;
        WXEntryActivity page = deliver(new SendAuth.Resp());

        assertTrue(LaunchActivity.sLaunchFlag);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
