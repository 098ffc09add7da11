/*
 * Turns durations in milliseconds into display text: Chinese unit labels, colon clock forms,
 * minute/second marks and relative "ago" phrases. The to* helpers truncate with integer division.
 * Most formatters get each field by subtracting the larger units, converted back, from a total.
 * The others use modulo on whole seconds. Fields below 10 are usually zero-padded by checking
 * value / 10 == 0.
 */
package com.tornenor.tech.utils;

public class TimeFormatUtils {

    // Time constants in milliseconds
    private static final long MILLIS_PER_SECOND = 1000;
    private static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    private static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    private static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
    /**
     * A month is taken as 30 days and a year as 360 days, so toMonths and toYears are
     * approximations.
     */
    private static final long MILLIS_PER_MONTH = MILLIS_PER_DAY * 30;
    private static final long MILLIS_PER_YEAR = MILLIS_PER_DAY * 360;

    public static String formatInterval(long startMillis, long endMillis) {
        // The result is negative when end is before start, and the negative interval is formatted
        // as it is.
        long timeInterval = endMillis - startMillis;
        return formatHms(timeInterval);
    }

    public static String formatHms(long millis) {
        int hours = toHours(millis);
        // Example with 3,725,000 ms: hours is 1, minutes is 62 - 60 = 2, and seconds is 3725 -
        // 3600 - 120 = 5. The output is "1时02分05秒".
        int minutes = (int) (toMinutes(millis) - hours * 60);
        int seconds = (int) (toSeconds(millis) - hours * 60 * 60 - minutes * 60);

        // Only minutes and seconds get a leading zero. Hours are neither padded nor wrapped at 24.
        return hours + "时" + (minutes / 10 == 0 ? "0" : "") + minutes + "分"
                + (seconds / 10 == 0 ? "0" : "") + seconds + "秒";
    }

    public static String formatDayHms(long millis) {
        // Example with 90,061,000 ms: days 1, hours 25 - 24 = 1, minutes 1501 - 60 - 1440 = 1,
        // seconds 1. The output is "1天01时01分01秒".
        int days = toDays(millis);
        int hours = (int) (toHours(millis) - days * 24);
        int minutes = (int) (toMinutes(millis) - hours * 60 - days * 24 * 60);
        int seconds = (int) (toSeconds(millis) - hours * 60 * 60 - minutes * 60
                - days * 24 * 60 * 60);

        return days + "天" + (hours / 10 == 0 ? "0" : "") + hours + "时"
                + (minutes / 10 == 0 ? "0" : "") + minutes + "分"
                + (seconds / 10 == 0 ? "0" : "") + seconds + "秒";
    }

    public static String formatMmSs(long millis) {
        // Minutes are not wrapped at 60, so 3,725,000 ms gives "62:05".
        int minutes = toMinutes(millis);
        int seconds = (int) (toSeconds(millis) - minutes * 60);
        return "" + (minutes / 10 == 0 ? "0" : "") + minutes + ":"
                + (seconds / 10 == 0 ? "0" : "") + seconds;
    }

    public static String formatSmart(long millis) {
        // Switches to the form with days once the duration reaches 86,400,000 ms.
        return toDays(millis) > 0 ? formatDayHms(millis) : formatHms(millis);
    }

    public static int toYears(long millis) {
        return (int) (millis / MILLIS_PER_YEAR);
    }

    public static int toMonths(long millis) {
        return (int) (millis / MILLIS_PER_MONTH);
    }

    public static int toDays(long millis) {
        return (int) (millis / MILLIS_PER_DAY);
    }

    public static int toHours(long millis) {
        return (int) (millis / MILLIS_PER_HOUR);
    }

    public static int toMinutes(long millis) {
        return (int) (millis / MILLIS_PER_MINUTE);
    }

    public static int toSeconds(long millis) {
        return (int) (millis / MILLIS_PER_SECOND);
    }

