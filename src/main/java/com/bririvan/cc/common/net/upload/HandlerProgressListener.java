/*
 * Forwards upload progress to a Handler as empty messages and logs the byte counts. Only the what
 * code is sent, so the receiver learns that progress happened or finished but not how much.
 */
package com.bririvan.cc.common.net.upload;

import android.os.Handler;

import com.bririvan.cc.common.utils.LogUtils;

public class HandlerProgressListener implements ProgressListener {
    private Handler handler;
    /**
     * MSG_COMPLETE is sent on the call where the body reports written bytes equal to its total;
     * every other call sends MSG_PROGRESS.
     */
    public static final int MSG_COMPLETE= 18;
    public static final int MSG_PROGRESS= 19;

    public HandlerProgressListener(Handler handler,int type) {
        this.handler = handler;
    }

    @Override
    public void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish) {
        LogUtils.info("hasWrittenLen=="+hasWrittenLen+">>totalLen==" + totalLen+">>>"+hasFinish);
        if (handler != null) {
            if (!hasFinish) {
                handler.sendEmptyMessage(MSG_PROGRESS);
            } else {
                handler.sendEmptyMessage(MSG_COMPLETE);
            }
        }
    }
}
