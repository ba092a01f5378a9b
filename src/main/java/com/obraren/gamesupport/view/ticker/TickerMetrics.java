/*
 * Measures ticker characters with the ticker's paint and caches each width until invalidate()
 * clears the cache.
 */
package com.obraren.gamesupport.view.ticker;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

/**
 * The sizes of the ticker's characters in its paint: widths per character, one line height and the
 * baseline within it.
 */
class TickerMetrics {

    private final Paint paint;
    private final Map<Character, Float> widths = new HashMap<>();
    private float charHeight;
    private float charBaseline;

    TickerMetrics(Paint paint) {
        this.paint = paint;
        invalidate();
    }

    /**
     * Called after the paint's typeface or size changed.
     */
    void invalidate() {
        widths.clear();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Top is negative, above the baseline, so top -30 and bottom 8 give a height of 38 and a
        // baseline 30 below the line's top.
        charHeight = fontMetrics.bottom - fontMetrics.top;
        charBaseline = -fontMetrics.top;
    }

    float getCharWidth(char c) {
        // The empty char takes no width and is never measured or cached.
        if (c == 0) {
            return 0;
        }
        Float width = widths.get(c);
        if (width == null) {
            // Each char is measured once; invalidate() must run after a paint change, or old
            // widths are returned.
            width = paint.measureText(String.valueOf(c));
            widths.put(c, width);
        }
        return width;
    }

    float getCharHeight() {
        return charHeight;
    }

    float getCharBaseline() {
        return charBaseline;
    }
}
