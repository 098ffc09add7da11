/*
 * Counts down on a main-thread Handler, measured against SystemClock.elapsedRealtime, so ticks
 * follow real elapsed time even when a post runs late. start() fixes endTime from the remaining
 * time and posts tick. tick reports the time left and reposts itself, or, at zero, clears state
 * and calls onFinish. stop() removes the pending tick and stores what is left. init and
 * setDuration stop first, so a new length never mixes with a running endTime.
 */
package com.bririvan.cc.common.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：在主线程按间隔回调剩余毫秒数，到 0 时回调 onFinish。stop() 暂停并保留剩余时间，
 * 再次 start() 从剩余时间继续。
 */
public class CountDownManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long interval = 1000L;
    private long endTime;
    private boolean running;
    private OnCountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            // Waits at most the time left: with interval 1000 and 300 ms left, the next run falls
            // at the end and finishes instead of overshooting by 700 ms.
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public static CountDownManager create() {
        return new CountDownManager();
    }

    /**
     * @param totalMillis    总时长
     * @param intervalMillis 回调间隔
     */
    public CountDownManager init(long totalMillis, long intervalMillis) {
        stop();
        remaining = totalMillis;
        interval = intervalMillis;
        return this;
    }

    public CountDownManager setListener(OnCountDownListener listener) {
        this.listener = listener;
        return this;
    }

    /** 设置总时长，间隔保持不变（默认 1 秒） */
    public void setDuration(long millis) {
        stop();
        remaining = millis;
    }

    /**
     * The first tick is posted, not called, so a listener set right after start() still gets it.
     */
    public void start() {
        // After a finish, remaining is 0, so init or setDuration must be called before start()
        // runs again.
        if (running || remaining <= 0) {
            return;
        }
        running = true;
        endTime = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public void stop() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public interface OnCountDownListener {
        void onTick(long millisLeft);

        void onFinish();
    }
}
