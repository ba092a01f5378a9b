/*
 * Callback contract from WeatherPresenter to a page: only showWeatherData must be written, and
 * every other callback defaults to doing nothing, so the presenter can call any of them on any
 * implementer.
 */
package com.quavafen.weather;

import com.quavafen.weather.business.weather.WeatherIndexBean;

/**
 * What WeatherPresenter tells the weather page and the forecast page. Each page overrides the
 * callbacks it uses.
 */
public interface DaysWeatherView {

    void showWeatherData(WeatherIndexBean weatherIndexBean);

    default void onLoadingStart() {
    }

    default void onLoadingFinish() {
    }

    /**
     * errorCode -1: the server does not support the district.
     */
    default void onRefreshError(int errorCode) {
    }

    default void showLoadingView() {
    }

    default void hideLoadingView() {
    }

    default void showEmptyView() {
    }

    default void showNotificationIfReady() {
    }
}
