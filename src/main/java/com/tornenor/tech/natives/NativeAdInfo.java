/*
 * A plain carrier for one native ad that an adapter fills through setters. origin keeps the
 * network's own ad object alongside the copied fields. Each field stays null or 0 until its setter
 * is called, and setters can be called in any order.
 */
package com.tornenor.tech.natives;

import com.tornenor.tech.util.obj.Ration;

/**
 * One native ad as handed to the app. origin is the network's own object the ad came from.
 */
public class NativeAdInfo {

    private String iconUrl;
    private String title;
    /**
     * The ration the ad was loaded under, kept with the ad so it can be traced back to that
     * ration.
     */
    private Ration ration;
    private Object origin;
    private String id;
    /**
     * Both flags are stored as Strings, exactly as given.
     */
    private String adIconFlag;
    private String adLogoFlag;
    private String description;
    private String imageUrl;
    /**
     * The image and icon sizes are ints that stay 0 until set; nothing here checks that they are
     * positive.
     */
    private int imageWidth;
    private int imageHeight;
    private int iconWidth;
    private int iconHeight;
    /**
     * The video and image fields are independent, so an ad can carry both a video and an image.
     */
    private String videoUrl;
    /**
     * A separate field from description; setting one leaves the other unchanged.
     */
    private String desc;
    /**
     * An int that stays 0 until setDuration is called.
     */
    private int duration;
    /**
     * Held apart from id, and each has its own setter, so the two can differ.
     */
    private String adId;
    /**
     * The pre and end fields are separate from imageUrl and videoUrl and are set only through
     * their own setters.
     */
    private String preImgUrl;
    private String endHtml;
    private String endImgUrl;

    public NativeAdInfo() {
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRation(Ration ration) {
        this.ration = ration;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAdIconFlag(String adIconFlag) {
        this.adIconFlag = adIconFlag;
    }

    public void setAdLogoFlag(String adLogoFlag) {
        this.adLogoFlag = adLogoFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPreImgUrl(String preImgUrl) {
        this.preImgUrl = preImgUrl;
    }

    public void setEndHtml(String endHtml) {
        this.endHtml = endHtml;
    }

    public void setEndImgUrl(String endImgUrl) {
        this.endImgUrl = endImgUrl;
    }
}
