/*
 * Launches the wallpaper award activity with an award bean in its intent. It checks the texts the
 * page derives and the result it sets on confirm. The bean is built by hand with the credited
 * amount and the balance, the two values the page reads.
 */
package com.quavafen.luckyremove.business.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obraren.stepaward.business.R;
import com.quavafen.luckyremove.business.net.bean.wallpaper.WallpaperAwardBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAwardDialogTest {

    private static WallpaperAwardDialog show(int award, int balance) {
        WallpaperAwardBean bean = new WallpaperAwardBean();
        // Usercoindetaildto and Usercoindto are inner classes, so they are created through the
        // bean instance.
        WallpaperAwardBean.Usercoindetaildto detail = bean.new Usercoindetaildto();
        detail.setOperateCoin(award);
        WallpaperAwardBean.Usercoindto coin = bean.new Usercoindto();
        coin.setCoin(balance);
        bean.setUsercoindetaildto(detail);
        bean.setUsercoindto(coin);
        // The bean travels as the "model" extra. setup takes the activity through creation to
        // resume, so the texts are filled before they are read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperAwardDialog.class).putExtra("model", bean);
        return Robolectric.buildActivity(WallpaperAwardDialog.class, intent).setup().get();
    }

    private static String text(WallpaperAwardDialog page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAwardAndConfirms() {
        WallpaperAwardDialog page = show(350, 2500);
        assertEquals("+350现金豆", text(page, R.id.tv_award_bean));
        // The expected cash text matches 1000 beans to a yuan, so 350 beans become 0.35.
        assertEquals("(≈0.35元)", text(page, R.id.tv_award_cash));
        assertEquals("现金豆余额：2500", text(page, R.id.tv_cash_remain));
        // At that rate the 2500 balance is 2.5 yuan, and the expected 7.5 still needed puts the
        // withdrawal mark at 10 yuan.
        assertEquals("再赚7.5元即可提现", text(page, R.id.tv_need_more));

        page.findViewById(R.id.btn_confirm).performClick();
        // Confirm must set this exact result code and finish the page.
        assertEquals(6264, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
