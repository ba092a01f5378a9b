/*
 * Wraps one preferences file with a single editor made at construction. Reads go straight to the
 * file, while puts collect in the editor until commit or apply. Each factory call builds a new
 * wrapper with its own editor, so puts made on one instance stay invisible to others until
 * written.
 */
package com.quavafen.luckyremove.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * One SharedPreferences file and its editor: reads go to the file, writes wait for commit() or apply().
 */
public class SharedPrefUtils {

    private static final String DEFAULT_NAME = "luckyremove";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private SharedPrefUtils(SharedPreferences preferences) {
        this.preferences = preferences;
        this.editor = preferences.edit();
    }

    public static SharedPrefUtils getDefault(Context context) {
        // The app's default preferences file, which is separate from the "luckyremove" file that
        // getInstance uses.
        return new SharedPrefUtils(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }

    public static SharedPrefUtils getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefUtils getInstance(Context context, String name, int mode) {
        return new SharedPrefUtils(context.getApplicationContext().getSharedPreferences(name, mode));
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Reads do not see this wrapper's own unwritten puts.
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return preferences.getStringSet(key, defValues);
    }

    public void putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
    }

    public boolean commit() {
        // Writes synchronously and reports success; apply returns at once and writes in the
        // background.
        return editor.commit();
    }

    public void apply() {
        editor.apply();
    }
}
