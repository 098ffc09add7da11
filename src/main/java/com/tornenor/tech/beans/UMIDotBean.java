package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

/**
 * U 点余额 /um/v2/user/udot
 */
public class UMIDotBean extends OkResponse {

    /**
     * data is a primitive long, so a missing value reads as 0 rather than null.
     */
    private long data;

    public long getData() {
        return data;
    }
}
