/*
 * Carries a title, content and an images string that is stored unparsed. Turning images into
 * separate image addresses is left to the caller.
 */
package com.tornenor.tech.beans;

import java.io.Serializable;

/**
 * 红包所带的广告，images 为图片地址的 JSON 数组字符串
 */
public class AdvertData implements Serializable {

    private String title;
    private String content;
    private String images;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }
}
