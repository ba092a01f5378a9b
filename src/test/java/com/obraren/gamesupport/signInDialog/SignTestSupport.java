/*
 * Holds the helpers the sign-in tests share. They run a real sign-in through the API, read texts
 * from dialogs and grid tiles, and close every dialog Robolectric recorded as shown. The tile
 * helpers tolerate a grid that is not laid out yet, so they can sit inside polling waits.
 */
package com.obraren.gamesupport.signInDialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.gamesupport.R;

import com.obraren.gamesupport.signInDialog.api.SignInApi;
import com.obraren.gamesupport.signInDialog.data.SignInDialogBean;
import com.quavafen.testing.Env;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** What the sign-in tests share: today's sign-in from the server, texts, and closing what is left open. */
final class SignTestSupport {

    static SignInDialogBean signIn(Activity activity) {
        // Returns the bean the sign-in request hands to its callback. Each call signs in against
        // the stub server, which accepts one sign-in per day, as SignInApiTest shows.
        return Env.answer(callback -> SignInApi.getInstance(activity).requestSignIn(callback));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The grid's tile at a position, once laid out. */
    static View tile(Dialog dialog, int position) {
        // Give the RecyclerView 100 ms of main-looper time to lay out before asking for view
        // holders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView grid = dialog.findViewById(R.id.sign_days_rv);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // Returns null while the position is not laid out yet, which callers must handle.
        return holder == null ? null : holder.itemView;
    }

    static String tileText(Dialog dialog, int position) {
        View tile = tile(dialog, position);
        // An empty string instead of null lets waits compare the tile text before the grid has
        // filled.
        return tile == null ? "" : ((TextView) tile.findViewById(R.id.coin_num)).getText().toString();
    }

    /** Dialogs subscribe to the one EventBus; none may outlive its test. */
    static void closeAll() {
        // Dismissing one dialog can open another, such as the tips dialog after a sign-in dialog
        // closes, so three passes also catch dialogs that appear during the sweep.
        for (int round = 0; round < 3; round++) {
            // Iterate over a copy, because dismissals can add to the shown list while the loop
            // runs.
            for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
