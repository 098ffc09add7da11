/*
 * String helpers: a numeric comparison of dotted version strings that returns a sentinel on bad
 * input, and a newline join of a list.
 */
package com.tornenor.tech.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {
    /**
     * compare two version to upgrade app
     *
     * @return -1：version1<version2; -100 on invalid input
     */
    public static int compareVersions(String version1, String version2) {
        // Stays -100 when either version is empty or parsing fails. Otherwise it becomes
        // Integer.compare's -1, 0 or 1.
        int comparisonResult = -100;
        try {
            if (!TextUtils.isEmpty(version1) && !TextUtils.isEmpty(version2)) {
                // Dots are stripped so each version is compared as one integer. For example,
                // "1.2.3" vs "1.3.0" becomes 123 vs 130, which gives -1.
                version1 = version1.replace(".", "");
                version2 = version2.replace(".", "");
                // A non-digit character or a value beyond int range throws NumberFormatException,
                // which is caught, so the result stays -100.
                int v1 = Integer.parseInt(version1);
                int v2 = Integer.parseInt(version2);
                comparisonResult = Integer.compare(v1, v2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comparisonResult;
    }

    /**
     * join list items, use"\n"
     */
    public static String joinLines(List<String> list) {
        if (list == null) {
            return "";
        }

        if (list.isEmpty()) {
            return "";
        }

        // Each item is followed by "\n", and the trailing one is cut afterwards. For example,
        // ["a","b"] gives "a\nb\n" and then "a\nb". A null item is appended as "null".
        String tabString = "";
        for (int i = 0; i < list.size(); i++) {
            tabString = tabString + list.get(i);
            tabString = tabString + "\n";
        }

        try {
            // The list is non-empty here, so the string ends with at least one "\n" to remove.
            tabString = tabString.substring(0, tabString.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            tabString = "";
        }

        return tabString;
    }

}
