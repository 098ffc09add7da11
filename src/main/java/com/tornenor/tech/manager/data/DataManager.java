/*
 * Builds lists of Data from the static tables in LocalData and maps a submitted value back to its
 * display text. Each table row is read as {text, value}, and the Context parameters are not read.
 */
package com.tornenor.tech.manager.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取本地选项列表，按值查文字
 */
public class DataManager {

    public static List<Data> getDataList(Context context, LocalData.DataType type) {
        List<Data> list = new ArrayList<>();
        // Rows keep table order, and a type with no table gives an empty list rather than null.
        for (String[] item : LocalData.get(type)) {
            list.add(new Data(item[0], item[1]));
        }
        return list;
    }

    /**
     * The same list as getDataList, returned as a raw List.
     */
    public static List loadData(Context context, LocalData.DataType type) {
        return getDataList(context, type);
    }

    /**
     * 值对应的文字；没有该值时抛出 IllegalArgumentException
     */
    public static String getValue(Context context, LocalData.DataType type, String value) {
        for (String[] item : LocalData.get(type)) {
            // A linear scan of the value column that returns the first match. For example, value
            // "3" with PACKET_SCOPE stops at the third row and returns its text column.
            if (TextUtils.equals(item[1], value)) {
                return item[0];
            }
        }
        throw new IllegalArgumentException("no " + type + " value " + value);
    }

    /**
     * Another name for getValue; an unknown value throws the same IllegalArgumentException.
     */
    public static String resolveName(Context context, LocalData.DataType type, String value) {
        return getValue(context, type, value);
    }
}
