/*
 * Sends NetTasks through one shared OkHttpClient and keeps each in-flight Call keyed by its task.
 * Every outcome, whether build error, network failure or parsed reply, goes through deliver.
 * deliver posts to the main thread, removes the task, re-enables its view, and calls the
 * NetCallback unless the manager is destroyed or the task cancelled. The calls map is reached from
 * the caller's thread, OkHttp threads and the main thread, so each access locks on it.
 */
package com.bririvan.cc.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bririvan.cc.common.bean.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * 任务管理：请求在 OkHttp 的线程中发送，结果在主线程回调给 NetCallback。
 * 同一个管理器常有几个请求同时进行（如钱包页同时取问答、走势和余额），而每个结果回调时都会调用 cancel()，
 * 所以 cancel() 只终止被调用过 NetTask.cancel() 的任务；destroy() 终止全部任务并不再回调。
 */
public class TaskManager {

    /**
     * Static, so every TaskManager shares one client and its pools; connect, read and write each
     * wait up to 20 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<NetTask, Call> calls = new LinkedHashMap<>();
    private NetCallback callback;
    private Object tag;
    private volatile boolean destroyed;

    public TaskManager(Context context, NetCallback callback, Object tag) {
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * 直接发送
     */
    public void execute(int what, NetTask task) {
        send(what, task, false);
    }

    /**
     * 发送并显示加载状态：请求期间任务所带的 View 不可点击
     */
    public void executeCached(int what, NetTask task) {
        send(what, task, true);
    }

    /**
     * destroy 之后重新开启
     */
    public void start() {
        destroyed = false;
    }

    /**
     * 终止已被取消的任务
     */
    public void cancel() {
        for (Map.Entry<NetTask, Call> entry : snapshot()) {
            // A flagged task whose result is already posted is still dropped by the isCancelled
            // check in deliver.
            if (entry.getKey().isCancelled()) {
                entry.getValue().cancel();
                remove(entry.getKey());
            }
        }
    }

    /**
     * 终止全部任务，不再回调
     */
    public void destroy() {
        // Set first, so send() refuses new tasks and pending results are dropped. start() clears
        // this flag, but tasks flagged by the loop below stay cancelled and can never be sent
        // again.
        destroyed = true;
        for (Map.Entry<NetTask, Call> entry : snapshot()) {
            entry.getKey().cancel();
            entry.getValue().cancel();
        }
        synchronized (calls) {
            calls.clear();
        }
    }

    private void send(final int what, final NetTask task, final boolean loading) {
        if (task == null || task.isCancelled() || destroyed) {
            return;
        }
        // Only executeCached disables the view. deliver re-enables it on every outcome, build
        // errors included.
        final View view = loading ? task.getView() : null;
        if (view != null) {
            view.setEnabled(false);
        }
        Call call;
        try {
            // Request.Builder throws on a malformed url. That error is delivered like a network
            // failure, and the task never enters the map.
            call = CLIENT.newCall(task.buildRequest());
        } catch (Exception e) {
            e.printStackTrace();
            deliver(what, task, view, NetTask.failure(e));
            return;
        }
        // Stored before enqueue so that cancel() or destroy() can reach the call while it runs.
        synchronized (calls) {
            calls.put(task, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(what, task, view, NetTask.failure(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response result;
                try {
                    result = task.parse(response);
                } catch (Exception e) {
                    result = NetTask.failure(e);
                } finally {
                    response.close();
                }
                deliver(what, task, view, result);
            }
        });
    }

    private void deliver(final int what, final NetTask task, final View view, final Response response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removed before the checks, so a dropped result still leaves the map.
                remove(task);
                if (view != null) {
                    view.setEnabled(true);
                }
                if (destroyed || task.isCancelled() || callback == null) {
                    return;
                }
                callback.onResult(tag, what, response);
            }
        });
    }

    private void remove(NetTask task) {
        synchronized (calls) {
            calls.remove(task);
        }
    }

    private List<Map.Entry<NetTask, Call>> snapshot() {
        synchronized (calls) {
            return new ArrayList<>(calls.entrySet());
        }
    }
}
