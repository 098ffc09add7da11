/*
 * Maps the past-winners response, where data is a flat list. Each entry gives a winner's icon,
 * nickname and term number, all kept as strings.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 往期中奖者 /um/v2/award/winners
 */
public class PreziHistoryBean extends OkResponse {

    private List<PreziHistoryData> data;

    public List<PreziHistoryData> getData() {
        return data;
    }

    public static class PreziHistoryData {

        private String icon;
        private String nickName;
        /**
         * termNo is a string, so sorting or comparing terms numerically needs parsing first.
         */
        private String termNo;

        public String getIcon() {
            return icon;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTermNo() {
            return termNo;
        }
    }
}
