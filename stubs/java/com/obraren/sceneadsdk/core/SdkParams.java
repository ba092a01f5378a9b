// Stand-in for the ad SDK's parameters: the ongoing notification's remote views and whether it shows.
package com.obraren.sceneadsdk.core;

import android.widget.RemoteViews;

public class SdkParams {

    private final RemoteViews remoteViews;
    private final boolean showNotification;

    private SdkParams(Builder builder) {
        this.remoteViews = builder.remoteViews;
        this.showNotification = builder.showNotification;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public static class Builder {

        private RemoteViews remoteViews;
        private boolean showNotification;

        public Builder setRemoteViews(RemoteViews remoteViews) {
            this.remoteViews = remoteViews;
            return this;
        }

        public Builder setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public SdkParams build() {
            return new SdkParams(this);
        }
    }
}
