/*
 * Static helpers over one private SharedPreferences file that store and read single values, remove
 * or clear keys, and list all entries. putValue picks the typed setter from the value's runtime
 * type, and getValue picks the typed getter from the default's runtime type, with Boolean, Float,
 * Integer and Long handled and everything else treated as a String. Every write is committed
 * before the method returns.
 */
package com.quavafen.study.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/*存储工具类*/
public class SpUtils {

    /**
     * Every helper opens this same file, which MathDataRepository also uses for its "mathdata"
     * entry.
     */
    public static final String PREF_NAME = "my_sp";

    public static void putValue(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is cast to String, so a non-String object throws ClassCastException;
            // a null value passes the cast, and putString with null removes the key.
            editor.putString(key, (String) object);
        }
        // commit() writes synchronously on the calling thread, and its success flag is ignored.
        editor.commit();
    }


    /**
     * The default selects the getter, so a null default reads the key as a String and returns null
     * when it is absent; reading a key stored as another type throws ClassCastException.
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            return sharedPreferences.getString(key, (String) defaultObject);
        }
    }


    /**
     * 移除某个key值已经对应的值
     *
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除所有数据
     *
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the file, including the stored math data.
        editor.clear();
        editor.commit();
    }


    /**
     * 查询某个key是否存在
     *
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }


    /**
     * 返回所有的键值对
     *
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns every entry of the file keyed by name, with values in their stored types.
        return sp.getAll();
    }

}
