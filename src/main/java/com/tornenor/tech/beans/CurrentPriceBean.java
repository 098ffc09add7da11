/*
 * Response body for a current price: data holds a CurrentPriceData with the price as a String and
 * an apiCycle value as a long.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

import java.io.Serializable;

public class CurrentPriceBean extends OkResponse {

    private CurrentPriceData data;

    public CurrentPriceData getData() {
        return data;
    }

    public void setData(CurrentPriceData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing
     * CurrentPriceBean, and direct creation needs bean.new CurrentPriceData().
     */
    public class CurrentPriceData implements Serializable{

        private String curCoinPrice;
        private long apiCycle;

        public String getCurCoinPrice() {
            return curCoinPrice;
        }

        public void setCurCoinPrice(String curCoinPrice) {
            this.curCoinPrice = curCoinPrice;
        }

        public long getApiCycle() {
            return apiCycle;
        }

        public void setApiCycle(long apiCycle) {
            this.apiCycle = apiCycle;
        }
    }
}
