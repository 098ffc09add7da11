/*
 * A mutable holder for the parameters that open WeChat payment; it is filled through setters and
 * printed whole by toString.
 */
package com.tornenor.tech.manager.pay;

/**
 * 调起微信支付的参数
 */
public class WXPayment {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Holds the WeChat "package" value, which cannot be a field name because package is a Java
     * keyword. It has a setter but no getter, so within this class only toString reads it.
     */
    private String pack;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Prints every field, the sign included, and shows pack under the label "package".
        return "WXPayment{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                + ", package=" + pack + ", noncestr=" + noncestr + ", timestamp=" + timestamp + ", sign=" + sign + "}";
    }
}
