/*
 * A plain holder for a tag, a numeric code, a data object and a message, whose setters return the
 * same instance so calls can be chained; code is 0 and the others null until set.
 */
package com.bririvan.cc.common.bean;

public class BaseBean {

    protected String tag;

    protected int code;

    protected Object data;

    protected String message;

    public String getTag() {
        return tag;
    }

    public BaseBean setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public BaseBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getCode() {
        return code;
    }

    public BaseBean setCode(int code) {
        this.code = code;
        return this;
    }

    public Object getData() {
        return data;
    }

    public BaseBean setData(Object data) {
        this.data = data;
        return this;
    }
}
