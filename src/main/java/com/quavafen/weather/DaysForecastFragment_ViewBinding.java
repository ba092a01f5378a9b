/*
 * Connects one DaysForecastFragment to its inflated view: the constructor fills its eight weather
 * text and icon fields, and unbind sets them back to null. No clicks are bound, so the binding
 * keeps no view references beyond the target.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds one forecast day's views.
 */
public class DaysForecastFragment_ViewBinding implements Unbinder {
  private DaysForecastFragment target;

  /**
   * Only this constructor exists, so the caller passes the fragment's own root view; there is no
   * window to fall back on.
   */
  @UiThread
  public DaysForecastFragment_ViewBinding(final DaysForecastFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under that root or the view has another type.
    target.tvWeatherState = Utils.findRequiredViewAsType(source, R.id.tv_weather_state, "field 'tvWeatherState'", TextView.class);
    target.tvNightTemperature = Utils.findRequiredViewAsType(source, R.id.tv_night_temperature, "field 'tvNightTemperature'", TextView.class);
    target.tvDayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_day_temperature, "field 'tvDayTemperature'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tvAirQuality'", TextView.class);
    target.tvWindPower = Utils.findRequiredViewAsType(source, R.id.tv_wind_power, "field 'tvWindPower'", TextView.class);
    target.tvUv = Utils.findRequiredViewAsType(source, R.id.tv_uv, "field 'tvUv'", TextView.class);
    target.tvSunscreen = Utils.findRequiredViewAsType(source, R.id.tv_sunscreen, "field 'tvSunscreen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysForecastFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is gone.
    target.tvWeatherState = null;
    target.tvNightTemperature = null;
    target.tvDayTemperature = null;
    target.ivIcon = null;
    target.tvAirQuality = null;
    target.tvWindPower = null;
    target.tvUv = null;
    target.tvSunscreen = null;
  }
}
