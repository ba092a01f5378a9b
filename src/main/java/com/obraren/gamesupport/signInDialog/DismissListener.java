/*
 * A callback with one method, so a lambda can be passed wherever it is needed.
 */
package com.obraren.gamesupport.signInDialog;

/**
 * Told when a sign-in dialog, or the tips dialog that follows it, has closed.
 */
public interface DismissListener {
    void onDismiss();
}
