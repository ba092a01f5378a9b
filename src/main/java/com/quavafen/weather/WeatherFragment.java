/*
 * Shows the weather for one location and keeps it in step with location events. On creation it
 * either asks for the location permissions or starts locating. LocationData arrives as sticky
 * EventBus events and triggers a pull-to-refresh, which passes the province, city, district and
 * mode to WeatherPresenter. The presenter answers through showWeatherData or onRefreshError, which
 * fill the realtime, today, tomorrow, hourly and life-index views and also update the RemoteViews
 * held by RemoteViewHandler. The flags locateFailed, dialogDismissed and userVisible make the
 * weather notifier wait until the location dialog is gone, the page is visible and data is loaded.
 * Events are received only between register in initData and unregister in onDestroyView.
 */
package com.quavafen.weather;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.base.thread.HandlerUtils;
import com.quavafen.luckyremove.business.fragment.BaseSimpleFragment;
import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.weather.business.event.LocationTipEvent;
import com.quavafen.weather.business.location.LocateFailedEvent;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.location.LocationHelper;
import com.quavafen.weather.business.permission.PermissionHelper;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.dialog.LocationDialog;
import com.quavafen.weather.dialog.WeatherNotifier;
import com.quavafen.weather.model.LocationRepository;
import com.quavafen.weather.widgets.WeatherScrollView;
import com.obraren.sceneadsdk.util.graphics.PxUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The WeatherPresenter from newPresenter is given this fragment as its view, and the presenter
 * drives the overridden DaysWeatherView callbacks below.
 */
public class WeatherFragment extends BaseSimpleFragment implements DaysWeatherView {

    @BindView(2131493480)
    LinearLayout llLocation;
    @BindView(2131493766)
    RecyclerView rvHour;
    @BindView(2131493767)
    RecyclerView rvLifeIndex;
    @BindView(2131494365)
    WeatherScrollView weatherScrollView;
    @BindView(2131494293)
    TextView tvTips;
    @BindView(2131493482)
    LinearLayout llNoSupportDistrictLayout;
    @BindView(2131493713)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(2131493297)
    ImageView ivState;
    @BindView(2131494313)
    TextView tvWeekday;
    @BindView(2131494008)
    TextView tvRealTimeTemperature;
    @BindView(2131494278)
    TextView tvRealTimeWeather;
    @BindView(2131494314)
    TextView tvRealTimeWindDirection;
    @BindView(2131494251)
    TextView tvRealTimeHumidity;
    @BindView(2131494224)
    TextView tvRealTimeAirQuality;
    @BindView(2131494307)
    TextView tvRealTimeUvIntensity;
    @BindView(2131493301)
    ImageView ivTodayForecastState;
    @BindView(2131494299)
    TextView tvTodayForecastAirQuality;
    @BindView(2131494300)
    TextView tvTodayForecastState;
    @BindView(2131494301)
    TextView tvTodayForecastTemperatureRange;
    @BindView(2131493302)
    ImageView ivTomorrowForecastState;
    @BindView(2131494303)
    TextView tvTomorrowForecastAirQuality;
    @BindView(2131494304)
    TextView tvTomorrowForecastState;
    @BindView(2131494305)
    TextView tvTomorrowForecastTemperatureRange;

    @BindView(2131493486)
    FrameLayout loadingLayout;
    @BindView(2131494256)
    TextView tvLocation;
    @BindView(2131494292)
    TextView tvTipSelect;

    private HourTrendAdapter hourTrendAdapter;

    private LifeIndexAdapter lifeIndexAdapter;

    private int backgroundColor = 0x63C3;

    /**
     * Holds the last weather result that passed the checks in showWeatherData. The dialog dismiss
     * listener and showNotificationIfReady read it.
     */
    private WeatherIndexBean weatherIndexBean;

    /**
     * Mirrors setUserVisibleHint. It gates the refresh-error toast and the weather notifier.
     */
    private boolean userVisible;

    /**
     * Set to true when the location dialog is dismissed or turns out not to be needed. Nothing in
     * this class sets it back to false.
     */
    private boolean dialogDismissed = false;

    /**
     * The location being shown. It stays null until a saved location is loaded or a LocationData
     * event is accepted, and a refresh cannot load weather while it is null.
     */
    private LocationData locationData;

    /**
     * Marks that the location tip or notifier still has to be handled. Only a successful notifier
     * display in showNotificationIfReady clears it.
     */
    private boolean locateFailed = false;

