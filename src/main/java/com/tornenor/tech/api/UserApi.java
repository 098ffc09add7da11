/*
 * Sends account requests: SMS codes, Alipay binding and changes, login, logout, and profile reads
 * and edits. Each method fills a JSON object, stores it under "request" in the createParams map,
 * and queues it with a fixed task id through addTaskWithoutLoading, never addTask. loginWithCode
 * shares the token path with TokenApi.refreshToken but is told apart by id 2 and by parsing
 * UserSecretBean. onResponse is empty.
 */
package com.tornenor.tech.api;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.cc.common.bean.OkResponse;
import com.bririvan.cc.common.bean.Response;
import com.tornenor.tech.base.BaseRequest;
import com.tornenor.tech.beans.UserInfoBean;
import com.tornenor.tech.beans.UserSecretBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi extends BaseRequest {

    public UserApi(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(int taskId, Response response) {

    }

    public void sendSmsCode(String phone, String type) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        addTaskWithoutLoading(29, createRequest(params, "/um/v1/sms/code", OkResponse.class));
    }

    /**
     * Arguments are positional: phone, code, Alipay account, real name. Passing fewer than four
     * throws ArrayIndexOutOfBoundsException, which the JSONException catch does not stop.
     */
    public void bindAlipay(String... params) {
        Map<String, String> param = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("phone", params[0]);
            object.put("code", params[1]);
            object.put("alipayAccount", params[2]);
            object.put("realName", params[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.put("request", object.toString());
        addTaskWithoutLoading(30, createRequest(param, "/um/v1/user/bind_alipay", OkResponse.class));
    }

    /**
     * Takes three positional values (phone, account, real name) and no code. Unlike bindAlipay, it
     * goes through createPostRequest to the v2 path.
     */
    public void modifyAlipay(String... params) {
        Map<String, String> param = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("phone", params[0]);
            object.put("alipayAccount", params[1]);
            object.put("realName", params[2]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.put("request", object.toString());
        addTaskWithoutLoading(63, createPostRequest(param, "/um/v2/user/alipay/modify", OkResponse.class, true));
    }

    /**
     * Sends an empty JSON object, "{}", as the request body.
     */
    public void logout() {
        Map<String, String> param = createParams();
        JSONObject object = new JSONObject();
        param.put("request", object.toString());
        addTaskWithoutLoading(24, createRequest(param, "/um/v1/user/login_out", OkResponse.class));
    }

    /**
     * The type field is always the string "1", and the code is sent as given.
     */
    public void loginWithCode(String code) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("type", String.valueOf(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        addTaskWithoutLoading(2, createRequest(params, "/um/v1/user/token", UserSecretBean.class));
    }

    public void fetchUserInfo() {
        addTaskWithoutLoading(3, createRequest(createParams(), "/um/v1/user/info", UserInfoBean.class));
    }

    /**
     * Passes null for the other three fields, so the body holds only the icon key.
     */
    public void updateIcon(String path) {
        updateUserInfo(path, null, null, null);
    }

    /**
     * Each field is added only when non-empty, so null and "" are both left out, and no field can
     * be set to an empty string through this method; with only nick "Bo", the body is
     * {"nick":"Bo"}. The reply is parsed as UserInfoBean under id 5, the same bean that
     * fetchUserInfo reads under id 3.
     */
    public void updateUserInfo(String imgUrl, String nick, String gender, String birtDay) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(imgUrl))
                object.put("icon", imgUrl);
            if (!TextUtils.isEmpty(nick))
                object.put("nick", nick);
            if (!TextUtils.isEmpty(gender))
                object.put("gender", gender);
            if (!TextUtils.isEmpty(birtDay))
                object.put("birthDay", birtDay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        addTaskWithoutLoading(5, createRequest(params, "/um/v1/user/modify", UserInfoBean.class));

    }
}
