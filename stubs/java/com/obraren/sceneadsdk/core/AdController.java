// Stand-in for the ad SDK's ad controller: no ad network; a plain placeholder ad.
package com.obraren.sceneadsdk.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * load() reports onAdLoaded on the main thread. show() puts a labelled placeholder into the params'
 * container when there is one, and otherwise plays a "video" at once (showed, video finish,
 * stimulate, reward, closed). destroy() removes the placeholder.
 */
public class AdController extends AdWorker {

    private static final int TYPE_BANNER = 1;
    private static final int TYPE_VIDEO = 5;

    private final Context context;
    private final String positionId;
    private final AdParams params;
    private AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean destroyed;
    private TextView adView;

    public AdController(Context context, String positionId) {
        this(context, positionId, null, null);
    }

    public AdController(Context context, String positionId, AdParams params, AdListener listener) {
        this.context = context;
        this.positionId = positionId;
        this.params = params;
        this.listener = listener;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdLoader getAdLoader() {
        return new AdLoader(hasContainer() ? TYPE_BANNER : TYPE_VIDEO, new AdSource("placeholder"));
    }

    @Override
    public void load() {
        destroyed = false;
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            LogUtils.logd(null, "ad " + positionId + " loaded");
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    @Override
    public void show() {
        AdListener callback = listener != null ? listener : new AdListener();
        if (!loaded || destroyed) {
            callback.onAdShowFailed();
            return;
        }
        if (hasContainer()) {
            ViewGroup container = params.getAdContainer();
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = new TextView(context);
            adView.setText("广告 " + positionId);
            adView.setGravity(Gravity.CENTER);
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.DKGRAY);
            adView.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
            adView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            callback.onAdShowed();
            return;
        }
        callback.onAdShowed();
        callback.onVideoFinish();
        callback.onStimulateSuccess();
        callback.onRewardFinish();
        callback.onAdClosed();
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    private boolean hasContainer() {
        return params != null && params.getAdContainer() != null;
    }
}
