/*
 * Response body for one term's detail: data holds a TermDetailWrap that combines address data from
 * AddressBean, a TermsData award order, and an isReceived flag.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

public class TermDetailBean extends OkResponse {

    private TermDetailWrap data;

    public TermDetailWrap getData() {
        return data;
    }

    public void setData(TermDetailWrap data) {
        this.data = data;
    }

    public static class TermDetailWrap {
        private AddressBean.AddressDataWrap addresses;
        private TermsData resAwardOrder;
        /**
         * Stored as an int, not a boolean. It reads 0 when never set, and 0 means not received, so
         * a missing value looks the same as an unreceived term.
         */
        private int isReceived; // 当前期是否领取： 0、未领取，1、已领取

        public AddressBean.AddressDataWrap getAddresses() {
            return addresses;
        }

        public void setAddresses(AddressBean.AddressDataWrap addresses) {
            this.addresses = addresses;
        }

        public int getIsReceived() {
            return isReceived;
        }

        public void setIsReceived(int isReceived) {
            this.isReceived = isReceived;
        }

        public TermsData getResAwardOrder() {
            return resAwardOrder;
        }

        public void setResAwardOrder(TermsData resAwardOrder) {
            this.resAwardOrder = resAwardOrder;
        }
    }
}
