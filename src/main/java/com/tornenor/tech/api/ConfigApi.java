/*
 * Issues configuration, notice and message requests through BaseRequest. Several methods reuse one
 * endpoint with a {configName} placeholder and supply the name in a JSON object under the "path"
 * key rather than under "request". Those calls are told apart only by task id and bean class.
 * Paging requests choose their task id from loadMore, so the id records whether a page was a first
 * load or an append. onResponse does nothing here.
 */
package com.tornenor.tech.api;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.cc.common.bean.Response;
import com.meituan.android.walle.WalleChannelReader;
import com.tornenor.tech.base.BaseRequest;
import com.tornenor.tech.beans.MessageListBean;
import com.tornenor.tech.beans.NotifyBean;
import com.tornenor.tech.beans.QuestionBean;
import com.tornenor.tech.beans.ShareConfigBean;
import com.tornenor.tech.beans.ThirdAdvertConfigBean;
import com.tornenor.tech.beans.VersionBean;
import com.tornenor.tech.beans.WithdrawConfigBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigApi extends BaseRequest {

    public ConfigApi(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(int taskId, Response response) {

    }

    public void fetchSystemNotice() {
        addTask(27, createRequest(createParams(), "/um/v1/config/limit/systemNotice", NotifyBean.class));
    }

    /**
     * Page size is fixed at 10, and both numbers are sent as strings. loadMore picks id 31 over
     * 32, and a true loading flag routes through addTaskWithoutLoading instead of addTask; the
     * path and body are the same either way.
     */
    public void loadMessages(int page, boolean loadMore, boolean loading) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize", String.valueOf(10));
            object.put("pageIndex", String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        if (loading) {
            addTaskWithoutLoading(loadMore ? 31 : 32, createRequest(params, "/um/v1/user/messages", MessageListBean.class));
        } else {
            addTask(loadMore ? 31 : 32, createRequest(params, "/um/v1/user/messages", MessageListBean.class));
        }
    }

    public void fetchVersionConfig() {
        Map<String, String> params = createParams();
        JSONObject body = new JSONObject();
        JSONObject path = new JSONObject();
        try {
            body.put("versionCode", 10);
            // The config name is "android_" plus the channel that Walle reads from the context.
            // When that channel is null or empty it falls back to "umi_self", giving for example
            // "android_umi_self".
            String config = "android_";
            String channel = WalleChannelReader.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                channel = "umi_self";
            }
            config += channel;
            path.put("configName", config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the path object is placed in params, under "path", to fill the {configName} segment
        // of the URL.
        params.put("path", path.toString());
        addTask(28, createRequest(params, "/um/v1/config/common/{configName}", VersionBean.class));
    }

    public void fetchShareConfig() {
        addTask(48, createRequest(createParams(), "/um/v1/config/limit/shareConfig", ShareConfigBean.class));
    }

    /**
     * The name here is a fixed literal, unlike the channel-derived name in fetchVersionConfig, and
     * the reply from the shared common endpoint is parsed as ThirdAdvertConfigBean.
     */
    public void fetchAdConfig() {
        Map<String, String> params = createParams();
        JSONObject path = new JSONObject();
        try {
            path.put("configName", "adConfig2.0.2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("path", path.toString());
        addTask(50, createRequest(params, "/um/v1/config/common/{configName}", ThirdAdvertConfigBean.class));

    }

    /**
     * Shares the common endpoint with fetchAdConfig but parses QuestionBean, the same bean that
     * CoinApi.fetchQuestion reads from a fixed limit path.
     */
    public void fetchAwardQuestion() {
        Map<String, String> params = createParams();
        JSONObject path = new JSONObject();
        try {
            path.put("configName", "awardAnswer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("path", path.toString());
        addTaskWithoutLoading(77, createRequest(params, "/um/v1/config/common/{configName}", QuestionBean.class));
    }

    /**
     * Uses the same path-placeholder scheme, but under the limit prefix instead of common;
     * fetchSystemNotice and fetchShareConfig address their limit configs by fixed paths instead.
     */
    public void fetchWithdrawConfig() {
        Map<String, String> params = createParams();
        JSONObject path = new JSONObject();
        try {
            path.put("configName", "drawShowConfig");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("path", path.toString());
        addTaskWithoutLoading(78, createRequest(params, "/um/v1/config/limit/{configName}", WithdrawConfigBean.class));
    }
}
