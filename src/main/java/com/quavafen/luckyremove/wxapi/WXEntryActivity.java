/*
 * Receives the callbacks the WeChat SDK sends back to the app: onCreate hands the launching intent
 * to an IWXAPI, which calls onReq or onResp on this same activity. Only a response to a
 * mini-program launch leads to action, which brings the app back to the front by its package name
 * and closes this screen.
 */
package com.quavafen.luckyremove.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.quavafen.luckyremove.base.navigation.AppNavigator;
import com.quavafen.luckyremove.business.config.SdkConfig;
import com.quavafen.luckyremove.business.debug.DebugConfig;
import com.quavafen.luckyremove.module.lauch.LaunchActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    /**
     * Read once when the instance is built, so every log check in this activity uses the same
     * value.
     */
    private boolean debugEnabled = DebugConfig.isDebug();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (debugEnabled) {
            Log.i("leek", "onCreate");
        }
        // The third argument turns on signature checking; handleIntent decodes the intent and
        // dispatches it to onReq or onResp with this activity as handler.
        IWXAPI api = WXAPIFactory.createWXAPI(this, SdkConfig.WECHAT_APP_ID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (debugEnabled) {
            Log.i("leek", "onReq : " + baseReq.getType());
        }
        // 微信发送的请求将回调到onReq方法
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (debugEnabled) {
            Log.i("leek", "onResp : " + baseResp.getType());
        }
        // Only the mini-program launch response has a case; every other type is ignored and does
        // not finish the activity here.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                if (debugEnabled) {
                    Log.i("leek", "小程序要求跳转回app");
                }
                // Static flag shared with LaunchActivity, cleared before the app is reopened.
                LaunchActivity.sLaunchFlag = false;
                AppNavigator.openApp(getApplicationContext(), getPackageName());
                finish();
                break;
        }
    }
}
