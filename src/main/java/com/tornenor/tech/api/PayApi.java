/*
 * Starts a WeChat payment for one id: the id goes into the JSON request body, and the reply is
 * parsed into PayWechatBean under code 26, always through execute. The empty onSuccess override
 * means the base view callback does not run.
 */
package com.tornenor.tech.api;

import android.content.Context;

import com.bririvan.cc.common.bean.Response;
import com.tornenor.tech.manager.pay.PayWechatBean;
import com.tornenor.tech.net.BaseRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayApi extends BaseRequest {
    public PayApi(Context context) {
        super(context);
    }

    public void createWechatPay(String id) {
        Map<String, String> params = createParams();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        execute(26, post(params, "/um/v1/pay/wechat", PayWechatBean.class));
    }

    @Override
    protected void onSuccess(int total, Response response) {

    }
}
