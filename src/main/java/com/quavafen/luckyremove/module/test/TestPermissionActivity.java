/*
 * Test entry screen that asks for the two storage permissions on start and then leaves for
 * GameLaunchActivity. The launch is scheduled two seconds out, either by the button or by the
 * permission result for write access, which also opens the main screen first. When the delay ends,
 * the game activity starts and this one finishes.
 */
package com.quavafen.luckyremove.module.test;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.base.thread.HandlerUtils;
import com.quavafen.luckyremove.business.config.ChannelStore;
import com.quavafen.luckyremove.module.lauch.GameLaunchActivity;
import com.quavafen.luckyremove.module.main.navigator.MainNavigator;
import com.quavafen.luckyremove.module.permission.PermissionHelper;

/**
 * 展示启动权限页面
 */
public class TestPermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_permission);
        // The outcome comes back through onRequestPermissionsResult, which hands it to
        // PermissionHelper to call onPermissionResult.
        PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        findViewById(R.id.tv_btn).setOnClickListener(v -> {
            scheduleGameLaunch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults, this::onPermissionResult);
    }

    private void onPermissionResult(@NonNull String permission, boolean isGranted) {
        // Runs for every permission reported, before the write-permission check.
        ChannelStore.applyChanges();
        // isGranted is never checked. The result of the last storage permission asked, granted or
        // denied, opens main and schedules the launch, once for the request.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MainNavigator.from(this).openMain();
            scheduleGameLaunch();
        }
    }

    private void scheduleGameLaunch() {
        // Each call posts a separate runnable, which runs 2000 ms later.
        HandlerUtils.postDelayed(this::launchGameActivity, 2000);
    }

    private void launchGameActivity() {
        startActivity(new Intent(this, GameLaunchActivity.class));
        // finish() removes this screen, so back navigation from the game does not return to it.
        finish();
    }
}
