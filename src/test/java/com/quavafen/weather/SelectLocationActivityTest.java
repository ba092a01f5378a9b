/*
 * Drives the location picker opened through ARouter. The picker shows its first level of five
 * places, then each pick moves down to cities and districts. The tests check the saved place, the
 * toasts for missing levels, a city without districts, the switch back to automatic location and
 * the back arrow. Clicks on ButterKnife-bound buttons go through Taps so that the debounce flag
 * from an earlier tap cannot swallow them, while rows are clicked directly after a forced layout.
 */
package com.quavafen.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.model.LocationRepository;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.quavafen.testing.Env;
import com.quavafen.testing.Taps;

/**
 * PlaceGeocoder makes any located position resolve to 北京市 海淀区.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class SelectLocationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SelectLocationActivity> controller;
    private SelectLocationActivity page;

    @After
    public void tearDown() {
        controller.destroy();
        // Sticky location events are cleared so a later test does not start with one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void open() {
        // The enter extra is passed through the route and later read back from enterSource.
        ARouter.getInstance().build("/weather/selectLocationActivity").withString("enter", "按钮点击").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup();
        page = controller.get();
        // Five rows means the first level has loaded; every test starts from that state.
        Env.waitUntil(() -> page.rvAddress.getAdapter().getItemCount() == 5);
    }

    private void pick(int position) {
        RecyclerView list = page.rvAddress;
        // Measured and laid out before each pick because the list is rebuilt after every choice,
        // and rows have no view holders until layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void tap(int id) {
        Taps.tap(page.findViewById(id));
    }

    @Test
    public void picksProvinceCityDistrictAndSavesIt() {
        open();
        assertEquals("按钮点击", page.enterSource);
        // Position 2 of the first level is 广东省, which has three cities; position 0 at the next two
        // levels is 广州市 and then 天河区.
        pick(2);
        assertEquals("广东省", page.tvProvince.getText().toString());
        assertEquals(3, page.rvAddress.getAdapter().getItemCount());
        pick(0);
        assertEquals("广州市", page.tvCity.getText().toString());
        pick(0);
        assertEquals("天河区", page.tvDistrict.getText().toString());
        tap(R.id.btn_save);
        LocationRepository repository = LocationRepository.getInstance(app);
        // Saving a picked place sets mode 2, the same mode the other weather tests use for a saved
        // place.
        assertEquals(2, repository.getMode());
        LocationData saved = repository.getSavedLocation();
        assertEquals("广东省广州市天河区", saved.getProvince() + saved.getCity() + saved.getDistrict());
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachLevelIsRequiredWhenItHasPlaces() {
        open();
        // Each save with the current level unpicked shows that level's toast: province, then city,
        // then district.
        tap(R.id.btn_save);
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        pick(2);
        tap(R.id.btn_save);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        pick(0);
        tap(R.id.btn_save);
        assertEquals("请选择区县", ShadowToast.getTextOfLatestToast());
        // Tapping the city label goes back to the city list. Position 2 there is 东莞市, which has no
        // districts, so the district label is hidden and the place is saved with an empty
        // district.
        tap(R.id.tv_city);
        pick(2);
        assertEquals(View.INVISIBLE, page.tvDistrict.getVisibility());
        tap(R.id.btn_save);
        assertEquals("东莞市", LocationRepository.getInstance(app).getSavedLocation().getCity());
        assertEquals("", LocationRepository.getInstance(app).getSavedLocation().getDistrict());
    }

    @Test
    public void goesBackToAutomaticLocation() {
        // Location permission and a last known GPS position let the picker locate itself;
        // PlaceGeocoder turns the position into 北京市海淀区.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location position = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, position);
        // Starting in mode 2 shows that the automatic button switches the mode to 1.
        LocationRepository.getInstance(app).setLocationMode(2);
        open();
        Env.waitUntil(() -> "北京市海淀区".equals(((TextView) page.findViewById(R.id.tv_location)).getText().toString()));
        tap(R.id.use_auto_location);
        assertEquals(1, LocationRepository.getInstance(app).getMode());
        // The located place is posted as a sticky LocationData event, which is how it is handed on
        // after this activity finishes.
        assertEquals("海淀区", EventBus.getDefault().getStickyEvent(LocationData.class).getDistrict());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backArrowFinishes() {
        open();
        tap(R.id.iv_back);
        assertTrue(page.isFinishing());
    }
}
