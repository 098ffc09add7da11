package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

/**
 * 昨日大米价格 /um/v1/coin/price
 */
public class YestodayPriceBean extends OkResponse {

    /**
     * data is the price as a bare string, so parse it before comparing, for example with
     * Float.parseFloat.
     */
    private String data;

    public String getData() {
        return data;
    }
}
