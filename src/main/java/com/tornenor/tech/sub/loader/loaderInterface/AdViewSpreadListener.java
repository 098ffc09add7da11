/*
 * Callbacks for an opening-screen ad: received, failed, clicked, displayed, about to close,
 * closed, and closed by the user. A final callback passes two int configuration values.
 */
package com.tornenor.tech.sub.loader.loaderInterface;

public interface AdViewSpreadListener {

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
     * 准备关闭开屏
     */
    public void onAdSpreadPrepareClosed();

    /**
     * 广告位成功展出
     */
    public void onAdDisplayed();

    /**
     * 广告被关闭
     */
    public void onAdClosed();

    /**
     * 广告被用户关闭
     */
    public void onAdClosedByUser();

    /**
     * 回调通知配置信息
     */
    public void onAdNotifyCustomCallback(int baseConfig, int skipAble);
}
