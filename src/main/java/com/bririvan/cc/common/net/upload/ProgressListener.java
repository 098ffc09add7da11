package com.bririvan.cc.common.net.upload;

/**
 * 监听进度的监听器
 */
public interface ProgressListener {
    /**
     * @param hasWrittenLen 已经下载或者上传字节数
     * @param totalLen      总字节数
     * @param hasFinish     是否结束上传或者下载
     */
    void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish);
}
