/*
 * Base presenter whose lifecycle hooks are called by BaseSimpleFragment.
 */
package com.quavafen.luckyremove.business.presenter;

import android.content.Context;

/**
 * Base of the pages' presenters: holds the context and the view, and follows the page's life.
 */
public class BasePresenter<V> {

    protected Context context;
    protected V view;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // After this, view is null, so callbacks that arrive late must check it; context stays
        // set.
        view = null;
    }
}
