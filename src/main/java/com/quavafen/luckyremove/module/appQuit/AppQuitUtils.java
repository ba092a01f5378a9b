/*
 * Measures one visit to the app, from the page the user entered on to the page they left from, and
 * reports it as an "app_quit" statistics event. recordStartPage and recordQuitPage share two
 * static fields: the entry page name and its timestamp. A quit sends nothing while the stored
 * entry page is empty, as it is before any start and after each quit, so each visit is reported at
 * most once. Both calls act only when this app's own package is in the foreground and the activity
 * is not in the excluded list. Page names come from a fixed class-to-name table first, then a web
 * page title, then the activity title or class name.
 */
package com.quavafen.luckyremove.module.appQuit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.fanjun.keeplive.activity.OnePixelActivity;
import com.quavafen.luckyremove.R;
import com.quavafen.luckyremove.base.utils.AppNavigator;
import com.quavafen.luckyremove.business.config.DebugConfig;
import com.quavafen.luckyremove.module.aboutus.AboutusActivity;
import com.quavafen.luckyremove.module.lauch.GameLaunchActivity;
import com.quavafen.luckyremove.module.lauch.LaunchAdActivity;
import com.quavafen.luckyremove.module.login.LoginActivity;
import com.quavafen.luckyremove.module.login.SelectDeviceActivity;
import com.quavafen.luckyremove.module.lucky.LuckyElementActivity;
import com.quavafen.luckyremove.module.setting.SettingActivity;
import com.obraren.sceneadsdk.lockscreen.LockScreenActivity;
import com.obraren.sceneadsdk.luck_reversal.LuckyReversalActivity;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;
import com.obraren.sceneadsdk.sign_fuli.SceneSdkSignFuliActivity;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.web.CommonWebViewActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 埋点-退出app
 */
public class AppQuitUtils {

    /**
     * 记录进入app的页面
     */
    private static String startPage = "";

    /**
     * 记录启动第一个页面的时间
     */
    private static long startTime = 0;

    /**
     * Overwrites any earlier start, so if two starts occur without a quit between them, the later
     * page and time win.
     */
    public static void recordStartPage(Activity activity) {
        if (isTopActivityInApp(activity) && !isExcludedActivity(activity)) {
            startPage = getPageName(activity);
            startTime = System.currentTimeMillis();
        }
    }

