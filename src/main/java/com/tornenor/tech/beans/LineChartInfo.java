/*
 * One point of a price line: a float unit price and a long creation time.
 */
package com.tornenor.tech.beans;


/**
 * 大米价格走势的一个点
 */
public class LineChartInfo {

    private float unitPrice;
    private long createTime;

    public float getUnitPrice() {
        return unitPrice;
    }

    public long getCreateTime() {
        return createTime;
    }
}
