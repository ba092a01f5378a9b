/*
 * Shows short toasts through the application context.
 */
package com.quavafen.luckyremove.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        // Using the app context keeps a passed Activity from being held by the toast.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