    public static void recordQuitPage(Activity activity) {
        if (isTopActivityInApp(activity) && !isExcludedActivity(activity)) {
            try {
                // Example: a start stored at 10,000 ms and a quit at 73,500 ms give 63,500 / 1000
                // = 63 seconds, because the integer division drops the remainder.
                int durationSecond = (int) ((System.currentTimeMillis() - startTime) / 1000);
                // A clock set back after the start would give a negative gap, which is reported as
                // 0.
                durationSecond = durationSecond < 0 ? 0 : durationSecond;
                String leavePage = getPageName(activity);
                sendQuitEvent(activity, startPage, leavePage, durationSecond);
                // The reset comes after the send, so if the send throws, the old start stays in
                // place.
                startPage = "";
                startTime = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isTopActivityInApp(Activity activity) {
        // Compares the foreground package, as AppNavigator reports it, with this app's own
        // package; an empty or null result counts as not on top, so nothing is recorded.
        String name = AppNavigator.getTopPackageName(activity);
        if (!TextUtils.isEmpty(name)) {
            return name.equals(activity.getPackageName()) ? true : false;
        }
        return false;
    }

    /**
     * 获取页面名
     */
    private static String getPageName(Activity activity) {
        if (activity == null) {
            return "页面为空";
        }
        // Lookup order is the fixed table, then the web title prefixed with 场景网页-, then the window
        // title.
        String pageName = findTrackedTitle(activity);
        if (!TextUtils.isEmpty(pageName)) {
            return pageName;
        }
        if (activity instanceof CommonWebViewActivity) {
            String title = getWebPageTitle((CommonWebViewActivity) activity);
            if (!TextUtils.isEmpty(title)) {
                return "场景网页-" + title;
            }
        }
        String title = activity.getTitle() != null ? activity.getTitle().toString() : null;
        // A title equal to the app name says nothing about the page, so the class's simple name is
        // used instead, as it is for an empty title.
        return TextUtils.isEmpty(title) || title.equals(activity.getString(R.string.app_name)) ? activity.getClass().getSimpleName() : title;
    }

    /**
     * 手动埋点的页面及其页面名
     */

    private static ArrayList<AppClassInfo> trackedActivities = new ArrayList<AppClassInfo>() {{
        // Matching is by exact class equality, so a subclass of a listed activity falls through to
        // the title rules.
        add(new AppClassInfo(GameLaunchActivity.class, "游戏启动页"));
        add(new AppClassInfo(LuckyElementActivity.class, "游戏主页"));
        add(new AppClassInfo(LaunchAdActivity.class, "启动页"));
        add(new AppClassInfo(AboutusActivity.class, "关于我们"));
        add(new AppClassInfo(SceneSdkSignFuliActivity.class, "福利中心"));
        add(new AppClassInfo(SettingActivity.class, "设置界面"));
        add(new AppClassInfo(LoginActivity.class, "登陆界面"));
        add(new AppClassInfo(SelectDeviceActivity.class, "多设备界面"));
        add(new AppClassInfo(SignInDialog.class, "场景签到弹窗"));
        add(new AppClassInfo(com.obraren.gamesupport.signInDialog.SignInDialog.class, "游戏签到弹窗"));
        add(new AppClassInfo(LuckyReversalActivity.class, "场景翻牌弹窗"));
    }};

    /**
     * 不参与统计的页面
     */

    private static ArrayList<AppClassInfo> excludedActivities = new ArrayList<AppClassInfo>() {{
        // Activities listed here are ignored by both start and quit recording, so showing them
        // neither opens nor closes a visit.
        add(new AppClassInfo(OnePixelActivity.class, "一像素界面"));
        add(new AppClassInfo(LockScreenActivity.class, "锁屏界面"));
    }};

    /**
     * 从手动埋点中找页面名
     */
    private static String findTrackedTitle(Activity activity) {
        if (trackedActivities != null) {
            for (AppClassInfo appClassInfo : trackedActivities) {
                // If a class were listed twice, the first entry's title would win.
                if (appClassInfo.getClassName().equals(activity.getClass())) {
                    return appClassInfo.getTitle();
                }
            }
        }
        return null;
    }

    /**
     * 判断页面是否是被排除页面
     */
    private static boolean isExcludedActivity(Activity activity) {
        if (excludedActivities != null) {
            for (AppClassInfo appClassInfo : excludedActivities) {
                if (appClassInfo.getClassName().equals(activity.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过反射获取场景网页标题
     */
    public static String getWebPageTitle(CommonWebViewActivity activity) {
        String title = null;

        try {
            // getDeclaredField looks only at fields declared on the runtime class itself; if any
            // lookup or read fails, the catch blocks lead to the 场景网页 return.
            Field title_field = activity.getClass().getDeclaredField("title");
            title_field.setAccessible(true); //设置私有成员允许被访问
            title = (String) title_field.get(activity);

            if (TextUtils.isEmpty(title)) {
                // Fallback chain is the title field, then the text of outterWebTextView, then the
                // url field, each tried only when the previous result is empty.
                Field webTitleTextView_field = activity.getClass().getDeclaredField("outterWebTextView");
                webTitleTextView_field.setAccessible(true); //设置私有成员允许被访问
                title = (String) ((TextView) webTitleTextView_field.get(activity)).getText();
            }

            if (TextUtils.isEmpty(title)) {
                Field url_field = activity.getClass().getDeclaredField("url");
                url_field.setAccessible(true); //设置私有成员允许被访问
                title = (String) url_field.get(activity);
            }

            // Can be empty or null if all three sources are empty; getPageName then moves on to
            // the window title.
            return title;
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "场景网页";
    }


    /**
     * 发送埋点数据
     */
    public static void sendQuitEvent(Context context, String startPage, String leavePage, int appDuration) {
        // Drops the event when either page is empty, which is the case for a quit with no stored
        // start.
        if (TextUtils.isEmpty(startPage) || TextUtils.isEmpty(leavePage)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_duration", appDuration);
            jsonObject.put("start_page", startPage);
            jsonObject.put("leave_page", leavePage);
            if (DebugConfig.isDebug()) {
                Log.e("AppQuitUtils", jsonObject.toString());
            }
            // Reached only when all three puts succeed; a JSONException skips the tracking call.
            StatisticsManager.getInstance(context).trackEvent("app_quit", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
