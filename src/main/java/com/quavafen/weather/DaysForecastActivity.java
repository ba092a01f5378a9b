/*
 * Shows a multi-day forecast as a horizontal day strip above a pager with one page per day, and
 * keeps the two in step. Tapping a day moves the pager, and paging selects that day and scrolls it
 * into view. Weather is requested through WeatherPresenter for a location taken from the saved
 * location in mode 2, or otherwise from a sticky LocationData event. The result arrives in
 * showWeatherData, which refills the lists shared with the pager adapter.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.business.activity.BaseSimpleActivity;
import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.model.LocationRepository;
import com.quavafen.weather.model.ThemeColorEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/weather/daysForecastActivity")
public class DaysForecastActivity extends BaseSimpleActivity implements DaysWeatherView {
    @BindView(R2.id.ll_container)
    RelativeLayout llContainer;
    @BindView(R2.id.tv_location)
    TextView tvLocation;
    @BindView(R2.id.rv_days)
    RecyclerView rvDays;
    @BindView(R2.id.vp_forecast)
    ViewPager viewPager;

    private DaysAdapter daysAdapter;
    private DaysForecastPagerAdapter pagerAdapter;
    /**
     * These same list objects are handed to the pager adapter, so refilling them in place is what
     * changes its pages.
     */
    private List<WeatherIndexBean.DaysWeatherInfosBean> days = new ArrayList<>();
    private List<WeatherIndexBean.AdConfigListBean> adConfigs = new ArrayList<>();
    /**
     * Set only by onLocationChanged, so at most one event is applied. Showing a saved location in
     * initViews leaves this flag false.
     */
    private boolean locationApplied = false;
    private LocationData location;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_days_forecast;
    }

    @Override
    protected void initViews() {
        rvDays.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        daysAdapter = new DaysAdapter();
        rvDays.setAdapter(daysAdapter);
        daysAdapter.setOnDayClickListener(new DaysAdapter.OnDayClickListener() {
            @Override
            public void onDaySelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        setupViewPager();

        // Checked before registering with EventBus, because registering can deliver a sticky
        // LocationData at once. The saved location is therefore requested first.
        if (LocationRepository.getInstance(getApplicationContext()).getMode() == 2) {
            location = LocationRepository.getInstance(getApplicationContext()).getSavedLocation();
            if (location != null) {
                updateLocationUi();                
            }
        }

        EventBus.getDefault().register(this);
    }

    private void updateLocationUi() {
        // Needs location to be non-null. The cast holds because createPresenter returns
        // newPresenter's WeatherPresenter, and the label is updated even when there is no
        // presenter.
        if (presenter != null) {
            ((WeatherPresenter) presenter).loadWeather(location.getProvince(),
                    location.getCity(),
                    location.getDistrict(),
                    location.getMode());
        }

        tvLocation.setText(location.getCity() + location.getDistrict());
    }

    @Subscribe(sticky = true)
    public void onLocationChanged(LocationData location) {
        if (locationApplied) {
            return;
        }

        // An event is accepted when it has mode 2 itself or when the repository is not in mode 2.
        // While the repository is in mode 2, events of any other mode are ignored.
        if (location.getMode() == 2
                || LocationRepository.getInstance(getApplicationContext()).getMode() != 2) {
            this.location = location;
            updateLocationUi();

            locationApplied = true;
        }
    }

    private void setupViewPager() {
        // days and adConfigs are still empty here, so the pager has no pages until showWeatherData
        // fills them.
        pagerAdapter = new DaysForecastPagerAdapter(getSupportFragmentManager(), days, adConfigs);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also reached when a day tap changes the page through setCurrentItem, so
                // selectDay then runs a second time with the same position.
                daysAdapter.selectDay(position);
                rvDays.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
    }

    protected WeatherPresenter newPresenter() {
        return new WeatherPresenter(this, this);
    }

    @Override
    public void showWeatherData(WeatherIndexBean indexBean) {
        // A null or empty day list leaves the current pages, the day strip and the ad configs
        // unchanged.
        if (indexBean.getDaysWeatherInfos() != null && !indexBean.getDaysWeatherInfos().isEmpty()) {
            adConfigs.clear();
            if (indexBean.getAdConfigList() != null) {
                adConfigs.addAll(indexBean.getAdConfigList());
            }

            days.clear();
            days.addAll(indexBean.getDaysWeatherInfos());
            // The first day starts out selected.
            days.get(0).setSelected(true);

            // setDays copies the beans into the strip's own list, while the pager reads this list
            // directly, so both show the same days in the same order.
            daysAdapter.setDays(days);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @SensorsDataInstrumented
    @OnClick(R2.id.iv_back)
    public void onClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onThemeColorChanged(ThemeColorEvent event) {

    }

    @Override
    public void onLoadingFinish() {

    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void onRefreshError(int errorType) {

    }
}
