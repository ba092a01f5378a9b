package com.quavafen.weather.model;

/**
 * Sticky event for a change of the weather pages' theme colour.
 */
public class ThemeColorEvent {
}
