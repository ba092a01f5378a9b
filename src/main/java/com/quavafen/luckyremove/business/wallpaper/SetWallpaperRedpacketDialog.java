/*
 * Shows a reward dialog with a title, a close icon that appears after 3 seconds, and a main icon;
 * a tap on either icon dismisses the dialog and reports to the optional Callback. onViewCreated
 * binds the three views, schedules the close icon and wires both clicks. Each lifecycle override
 * also forwards its event to Sensors Data fragment tracking.
 */
package com.quavafen.luckyremove.business.wallpaper;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.obraren.stepaward.business.R;
import com.quavafen.luckyremove.base.thread.HandlerUtils;

/**
 * Dialog offering a wallpaper reward. The callback lives only in this instance, passed through the
 * constructor, so a dialog the system rebuilds has none.
 */
public class SetWallpaperRedpacketDialog extends DialogFragment {

    /**
     * Bound in onViewCreated; null before then.
     */
    TextView titleView;
    ImageView closeView;
    ImageView iconView;

    private Callback listener;

    public SetWallpaperRedpacketDialog(Callback listener) {
        this.listener = listener;
    }

    /**
     * Used when the system rebuilds the dialog; the callback is then gone.
     */
    public SetWallpaperRedpacketDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_set_wallpaper_redpacket_dialog, container, false);
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.tv_title);
        closeView = view.findViewById(R.id.iv_close);
        iconView = view.findViewById(R.id.img_icon);

        // show the close button after a short delay
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is the only place the class changes closeView's visibility; one task is
                // posted per onViewCreated call.
                closeView.setVisibility(View.VISIBLE);
            }
        }, 3000L);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The close path dismisses first, then calls onDismiss; dismiss() throws
                // IllegalStateException if state was already saved, while the main icon uses
                // dismissAllowingStateLoss().
                SetWallpaperRedpacketDialog.this.dismiss();
                if (listener != null) listener.onDismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Log.i("KRTAG", "onClick: 点击壁纸-领取");
                // The confirm path runs in reverse order: onConfirm fires before the dismissal.
                // With no callback, as after a system rebuild, the tap only dismisses.
                if (listener != null) listener.onConfirm();
                SetWallpaperRedpacketDialog.this.dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Reports view creation to Sensors Data once both listeners are in place.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * This override and the two below call super first, then pass the same event to
     * FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Each tap fires exactly one method: onDismiss from the close icon, onConfirm from the main
     * icon.
     */
    public interface Callback {
        void onDismiss();
        void onConfirm();
    }
}
