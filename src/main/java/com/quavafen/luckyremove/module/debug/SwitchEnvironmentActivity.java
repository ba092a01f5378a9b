/*
 * Debug screen at route /debug/switchEnvironment where one of two API hosts and one of two web
 * hosts are chosen and saved through ChannelStore. initViews checks the second radio of each pair
 * when the stored host equals the second host string. It then writes the two host strings into the
 * radio labels. The switch button saves the checked labels, wipes the cached main content, resets
 * ChannelStore and shows a toast asking for a manual restart.
 */
package com.quavafen.luckyremove.module.debug;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.base.utils.ToastUtils;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.config.ChannelStore;
import com.quavafen.luckyremove.business.utils.SharedPrefUtils;

@Route(path = "/debug/switchEnvironment")
public class SwitchEnvironmentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.web_rb_1)
    RadioButton webRb1;
    @BindView(R.id.web_rb_2)
    RadioButton webRb2;
    @BindView(R.id.switch_btn)
    Button switchBtn;

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("切换环境（Debug模式才有）");
        // Only the second option is ever checked here; when the stored host differs, the pair
        // keeps its initial state.
        if ("https://tool.api-host.example/".equals(ChannelStore.getServerHost())) {
            rb2.setChecked(true);
        }

        if ("https://tool.api-host.example/".equals(ChannelStore.getWebHost())) {
            webRb2.setChecked(true);
        }

        // The labels carry the actual host values, because saving reads this text back. The
        // strings here and in the comparisons above must match.
        rb1.setText("http://test.api-host.example/");
        rb2.setText("https://tool.api-host.example/");
        webRb1.setText("http://test.api-host.example/");
        webRb2.setText("https://tool.api-host.example/");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_environment;
    }

    @OnClick({R.id.img_back, R.id.rb1, R.id.rb2, R.id.switch_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rb1:
                // Picking an API host selects the web host at the same position, keeping the pair
                // in step.
                webRb1.setChecked(true);
                break;
            case R.id.rb2:
                webRb2.setChecked(true);
                break;
            case R.id.switch_btn:
                // Any state other than rb1 checked saves rb2's host, even when neither is checked.
                if (rb1.isChecked()) {
                    ChannelStore.saveServerHost(this, rb1.getText().toString().trim());
                } else {
                    ChannelStore.saveServerHost(this, rb2.getText().toString().trim());
                }

                if (webRb1.isChecked()) {
                    ChannelStore.saveWebHost(this, webRb1.getText().toString().trim());
                } else {
                    ChannelStore.saveWebHost(this, webRb2.getText().toString().trim());
                }
                clearContentCache();
                ToastUtils.show(this, "保存成功，请自行杀死重启");
                break;
        }
    }

    /**
     * Overwrites the main_content_list entry with an empty string and commits it before resetting
     * ChannelStore, so the cached list does not carry over to the new hosts.
     */
    private void clearContentCache() {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance(getApplicationContext());
        sharedPrefUtils.putString("main_content_list", "");
        sharedPrefUtils.commit();
        ChannelStore.reset(getApplicationContext());
    }
}
