/*
 * Response body for ad configuration: data holds a ThirdAdvertConfigWrap whose adConfig list gives
 * each ad type together with its weight.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

public class ThirdAdvertConfigBean extends OkResponse {

    private ThirdAdvertConfigBean.ThirdAdvertConfigWrap data;

    public ThirdAdvertConfigWrap getData() {
        return data;
    }

    public void setData(ThirdAdvertConfigWrap data) {
        this.data = data;
    }

    public static class ThirdAdvertConfigWrap implements Serializable {

        private List<ThirdAdvertConfigData> adConfig;

        public List<ThirdAdvertConfigData> getAdConfig() {
            return adConfig;
        }

        public void setAdConfig(List<ThirdAdvertConfigData> adConfig) {
            this.adConfig = adConfig;
        }


        /**
         * This is a non-static inner class, so each instance belongs to an enclosing
         * ThirdAdvertConfigWrap, and direct creation needs wrap.new ThirdAdvertConfigData().
         */
        public class ThirdAdvertConfigData implements Serializable {

            private int type; // 广告类型:1、抖音广告,2\百度广告
            /**
             * Weights are raw ints and nothing here normalises them. To get shares, divide each
             * radio by the sum: radios 3 and 1 give 75% and 25%.
             */
            private int radio; // 广告权重

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getRadio() {
                return radio;
            }

            public void setRadio(int radio) {
                this.radio = radio;
            }
        }
    }
}
