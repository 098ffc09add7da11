/*
 * An option pair with the text shown to the user and the value that is submitted; both are fixed
 * at construction.
 */
package com.tornenor.tech.manager.data;

import java.io.Serializable;

/**
 * 本地选项：显示文字与提交的值
 */
public class Data implements Serializable {
    private String text;
    private String value;

    public Data(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
