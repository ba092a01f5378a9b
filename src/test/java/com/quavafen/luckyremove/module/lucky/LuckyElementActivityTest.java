/*
 * Robolectric tests for the lucky game page, run against a stub server. They cover the banner and
 * its close button, and the startup loads of distinct id, activity state and activity channel.
 * They also cover channel polling, the debug server label, the reports sent on pause, and the
 * pullback that relaunches the app after the user has been away. setUp resets the statics one
 * process would keep, and tearDown destroys every page opened through open() so that no presenter
 * keeps polling a stopped server. Timed behaviour runs on the main looper clock; answers from the
 * network are awaited with Env.waitUntil.
 */
package com.quavafen.luckyremove.module.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.quavafen.luckyremove.business.channel.ActivityChannelProvider;
import com.quavafen.luckyremove.business.utils.ActivityStateUtils;
import com.quavafen.luckyremove.module.lauch.LaunchActivity;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckyElementActivityTest {

    /**
     * Stub server paths whose hit counts the polling and pullback tests read.
     */
    private static final String INFO = "scenead_activity_service/api/activity/info";
    private static final String CHECK = "scenead_activity_service/api/pullback/check";

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Every page opened by a test, kept so tearDown can destroy all of them.
     */
    private final List<ActivityController<LuckyElementActivity>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Env.startServer();
        // The channel the stub answers with, unless a test changes it.
        server.activityChannel = "ch7";
        // What one process keeps in statics starts afresh, as in a new process.
        ActivityChannelProvider.setActivityChannel(null);
        ActivityStateUtils.activityState = 0;
        AppActivity.setsAppPopListener(null);
        // Resets PullbackHelper's private statics by reflection: the long field, leaveTimeMillis,
        // goes to 0 and the boolean fields go to false.
        for (String name : new String[]{"isAppForeground", "needPullback", "leaveTimeMillis"}) {
            Field field = PullbackHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == long.class ? (Object) 0L : (Object) false);
        }
    }

    @After
    public void tearDown() {
        // A destroyed page's presenter sends no more polls.
        pages.forEach(ActivityController::destroy);
        server.stop();
    }

    private ActivityController<LuckyElementActivity> open() {
        ActivityController<LuckyElementActivity> page = Robolectric.buildActivity(LuckyElementActivity.class).setup();
        pages.add(page);
        // Runs the work the page posted during setup before the page is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static ViewGroup engineLayout(LuckyElementActivity activity) {
        // The first child of the content frame is the engine layout; the banner, and in debuggable
        // builds the server label, follow as later children.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void bannerShowsWithCloseButtonThatHidesAndEmptiesIt() {
        ViewGroup engine = engineLayout(open().get());
        // Index 1 is the ad container; a third child appears only in the debuggable case tested
        // below.
        assertEquals("no server label outside a debug build", 2, engine.getChildCount());
        ViewGroup adContainer = (ViewGroup) engine.getChildAt(1);
        // The ad text sits in the container's first child, and the close button is its second
        // child.
        TextView ad = (TextView) ((ViewGroup) adContainer.getChildAt(0)).getChildAt(0);
        assertEquals("广告 343", ad.getText().toString());
        View close = adContainer.getChildAt(1);
        assertTrue(close instanceof ImageView);

        // Closing both hides the container and removes every view inside it.
        close.performClick();
        assertEquals(View.GONE, adContainer.getVisibility());
        assertEquals(0, adContainer.getChildCount());
    }

    @Test
    public void startLoadsDistinctIdActivityStateAndChannel() {
        // Stub answers that differ from the reset values, so each stored value can be told apart.
        server.activityState = 3;
        server.fakePage = true;
        open();
        // The three loads finish on their own schedule, so the test waits on all of them together;
        // the distinct id only has to exist in "luckyremove".
        Env.waitUntil(() -> "ch7".equals(ActivityChannelProvider.getActivityChannel(app))
                && ActivityStateUtils.activityState == 3
                && app.getSharedPreferences("luckyremove", Context.MODE_PRIVATE).contains("SENSORS_DISTINCT_ID"));
        // Once stored, the channel reaches the ad SDK and polling is off; the analytics login id
        // equals the stored distinct id.
        assertEquals("ch7", SceneAdSdk.getActivityChannel());
        assertFalse(ActivityChannelProvider.isPollingEnabled());
        assertEquals(app.getSharedPreferences("luckyremove", Context.MODE_PRIVATE).getString("SENSORS_DISTINCT_ID", null),
                SensorsDataAPI.sharedInstance().getLoginId());
    }

    @Test
    public void activityStateIsZeroWhenItsRequestFails() {
        // A nonzero start value shows that a failed request writes 0 instead of leaving the old
        // state.
        ActivityStateUtils.activityState = 5;
        server.stop();
        open();
        Env.waitUntil(() -> ActivityStateUtils.activityState == 0);
    }

    @Test
    public void pollingGoesOnWhileTheChannelIsEmptyAndStopsOnceStored() throws InterruptedException {
        // An empty channel counts as none. Hit 1 answers empty, and a later poll answers "late",
        // which is stored. Then 5.5 s more pass with the looper drained, and the count stays at 2,
        // so storing the channel ended polling.
        server.activityChannel = "";
        open();
        Env.waitUntil(() -> server.hits.getOrDefault(INFO, 0) == 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        server.activityChannel = "late";
        Env.waitUntil(() -> "late".equals(ActivityChannelProvider.getActivityChannel(app)));
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, (int) server.hits.get(INFO));
    }

    @Test
    public void noPollingWhenAChannelIsStored() throws InterruptedException {
        // A stored channel skips the info request entirely; the 300 ms sleep gives a wrongly
        // started request time to arrive.
        ActivityChannelProvider.setActivityChannel("stored");
        open();
        Thread.sleep(300);
        assertNull(server.hits.get(INFO));
    }

    @Test
    public void debugBuildShowsServerLabelThatOpensEnvironmentPage() throws Exception {
        // Marks the installed package debuggable, so the page adds its server label as the third
        // child of the engine layout.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        TextView label = (TextView) engineLayout(open().get()).getChildAt(2);
        // This is the label for the default host; tapping it starts the environment-switch page.
        assertEquals("(正式服 点击切换) ", label.getText().toString());
        label.performClick();
        assertEquals("com.quavafen.luckyremove.module.debug.SwitchEnvironmentActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachPauseReportsGameQuitSecondsAndUmengSession() throws Exception {
        // The start time is taken before open(), so the measured seconds bound app_duration from
        // above. The 1.1 s sleep makes it at least 1, so with seconds measured as 1 it must be
        // exactly 1.
        long start = System.currentTimeMillis();
        ActivityController<LuckyElementActivity> page = open();
        Thread.sleep(1100);
        page.pause();
        long seconds = (System.currentTimeMillis() - start) / 1000;
        // The report is the first StatisticsManager line that starts with "game_quit "; the rest
        // of the line is parsed as JSON.
        String report = ShadowLog.getLogsForTag("StatisticsManager").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("game_quit ")).findFirst().get();
        long duration = new JSONObject(report.substring("game_quit ".length())).getLong("app_duration");
        assertTrue(report, duration >= 1 && duration <= seconds);
        // The Umeng session calls are checked through their log lines.
        assertTrue(logged("MobclickAgent", "onResume LuckyElementActivity"));
        assertTrue(logged("MobclickAgent", "onPause LuckyElementActivity"));
    }

    /** Arms a pullback through the listener that the page registered with the engine. */
    private ActivityController<LuckyElementActivity> armPullback() {
        // notifyAppPop(1) reaches the listener the page registered. isFinishPullback turns true
        // once the check's answer is stored, whatever that answer is.
        ActivityController<LuckyElementActivity> page = open();
        AppActivity.notifyAppPop(1);
        Env.waitUntil(() -> new PullbackStateStore(app).isFinishPullback());
        return page;
    }

    @Test
    public void armedAndAwayFiveMinutesRelaunchesAppAndAsksForRedPacket() {
        ActivityController<LuckyElementActivity> page = armPullback();
        // Clears the starts made while opening. Pausing and stopping starts the away time, and
        // five minutes on the looper clock start LaunchActivity with sLaunchFlag false, so it runs
        // as a first launch.
        shadowOf(app).clearNextStartedActivities();
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), relaunch.getComponent().getClassName());
        assertFalse(LaunchActivity.sLaunchFlag);
        // The red packet request is logged one second after the relaunch, not together with it.
        assertFalse(logged("AppActivity", "OpenNewBirdRed false"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(logged("AppActivity", "OpenNewBirdRed false"));
    }

    @Test
    @Config(instrumentedPackages = "com.quavafen.luckyremove.module.lucky.PullbackHelper") // its clock is the looper's
    public void backWithinFiveMinutesOfTheLastLeaveMeansNoPullback() {
        // One leave and return happen before arming. Then: leave at 7 minutes, return at 9, leave
        // again at 10, and stay away until 20. Coming back two minutes after a leave stops any
        // relaunch, even for the later ten-minute absence.
        ActivityController<LuckyElementActivity> page = open();
        page.pause().stop();
        page.restart().resume();
        AppActivity.notifyAppPop(1);
        Env.waitUntil(() -> new PullbackStateStore(app).isFinishPullback());
        shadowOf(app).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        page.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void trueAnswerArmsNothing() {
        // The stub answers that the pullback is done, so after ten minutes away no activity is
        // started.
        server.pullbackDone = true;
        ActivityController<LuckyElementActivity> page = armPullback();
        shadowOf(app).clearNextStartedActivities();
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void popListenerIsNotRegisteredOnceACheckIsStored() throws InterruptedException {
        // The first page stores its check and leaves, and the engine listener is cleared. A stored
        // check keeps the new page from registering, so the notify reaches nobody and CHECK stays
        // at one hit.
        armPullback().pause().stop();
        AppActivity.setsAppPopListener(null);
        open();
        AppActivity.notifyAppPop(1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) server.hits.get(CHECK));
    }
}
