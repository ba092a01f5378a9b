package com.quavafen.weather.business.event;

/**
 * Posted (sticky) once the weather has loaded: the page may now offer the location dialog or the
 * weather tip.
 */
public class LocationTipEvent {
}