    /**
     * Kept so that a second request made while a dialog is showing is ignored instead of stacking
     * dialogs.
     */
    private LocationDialog locationDialog;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected newPresenter, so a subclass can supply a different
        // WeatherPresenter.
        return newPresenter();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is enough for the permission checks and the LocationHelper
        // singleton.
        Context context = getContext().getApplicationContext();
        // Both coarse and fine location must be granted; if either is missing, nothing is started
        // here. The result comes back through onRequestPermissionsResult to onPermissionResult.
        if (PermissionHelper.lacksPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionHelper.lacksPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionHelper.requestLocationPermissions(getActivity());
        } else {
            LocationHelper.getInstance(context).startLocation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather;
    }

    /**
     * Because the subscription is sticky, the last LocationData posted before registration is
     * delivered as soon as initData registers.
     */
    @Subscribe(sticky = true)
    public void onLocationChange(LocationData locationData) {
        // The event is accepted when its own mode is 2 or when the repository mode is not 2.
        // Example: repository mode 2 and event mode 1 gives false || false, so the event is
        // ignored.
        if (locationData.getMode() == 2 || LocationRepository.getInstance(getContext()).getMode() != 2) {
            // Duplicates are detected by comparing toString output, so an identical location does
            // not start another refresh.
            if (this.locationData == null || !TextUtils.equals(this.locationData.toString(), locationData.toString())) {
                this.locationData = locationData;
                // autoRefresh fires the OnRefreshListener set in initData, which calls
                // updateLocationUi with the new location.
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Shows the dialog only if it has not been dismissed yet and the presenter either asks for it
     * or the location is fresh (not cached) while the repository mode is not 2.
     */
    private void showLocationDialog(boolean isUseCache, LocationData locationData) {
        if(!dialogDismissed && presenter != null && (((WeatherPresenter) presenter).needsLocationDialog() || (!isUseCache && LocationRepository.getInstance(getActivity()).getMode() != 2))) {
            // A dialog already on screen is left as it is.
            if (locationDialog != null && locationDialog.isShowing()) {
                return;
            }
            locationDialog = new LocationDialog(getActivity());
            locationDialog.showLocation(isUseCache, locationData);

            // Dismissing marks the dialog as done and, if weather has already loaded, tries to
            // show the notifier at once.
            locationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    dialogDismissed = true;
                    if(weatherIndexBean != null) {
                        showNotificationIfReady();
                    }
                }
            });
            ((WeatherPresenter) presenter).setNeedsLocationDialog(false);
        } else if (!((WeatherPresenter) presenter).needsLocationDialog()) {
            // When the presenter no longer needs a dialog, this counts as dismissed so the
            // notifier is not held back.
            dialogDismissed = true;
        } else {
            // Otherwise the flag stays raised so that the next LocationTipEvent tries again.
            this.locateFailed = true;
        }
    }

    @Subscribe(sticky = true)
    public void onLocateFailEvent(LocateFailedEvent locateFailedEvent) {
        // Only sets the flag; the work happens when a LocationTipEvent arrives in
        // handleLocationTip.
        locateFailed = true;
    }

    /**
     * Priority 4 orders this subscriber before lower-priority subscribers of the same event on the
     * same thread mode, and sticky delivery replays the last tip on registration.
     */
    @Subscribe(priority = 4, sticky = true)
    public void handleLocationTip(LocationTipEvent locationTipEvent) {
        // Acts only after a failed or deferred attempt.
        if(locateFailed) {
            if(presenter != null && (((WeatherPresenter) presenter).needsLocationDialog() || LocationRepository.getInstance(getActivity()).getMode() != 2)) {
                // The cached flag is true whenever a location is already known.
                showLocationDialog(locationData != null, locationData);
            } else {
                showNotificationIfReady();
            }
        }
    }

