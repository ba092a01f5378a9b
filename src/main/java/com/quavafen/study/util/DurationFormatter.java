/*
 * Formats a count of seconds as HH:MM:SS from one hour up and as MM:SS below that, padding each
 * field to two digits.
 */
package com.quavafen.study.util;

public class DurationFormatter {
    public static String format(long duration) {
        StringBuffer buffer = new StringBuffer();
        // Example: 3725 gives hour 1, minutes 125 / 60 = 2 and seconds 125 % 60 = 5, which formats
        // as "01:02:05"; 59 gives "00:59". Hours of 100 or more print three or more digits.
        if (duration >= 3600) {
            long hour = duration / 3600;
            buffer.append((hour < 10 ? "0" : "") + (int) hour + ":");
            long min = duration % 3600 / 60;
            appendMinSec(duration, (int) min, buffer);
        } else {
            long min = duration % 3600 / 60;
            appendMinSec(duration, (int) min, buffer);
        }
        return buffer.toString();
    }

    /**
     * The % 3600 in the seconds step does not change the result, because 3600 is a multiple of 60.
     */
    private static void appendMinSec(long duration, int min, StringBuffer buffer) {
        buffer.append((min < 10 ? "0" : "") + min + ":");
        int sec = (int) (duration % 3600 % 60);
        buffer.append((sec < 10 ? "0" : "") + sec);
    }
}
