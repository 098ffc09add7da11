/*
 * Holds one term of a lottery award with its product details, join counts, type and status text,
 * and delivery and recipient fields. Every field is read-only after parsing.
 */
package com.tornenor.tech.beans;


/**
 * 抽奖商品的一期
 */
public class TermsData {

    private String id;
    private String awardId;
    private String name;
    private String logo;
    /**
     * pics is a single string, and any list of pictures inside it is for the caller to parse.
     */
    private String pics;
    private String price;
    private String termNo;
    /**
     * Comparing joinPlayerCount with minPlayerCount shows how far a term is from its minimum; for
     * example, 37 of 50 joined leaves 13 to go.
     */
    private int joinPlayerCount;
    private int minPlayerCount;
    private int uDot;
    private String detail;
    /**
     * type is an int code, and statusText is display text sent alongside it rather than derived
     * from it here.
     */
    private int type;
    private String statusText;
    /**
     * The delivery and recipient strings stay null whenever the parsed response leaves them out.
     */
    private String deliveryCompany;
    private String deliveryNo;
    private String address;
    private String mobile;
    private String receiver;
    private String userMessage;

    public String getId() {
        return id;
    }

    public String getAwardId() {
        return awardId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPics() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public String getTermNo() {
        return termNo;
    }

    public int getJoinPlayerCount() {
        return joinPlayerCount;
    }

    public int getMinPlayerCount() {
        return minPlayerCount;
    }

    public int getUDot() {
        return uDot;
    }

    public String getDetail() {
        return detail;
    }

    public int getType() {
        return type;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
