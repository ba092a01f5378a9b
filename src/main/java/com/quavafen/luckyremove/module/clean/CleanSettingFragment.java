/*
 * Displays the clean_setting_fragment layout with six settings and information entries.
 * CleanSettingFragment_ViewBinding routes their taps to onClick, which logs the chosen entry and
 * then passes the view to the Sensors Data click tracker. The @OnClick id list must match the ids
 * the binding looks up. A fragment-scoped CleanSettingViewModel is obtained in onActivityCreated.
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

public class CleanSettingFragment extends BaseFragment {

    public static CleanSettingFragment newInstance() {
        return new CleanSettingFragment();
    }

    private CleanSettingViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only to supply layout parameters; with attachToRoot false the
        // fragment manager does the attaching.
        return inflater.inflate(R.layout.clean_setting_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model is scoped to this fragment, so the provider hands back the same instance after
        // a configuration change.
        viewModel = ViewModelProviders.of(this).get(CleanSettingViewModel.class);
    }

    @Override
    public void onLoadData() {

    }

    @OnClick({R.id.item_phone, R.id.item_junk, R.id.item_noti, R.id.item_feedback, R.id.item_pro, R.id.item_user_pro})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An id outside these six cases logs nothing but is still tracked after the switch.
        switch (view.getId()){
            case R.id.item_phone:
                Log.i("TAG", "onClick: 手机加速");
                break;
            case R.id.item_junk:
                Log.i("TAG", "onClick: 垃圾清理");
                break;
            case R.id.item_noti:
                Log.i("TAG", "onClick: 通知提醒");
                break;
            case R.id.item_feedback:
                Log.i("TAG", "onClick: 用户反馈");
                break;
            case R.id.item_pro:
                Log.i("TAG", "onClick: 隐私政策");
                break;
            case R.id.item_user_pro:
                Log.i("TAG", "onClick: 用户协议");
                break;
        }
        // This is placed after the switch so every handled tap is reported once, whichever branch
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // false opts this screen out of the base fragment's swipe-back behaviour.
        return false;
    }
}
