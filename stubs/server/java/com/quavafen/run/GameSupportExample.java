package com.quavafen.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.obraren.gamesupport.R;
import com.obraren.gamesupport.controller.RewardController;
import com.obraren.gamesupport.data.PreReceiveBean;
import com.obraren.gamesupport.data.ReceiveResponse;
import com.obraren.gamesupport.newuser.NewUserDialogGroupB;
import com.obraren.gamesupport.newuser.NewUserRewardDialog;
import com.obraren.gamesupport.newuser.NewUserRewardDialog2;
import com.obraren.gamesupport.signInDialog.SignInDialog;
import com.obraren.gamesupport.signInDialog.api.SignInApi;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * The gamesupport dialog library in use against the stand-in server: today's sign-in and its dialog,
 * the new-user red packet claimed with its result, and both new-user reward dialogs. Prints what each
 * shows and writes a screenshot of each to target/. Not a test (see README):
 * mvn -q test -Dtest=GameSupportExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSupportExample {

    @Test
    public void dialogs() throws Exception {
        StubServer server = Env.startServer();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            SignInDialogBean signIn = Env.answer(callback -> SignInApi.getInstance(activity).requestSignIn(callback));
            SignInDialog.showDialog(activity, signIn);
            show("sign-in dialog", ShadowDialog.getLatestDialog(), "gamesupport-sign-in");

            PreReceiveBean packet = new PreReceiveBean();
            packet.setWatchAd(0);
            packet.setBalance("0.30");
            packet.setToken("t450");
            NewUserDialogGroupB packetDialog = new NewUserDialogGroupB(activity);
            packetDialog.showWithPreReceive(packet);
            show("new-user red packet", packetDialog, "gamesupport-new-user-packet");
            packetDialog.findViewById(R.id.lottie_view).performClick();
            Env.waitUntil(() -> ShadowDialog.getLatestDialog() != packetDialog);
            show("its result", ShadowDialog.getLatestDialog(), "gamesupport-new-user-result");

            ReceiveResponse reward = Env.answer(callback -> RewardController.getInstance(activity).receiveReward("t1250", callback));
            NewUserRewardDialog first = new NewUserRewardDialog(activity);
            first.showWithResponse(reward);
            show("new-user reward dialog", first, "gamesupport-new-user-reward");
            NewUserRewardDialog2 second = new NewUserRewardDialog2(activity);
            second.showWithResponse(reward);
            show("new-user reward dialog, version 2", second, "gamesupport-new-user-reward2");
        } finally {
            server.stop();
        }
    }

    private static void show(String what, Dialog dialog, String file) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(what + ": " + StartApp.texts(dialog.getWindow().getDecorView(), new StringBuilder()));
        System.out.println("  screenshot " + StartApp.shot(dialog.getWindow().getDecorView(), file));
    }
}
