/*
 * Connects WeatherFragment to its inflated view. The constructor fills 26 fragment fields for the
 * location row, lists, scroll and refresh views, weather readouts and loading and tip layouts, and
 * routes clicks on the location row, the days-forecast row, the more label and the select-location
 * label to one onClick. Only the four clicked views are kept here, for unbind, which nulls every
 * field on the fragment, detaches those listeners and may run only once.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.weather.widgets.WeatherScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds WeatherFragment's views and sends the forecast and location clicks to its onClick.
 */
public class WeatherFragment_ViewBinding implements Unbinder {
  private WeatherFragment target;

  private View viewLlDaysForecast;

  private View viewTvMore;

  private View viewLlLocation;

  private View viewTvSelectLocation;

  /**
   * Only this constructor exists, so the caller passes the fragment's inflated root; every id is
   * looked up beneath it.
   */
  @UiThread
  public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
    this.target = target;

    View view;
    // The location row is both a field and a click target, so one lookup serves both and castView
    // checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    viewLlLocation = view;
    // Debounced, so a rapid second tap does not call onClick again before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These plain fields take no clicks; any missing id or wrong type among them throws here,
    // naming that field.
    target.rvHour = Utils.findRequiredViewAsType(source, R.id.rv_hour, "field 'rvHour'", RecyclerView.class);
    target.rvLifeIndex = Utils.findRequiredViewAsType(source, R.id.rv_life_index, "field 'rvLifeIndex'", RecyclerView.class);
    // Bound as the project's WeatherScrollView type, so the layout must use that class for this
    // id, not a plain scroll view.
    target.weatherScrollView = Utils.findRequiredViewAsType(source, R.id.weather_scroll_view, "field 'weatherScrollView'", WeatherScrollView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llNoSupportDistrictLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_support_district_layout, "field 'llNoSupportDistrictLayout'", LinearLayout.class);
    // The cast requires the layout to use SmartRefreshLayout for this id.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvWeekday = Utils.findRequiredViewAsType(source, R.id.tv_weekday, "field 'tvWeekday'", TextView.class);
    target.tvRealTimeTemperature = Utils.findRequiredViewAsType(source, R.id.tv_real_time_temperature, "field 'tvRealTimeTemperature'", TextView.class);
    target.tvRealTimeWeather = Utils.findRequiredViewAsType(source, R.id.tv_real_time_weather, "field 'tvRealTimeWeather'", TextView.class);
    target.tvRealTimeWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_real_time_wind_direction, "field 'tvRealTimeWindDirection'", TextView.class);
    target.tvRealTimeHumidity = Utils.findRequiredViewAsType(source, R.id.tv_real_time_humidity, "field 'tvRealTimeHumidity'", TextView.class);
    target.tvRealTimeAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_real_time_air_quality, "field 'tvRealTimeAirQuality'", TextView.class);
    target.tvRealTimeUvIntensity = Utils.findRequiredViewAsType(source, R.id.tv_real_time_uv_intensity, "field 'tvRealTimeUvIntensity'", TextView.class);
    // Today's and tomorrow's rows each bind the same four views: a state icon, air quality, state
    // text and temperature range.
    target.ivTodayForecastState = Utils.findRequiredViewAsType(source, R.id.iv_today_forecast_state, "field 'ivTodayForecastState'", ImageView.class);
    target.tvTodayForecastAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_today_forecast_air_quality, "field 'tvTodayForecastAirQuality'", TextView.class);
    target.tvTodayForecastState = Utils.findRequiredViewAsType(source, R.id.tv_today_forecast_state, "field 'tvTodayForecastState'", TextView.class);
    target.tvTodayForecastTemperatureRange = Utils.findRequiredViewAsType(source, R.id.tv_today_forecast_temperature_range, "field 'tvTodayForecastTemperatureRange'", TextView.class);
    target.ivTomorrowForecastState = Utils.findRequiredViewAsType(source, R.id.iv_tomorrow_forecast_state, "field 'ivTomorrowForecastState'", ImageView.class);
    target.tvTomorrowForecastAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_forecast_air_quality, "field 'tvTomorrowForecastAirQuality'", TextView.class);
    target.tvTomorrowForecastState = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_forecast_state, "field 'tvTomorrowForecastState'", TextView.class);
    target.tvTomorrowForecastTemperatureRange = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_forecast_temperature_range, "field 'tvTomorrowForecastTemperatureRange'", TextView.class);
    // The loading layout and the unsupported-district layout are only bound here; when they show
    // is left to the fragment.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTipSelect = Utils.findRequiredViewAsType(source, R.id.tv_tip_select, "field 'tvTipSelect'", TextView.class);
    // The days-forecast row, the more label and the select-location label have no fragment field;
    // only this binding keeps them.
    view = Utils.findRequiredView(source, R.id.ll_days_forecast, "method 'onClick'");
    viewLlDaysForecast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the days-forecast row, this label sends its clicks to the same onClick, which must tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_location, "method 'onClick'");
    viewTvSelectLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw at the check above.
    this.target = null;

    // After this the fragment's view fields are null, so code that uses them must run before
    // unbind.
    target.llLocation = null;
    target.rvHour = null;
    target.rvLifeIndex = null;
    target.weatherScrollView = null;
    target.tvTips = null;
    target.llNoSupportDistrictLayout = null;
    target.smartRefreshLayout = null;
    target.ivState = null;
    target.tvWeekday = null;
    target.tvRealTimeTemperature = null;
    target.tvRealTimeWeather = null;
    target.tvRealTimeWindDirection = null;
    target.tvRealTimeHumidity = null;
    target.tvRealTimeAirQuality = null;
    target.tvRealTimeUvIntensity = null;
    target.ivTodayForecastState = null;
    target.tvTodayForecastAirQuality = null;
    target.tvTodayForecastState = null;
    target.tvTodayForecastTemperatureRange = null;
    target.ivTomorrowForecastState = null;
    target.tvTomorrowForecastAirQuality = null;
    target.tvTomorrowForecastState = null;
    target.tvTomorrowForecastTemperatureRange = null;
    target.loadingLayout = null;
    target.tvLocation = null;
    target.tvTipSelect = null;

    // Listeners come off through the kept views, because the fragment's field for the location row
    // is already null.
    viewLlDaysForecast.setOnClickListener(null);
    viewLlDaysForecast = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewTvSelectLocation.setOnClickListener(null);
    viewTvSelectLocation = null;
  }
}
