/*
 * Holds the data for one share, which ShareHelper.shareToPlatform reads; an imageResId of 0 means
 * no drawable resource is set.
 */
package com.tornenor.tech.manager.share;

import android.graphics.Bitmap;

/**
 * 分享的请求数据源
 */

public class ShareRequest {
    public ShareContent content;
    public static class ShareContent {
        public String title;
        public String description;
        public String imageUrl;
        public Bitmap bitmap;
        public int imageResId;
        public String weiboText;
        public String weiboLink;
    }
}
