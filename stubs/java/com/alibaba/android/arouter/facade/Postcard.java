// Stand-in for ARouter's postcard: a path and its extras, navigated by the stand-in ARouter.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** Starts the page of this path; returns null, as for an activity, or when no page has it. */
    public Object navigation() {
        ARouter.getInstance().navigate(this);
        // Always null; ARouter returns the instance for fragment and provider routes.
        return null;
    }
}
