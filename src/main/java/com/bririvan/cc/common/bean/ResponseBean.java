/*
 * Adds a total count and a Response to BaseBean; the inherited setters return BaseBean, so
 * chaining setTotal or setResponse after them needs a cast.
 */
package com.bririvan.cc.common.bean;

import com.bririvan.cc.common.bean.Response;

public class ResponseBean extends BaseBean {

    private int total;

    private Response response;

    public int getTotal() {
        return total;
    }

    public ResponseBean setTotal(int total) {
        this.total = total;
        return this;
    }

    public Response getResponse() {
        return response;
    }

    public ResponseBean setResponse(Response response) {
        this.response = response;
        return this;
    }
}
