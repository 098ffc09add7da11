/*
 * Holds a push message's type code and payload, both as strings. data is raw text that the caller
 * must parse according to the type.
 */
package com.tornenor.tech.beans;

import java.io.Serializable;

/**
 * 推送的附加消息：type 1000 红包（data 为红包列表的 JSON），1001 公告，1002 抽奖
 */
public class PushMessageBean implements Serializable {

    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
