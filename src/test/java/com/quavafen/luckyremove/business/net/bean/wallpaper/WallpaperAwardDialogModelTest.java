/*
 * Claims the wallpaper award twice through the model against the stub server and collects each
 * success or error in one list. The first claim must return the credited amount and the new
 * balance. The second must fail with a server error code, so the award can be claimed only once.
 */
package com.quavafen.luckyremove.business.net.bean.wallpaper;

import static org.junit.Assert.assertEquals;

import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAwardDialogModelTest {

    @Test
    public void claimsTheAwardFromTheServerOnce() {
        StubServer server = Env.startServer();
        // The try/finally stops the server even when an assertion fails, because this test has no
        // tearDown.
        try {
            // The starting balance is 2150 and the claim credits 350, so the returned balance must
            // be 2150 + 350 = 2500.
            server.coins = 2150;
            List<Object> results = new ArrayList<>();
            NetworkResultHelper<WallpaperAwardBean> helper = new NetworkResultHelper<WallpaperAwardBean>() {
                @Override
                public void onSuccess(WallpaperAwardBean result) {
                    results.add(result);
                }

                @Override
                public void onFail(CommonServerError error) {
                    results.add(error);
                }
            };
            WallpaperAwardDialogModel model = new WallpaperAwardDialogModel(RuntimeEnvironment.getApplication());
            model.reqWallPaperAward(helper);
            // The callback runs asynchronously, so one entry in the list means the first claim has
            // answered.
            Env.waitUntil(() -> results.size() == 1);
            WallpaperAwardBean award = (WallpaperAwardBean) results.get(0);
            assertEquals(350, award.getUsercoindetaildto().getOperateCoin());
            assertEquals(2500, award.getUsercoindto().getCoin());

            model.reqWallPaperAward(helper);
            Env.waitUntil(() -> results.size() == 2);
            // The repeated claim is reported as a CommonServerError with code 1.
            assertEquals(1, ((CommonServerError) results.get(1)).getCode());
        } finally {
            server.stop();
        }
    }
}
