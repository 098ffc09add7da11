/*
 * Static helpers for number and date text: thousands grouping of a decimal string, floor-rounded
 * two-decimal formatting, and cutting a date-time string down to its date.
 */
package com.tornenor.tech.ui.views.widget.scrollnum;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    /**
     * Works on the string itself, not on a parsed number. With two decimals, "1234567.89" reversed
     * is cut into threes as "98.,765,432,1". Reversed back, that reads "1,234,567,.89", and the
     * last step drops the comma before the dot.
     */
    public static String groupThousands(String value) {
        // The reversal below places the commas right only for exactly two decimals, so any other
        // form groups its integer part that way and keeps its own fraction: "15.0000" stays.
        int dot = value.indexOf('.');
        // For example, "1234" is grouped as "1,234.00", and then ".00" is cut off, leaving
        // "1,234".
        if (dot < 0 || value.length() - dot != 3) {
            String grouped = groupThousands((dot < 0 ? value : value.substring(0, dot)) + ".00");
            return grouped.substring(0, grouped.length() - 3) + (dot < 0 ? "" : value.substring(dot));
        }
        // The sign is set aside so it isn't grouped as a digit.
        if (value.startsWith("-"))
            return "-" + groupThousands(value.substring(1));
        String replaced = new StringBuilder(value).reverse().toString();
        if (replaced.equals("0"))
            return replaced;

        String firstStep = "";
        for (int i = 0; i < replaced.length(); i++) {
            int from = i * 3;
            int to = from + 3;
            if (to > replaced.length()) {
                firstStep = firstStep + replaced.substring(from, replaced.length());
                break;
            }
            firstStep = firstStep + replaced.substring(from, to) + ",";
        }

        if (firstStep.endsWith(","))
            firstStep = firstStep.substring(0, firstStep.length() - 1);

        String finalStep = new StringBuilder(firstStep).reverse().toString();
        return finalStep.substring(0, finalStep.lastIndexOf(",")) + finalStep.substring(finalStep.lastIndexOf(",") + 1, finalStep.length());
    }


    /**
     * FLOOR rounds toward negative infinity, so 3.149 gives "3.14" and -3.141 gives "-3.15".
     * Trailing zeros are not kept, so 2.5 gives "2.5".
     */
    public static String formatTwoDecimals(double digit) {
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setGroupingSize(0);
        format.setRoundingMode(RoundingMode.FLOOR);
        return format.format(digit);
    }
    /**
     * Parses text of the form yyyy-MM-dd HH:mm:ss and returns only the yyyy-MM-dd part. Text that
     * doesn't parse yields a fixed error message instead of an exception.
     */
    public static String formatDate(String timeStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = format.parse(timeStr);
            format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "日期获取失败";
        }
    }
}
