/*
 * Wraps a single token call: refreshToken sends only the createParams map to the user token path
 * under task id 1 through addTaskWithoutLoading, and onResponse ignores the result.
 */
package com.tornenor.tech.api;

import android.content.Context;

import com.bririvan.cc.common.bean.OkResponse;
import com.bririvan.cc.common.bean.Response;
import com.tornenor.tech.base.BaseRequest;

import java.util.Map;

public class TokenApi extends BaseRequest {

    public TokenApi(Context context) {
        super(context);
    }

    public void refreshToken() {
        Map<String, String> params = createParams();
        addTaskWithoutLoading(1, createRequest(params, "/um/v1/user/token", OkResponse.class));
    }

    @Override
    protected void onResponse(int taskId, Response response) {

    }

}
