/*
 * Holds display symbols for building text. getName returns the symbol string, not the constant's
 * name, which name() still gives.
 */
package com.tornenor.tech.enums;

/**
 * 文字中用到的符号
 */
public enum SymbolEnum {

    /**
     * 间隔点，如 "北京市 · 东城区"
     */
    SUSPENSION_ONE_POINTS_SMALL("·"),
    /**
     * 省略号
     */
    SUSPENSION_POINTS("…");

    private String name;

    SymbolEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
