/*
 * Hosts WeatherFragment in a bare FragmentActivity against a StubServer and covers its main paths.
 * These are locating and loading, refreshing, hour bar heights, a saved place taking priority over
 * a located one, an unsupported district, failed refreshes, having no place, denied permission,
 * the ongoing notification and the ad tile. Helpers share the host, the fragment and the server as
 * fields: start() must run before view(), text() or tap(), and waitLoaded() treats a temperature
 * ending in "°" as the sign that weather data has arrived. tearDown copes with tests that never
 * started the host or that stopped and cleared the server themselves.
 */
package com.quavafen.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;
import com.quavafen.testing.Taps;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.dialog.LocationDialog;
import com.quavafen.weather.model.LocationRepository;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class WeatherFragmentTest {
    /**
     * Both location permissions are granted or denied together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<FragmentActivity> host;
    private WeatherFragment fragment;

    @Before
    public void setUp() {
        server = Env.startServer();
    }

    @After
    public void tearDown() {
        // host stays null in a test that never calls start().
        if (host != null) {
            host.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
        // The error test stops the server itself and sets it to null, so it is not stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    private void savePlace(String province, String city, String district) {
        LocationData place = new LocationData();
        place.setProvince(province);
        place.setCity(city);
        place.setDistrict(district);
        // Mode 2 makes the fragment use this saved place instead of a located one.
        LocationRepository.getInstance(app).setLocationMode(2);
        LocationRepository.getInstance(app).saveLocation(place);
    }

    private void start() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new WeatherFragment();
        // commitNow attaches the fragment at once, so its view exists before the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marks the fragment as visible to the user.
        fragment.setUserVisibleHint(true);
        // Drops activities started while loading, so later checks see only the ones their taps
        // start.
        shadowOf(app).clearNextStartedActivities();
    }

    private void tap(int id) {
        Taps.tap(view(id));
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void waitLoaded() {
        Env.waitUntil(() -> text(R.id.tv_real_time_temperature).endsWith("°"));
    }

    private static View item(RecyclerView list, int position) {
        // The tall layout makes the list bind every row down to position 6 of the life index list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void locatesThenShowsTheWeatherAndRefreshes() {
        shadowOf(app).grantPermissions(LOCATION);
        Location position = new Location(LocationManager.NETWORK_PROVIDER);
        position.setLatitude(39.96);
        position.setLongitude(116.30);
        // The network provider's last known position is what gets located; PlaceGeocoder names it
        // 北京市 海淀区.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, position);
        start();
        waitLoaded();
        assertEquals("北京市海淀区", text(R.id.tv_location));
        assertEquals("海淀区 北京市 北京市", server.lastPlace);
        assertEquals(View.GONE, view(R.id.loading_layout).getVisibility());
        assertTrue(text(R.id.tv_today_forecast_temperature_range).endsWith("℃"));
        assertFalse(text(R.id.tv_tomorrow_forecast_state).isEmpty());
        // A full answer is expected to carry 24 hourly entries and 7 life index tiles.
        assertEquals(24, ((RecyclerView) view(R.id.rv_hour)).getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) view(R.id.rv_life_index)).getAdapter().getItemCount());

        // The count is read before refreshing, so the wait below proves exactly one new weather
        // request was made.
        int hits = server.hits.get(WeatherPresenter.PATH);
        fragment.smartRefreshLayout.autoRefresh();
        Env.waitUntil(() -> server.hits.get(WeatherPresenter.PATH) == hits + 1);
    }

    @Test
    public void hourBarsStayWithinTheChartWhenNoHourIsAboveZero() {
        List<WeatherIndexBean.HoursWeatherInfosBean> hours = new ArrayList<>();
        // No hour is above zero and the warmest is 0. The 0 hour must get the full chart height
        // cpt_151dp, and -5 must get a height above 0 but below that of -2.
        for (String temperature : new String[]{"-5", "0", "-2"}) {
            WeatherIndexBean.HoursWeatherInfosBean hour = new WeatherIndexBean.HoursWeatherInfosBean();
            hour.setTemperature(temperature);
            hours.add(hour);
        }
        new HourTrendAdapter().setHours(hours);
        int full = app.getResources().getDimensionPixelOffset(R.dimen.cpt_151dp);
        assertEquals(full, hours.get(1).getHeight());
        assertTrue(hours.get(0).getHeight() > 0 && hours.get(0).getHeight() < hours.get(2).getHeight());
    }

    @Test
    public void savedPlaceWinsOverLocatedOnes() {
        savePlace("广东省", "广州市", "天河区");
        start();
        waitLoaded();
        LocationData located = new LocationData();
        located.setMode(1);
        located.setProvince("北京市");
        located.setCity("北京市");
        located.setDistrict("海淀区");
        // The located event has mode 1 while the saved mode is 2, so the label keeps the saved
        // place.
        EventBus.getDefault().postSticky(located);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广州市天河区", text(R.id.tv_location));

        // Once the mode is 1, the same sticky event is taken up and the weather is requested for
        // the located place.
        LocationRepository.getInstance(app).setLocationMode(1);
        EventBus.getDefault().postSticky(located);
        Env.waitUntil(() -> "海淀区 北京市 北京市".equals(server.lastPlace));
        assertEquals("北京市海淀区", text(R.id.tv_location));
    }

    @Test
    public void unknownDistrictAndErrorsHideTheWeather() {
        savePlace("北京市", "北京市", "不存在区");
        start();
        // An unsupported district shows its own layout, hides the weather and raises no toast.
        Env.waitUntil(() -> view(R.id.ll_no_support_district_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.weather_scroll_view).getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        savePlace("北京市", "北京市", "朝阳区");
        // The old host is destroyed before start() replaces it, since tearDown only destroys the
        // latest one.
        host.destroy();
        start();
        waitLoaded();
        assertEquals(View.GONE, view(R.id.ll_no_support_district_layout).getVisibility());
        // With the server stopped, the refresh has to fail, which shows the failure toast and
        // hides both the weather and the unsupported layout.
        server.stop();
        server = null;
        fragment.smartRefreshLayout.autoRefresh();
        Env.waitUntil(() -> "刷新失败，稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(R.id.weather_scroll_view).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_no_support_district_layout).getVisibility());
    }

    @Test
    public void withoutPlaceOffersThePicker() {
        start();
        // Two seconds of looper time let the fragment settle with no place, after which the select
        // tip is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, view(R.id.tv_tip_select).getVisibility());
        fragment.smartRefreshLayout.autoRefresh();
        // Refreshing without a place only shows a toast.
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_tip_select);
        assertEquals(SelectLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Both the tip and the location label open SelectLocationActivity, and the label also
        // passes the enter source.
        tap(R.id.ll_location);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectLocationActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("按钮点击", picker.getStringExtra("enter"));
        tap(R.id.tv_more);
        assertEquals(DaysForecastActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLocateLeadsToTheDialogThenTheTip() {
        savePlace("北京市", "北京市", "海淀区");
        start();
        // Simulates the user denying both permissions; with a saved place the weather still loads,
        // then a LocationDialog names the current city.
        fragment.onRequestPermissionsResult(com.quavafen.weather.business.permission.PermissionHelper.REQUEST_CODE_LOCATION,
                LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitLoaded();
        Env.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LocationDialog);
        LocationDialog dialog = (LocationDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前城市：北京市海淀区", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Confirming the dialog leads to a toast that starts with "今日天气 ".
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("今日天气 "));
    }

    @Test
    public void loadedWeatherGoesIntoTheOngoingNotification() {
        // The notification is switched on before the fragment loads so that loaded weather is
        // pushed into it.
        RemoteViewHandler.getInstance(app).updateNotification(true);
        savePlace("北京市", "北京市", "海淀区");
        start();
        waitLoaded();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Env.waitUntil(() -> {
            // The notification's content view is inflated and its temperature plus "°" is compared
            // with the fragment's temperature text; the wait repeats until they match.
            Notification shown = shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
            if (shown == null) {
                return false;
            }
            View content = shown.contentView.apply(app, new FrameLayout(app));
            return text(R.id.tv_real_time_temperature).equals(((TextView) content.findViewById(R.id.tv_temperature)).getText() + "°");
        });
    }

    @Test
    public void adTileOpensItsTarget() {
        savePlace("北京市", "北京市", "海淀区");
        start();
        waitLoaded();
        // Position 6 is the last of the seven life index tiles, which opens the activity named
        // below.
        item((RecyclerView) view(R.id.rv_life_index), 6).performClick();
        Intent target = shadowOf(app).getNextStartedActivity();
        assertNotNull(target);
        assertEquals("com.quavafen.luckyremove.module.lucky.LuckyElementActivity", target.getComponent().getClassName());
    }
}
