/*
 * Wraps one CountDownManager behind a lazily created shared instance, so all callers share a
 * single count and a single listener. setListener replaces the previous caller's listener. start()
 * hands over the stored duration through setDuration, which stops the count first, so the count
 * restarts from the full duration. The remainder kept by cancel() is discarded on the next
 * start().
 */
package com.bririvan.cc.common.manager;

/**
 * 共用的秒级倒计时（单例）：start 后每秒回调剩余毫秒数，到 0 回调 onFinish；cancel 后不再回调。
 */
public class CountdownTimer {

    private static CountdownTimer instance;

    private final CountDownManager countDown = CountDownManager.create();
    private long duration;

    public static synchronized CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    public CountdownTimer setListener(CountdownCallback listener) {
        countDown.setListener(listener);
        return this;
    }

    public void setDuration(long millis) {
        duration = millis;
    }

    /** 从头开始倒计时（正在进行的倒计时被重新开始） */
    public void start() {
        countDown.setDuration(duration);
        countDown.start();
    }

    public void cancel() {
        countDown.stop();
    }

    public boolean isRunning() {
        return countDown.isRunning();
    }

    public interface CountdownCallback extends CountDownManager.OnCountDownListener {
    }
}
