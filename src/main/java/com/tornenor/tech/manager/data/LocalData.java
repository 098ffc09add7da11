/*
 * Static option tables chosen by DataType, where each row holds the display text first and the
 * submitted value second.
 */
package com.tornenor.tech.manager.data;

/**
 * 本地选项数据，每项为 {文字, 值}
 */
public class LocalData {

    public enum DataType {
        /** 红包发送范围，值即 rangeType */
        PACKET_SCOPE
    }

    /**
     * The values run from "1" to "5" in row order.
     */
    private static final String[][] PACKET_SCOPE = {
            {"1公里", "1"},
            {"本区", "2"},
            {"本市", "3"},
            {"本省", "4"},
            {"全国", "5"}
    };

    static String[][] get(DataType type) {
        switch (type) {
            case PACKET_SCOPE:
                return PACKET_SCOPE;
            // A type with no table yields an empty array, so callers simply loop zero times.
            default:
                return new String[0][];
        }
    }
}
