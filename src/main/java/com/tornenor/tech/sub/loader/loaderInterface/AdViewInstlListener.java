/*
 * Callbacks for an interstitial ad: the same five events as the banner listener, plus a notice
 * that the ad is ready.
 */
package com.tornenor.tech.sub.loader.loaderInterface;

public interface AdViewInstlListener {
    /**
     * 广告收到
     */
    public void onAdReceived();

    /**
     * 广告失败接口
     */
    public void onAdFailedReceived(String error);

    /**
     * 广告被点击后的回调
     */
    public void onAdClicked();

    /**
     * 广告位成功展出
     */
    public void onAdDisplayed();

    /**
     * 广告被关闭
     */
    public void onAdClosed();

    /**
     * 广告准备好
     */
    public void onAdReady();
}
