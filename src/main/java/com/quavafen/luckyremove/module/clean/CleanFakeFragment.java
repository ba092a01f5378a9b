/*
 * Shows six tappable tool entries from the clean_fake_fragment layout. A tap on any of them
 * reaches onClick, which logs which entry was hit and then reports the click to the Sensors Data
 * analytics helper. CleanFakeFragment_ViewBinding attaches those six views to onClick, so the id
 * list in @OnClick and the ids looked up there must stay in step. The fragment fetches its
 * CleanFakeViewModel once the host activity exists.
 */
package com.quavafen.luckyremove.module.clean;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.business.fragment.BaseFragment;

public class CleanFakeFragment extends BaseFragment {

    public static CleanFakeFragment newInstance() {
        return new CleanFakeFragment();
    }

    private CleanFakeViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; true would add it twice.
        return inflater.inflate(R.layout.clean_fake_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance
        // returns across configuration changes.
        viewModel = ViewModelProviders.of(this).get(CleanFakeViewModel.class);
    }

    @Override
    public void onLoadData() {

    }

    @OnClick({R.id.item_speed, R.id.item_temperature, R.id.item_pic, R.id.item_wechat, R.id.item_charge, R.id.item_app})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each branch only writes a log line, and an id matching no case falls through silently.
        switch (view.getId()){
            case R.id.item_speed:
                Log.i("TAG", "onClick: 手机加速");
                break;
            case R.id.item_temperature:
                Log.i("TAG", "onClick: CPG降温");
                break;
            case R.id.item_pic:
                Log.i("TAG", "onClick: 相片瘦身");
                break;
            case R.id.item_wechat:
                Log.i("TAG", "onClick: 微信清理");
                break;
            case R.id.item_charge:
                Log.i("TAG", "onClick: 强力省电");
                break;
            case R.id.item_app:
                Log.i("TAG", "onClick: 应用管理");
                break;
        }
        // This runs after the switch for every branch, so each tap is tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Returning false opts this screen out of the base fragment's swipe-back handling.
        return false;
    }
}
