/*
 * Holds one red packet as parsed from the server, and is Serializable so a whole packet can travel
 * between screens. Besides sender and content it carries location, counts, string amounts and long
 * timestamps. Only the like fields zanId and zanQty can change after parsing.
 */
package com.tornenor.tech.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 红包
 */
public class RedPacketData implements Serializable {

    private String id;
    /**
     * type and rangeType are int codes, and this class does not name their values.
     */
    private int type;
    private int rangeType;
    /**
     * latitude and longitude are strings and need parsing, for example with Double.parseDouble,
     * before any distance maths.
     */
    private String latitude;
    private String longitude;
    private long expireTime;
    private String nickName;
    private String icon;
    private String content;
    /**
     * images is a single string, unlike receivedIcons, which is parsed as a list.
     */
    private String images;
    private List<String> receivedIcons;
    /**
     * Comparing receivedQty with quantity gives how many remain; for example, 3 taken of 10 leaves
     * 7.
     */
    private int receivedQty;
    private int quantity;
    /**
     * Amounts such as receivedAmount, coinQty and sendAmount are strings. They keep the server's
     * formatting and must be parsed before any arithmetic.
     */
    private String receivedAmount;
    private String coinQty;
    private String totalReceivedAmount;
    private String sendAmount;
    private String serviceRate;
    private String sendStatusText;
    /**
     * showLocation is an int flag whose values are not interpreted here.
     */
    private int showLocation;
    private String cityRangeText;
    private String areaRangeText;
    private String zanId;
    private int zanQty;
    private int commentQty;
    private long receivedTime;
    private long sendTime;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getRangeType() {
        return rangeType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public List<String> getReceivedIcons() {
        return receivedIcons;
    }

    public int getReceivedQty() {
        return receivedQty;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public String getCoinQty() {
        return coinQty;
    }

    public String getTotalReceivedAmount() {
        return totalReceivedAmount;
    }

    public String getSendAmount() {
        return sendAmount;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public String getSendStatusText() {
        return sendStatusText;
    }

    public int getShowLocation() {
        return showLocation;
    }

    public String getCityRangeText() {
        return cityRangeText;
    }

    public String getAreaRangeText() {
        return areaRangeText;
    }

    public String getZanId() {
        return zanId;
    }

    public int getZanQty() {
        return zanQty;
    }

    public int getCommentQty() {
        return commentQty;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    /**
     * zanId and zanQty are the only fields with setters. A like can therefore be reflected
     * locally, for example by storing a like id and raising zanQty from 4 to 5, without reloading
     * the packet.
     */
    public void setZanId(String zanId) {
        this.zanId = zanId;
    }

    public void setZanQty(int zanQty) {
        this.zanQty = zanQty;
    }
}
