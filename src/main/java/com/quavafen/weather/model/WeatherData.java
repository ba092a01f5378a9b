package com.quavafen.weather.model;

/**
 * Sticky event for changed weather data.
 */
public class WeatherData {
}
