/*
 * Base for request objects. Subclasses build a NetTask through post, get, delete or put, hand it
 * to execute or executeCached, and receive the outcome in onResponse. Task creation is delegated
 * to the SignedTaskFactory given to the constructor. Running and cancelling are delegated to one
 * TaskManager, which is created lazily on the first execute. Every result arrives through a single
 * NetCallback that first cancels the manager's tasks and then forwards tag, code and response to
 * onResponse. cancel, start and destroy do nothing until a task has been executed.
 */
package com.bririvan.cc.common.net.request;

import android.content.Context;
import android.view.View;

import com.bririvan.cc.common.base.StatusViewManager;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.net.ApiConfig;
import com.bririvan.cc.common.net.NetCallback;
import com.bririvan.cc.common.net.NetTask;
import com.bririvan.cc.common.net.TaskManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * <p>基础请求类
 * 包含基本网络请求方式
 */
public abstract class BaseRequest {

    /**
     * 默认请求体参数
     */
    public static final String REQUEST = "request";
    /**
     * PATH, QUERY and REQUEST name parameter entries whose values are JSON strings.
     * SignedTaskFactory reads them for path placeholders, the query string and the signed body.
     * ENCRYPT is the entry it adds when encrypting.
     */
    public static final String PATH = "path";
    public static final String QUERY = "query";
    public static final String ENCRYPT = "encrypt";

    public Context context;
    public StatusViewManager view;
    private NetCallback callback;
    private TaskManager taskManager;
    private SignedTaskFactory factory;

    public BaseRequest(Context context, SignedTaskFactory factory) {
        this.context = context;
        this.callback = new NetCallback() {
            @Override
            public void onResult(Object tag, int what, Response response) {
                // The manager's tasks are cancelled before the result is passed on to the
                // subclass.
                BaseRequest.this.cancel();
                BaseRequest.this.onResponse(tag, what, response);
            }
        };
        this.factory = factory;
    }

    /**
     * 构建请求参数
     *
     * @return Map
     */
    public Map<String, String> createParams() {
        // A TreeMap keeps the parameter keys in sorted order.
        return new TreeMap<>();
    }

    /**
     * 取消全部任务
     */
    public void cancel() {
        if (taskManager != null) {
            taskManager.cancel();
        }
    }

    /**
     * 添加UI管理到网络请求中
     *
     * @param view StatusViewManager
     */
    public void setView(StatusViewManager view) {
        this.view = view;
    }


    /**
     * 开启任务
     */
    public void start() {
        if (taskManager != null) {
            taskManager.start();
        }
    }

    /**
     * 生成任务管理
     *
     * @return TaskManager
     */
    private TaskManager getTaskManager() {
        if (taskManager == null) {
            // getTag is called only here, on the first execute, so the subclass tag must be
            // available by then; the same tag and callback then serve all later tasks.
            taskManager = new TaskManager(context, callback, getTag());
        }
        return taskManager;
    }

    /**
     * 释放全部任务及引用
     */
    public void destroy() {
        cancel();
        if (taskManager != null) {
            taskManager.destroy();
        }
    }

    public void execute(int what, NetTask task) {
        getTaskManager().execute(what, task);
        // Subclass hook invoked immediately after the task is handed to the manager; the base
        // version does nothing.
        onTaskDone(what);
    }


    public void executeCached(int what, NetTask task) {
        getTaskManager().executeCached(what, task);
        onTaskDone(what);
    }

    protected void onTaskDone(int what) {
    }

    /**
     * The post overloads fix the host to ApiConfig.BASE_URL and the method to NET_POST; they
     * differ only in whether a View is attached or encryption is requested.
     */
    public NetTask post(Map<String, String> params, String path, Class<?> cls) {
        return send(ApiConfig.BASE_URL, params, path, cls, NetTask.NetMethod.NET_POST, false, null);
    }

    public NetTask post(Map<String, String> params, String path, Class<?> cls, View view) {
        return send(ApiConfig.BASE_URL, params, path, cls, NetTask.NetMethod.NET_POST, false, view);
    }

    public NetTask post(Map<String, String> params, String path, Class<?> cls, boolean encrypt) {
        return send(ApiConfig.BASE_URL, params, path, cls, NetTask.NetMethod.NET_POST, encrypt, null);
    }

    public NetTask send(String host, Map<String, String> params, String path, Class<?> cls, NetTask.NetMethod method, boolean encrypt, View view) {
        // Returns null when no factory was supplied, so callers must check the result before
        // passing it to execute.
        return factory != null ? factory.createTask(host, params, path, cls, method, encrypt, view) : null;
    }

    public NetTask get(Map<String, String> params, String path, Class<?> cls) {
        return dispatch(ApiConfig.BASE_URL, params, path, cls, NetTask.NetMethod.NET_GET, false, null);
    }

    public NetTask get(String host, Map<String, String> params, String path, Class<?> cls, boolean encrypt, View view) {
        return dispatch(host, params, path, cls, NetTask.NetMethod.NET_GET, encrypt, view);
    }

    /**
     * Same delegation as send. The get overloads default to the base URL, no encryption and no
     * view unless these are given.
     */
    public NetTask dispatch(String host, Map<String, String> params, String path, Class<?> cls, NetTask.NetMethod method, boolean encrypt, View view) {
        return factory != null ? factory.createTask(host, params, path, cls, method, encrypt, view) : null;
    }

    public NetTask delete(Map<String, String> params, String path, Class<?> cls) {
        return route(ApiConfig.BASE_URL, params, path, cls, NetTask.NetMethod.NET_DELETE, false, null);
    }

    public NetTask delete(String host, Map<String, String> params, String path, Class<?> cls, boolean encrypt, View view) {
        return route(host, params, path, cls, NetTask.NetMethod.NET_DELETE, encrypt, view);
    }

    /**
     * delete and put follow the same pattern through route and transmit, each passing its own
     * NetMethod.
     */
    public NetTask route(String host, Map<String, String> params, String path, Class<?> cls, NetTask.NetMethod method, boolean encrypt, View view) {
        return factory != null ? factory.createTask(host, params, path, cls, method, encrypt, view) : null;
    }

    public NetTask put(Map<String, String> params, String path, Class<?> cls) {
        return transmit(ApiConfig.BASE_URL, params, path, cls, NetTask.NetMethod.NET_PUT, false, null);
    }

    public NetTask put(String host, Map<String, String> params, String path, Class<?> cls, boolean encrypt, View view) {
        return transmit(host, params, path, cls, NetTask.NetMethod.NET_PUT, encrypt, view);
    }

    public NetTask transmit(String host, Map<String, String> params, String path, Class<?> cls, NetTask.NetMethod method, boolean encrypt, View view) {
        return factory != null ? factory.createTask(host, params, path, cls, method, encrypt, view) : null;
    }

    /**
     * 网络请求结果数据回调
     */
    public abstract void onResponse(Object tag, int action, Response response);


    /**
     * 获取验证TAG
     *
     * @return Object
     */
    public abstract Object getTag();

}
