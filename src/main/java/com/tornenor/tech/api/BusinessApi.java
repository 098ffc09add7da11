/*
 * Sends requests for the business section: the menu configuration, a statistics summary for one
 * business id, and a paged list of its trades. Bodies are JSON strings placed in the parameter map
 * and posted with fixed codes through execute or executeCached.
 */
package com.tornenor.tech.api;

import android.content.Context;

import com.tornenor.tech.beans.BusinessDetailListBean;
import com.tornenor.tech.beans.BusinessMenuListBean;
import com.tornenor.tech.beans.BusinessStatisticBean;
import com.tornenor.tech.net.BaseRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessApi extends BaseRequest {

    public BusinessApi(Context context) {
        super(context);
    }

    /**
     * 业务菜单
     */
    public void loadMenuList() {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // configName is fixed to "menu". The object is stored under "path" rather than
            // "request", matching the {configName} placeholder left in the URL; every other body
            // in these API classes goes under "request".
            jsonObject.put("configName", "menu");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("path", jsonObject.toString());
        executeCached(42, post(params, "/um/v1/config/limit/{configName}", BusinessMenuListBean.class));
    }

    /**
     * 业务的统计
     */
    public void loadStatistics(String id) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        // Only the business id is sent, and the summary is parsed into BusinessStatisticBean under
        // code 43.
        executeCached(43, post(params, "/um/v1/business/statistics", BusinessStatisticBean.class));
    }

    /**
     * 业务流水
     */
    public void loadTrades(int pageIndex, boolean isRefresh, boolean isUseCache, String id) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        // The page size is 10 and isRefresh picks 44 or 45. isUseCache only selects executeCached
        // over execute.
        if (isUseCache)
            executeCached(isRefresh ? 44 : 45, post(params, "/um/v1/business/trades", BusinessDetailListBean.class));
        else
            execute(isRefresh ? 44 : 45, post(params, "/um/v1/business/trades", BusinessDetailListBean.class));
    }
}
