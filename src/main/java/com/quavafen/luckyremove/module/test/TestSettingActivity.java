/*
 * Debug screen, reached by the route "/debug/settingInfoPage", for overriding the channel, the
 * activity channel and the device id. initViews fills the three fields from the current values.
 * Save validates each changed value, writes it to ChannelStore in order and then applies the
 * changes, while the reset dialog restores defaults and refills the fields. Digits-only checks
 * guard both channels, and a Chinese-character check guards the device id.
 */
package com.quavafen.luckyremove.module.test;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.channel.ActivityChannelProvider;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.config.ChannelStore;
import com.quavafen.luckyremove.business.utils.DeviceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 测试-设置
 */

@Route(path = "/debug/settingInfoPage")
public class TestSettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.et_setting_channel)
    EditText mEtSettingChannel;

    @BindView(R.id.et_setting_activity_channel)
    EditText mEtActivitySettingChannel;

    @BindView(R.id.et_setting_device)
    EditText mEtSettingDevice;

    /**
     * ButterKnife routes the back, save and clear buttons to this one handler by view id.
     */
    @OnClick({R.id.img_back, R.id.btn_test_info_save, R.id.btn_test_info_clear})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.img_back:
                finish();
                break;

            case R.id.btn_test_info_save:
                // The three fields are handled in order: channel, activity channel, device. Any
                // validation failure returns at once, skipping the later fields, the success toast
                // and applyChanges, though values passed to ChannelStore earlier in the same click
                // stay passed.
                if (mEtSettingChannel != null && mEtSettingChannel.getEditableText() != null) {
                    // The stored channel is turned into a string so it can be compared with the
                    // text, and writing happens only when they differ: stored 100 and typed "100"
                    // writes nothing.
                    String oldChannel = String.valueOf(ChannelUtils.getChannel(getApplicationContext()));
                    String newChannel = mEtSettingChannel.getEditableText().toString();

                    // An empty field passes, since the pattern allows zero digits, and is then
                    // saved if it differs from the stored channel.
                    if (!isDigitsOnly(newChannel)) {
                        Toast.makeText(getApplicationContext(), "渠道只能是数字", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!TextUtils.equals(oldChannel, newChannel)) {
                        ChannelStore.setChannel(getApplicationContext(), newChannel);
                    }
                }

                if (mEtActivitySettingChannel != null && mEtActivitySettingChannel.getEditableText() != null) {
                    String oldChannel = String.valueOf(ActivityChannelProvider.getActivityChannel(getApplicationContext()));
                    String newChannel = mEtActivitySettingChannel.getEditableText().toString();

                    if (!isDigitsOnly(newChannel)) {
                        Toast.makeText(getApplicationContext(), "渠道只能是数字", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!TextUtils.equals(oldChannel, newChannel)) {
                        ChannelStore.setActivityChannel(getApplicationContext(), newChannel);
                    }
                }

                if (mEtSettingDevice != null && mEtSettingDevice.getEditableText() != null) {
                    String oldDevice = DeviceUtils.getDeviceId(getApplicationContext());
                    String newDevice = mEtSettingDevice.getEditableText().toString();
                    // The device check runs only on a changed value, so an unchanged id is never
                    // validated.
                    if (!TextUtils.equals(oldDevice, newDevice)) {
                        if (containsChinese(newDevice)) {
                            Toast.makeText(getApplicationContext(), "设备只能是数字或者英文", Toast.LENGTH_LONG).show();
                            return;
                        }
                        ChannelStore.setDevice(newDevice);
                    }
                }

                Toast.makeText(getApplicationContext(), "修改成功,请重新加载应用", Toast.LENGTH_LONG).show();

                // Called once after all writes, whether or not any field changed.
                ChannelStore.applyChanges();
                break;

            case R.id.btn_test_info_clear:
                showResetDialog();
                break;
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_setting;
    }

    @Override
    protected void initViews() {
        // Fields start with the current values, so Save writes only what was edited.
        mTvTitle.setText("测试数据修改");
        mEtSettingChannel.setText(String.valueOf(ChannelUtils.getChannel(getApplicationContext())));
        mEtActivitySettingChannel.setText(String.valueOf(ActivityChannelProvider.getActivityChannel(getApplicationContext())));
        mEtSettingDevice.setText(DeviceUtils.getDeviceId(getApplicationContext()));
    }

    private void showResetDialog() {

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.business_app_icon)
                .setTitle("提示")
                .setMessage("是否恢复默认数据")
                .setPositiveButton("确定", (dialogInterface, which) -> {
                    // After the reset, the three fields are refilled from the restored values.
                    ChannelStore.reset(getApplicationContext());
                    // Dialog button callbacks run on the main thread, where runOnUiThread runs the
                    // block immediately.
                    runOnUiThread(() -> {
                        mEtSettingChannel.setText(String.valueOf(ChannelUtils.getChannel(getApplicationContext())));
                        mEtActivitySettingChannel.setText(String.valueOf(ActivityChannelProvider.getActivityChannel(getApplicationContext())));
                        mEtSettingDevice.setText(DeviceUtils.getDeviceId(getApplicationContext()));
                    });
                    Toast.makeText(getApplicationContext(), "恢复成功", Toast.LENGTH_LONG).show();
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                })
                .setNegativeButton("取消", (dialogInterface, which) -> {
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                })
                .create();
        dialog.show();
    }

    /**
     * Checks each char on its own and returns true on the first one between 0x4E00 and 0x9FA5
     * inclusive, while null or empty input gives false. Chars outside that range, such as letters,
     * digits or symbols, pass.
     */
    public boolean containsChinese(String input) {
        if (input == null)
            return false;
        char[] chars = input.toCharArray();
        for (char c : chars) {
            if (c >= 0x4E00 && c <= 0x9FA5) {
                return true;
            }
        }
        return false;
    }

    public boolean isDigitsOnly(String str) {
        // The pattern is compiled on every call, and matches() needs the whole string to be digits
        // 0-9, so "12a" fails and "" succeeds.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
}
