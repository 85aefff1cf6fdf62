/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds, using Locale.US so the
 * digits stay ASCII.
 */
package com.rennovio.yesmartmarking.common.utils;

import java.util.Locale;

public class MyTimeUtil {
    /**
     * 秒数转为时:分:秒，如3725为01:02:05
     */
    public static String secToTime(int time) {
        // Hours do not wrap at 24: 90000 gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
    }
}
