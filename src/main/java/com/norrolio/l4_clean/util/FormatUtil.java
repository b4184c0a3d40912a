/*
 * Turns second counts into minute:second text, and Unix-second strings into year-month text.
 */
package com.norrolio.l4_clean.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting.
 */
public class FormatUtil {
    public static String formatDate2MS(int seconds) {
        // For example, 125 gives "02:05". Minutes never roll over into hours, so 3600 gives
        // "60:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDate2YM(String unixSeconds) {
        // Seconds are scaled to milliseconds. A non-numeric string throws NumberFormatException.
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(Long.parseLong(unixSeconds) * 1000));
    }
}
