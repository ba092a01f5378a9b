/*
 * Builds one long toast from the real-time block's weather, temperature and air quality; the
 * activity it holds is only the toast's context.
 */
package com.quavafen.weather.dialog;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quavafen.weather.business.weather.WeatherIndexBean;

/**
 * Shows the weather tip: today's weather, temperature and air quality in a short message.
 */
public class WeatherNotifier {
    private final FragmentActivity activity;

    public WeatherNotifier(FragmentActivity activity) {
        this.activity = activity;
    }

    public void show(WeatherIndexBean.RealTimeWeatherInfoBean realTime) {
        // realTime must not be null; the temperature is printed followed by a degree sign.
        Toast.makeText(activity, "今日天气 " + realTime.getWeather() + " " + realTime.getTemperature() + "° 空气"
                + realTime.getQuality(), Toast.LENGTH_LONG).show();
    }
}
