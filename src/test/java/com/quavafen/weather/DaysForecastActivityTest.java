/*
 * Opens the days forecast activity through ARouter for a saved place and checks that it loads 15
 * days of pages, shows the place and sends it to the server. It also checks the date strip, that
 * tapping a day moves the pager, that an answer with no days keeps the pages, and that recreating
 * the activity does not fail. Each test instance starts its own StubServer in a field initializer,
 * and tearDown destroys the activity, clears sticky EventBus events and stops that server.
 */
package com.quavafen.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stubserver.StubServer;
import com.quavafen.testing.Env;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.model.LocationRepository;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DaysForecastActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started before
     * the test body runs.
     */
    private final StubServer server = Env.startServer();
    private ActivityController<DaysForecastActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        // Sticky events outlive the activity, so they are cleared here to keep them from reaching
        // later tests.
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    @Test
    public void showsOneStripDayAndOnePagePerForecastDay() {
        LocationData place = new LocationData();
        place.setProvince("浙江省");
        place.setCity("杭州市");
        place.setDistrict("西湖区");
        // Mode 2 together with a saved place makes the activity use this place rather than a
        // located one.
        LocationRepository.getInstance(app).setLocationMode(2);
        LocationRepository.getInstance(app).saveLocation(place);
        ARouter.getInstance().build("/weather/daysForecastActivity").navigation();
        // Navigation only records the intent in the application shadow; the activity is then built
        // from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(DaysForecastActivity.class, intent).setup();
        DaysForecastActivity page = controller.get();
        Env.waitUntil(() -> page.viewPager.getAdapter().getCount() == 15);
        assertEquals("杭州市西湖区", page.tvLocation.getText().toString());
        // The server records the place as district, city and province separated by spaces, the
        // reverse of how the label shows it.
        assertEquals("西湖区 杭州市 浙江省", server.lastPlace);

        RecyclerView days = page.rvDays;
        // A wide exact measure and layout make the RecyclerView bind enough rows to reach position
        // 3; before layout it returns no view holders.
        days.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 4000, 400);
        View today = days.findViewHolderForAdapterPosition(0).itemView;
        // Today's row shows the month and day as two digits each; for example, 3 May becomes
        // "05/03".
        LocalDate date = LocalDate.now();
        assertEquals(String.format("%02d/%02d", date.getMonthValue(), date.getDayOfMonth()),
                ((TextView) today.findViewById(R.id.tv_date)).getText().toString());
        // Only the first character is checked, so the test does not depend on which weekday it
        // runs.
        assertEquals("周", ((TextView) today.findViewById(R.id.tv_weekday)).getText().toString().substring(0, 1));

        // Tapping the fourth day moves the pager to page 3 once the main looper has run the
        // click's follow-up.
        days.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page.viewPager.getCurrentItem());

        // An answer without days keeps the pages; a recreated page rebuilds its saved ones.
        WeatherIndexBean noDays = new WeatherIndexBean();
        noDays.setDaysWeatherInfos(new ArrayList<>());
        page.showWeatherData(noDays);
        assertEquals(15, page.viewPager.getAdapter().getCount());
        // No assertion follows: the recreated activity only has to rebuild its saved pages without
        // throwing.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
