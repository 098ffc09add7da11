/*
 * Maps the address-list response. data wraps a long total and the list of AddressData entries.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 收货地址列表 /um/v2/user/address/list
 */
public class AddressBean extends OkResponse {

    private AddressDataWrap data;

    public AddressDataWrap getData() {
        return data;
    }

    public static class AddressDataWrap {

        private long total;
        /**
         * Left null unless filled when the response is parsed, so callers check it before
         * iterating.
         */
        private List<AddressData> addresses;

        public long getTotal() {
            return total;
        }

        public List<AddressData> getAddresses() {
            return addresses;
        }
    }
}
