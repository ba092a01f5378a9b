/*
 * Shows the wallpaper red-packet DialogFragment in a real AppCompat activity and records its
 * callbacks in one string, so both their order and their count are checked. The close icon must
 * stay invisible for three seconds. The close icon and the main icon each remove the fragment and
 * report once. A second test recreates the activity to check that the fragment manager restores
 * the dialog by its tag.
 */
package com.quavafen.luckyremove.business.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.stepaward.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperRedpacketDialogTest {

    /**
     * Each callback appends its name and a comma, so two calls in order read "dismiss,confirm,".
     */
    private final StringBuilder calls = new StringBuilder();

    private SetWallpaperRedpacketDialog show(AppCompatActivity host) {
        SetWallpaperRedpacketDialog dialog = new SetWallpaperRedpacketDialog(new SetWallpaperRedpacketDialog.Callback() {
            @Override
            public void onDismiss() {
                calls.append("dismiss,");
            }

            @Override
            public void onConfirm() {
                calls.append("confirm,");
            }
        });
        // The dialog is shown under a fixed tag, so tests can ask the fragment manager whether it
        // is still attached.
        dialog.show(host.getSupportFragmentManager(), "wallpaper");
        // Idle so the fragment transaction commits and the view exists before callers use getView.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void closeAppearsAfterThreeSecondsAndTheButtonsReport() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SetWallpaperRedpacketDialog dialog = show(host);
        View close = dialog.getView().findViewById(R.id.iv_close);
        assertEquals(View.INVISIBLE, close.getVisibility());
        // Advancing the looper clock by three seconds runs the delayed task that reveals the close
        // icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the fragment and records dismiss.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("wallpaper"));

        // A fresh dialog is shown on the same host, since the first one was removed.
        dialog = show(host);
        dialog.getView().findViewById(R.id.img_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("wallpaper"));
        assertEquals("dismiss,confirm,", calls.toString());
    }

    @Test
    public void theSystemRebuildsTheShownDialog() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        show(host.get());
        // recreate destroys and rebuilds the activity, and the restored fragment manager must
        // bring back the dialog under the same tag.
        host.recreate();
        assertNotNull(host.get().getSupportFragmentManager().findFragmentByTag("wallpaper"));
    }
}
