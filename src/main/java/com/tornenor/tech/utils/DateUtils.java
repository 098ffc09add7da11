/*
 * Formats a Date as date-time, date, time or month-day text through one helper that builds a new
 * SimpleDateFormat with the China locale on each call, so no formatter is shared between threads.
 */
package com.tornenor.tech.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：日期、时间、日期时间，以及图表横轴用的短日期
 */
public class DateUtils {

    public static String formatDateTime(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String formatTime(Date date) {
        return format("HH:mm", date);
    }

    public static String formatShortDate(Date date) {
        return format("MM-dd", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
