/*
 * Callbacks for native ads: a list of received ads, each a raw HashMap; a failure message; and
 * changes in download status, given as an int.
 */
package com.tornenor.tech.sub.loader.loaderInterface;

import java.util.HashMap;
import java.util.List;

public interface AdViewNativeListener {
    /**
     * 接收到的自定义广告
     */
    public void onNativeAdReceived(List<HashMap> nativeAdList);

    /**
     * 接收广告失败
     */
    public void onNativeAdReceiveFailed(String error);

    /**
     * 下载状态变化
     */
    public void onDownloadStatusChange(int downloadStatus);

}
