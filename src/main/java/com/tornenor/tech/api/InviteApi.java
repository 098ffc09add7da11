/*
 * Sends requests for invited users: a count and a paged list. The count sends only the common
 * parameters through execute. The list adds paging JSON, lets isUseCache pick executeCached or
 * execute, and lets isRefresh choose code 51 or 52. onSuccess is emptied, so the base view
 * callback is skipped.
 */
package com.tornenor.tech.api;

import android.content.Context;

import com.bririvan.cc.common.bean.Response;
import com.tornenor.tech.beans.FollowerBean;
import com.tornenor.tech.beans.InvitePersonCountBean;
import com.tornenor.tech.net.BaseRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteApi extends BaseRequest {

    public InviteApi(Context context) {
        super(context);
    }

    public void loadInviteCount() {
        Map<String, String> params = createParams();
        // Posts to the same path as loadInvitedUsers but without a request body. The reply is
        // parsed as InvitePersonCountBean under code 49.
        execute(49, post(params, "/um/v1/user/invites/users", InvitePersonCountBean.class));
    }

    /**
     * 获取好友列表
     */
    public void loadInvitedUsers(int pageIndex, boolean isRefresh, boolean isUseCache) {
        Map<String, String> params = createParams();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        if (isUseCache) {
            executeCached(isRefresh ? 51 : 52, post(params, "/um/v1/user/invites/users", FollowerBean.class));
        } else {
            execute(isRefresh ? 51 : 52, post(params, "/um/v1/user/invites/users", FollowerBean.class));
        }
    }

    @Override
    protected void onSuccess(int total, Response response) {

    }
}
