/*
 * Calls the CoinApi listener's fetchCurrentPrice again and again through a Handler message loop.
 * Each delivery of message 0 runs one tick and then reposts itself after the current interval.
 * start clears any pending message and fires the first tick at once, and stop removes the pending
 * one. Because the Handler uses the no-argument constructor, it is bound to the looper of the
 * thread that creates the timer, and ticks run there.
 */
package com.tornenor.tech.manager.d;

import android.os.Handler;
import android.os.Message;

import com.tornenor.tech.api.CoinApi;

/**
 * 定时器，按设定的间隔循环回调
 */
public class IntervalTimer {
    /**
     * 4000 ms between fetches unless setInterval changes it.
     */
    private long defaultInterval = 1000 * 4;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    IntervalTimer.this.onTick();
                    // The interval is read after the tick, so a value set during onTick already
                    // applies to this delay; zero or a negative value ends the loop after this
                    // tick.
                    if (interval > 0) {
                        sendEmptyMessageDelayed(0, interval);
                    } else {
                        removeMessages(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private long interval = defaultInterval;
    private final CoinApi listener;

    public IntervalTimer(CoinApi listener) {
        this.listener = listener;
    }

    /**
     * A new value does not reschedule the pending message; it takes effect when the next tick
     * reposts.
     */
    public void setInterval(long interval) {
        if(interval != this.interval){
            this.interval = interval;
        }
    }

    public void stop() {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
    }

    /**
     * Clearing first keeps repeated start calls from running two message chains side by side.
     */
    private void restart() {
        stop();
        if (interval > 0) {
            handler.sendEmptyMessage(0);
        }
    }

    public void start(){
        restart();
    }


    private void onTick() {
        if (listener != null) {
            listener.fetchCurrentPrice();
        }
    }
}
