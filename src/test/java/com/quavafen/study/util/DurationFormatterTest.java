/*
 * Checks that DurationFormatter shows seconds as mm:ss below an hour and as hh:mm:ss from 3600 on,
 * for example 43325 s is 12:02:05.
 */
package com.quavafen.study.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationFormatterTest {

    @Test
    public void formatsSecondsAsMinutesAndHoursFromAnHour() {
        assertEquals("00:00", DurationFormatter.format(0));
        assertEquals("02:05", DurationFormatter.format(125));
        assertEquals("59:59", DurationFormatter.format(3599));
        assertEquals("01:00:00", DurationFormatter.format(3600));
        assertEquals("12:02:05", DurationFormatter.format(43325));
    }
}
