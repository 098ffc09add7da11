/*
 * Base for the API classes. It attaches ApiRequestHeaders, tags each instance with its own random
 * id, and routes responses. onResponse passes on only replies whose tag equals that id: it calls
 * onSuccess and then posts a ResponseBean on the default EventBus.
 */
package com.tornenor.tech.net;

import android.content.Context;

import com.bririvan.cc.common.bean.Response;
import com.bririvan.cc.common.bean.ResponseBean;
import com.bririvan.cc.common.utils.PrefUtils;
import com.tornenor.tech.utils.SessionExpiredHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

public abstract class BaseRequest extends com.bririvan.cc.common.net.request.BaseRequest {

    /**
     * Generated once per instance and returned by getTag, so each API object carries its own tag.
     */
    private String requestTag = UUID.randomUUID().toString();

    public BaseRequest(Context context) {
        super(context, new ApiRequestHeaders(context));
    }

    protected void onSuccess(int total, Response response) {
        if (view != null) {
            view.onRequestFinished();
        }
    }

    @Override
    protected void onTaskDone(int total) {
    }

    @Override
    public void onResponse(Object tag, int total, Response response) {
        cancel();
        // cancel runs for every reply, even one carrying another tag. An invalid token triggers
        // the session-expired handler unless total is 8.
        if (response.isInvalidToken() && context != null && total != 8) {
            SessionExpiredHandler.handleInvalidToken(context);
        }
        // For example, if the current time is 10,500 and the response timestamp is 10,000, a delay
        // of 500 is saved.
        long requestDelay = System.currentTimeMillis() - response.getTimestamp();
        PrefUtils.saveRequestDelay(context, requestDelay);

        if (tag.equals(getRequestTag())) {
            onSuccess(total, response);
            EventBus.getDefault().post(new ResponseBean().setTotal(total).setResponse(response).setTag(getRequestTag()));
        }
    }

    @Override
    public Object getTag() {
        return getRequestTag();
    }

    public String getRequestTag() {
        return requestTag;
    }


    @Override
    public void destroy() {
        super.destroy();
    }
}
