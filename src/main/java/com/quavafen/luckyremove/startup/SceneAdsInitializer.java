/*
 * Configures the com.obraren.sceneadsdk library when the application starts and forwards login
 * state to it. initSdk builds three callbacks (a stat tracker, a request-header source and an
 * ARouter-based router) and chains them, together with app identity, channel, version and
 * ThirdPartyConfig ids, into the builder that i.r() returns. It then hands the application and
 * that builder to d and j. Finally it passes setDebugMode on with a 1000L argument and registers a
 * LoginEventListener on the default EventBus, which sends j.a the token on login and an empty
 * string on logout.
 */
package com.quavafen.luckyremove.startup;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.ThirdPartyConfig;
import com.quavafen.luckyremove.business.channel.ActivityChannelProvider;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.config.SdkConfig;
import com.quavafen.luckyremove.business.debug.DebugConfig;
import com.quavafen.luckyremove.business.event.LoginEvent;
import com.quavafen.luckyremove.business.net.RequestParams;
import com.quavafen.luckyremove.business.net.bean.account.LoginResultBean;
import com.quavafen.luckyremove.business.utils.StatUtils;
import com.quavafen.luckyremove.module.main.MainActivity;
import com.quavafen.weather.d;
import com.obraren.sceneadsdk.core.f;
import com.obraren.sceneadsdk.core.i;
import com.obraren.sceneadsdk.core.j;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SceneAdsInitializer {

    public static void init(Application application) {
        initSdk(application, false);
    }

    public static void initSdk(Application application, boolean appMarket) {
        // Its a() override only records a stat event named "_" through StatUtils for this
        // application.
        j.a jHttpHeaderProvider = new j.a() {
            @Override
            public void a() {
                StatUtils.track("_", application);
            }
        };
        // Each call to a() returns the JSON request headers that RequestParams builds for this
        // application.
        f builder = new f() {

            @Override
            public JSONObject a() {
                return RequestParams.getRequestHeaders(application);
            }
        };

        // Only the single-String a() does work, parsing the string as a Uri and navigating to it
        // through ARouter; the click callback and the two-String callback are empty.
        com.obraren.sceneadsdk.keeplive.a_2.a routerListener = new com.obraren.sceneadsdk.keeplive.a_2.a() {
            @Override
            public void a(String routeStr) {
                ARouter.getInstance()
                        .build(Uri.parse(routeStr))
                        .navigation();
            }

            @Override
            public void onClick(String key, String otherKey) {

            }

            @Override
            public void a(String key, String adId) {

            }
        };

        // Repeated setter names resolve by argument type, so the three b calls (the MainActivity
        // class, the int version code, the QQ id string) reach different overloads. A test server
        // sends 0 to a(int), any other server 1.
        i.a debugEvn = i.r().a(DebugConfig.isDebug())
                .b(MainActivity.class)
                .a(!DebugConfig.isTestServer() ? 1 : 0)
                .s("")
                .t("")
                .m(ChannelUtils.getChannel(application.getApplicationContext()))
                .q(ThirdPartyConfig.VERSION_NAME)
                .b(ThirdPartyConfig.VERSION_CODE)
                .n(ActivityChannelProvider.getActivityChannel(application))
                .p(application.getResources().getString(R.string.app_name))
                .y("")
                .e(DebugConfig.isDebug())
                .o(RequestParams.getUserIdentity(application))
                .r(ThirdPartyConfig.WECHAT_APP_ID)
                .b(ThirdPartyConfig.QQ_APP_ID)
                .c(ThirdPartyConfig.PLATFORM_APP_ID)
                .x(ThirdPartyConfig.SCENE_APP_CODE)
                .l(SdkConfig.AD_PRODUCT_ID)
                .d("")
                .z(ThirdPartyConfig.AD_SLOT_ID)
                .v(ThirdPartyConfig.AD_SLOT_ID_R)
                .i(ThirdPartyConfig.AD_SLOT_ID_P)
                .j(ThirdPartyConfig.SECRET_KEY_Q)
                .k(ThirdPartyConfig.ENCRYPT_KEY_S)
                .a(jHttpHeaderProvider)
                .a(builder)
                .c(appMarket)
                .b(true)
                .H("点我！点我！有钱赚！")
                .a(routerListener);

        // d receives the unbuilt builder, while j.a below receives the object that debugEvn.a()
        // returns.
        d.a().a(application);
        d.a().a(debugEvn);
        j.a(application, debugEvn.a());
        // setDebugMode passes false to j.a even in a debug build.
        com.obraren.sceneadsdk.k.a.b(()-> setDebugMode(), 1000L);
        // Each initSdk call registers a new listener, so calling it twice makes every login event
        // reach j.a twice.
        EventBus.getDefault().register(new LoginEventListener());
    }

    private static void setDebugMode() {
        j.a(false);
    }

    private static final class LoginEventListener {
        /**
         * EventBus delivers these events on the main thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleLogInOut(LoginEvent event){
            if (event == null) {
                return;
            }
            switch (event.getType()) {
                case 3: // logged in
                    // Only a LoginResultBean payload carries a token; any other payload sends
                    // nothing.
                    if (event.getData() instanceof LoginResultBean) {
                        LoginResultBean bean = (LoginResultBean) event.getData();
                        if (bean != null) {
                            j.a(bean.getToken());
                        }
                    }
                    break;
                case 4: // logged out
                    // Logout reuses the String overload of j.a that received the token at login.
                    j.a("");
                    break;
                default:
                    break;
            }
        }
    }
}
