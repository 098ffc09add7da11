/*
 * Keeps a list of StateListener plus the last boolean sent. notifyStateChanged records the value
 * and calls each listener, and addListener replays the recorded value to a newcomer. A listener
 * therefore gets the state whether it registers before or after the notify.
 */
package com.bririvan.cc.common.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置与版本数据加载状态的监听登记处（单例）。加载完成的一方调用 notifyStateChanged 通知所有监听者；
 * 之后登记的监听者立即收到最后一次通知的状态。
 */
public class ListenerRegistry {

    private static ListenerRegistry instance;

    private final List<StateListener> listeners = new ArrayList<>();

    /**
     * Boolean rather than boolean: null means nothing has been sent yet, so addListener has
     * nothing to replay.
     */
    private Boolean lastState;

    private ListenerRegistry() {
    }

    public static synchronized ListenerRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void addListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (lastState != null) {
                listener.onStateChanged(lastState);
            }
        }
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * @param ready 配置和版本数据是否已加载完毕
     */
    public void notifyStateChanged(boolean ready) {
        lastState = ready;
        // Iterates a copy, so a listener that adds or removes itself inside onStateChanged does
        // not cause a ConcurrentModificationException.
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(ready);
        }
    }

    public interface StateListener {
        void onStateChanged(boolean ready);
    }
}
