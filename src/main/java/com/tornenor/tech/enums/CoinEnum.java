/*
 * Maps currency names to display symbols. RMB is the only constant, and getName returns its
 * symbol.
 */
package com.tornenor.tech.enums;

/**
 * 货币符号
 */
public enum CoinEnum {

    RMB("¥");

    private String name;

    CoinEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
