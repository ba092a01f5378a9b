/*
 * Persists one boolean, whether the pullback check has completed, under the key IS_FINISH_PULLBACK
 * through SharedPrefUtils. Reads default to false, and the setter writes and applies the value in
 * one call.
 */
package com.quavafen.luckyremove.module.lucky;

import android.content.Context;

import com.quavafen.luckyremove.business.utils.SharedPrefUtils;

/**
 * 开屏页回传状态存储工具类
 */
public class PullbackStateStore {

    private static final String KEY_FINISH_PULLBACK = "IS_FINISH_PULLBACK";
    private SharedPrefUtils store;

    public PullbackStateStore(Context context) {
        store = SharedPrefUtils.getInstance(context);
    }

    public boolean isFinishPullback() {
        return store.getBoolean(KEY_FINISH_PULLBACK, false);
    }

    public void setFinishPullback(boolean finishPullback) {
        store.putBoolean(KEY_FINISH_PULLBACK, finishPullback);
        store.apply();
    }
}
