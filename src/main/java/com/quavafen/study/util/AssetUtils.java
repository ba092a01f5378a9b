/*
 * Reads a named asset file into a UTF-8 string and returns null when the asset is empty or cannot
 * be opened or read; the buffer is sized from available() and filled by a single read() call.
 */
package com.quavafen.study.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtils {
    public static String readAsset(Context context, String name) {
        String res = null;
        try (InputStream ins = context.getAssets().open(name)) {
            int size = ins.available();
            if (size > 0) {
                byte[] buffer = new byte[size];
                ins.read(buffer);
                res = new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }
}
