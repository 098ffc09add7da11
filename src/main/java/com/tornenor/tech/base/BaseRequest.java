/*
 * Gives the concrete API classes a thin layer over the network base class. Each request is built
 * with post and run under an integer task id through execute or executeCached. On success the
 * parent handler runs first, and then the subclass's onResponse runs with the same id.
 */
package com.tornenor.tech.base;

import android.content.Context;

import com.bririvan.cc.common.base.StatusViewManager;
import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.net.NetTask;

import java.util.Map;

/**
 * CoinApi、ConfigApi、RedPacketApi、TokenApi、UserApi 的基类，建立在 net.BaseRequest 之上：
 * 同样的签名请求头、标签过滤和 EventBus 通知，再把结果交给 onResponse(taskId, response)。
 */
public abstract class BaseRequest extends com.tornenor.tech.net.BaseRequest {

    /**
     * 请求结束时通知的页面状态管理
     */
    protected StatusViewManager listener;

    public BaseRequest(Context context) {
        super(context);
    }

    /**
     * Stores the manager for subclasses to use. Nothing in this class reads it, and it stays null
     * until this is called.
     */
    public void setViewManager(StatusViewManager listener) {
        this.listener = listener;
    }

    /**
     * 带加载状态的请求
     */
    public void addTask(int taskId, NetTask task) {
        // This is the loading-state variant and runs through executeCached, while
        // addTaskWithoutLoading goes through plain execute with the same task.
        executeCached(taskId, task);
    }

    public void addTaskWithoutLoading(int taskId, NetTask task) {
        execute(taskId, task);
    }

    public NetTask createRequest(Map<String, String> params, String path, Class<?> beanClass) {
        // Uses the post overload without an encrypt flag; createPostRequest below passes that flag
        // through explicitly.
        return post(params, path, beanClass);
    }

    public NetTask createPostRequest(Map<String, String> params, String path, Class<?> beanClass, boolean encrypt) {
        return post(params, path, beanClass, encrypt);
    }

    @Override
    protected void onSuccess(int taskId, Response response) {
        // The parent handler runs before onResponse, so whatever it does with the response is
        // finished before the subclass sees it.
        super.onSuccess(taskId, response);
        onResponse(taskId, response);
    }

    /**
     * Called only from onSuccess here, with the taskId and response that onSuccess received.
     */
    protected abstract void onResponse(int taskId, Response response);
}
