/*
 * A NestedScrollView with no added behaviour, giving the page its own view type; layout inflation
 * calls the two-argument constructor.
 */
package com.quavafen.weather.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The weather page's scrolling content.
 */
public class WeatherScrollView extends NestedScrollView {

    public WeatherScrollView(Context context) {
        super(context);
    }

    public WeatherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
