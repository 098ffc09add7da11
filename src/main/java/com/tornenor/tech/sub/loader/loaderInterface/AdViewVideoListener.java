/*
 * Callbacks for a video ad: the stream arrives with a name or fails with an error. The video then
 * becomes ready, starts, closes or finishes, or fails during playback with an error message.
 */
package com.tornenor.tech.sub.loader.loaderInterface;

public interface AdViewVideoListener {
    /**
     * 视频流收到
     */
    public void onReceivedVideo(String videoName);

    /**
     * 视频流失败
     */
    public void onFailedReceivedVideo(String error);

    /**
     * 播放视频准备完成
     */
    public void onVideoReady();

    /**
     * 开始播放视频
     */
    public void onVideoStartPlayed();

    /**
     * video关闭
     */
    public void onVideoClosed();

    /**
     * 视频播放完成了
     */
    public void onVideoFinished();

    /**
     * 视频播放错误了
     */
    public void onPlayedError(String error);
}
