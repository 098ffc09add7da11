/*
 * Response body whose data is a list of LineChartInfo entries directly, with no wrapper object
 * around the list.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

import java.util.List;

public class LineChartBean extends OkResponse {

    private List<LineChartInfo> data;

    public List<LineChartInfo> getData() {
        return data;
    }

    public void setData(List<LineChartInfo> data) {
        this.data = data;
    }
}