    /**
     * 将时间转成时钟形式
     */
    public static String formatClockHms(long millis) {
        // The int cast applies to whole seconds before the modulo. Hours are not wrapped at 24.
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) (millis / 1000) / 60 % 60;
        int hours = (int) (millis / 1000) / 60 / 60;
        String result = "";
        // The hour field is left out when it is zero. For example, 65,000 ms gives "01:05", and
        // 3,725,000 ms gives "01:02:05".
        if (hours > 9) {
            result += hours + ":";
        } else if (hours > 0) {
            result += "0" + hours + ":";
        }
        if (minutes > 9) {
            result += minutes + ":";
        } else if (minutes > 0) {
            result += "0" + minutes + ":";
        } else {
            result += "00:";
        }
        if (seconds > 9) {
            result += seconds;
        } else if (seconds > 0) {
            result += "0" + seconds;
        } else {
            result += "00";
        }
        return result;
    }

    /**
     * 将时长转为相对时间格式：XX分钟前
     */
    public static String formatRelativeTime(long millis) {
        // Only the largest non-zero unit is reported. For example, 7,500,000 ms gives "2小时前", and
        // anything under 60,000 ms gives "刚刚".
        int days = toDays(millis);
        int hours = (int) (toHours(millis) - days * 24);
        int minutes = (int) (toMinutes(millis) - hours * 60 - days * 24 * 60);
        int seconds = (int) (toSeconds(millis) - hours * 60 * 60 - minutes * 60
                - days * 24 * 60 * 60);
        if (days != 0) {
            return days + "天前";
        } else if (hours != 0) {
            return hours + "小时前";
        } else if (minutes != 0) {
            return minutes + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * 将时间转成分、秒形式
     */
    public static String formatMinutesSecondsMarks(long millis) {
        // Zero fields are left out and minutes are not padded. For example, 65,000 ms gives
        // "1'05''", 60,000 ms gives "1'", and 0 gives an empty string.
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) (millis / 1000) / 60 % 60;
        int hours = (int) (millis / 1000) / 60 / 60;
        String result = "";
        if (hours > 9) {
            result += hours + ":";
        } else if (hours > 0) {
            result += "0" + hours + ":";
        }
        if (minutes > 9) {
            result += minutes + "'";
        } else if (minutes > 0) {
            result += minutes + "'";
        }
        if (seconds > 9) {
            result += seconds + "''";
        } else if (seconds > 0) {
            result += "0" + seconds + "''";
        }
        return result;
    }

    /**
     * 将时长转为 00:00:00 形式
     */
    public static String formatClockPadded(long millis) {
        // All three fields are always present, so 65,000 ms gives "00:01:05".
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) (millis / 1000) / 60 % 60;
        int hours = (int) (millis / 1000) / 60 / 60;
        String result = "";
        if (hours > 9) {
            result += hours + ":";
        } else if (hours > 0) {
            result += "0" + hours + ":";
        } else {
            result += "" + "00:";
        }
        if (minutes > 9) {
            result += minutes + ":";
        } else if (minutes > 0) {
            result += "0" + minutes + ":";
        } else {
            result += "00:";
        }
        if (seconds > 9) {
            result += seconds;
        } else if (seconds > 0) {
            result += "0" + seconds;
        } else {
            result += "00";
        }
        return result;
    }

    /**
     * 将时长转成 天:时:分:秒 形式
     *
     * @return 00:00:00:00
     */
    public static String formatDhms(long millis) {
        // Hours are wrapped with % 24, and the days take the rest. For example, 90,061,000 ms
        // gives "01:01:01:01".
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) (millis / 1000) / 60 % 60;
        int hours = (int) (millis / 1000) / 60 / 60 % 24;
        int days = (int) (millis / 1000) / 60 / 60 / 24;
        String result = "";
        if (days > 9) {
            result += days + ":";
        } else if (days > 0) {
            result += "0" + days + ":";
        } else {
            result += "" + "00:";
        }
        if (hours > 24) {
            int hours2 = hours - 24;
            if (hours2 > 9) {
                result += hours2 + ":";
            } else if (hours2 > 0) {
                result += "0" + hours2 + ":";
            }
        } else {
            if (hours > 9) {
                result += hours + ":";
            } else if (hours > 0) {
                result += "0" + hours + ":";
            } else {
                result += "00:";
            }
        }
        if (minutes > 9) {
            result += minutes + ":";
        } else if (minutes > 0) {
            result += "0" + minutes + ":";
        } else {
            result += "00:";
        }
        if (seconds > 9) {
            result += seconds;
        } else if (seconds > 0) {
            result += "0" + seconds;
        } else {
            result += "00";
        }
        return result;
    }

    /**
     * 将毫秒转成 00:00 形式
     *
     * @return 00:00
     */
    public static String formatMinutesSeconds(long millis) {
        // Minutes are wrapped at 60 and hours are dropped, so 3,725,000 ms gives "02:05".
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) (millis / 1000) / 60 % 60;
        String result = "";

        if (minutes > 9) {
            result += minutes + ":";
        } else if (minutes > 0) {
            result += "0" + minutes + ":";
        } else {
            result += "" + "00:";
        }

        if (seconds > 9) {
            result += seconds;
        } else if (seconds > 0) {
            result += "0" + seconds;
        } else {
            result += "00";
        }
        return result;
    }
}
