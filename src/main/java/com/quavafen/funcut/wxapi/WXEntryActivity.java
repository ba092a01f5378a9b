/*
 * Handles WeChat Open SDK callbacks sent to this package's wxapi entry activity. onCreate creates
 * an IWXAPI for SdkConfig.WECHAT_APP_ID and hands it the launching intent, and the SDK then calls
 * onReq or onResp back on this same activity. Requests are only logged, and only when debug is
 * set. A response of the mini-program launch type resets LaunchActivity.sLaunchFlag, reopens the
 * app by its own package name and finishes this activity; any other response is only logged.
 */
package com.quavafen.funcut.wxapi;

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

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler
{
    /**
     * Read once when the instance is built; every log call in this class is gated on it.
     */
    private boolean debug = DebugConfig.isDebug();

    @Override  
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState); 
        if (debug) {
        	Log.i("leek", "onCreate");
        }
        // The third argument, true, asks the SDK to check the app signature; the IWXAPI lives only
        // for this onCreate call.
        IWXAPI api = WXAPIFactory.createWXAPI(this, SdkConfig.WECHAT_APP_ID, true);
        api.handleIntent(getIntent(), this);  
    }  
  
    @Override  
    public void onReq(BaseReq baseReq) {  
    	if (debug) {
    		Log.i("leek", "onReq : " + baseReq.getType());
    	}

    }  
  
    @Override  
    public void onResp(BaseResp baseResp){  
    	if (debug) {
        	Log.i("leek", "onResp : " + baseResp.getType());
        }
    	// 小程序要求跳转回app时，拉起app并结束当前activity
    	if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
    		if (debug) {
    			Log.i("leek", "小程序要求跳转回app");
    		}
    		LaunchActivity.sLaunchFlag = false;
    		AppNavigator.openApp(getApplicationContext(), getPackageName());
    		finish();
    	}      
   }
}
