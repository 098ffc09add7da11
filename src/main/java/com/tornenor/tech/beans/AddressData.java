/*
 * Holds one delivery address and is Serializable, so a whole address can be passed between
 * components. Getters read a parsed address and setters fill in every field except id. A copy
 * built with the no-argument constructor therefore keeps a null id.
 */
package com.tornenor.tech.beans;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressData implements Serializable {

    /**
     * The explicit no-argument constructor lets an empty address be created and then filled
     * through the setters.
     */
    public AddressData() {
    }

    private String id;
    private String receiver;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * isDefault is an int flag rather than a boolean, and this class gives no meaning to its
     * values.
     */
    private int isDefault;

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