    /**
     * Hides the loading overlay and starts the presenter load, whose result returns through
     * showWeatherData or onRefreshError. Both callers check that locationData is non-null first.
     */
    private void updateLocationUi() {
        loadingLayout.setVisibility(View.GONE);
        if (presenter != null) {
            ((WeatherPresenter) presenter).loadWeather(locationData.getProvince(), locationData.getCity(), locationData.getDistrict(), locationData.getMode());
            ((WeatherPresenter) presenter).setLocation(locationData);
        }
        // The label joins city and district with no separator, e.g. city "A" and district "B" give
        // "AB". The next lines fall back to the province when both are empty.
        tvLocation.setText(locationData.getCity() + locationData.getDistrict());
        if (TextUtils.isEmpty(locationData.getCity()) && TextUtils.isEmpty(locationData.getDistrict())) {
            tvLocation.setText(locationData.getProvince());
        }
    }

    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        // The weekday name is always in simplified Chinese, whatever the device locale.
        tvWeekday.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.SIMPLIFIED_CHINESE));
        lifeIndexAdapter = new LifeIndexAdapter();
        // A four-column grid, paired with a decoration built for the same column count.
        rvLifeIndex.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        rvLifeIndex.addItemDecoration(new LifeIndexItemDecoration(4));
        rvLifeIndex.setAdapter(lifeIndexAdapter);
        hourTrendAdapter = new HourTrendAdapter();
        rvHour.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvHour.setAdapter(hourTrendAdapter);
        setupScrollListener();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh without a location fails at once, with a toast asking the user to add
                // an address.
                if (locationData != null) {
                    updateLocationUi();
                } else {
                    refreshLayout.finishRefresh(false);
                    Toast.makeText(getContext(), "请添加地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // In mode 2 the saved location is loaded directly, so weather can load before any location
        // event arrives.
        if (LocationRepository.getInstance(getContext()).getMode() == 2) {
            locationData = LocationRepository.getInstance(getContext()).getSavedLocation();
            if (locationData != null) {
                updateLocationUi();
            }
        }
        // Registration comes after the views and refresh listener are set up, because a sticky
        // LocationData is delivered during register and calls autoRefresh.
        EventBus.getDefault().register(this);
        delayCheckLocation();
    }

    private void delayCheckLocation() {
        // After 2000 ms, showLocationTipIfNeeded checks whether any location has arrived.
        HandlerUtils.postDelayed(() -> WeatherFragment.this.showLocationTipIfNeeded(), 2000);
    }

    private void showLocationTipIfNeeded() {
        // With still no location, the loading overlay changes its tip into a prompt for choosing a
        // location.
        if (locationData == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
            tvTipSelect.setVisibility(View.VISIBLE);
            tvTipSelect.setOnClickListener(WeatherFragment::onSelectLocationClick);
        }
    }

    @SensorsDataInstrumented
    private static void onSelectLocationClick(View view) {
        // Unlike onClick, this navigation passes no "enter" extra.
        ARouter.getInstance().build("/weather/selectLocationActivity").navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setupScrollListener() {
        // Only logs the scroll direction and position; it changes no state.
        weatherScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY - oldScrollY > 0) {
                    Log.d(TAG, "onScrollChange:>0 " + scrollY);
                } else {
                    Log.d(TAG, "onScrollChange:<0 " + scrollY);
                }
            }
        });
    }

    // Fades in the background alpha as the content scrolls up to maxScrollOffset.
    private void updateTitleAlpha(int scrollY) {
        int offset = scrollY;
        if (offset > maxScrollOffset) {
            offset = maxScrollOffset;
        }
        if (offset <= 0) {
            offset = 1;
        }
        float fraction = offset * 1.0f / maxScrollOffset;
        int contentAlpha = (int) (fraction * 235);
        int titleAlpha = (int) (fraction * 255);
        // The alpha goes into the top byte by multiplying by 0x1000000, which only works while
        // backgroundColor keeps its top byte zero. Example: scrollY 100 with maxScrollOffset 200
        // gives fraction 0.5, contentAlpha 117 and titleAlpha 127. Values of 128 and up wrap the
        // int negative, which is still the right ARGB bit pattern.
        int contentColor = backgroundColor + contentAlpha * 0x1000000;
        int titleColor = backgroundColor + titleAlpha * 0x1000000;
        weatherScrollView.setBackgroundColor(contentColor);
        llLocation.setBackgroundColor(titleColor);
    }

    int maxScrollOffset = 200;

    protected WeatherPresenter newPresenter() {
        return new WeatherPresenter(getContext(), this);
    }

    @Override
    public void showWeatherData(WeatherIndexBean weatherIndexBean) {
        // Finishing the refresh first stops the spinner on every path, including the invalid-data
        // return.
        smartRefreshLayout.finishRefresh();
        // Missing realtime data or an empty day list shows the no-support layout instead of the
        // content.
        if (weatherIndexBean == null || weatherIndexBean.getRealTimeWeatherInfo() == null ||
                weatherIndexBean.getDaysWeatherInfos() == null || weatherIndexBean.getDaysWeatherInfos().size() < 1) {
            llNoSupportDistrictLayout.setVisibility(View.VISIBLE);
            weatherScrollView.setVisibility(View.GONE);
            return;
        }
        llNoSupportDistrictLayout.setVisibility(View.GONE);
        weatherScrollView.setVisibility(View.VISIBLE);
        // Stored only after validation, so showNotificationIfReady never sees a result without
        // realtime data from this path.
        this.weatherIndexBean = weatherIndexBean;

        if (weatherIndexBean != null && RemoteViewHandler.getInstance(getContext()).getRemoteViews() != null) {
            RemoteViews remoteViews = RemoteViewHandler.getInstance(getContext()).getRemoteViews();
            WeatherIndexBean.RealTimeWeatherInfoBean realTimeWeatherInfoBean = weatherIndexBean.getRealTimeWeatherInfo();
            remoteViews.setTextViewText(R.id.tv_human_comfort, "人体舒适度 " + realTimeWeatherInfoBean.getCoTitle());
            remoteViews.setTextViewText(R.id.tv_weather_state, realTimeWeatherInfoBean.getWeather());
            remoteViews.setTextViewText(R.id.tv_temperature, realTimeWeatherInfoBean.getTemperature());
            // The publish time is the current local time as HH:mm, not a time taken from the
            // weather data.
            remoteViews.setTextViewText(R.id.tv_time, new SimpleDateFormat("HH:mm").format(new Date()) + "发布");
            // Glide treats Integer.MIN_VALUE as its original-size marker, so the bitmap is loaded
            // unscaled. Both callbacks call refresh, so the new text is published even if the icon
            // fails, and returning false leaves Glide's default handling in place.
            Glide.with(getActivity())
                    .asBitmap().load(realTimeWeatherInfoBean.getIconUrl())
                    .listener(new RequestListener<Bitmap>() {
                        @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            RemoteViewHandler.getInstance(getContext()).refresh();
                            return false;
                        }

                        @Override public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            remoteViews.setImageViewBitmap(R.id.iv_icon, resource);
                            RemoteViewHandler.getInstance(getContext()).refresh();
                            return false;
                        }
                    })
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }


        // The ad config list goes to the life index adapter together with the index items.
        if (weatherIndexBean.getLifeIndexBeanList() != null) {
            lifeIndexAdapter.updateData(weatherIndexBean.getLifeIndexBeanList(), weatherIndexBean.getAdConfigList());
        }

        if (weatherIndexBean.getDaysWeatherInfos() != null && weatherIndexBean.getDaysWeatherInfos().size() > 0) {
            // Index 0 of the day list is today and index 1 is tomorrow.
            WeatherIndexBean.DaysWeatherInfosBean todayForecastBean = weatherIndexBean.getDaysWeatherInfos().get(0);

            tvTodayForecastAirQuality.setText(todayForecastBean.getQuality());
            // Color.parseColor throws IllegalArgumentException for a malformed string. Catching it
            // here keeps a bad colour from stopping the rest of the update; the marker is 3 by 12
            // dp with an 8 dp corner radius.
            try {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(PxUtils.dip2px(8));
                drawable.setColor(Color.parseColor(todayForecastBean.getAqiColor()));
                drawable.setSize(PxUtils.dip2px(3), PxUtils.dip2px(12));
                tvTodayForecastAirQuality.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvTodayForecastState.setText(todayForecastBean.getWeather());
            // The range reads night to day, e.g. night 18 and day 26 give "18~26℃".
            tvTodayForecastTemperatureRange.setText(todayForecastBean.getNightAirTemperature() + "~" + todayForecastBean.getDayAirTemperature() + "℃");
            Glide.with(getContext())
                    .load(todayForecastBean.getIconUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.main_forecast_cloudy)
                    .into(ivTodayForecastState);

            //判断有没有明天
            if (weatherIndexBean.getDaysWeatherInfos().size() > 1) {
                WeatherIndexBean.DaysWeatherInfosBean tomorrowForecastBean = weatherIndexBean.getDaysWeatherInfos().get(1);
                tvTomorrowForecastAirQuality.setText(tomorrowForecastBean.getQuality());
                try {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.parseColor(tomorrowForecastBean.getAqiColor()));
                    drawable.setCornerRadius(PxUtils.dip2px(8));
                    drawable.setSize(PxUtils.dip2px(3), PxUtils.dip2px(12));
                    tvTomorrowForecastAirQuality.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvTomorrowForecastState.setText(tomorrowForecastBean.getWeather());
                tvTomorrowForecastTemperatureRange.setText(tomorrowForecastBean.getNightAirTemperature() + "~" + tomorrowForecastBean.getDayAirTemperature() + "℃");
                Glide.with(getContext())
                        .load(tomorrowForecastBean.getIconUrl())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.main_forecast_cloudy)
                        .into(ivTomorrowForecastState);
            }

        }

        // The UV text is taken from the third life-index entry, and only when hourly data exists
        // and the list has more than two items.
        if (weatherIndexBean.getHoursWeatherInfos() != null && weatherIndexBean.getHoursWeatherInfos().size() > 0) {
            if (weatherIndexBean.getLifeIndexBeanList() != null && weatherIndexBean.getLifeIndexBeanList().size() > 2) {
                tvRealTimeUvIntensity.setText(weatherIndexBean.getLifeIndexBeanList().get(2).getTitle());
            }
            hourTrendAdapter.setHours(weatherIndexBean.getHoursWeatherInfos());
        }
        if (weatherIndexBean.getRealTimeWeatherInfo() != null) {
            WeatherIndexBean.RealTimeWeatherInfoBean realTimeWeatherInfoBean = weatherIndexBean.getRealTimeWeatherInfo();
            // The temperature gets a degree sign, and the humidity and air labels are joined to
            // their values with two spaces.
            tvRealTimeTemperature.setText(realTimeWeatherInfoBean.getTemperature() + "°");
            tvRealTimeWeather.setText(realTimeWeatherInfoBean.getWeather());
            tvRealTimeWindDirection.setText(realTimeWeatherInfoBean.getWindDirection() + " " + realTimeWeatherInfoBean.getWindPower());
            tvRealTimeHumidity.setText("湿度  " + realTimeWeatherInfoBean.getHumidity());
            tvRealTimeAirQuality.setText("空气  " + realTimeWeatherInfoBean.getQuality());
            Glide.with(getContext()).load(realTimeWeatherInfoBean.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivState);
        }
    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingFinish() {

    }

    @Override
    public void onRefreshError(int errorCode) {
        // The toast appears only while the page is visible to the user and the code is not -1.
        // Code -1 shows the no-support layout instead, and every error hides the weather content.
        if(userVisible && isVisible() && errorCode != -1) {
            Toast.makeText(getContext(), "刷新失败，稍后重试", Toast.LENGTH_SHORT).show();
        }
        smartRefreshLayout.finishRefresh(false);
        weatherScrollView.setVisibility(View.GONE);
        if(errorCode == -1) {
            llNoSupportDistrictLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Cached for showNotificationIfReady and onRefreshError, which check it together with
        // isVisible.
        this.userVisible = isVisibleToUser;
    }

    @Override
    public boolean needsRefreshOnResume() {
        return false;
    }

    @Override
    public void showNotificationIfReady() {
        // The notifier needs the dialog dismissed, the page visible to the user, and loaded
        // realtime weather.
        if(dialogDismissed && userVisible && isVisible()) {
            if (weatherIndexBean != null && weatherIndexBean.getRealTimeWeatherInfo() != null) {
                ((WeatherPresenter) presenter).onWeatherTipShown();
                // A new WeatherNotifier is built for each display.
                WeatherNotifier weatherNotifier = new WeatherNotifier(getActivity());
                weatherNotifier.show(weatherIndexBean.getRealTimeWeatherInfo());
                locateFailed = false;
                return;
            }
        }
        // Any unmet condition raises the flag, so a later LocationTipEvent calls this method again
        // through handleLocationTip.
        locateFailed = true;
    }

    @SensorsDataInstrumented
    @OnClick({2131493478, 2131494260, 2131493480, 2131494274})
    public void onClick(View view) {
        // Days-forecast area and "more" open the forecast screen, while the location bar and
        // select button open location selection with an "enter" extra.
        int id = view.getId();
        if (id == R.id.ll_days_forecast || id == R.id.tv_more) {
            ARouter.getInstance().build("/weather/daysForecastActivity").navigation();
        } else if (id == R.id.ll_location || id == R.id.tv_select_location) {
            ARouter.getInstance().build("/weather/selectLocationActivity").withString("enter", "按钮点击").navigation();
        }
        // Tracking runs for every bound click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initData, so no events reach this fragment after its view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionHelper reports each permission to the lambda, which forwards it to
        // onPermissionResult.
        PermissionHelper.handlePermissionsResult(getActivity(), requestCode, permissions, grantResults, (permission, isGranted) -> WeatherFragment.this.onPermissionResult(permission, isGranted));
    }

    private void onPermissionResult(String permission, boolean isGranted) {
        // Only the two location permissions are handled. A grant starts locating, and a denial
        // posts a sticky LocateFailedEvent with code 0, which onLocateFailEvent receives now or on
        // the next registration.
        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (isGranted) {
                LocationHelper.getInstance(getContext().getApplicationContext()).startLocation();
            } else {
                EventBus.getDefault().postSticky(new LocateFailedEvent(0));
            }
        }
    }
}
