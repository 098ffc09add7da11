/*
 * One ranking row. rank and qty are strings, so they are shown as sent and must be parsed before
 * any numeric sort.
 */
package com.tornenor.tech.beans;


/**
 * 排行榜的一项
 */
public class RankingAwardData {

    private String rank;
    private String nickName;
    private String qty;
    private String icon;

    public String getRank() {
        return rank;
    }

    public String getNickName() {
        return nickName;
    }

    public String getQty() {
        return qty;
    }

    public String getIcon() {
        return icon;
    }
}
