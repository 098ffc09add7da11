package com.bririvan.cc.common.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 共用的秒级倒计时（单例）：start 后每秒回调剩余毫秒数，到 0 回调 onFinish；cancel 后不再回调。
 */
public class CountdownTimer {

    private static final long INTERVAL = 1000L;
    private static CountdownTimer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long duration;
    private long endTime;
    private boolean running;
    private CountdownCallback listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            handler.postDelayed(this, Math.min(INTERVAL, left));
        }
    };

    public static synchronized CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    public CountdownTimer setListener(CountdownCallback listener) {
        this.listener = listener;
        return this;
    }

    public void setDuration(long millis) {
        duration = millis;
    }

    /** 从头开始倒计时（正在进行的倒计时被重新开始） */
    public void start() {
        handler.removeCallbacks(tick);
        running = true;
        endTime = SystemClock.elapsedRealtime() + duration;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public interface CountdownCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
