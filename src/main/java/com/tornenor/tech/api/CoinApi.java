/*
 * Queues coin and wallet requests on the BaseRequest task machinery. Each public method builds a
 * parameter map with createParams, pairs it with a path and a bean class, and hands it to addTask
 * or addTaskWithoutLoading under a fixed numeric task id. onResponse ignores both the id and the
 * response and only signals the shared listener.
 */
package com.tornenor.tech.api;

import android.content.Context;

import com.bririvan.cc.common.bean.OkResponse;
import com.bririvan.cc.common.bean.Response;
import com.tornenor.tech.base.BaseRequest;
import com.tornenor.tech.beans.CurrentPriceBean;
import com.tornenor.tech.beans.LineChartBean;
import com.tornenor.tech.beans.QuestionBean;
import com.tornenor.tech.beans.UMIDotBean;
import com.tornenor.tech.beans.YestodayPriceBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinApi extends BaseRequest {

    public CoinApi(Context context) {
        super(context);
    }

    /**
     * Runs the same way for every task id; the null check keeps a response that arrives before any
     * listener is set from throwing.
     */
    @Override
    protected void onResponse(int taskId, Response response) {
        if (listener != null) {
            listener.onRequestFinished();
        }
    }

    public void fetchQuestion() {
        addTask(7, createRequest(createParams(), "/um/v1/config/limit/questionAnswer", QuestionBean.class));
    }

    public void fetchUmiDot() {
        addTask(64, createRequest(createParams(), "/um/v2/user/udot", UMIDotBean.class));
    }

    @Override
    protected void onTaskDone(int taskId) {
        super.onTaskDone(taskId);
    }

    public void fetchTrades() {
        addTask(9, createRequest(createParams(), "/um/v1/coin/traces", LineChartBean.class));
    }

    public void fetchCurrentPrice() {
        addTask(8, createRequest(createParams(), "/um/v1/coin/getCurPrice", CurrentPriceBean.class));
    }

    /**
     * Both amounts go in as strings inside one JSON object stored under the "request" key. If a
     * put failed, the stack trace is printed and the object is still sent with whatever fields
     * were added before the failure.
     */
    public void drawCash(String cashAmount,String coinQty){
        Map<String,String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("drawCashAmount",cashAmount);
            object.put("drawCoinQty",coinQty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request",object.toString());
        addTaskWithoutLoading(33,createPostRequest(params,"/um/v1/wallet/draw",OkResponse.class,true));
    }

    public void fetchYesterdayPrice() {
        addTask(34, createRequest(createParams(), "/um/v1/coin/price", YestodayPriceBean.class));
    }
}
