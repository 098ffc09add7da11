/*
 * The two WeChat share targets: a chat with a friend, or the Moments feed.
 */
package com.tornenor.tech.manager.share;

/**
 * 微信分享的目标：好友或朋友圈
 */
public enum Platform {
    WECHAT,
    WECHAT_MOMENTS
}
